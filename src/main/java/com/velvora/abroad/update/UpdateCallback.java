/*
 * Receives the update-check reply: it parses the reply with fastjson into the manager's updateMsg
 * and, when the data is valid and has_update is "1", asks the manager to show the dialog. Start,
 * failure, finish and cancel do nothing.
 */
package com.velvora.abroad.update;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.velvora.abroad.bean.UpdateMsg;
import com.velvora.abroad.prefs.PrefsStore;
import com.velvora.baselib.cache.ApiResult;
import com.velvora.baselib.net.RequestCallback;
import com.velvora.baselib.util.LogUtil;

/**
 * 更新回调
 */
class UpdateCallback implements RequestCallback {

    final UpdateManager manager;

    UpdateCallback(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String result) {
        Log.e("getUpdateMsg", result);
        // On a parse error it logs and returns, leaving the manager's earlier updateMsg untouched
        // and showing nothing.
        try {
            manager.updateMsg = JSON.parseObject(result, UpdateMsg.class);
        } catch (Exception e) {
            LogUtil.logException(e);
            return;
        }

        if (manager.checker.isDataValid(manager.updateMsg.data)) {
            if ("1".equals(manager.updateMsg.data.update.has_update)) {
                Log.e("state",""+ PrefsStore.getInstance().isUpdate()+manager.mode);

                // With mode 0 the stored ignore flag suppresses the dialog; any other mode shows
                // it anyway, so a flag of true with mode 1 still shows it.
                if (!PrefsStore.getInstance().isUpdate() || manager.mode != 0)
                    manager.showUpdateDialog(manager.updateMsg);
            }
        }
    }

    @Override
    public void onFailure(ApiResult result) {
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onCancel() {

    }
}
