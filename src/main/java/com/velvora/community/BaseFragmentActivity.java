/*
 * Hosts community screens chosen either by a layout resource passed in the intent or by an
 * incoming deep link, and applies a day or night theme from preferences before any content view is
 * set. Deep links copy their query values into the intent as extras and pick the post-detail, chat
 * or thematic-sift layout; a link that fails its checks leaves the activity with no content view.
 * Each instance registers with ActivityManager and EventBus in onCreate and unregisters in
 * onDestroy. A MessageEvent re-applies the theme and re-inflates layoutRes. Starting and finishing
 * activities add slide animations, and back presses go to the post-detail or thematic-sift
 * fragment when one is present.
 */
package com.velvora.community;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.velvora.baselib.core.base.CoreFragmentActivity;
import com.velvora.baselib.util.ActivityManager;
import com.velvora.baselib.util.LogUtil;
import com.velvora.baselib.util.MessageUtils;
import com.velvora.baselib.util.PreferenceUtil;
import com.velvora.baselib.model.AdIntentEvent;
import com.velvora.baselib.model.MessageEvent;
import com.velvora.baselib.model.UserInfo;

import de.greenrobot.event.EventBus;

public class BaseFragmentActivity extends CoreFragmentActivity {
    /**
     * Zero means no layout was passed in; theme events re-inflate the screen only when this is
     * non-zero.
     */
    int layoutRes = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            layoutRes = intent.getIntExtra("param_layout_res", 0);
        }
        // The theme must be set before setContentView so that the inflated views pick it up.
        boolean night = PreferenceUtil.getBoolean(this, "night_style", false);
        if (night) {
            setTheme(StyleRes.CommunityNightTheme);
        } else {
            setTheme(StyleRes.CommunityDayTheme);
        }
        //外部scheme链接跳转
        String scheme = intent.getScheme();
        Uri uri = intent.getData();
        System.out.println("scheme:" + scheme);
        // Host "community" with a non-empty post_id opens post detail, and the id is copied into
        // the intent extras.
        if (uri != null && ("toelfezjnew".equals(scheme) || "abroadezj".equals(scheme) || "ieltsezj".equals(scheme)) && "community".equals(uri.getHost())) {
            intent.getDataString();
            String post_id = uri.getQueryParameter("post_id");
            if (!TextUtils.isEmpty(post_id)) {
                intent.putExtra("post_id", post_id);
                int layout = LayoutRes.fragment_postdetail;
                setContentView(layout);
            }
        } else if (uri != null && ("toelfezjnew".equals(scheme) || "abroadezj".equals(scheme) || "ieltsezj".equals(scheme)) && "thematic".equals(uri.getHost())) {
            String thematic_id = uri.getQueryParameter("thematic_id");
            String thematic_type = uri.getQueryParameter("thematic_type");
            // The thematic branch needs both ids and a logged-in user; otherwise no content view
            // is set.
            boolean isLogin = UserInfo.getInstance(getApplicationContext()).isLogin();
            if (!TextUtils.isEmpty(thematic_id) && !TextUtils.isEmpty(thematic_type)) {
                // Type "3" opens the chat layout with only the id; any other type opens the sift
                // layout with both the type and the id.
                if ("3".equals(thematic_type)) {
                    if (isLogin) {
                        intent.putExtra("thematic_id", thematic_id);
                        int layout = LayoutRes.fragment_chat;
                        setContentView(layout);
                    }
                } else {
                    if (isLogin) {
                        intent.putExtra("thematic_type", thematic_type);
                        intent.putExtra("thematic_id", thematic_id);
                        int layout = LayoutRes.fragment_thematic_sift;
                        setContentView(layout);
                    }
                }
            }
        } else if (layoutRes != 0) {
            setContentView(layoutRes);
        }
        // Both registrations are made after the content view is set, and onDestroy reverses each
        // of them.
        ActivityManager.getInstance().addActivity(this);
        EventBus.getDefault().register(this);
    }


    /**
     * EventBus calls this on the main thread; calling setTheme and then setContentView rebuilds
     * the screen so the new views take the new theme.
     */
    public void onEventMainThread(MessageEvent info) {
        LogUtil.logDebug("是否为夜间模式：" + info.isNight());
        boolean night = info.isNight();
        if (night) {
            setTheme(StyleRes.CommunityNightTheme);
        } else {
            setTheme(StyleRes.CommunityDayTheme);
        }
        if (layoutRes != 0) {
            setContentView(layoutRes);
        }
    }

    public void onEventMainThread(AdIntentEvent info) {
        LogUtil.logDebug("广告点击");
    }

    @Override
    public void onClickEvent(View v) {

    }


    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().removeActivity(this);
        MessageUtils.release();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Pairs with onCreate, which inflates the layout stored here under "param_layout_res".
     */
    public static Intent createIntent(Context context, int layout) {
        Intent intent = new Intent(context, BaseFragmentActivity.class);
        intent.putExtra("param_layout_res", layout);
        return intent;
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // overridePendingTransition is called right after the start, which is when it takes effect
        // for the new activity.
        overridePendingTransition(AnimResources.activity_toleftin_anim, AnimResources.activity_toleftout_anim);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(AnimResources.activity_toleftin_anim, AnimResources.activity_toleftout_anim);
    }

    @Override
    public void finish() {
        super.finish();
        // The reverse slide applies to every finish, including finishes called from fragments.
        overridePendingTransition(AnimResources.activity_torightout_anim, AnimResources.activity_torightin_anim);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // If the post-detail or thematic fragment is present, back is passed to it and consumed.
        // Otherwise the default back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // The fragment is looked up by its container id; if that container holds another
            // fragment type, the check below skips it.
            Fragment fragment = getSupportFragmentManager().findFragmentById(IdRes.postdetailFragment);
            PostDetailFragment navFragment = null;
            if (fragment != null && fragment instanceof PostDetailFragment) {
                navFragment = (PostDetailFragment) fragment;
            }
            if (navFragment != null) {
                // The key is consumed so that the default back handling does not also finish the
                // activity.
                navFragment.returnResult();
                return true;
            }
            // The thematic screen asks before leaving an unsent vote, as its back icon does.
            fragment = getSupportFragmentManager().findFragmentById(IdRes.thematicSiftFragment);
            // instanceof is false for null, so no separate null check is needed.
            if (fragment instanceof ThematicSiftFragment) {
                ((ThematicSiftFragment) fragment).handleBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
