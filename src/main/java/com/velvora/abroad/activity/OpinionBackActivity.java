/*
 * Lets a user send feedback text and a contact value to the server's /user/feedback endpoint,
 * using the login cookie from UserInfo. submitFeedback builds the request from both fields and
 * hands it to NetworkManager. The reply reaches FeedbackRequestCallback through
 * ApiResponseListener. A FinishActivityReceiver listens for the logout action from initData until
 * onDestroy, and onPause/onResume report the screen to Umeng analytics.
 */
package com.velvora.abroad.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.velvora.abroad.R;
import com.velvora.abroad.base.BaseActivity;
import com.velvora.abroad.config.ServerConfig;
import com.velvora.abroad.copybytoelfzj.ApiResponseListener;
import com.velvora.abroad.copybytoelfzj.RequestCallback;
import com.velvora.baselib.cache.ApiJsonRequest;
import com.velvora.baselib.cache.NetworkManager;
import com.velvora.baselib.model.UserInfo;
import com.velvora.baselib.util.DialogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class OpinionBackActivity extends BaseActivity {
    
    static final String TAG = OpinionBackActivity.class.getSimpleName();
    Context context;
    ProgressDialog progressDialog;

    private EditText feedbackEdit, contactEdit;
    Button submitButton;
    
    @Override
    public void initLayout() {
        // context is assigned here because initViews uses it to create the progress dialog.
        context = this;
        setContentView(R.layout.layout_feedback);
    }

    @Override
    public void initViews() {
        progressDialog = DialogUtil.createProgressDialog(context);
        
        feedbackEdit = (EditText) findViewById(R.id.feedback_edit_text);
        contactEdit = (EditText) findViewById(R.id.contact_edit_text);
        submitButton = (Button) findViewById(R.id.submit_feedback_btn);
    }

    @Override
    public void initData() {
        findViewById(R.id.img_opinion_back).setOnClickListener(new OpinionBackClickListener(this));
        submitButton.setOnClickListener(new FeedbackCommitClickListener(this));
        
        feedbackEdit.addTextChangedListener(new OpinionContentWatcher(this));
        contactEdit.addTextChangedListener(new OpinionContactWatcher(this));

        // The screen closes when the account is logged out (from settings, or a feedback reply
        // saying the login has expired).
        IntentFilter logoutFilter = new IntentFilter("com.velvora.toelfzj.LOGOUT_ACTION");
        // RECEIVER_NOT_EXPORTED exists only from API 33. With it, the receiver takes broadcasts
        // only from this app; older versions use the plain registration.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, logoutFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, logoutFilter);
        }
    }
    
    /**
     * Nothing is sent when the feedback text is empty, but the contact field is not checked and
     * may go out empty. The cookie header is read from UserInfo at send time. The tag built from
     * TAG groups this screen's requests in NetworkManager.
     */
    final void submitFeedback() {
        String content = feedbackEdit.getText().toString();
        String contact = contactEdit.getText().toString();

        if (!TextUtils.isEmpty(content)) {
            StringBuilder urlStrBuilder = new StringBuilder(ServerConfig.apiHost).append("/user/feedback");
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("content", content);
            map.put("contact", contact);
            
            ApiJsonRequest request = new ApiJsonRequest(context,
                    1, urlStrBuilder.toString(), map,
                    new ApiResponseListener(responseListener, context, "/user/feedback", 1, true));
                    request.addHeader("Cookie", UserInfo.getInstance(context).requestCookieKey());
                    request.setTag(NetworkManager.buildKey(TAG));
                    request.setForceUpdate(true);
                    request.setCacheExpireTime(TimeUnit.SECONDS, 0);
                    NetworkManager.addRequest(request);
        }
    }

    /**
     * Both the callback and the receiver are created at construction, so they exist before
     * initData registers the receiver or a submit uses the callback.
     */
    private RequestCallback responseListener = new FeedbackRequestCallback(this);

    private BroadcastReceiver receiver = new FinishActivityReceiver(this);

    /**
     * unregisterReceiver throws if the receiver was never registered, so this relies on initData
     * having run.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    /**
     * The Umeng pause and resume calls are paired, so the analytics session time covers only the
     * time this activity is in front.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
