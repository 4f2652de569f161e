package com.velvora.abroad.tracking;

import android.content.Context;

import com.velvora.abroad.copybytoelfzj.modles.KeyConstants;
import com.velvora.abroad.prefs.PrefsStore;
import com.velvora.baselib.util.PreferenceUtil;
import com.velvora.community.util.PrefsHelper;

/**
 * 退出登录时清理本地保存的账号相关状态
 */
public class AccountHelper {

    /**
     * Clears what the app keeps about the signed-in user's own data: the filled-profile flag, a
     * head image still waiting for upload and the community ban flag. The session itself (uid and
     * login key) stays until the server has answered the logout request, which still needs it.
     */
    public static void onLogout(Context context) {
        PrefsStore.getInstance().setMyInfo(false);
        PrefsHelper.getInstance(context).put("myprofile_userinfo_header", "");
        PreferenceUtil.putString(context, KeyConstants.IS_COMMUNITY_BANNED, "0");
    }
}
