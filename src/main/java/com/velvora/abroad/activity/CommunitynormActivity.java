/*
 * Shows the community rules page in a WebView. initData sets the title, back and refresh buttons
 * and the WebView settings, then calls refreshView. refreshView chooses between the WebView and an
 * empty layout by network state and, when online, calls loadAgreement. loadAgreement queues a
 * request for the agreement whose reply goes to requestListener.
 */
package com.velvora.abroad.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvora.abroad.R;
import com.velvora.abroad.base.BaseActivity;
import com.velvora.abroad.tracking.DataManager;
import com.velvora.baselib.net.RequestCallback;
import com.velvora.baselib.net.ResponseListener;
import com.velvora.baselib.model.UserInfo;
import com.velvora.baselib.cache.ApiStringRequest;
import com.velvora.baselib.cache.NetworkManager;
import com.velvora.baselib.util.DialogUtil;
import com.velvora.baselib.util.NetworkUtil;
import com.velvora.baselib.util.ToastUtils;
import com.velvora.community.config.ServerConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.TimeUnit;

public class CommunitynormActivity extends BaseActivity {
    private static final String TAG = CommunitynormActivity.class.getSimpleName();
    Context context;
    DataManager validator;

    ProgressDialog progressDialog;

    private TextView titleText;
    WebView webView;
    private LinearLayout emptyLayout;
    private Button refreshButton;

    @Override
    public void initLayout() {
        // setTheme has to come before setContentView, because a theme only applies to views
        // inflated after it is set.
        setTheme(R.style.CommunityNightTheme);
        setContentView(R.layout.layout_community_norm);
    }

    @Override
    public void initViews() {
        webView = (WebView)findViewById(R.id.wv_community_content);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        refreshButton = (Button) findViewById(R.id.btn_refresh);
        titleText = (TextView) findViewById(R.id.navi_title_text);
    }

    @Override
    public void initData() {
        context = this;
        validator = DataManager.getInstance();

        progressDialog = DialogUtil.createProgressDialog(context);

        findViewById(R.id.navi_back_btn).setOnClickListener(new CommunityBackClickListener(this));

        titleText.setText(getResources().getString(R.string.community_norm));

        refreshButton.setOnClickListener(new CommunitynormClickListener(this));

        webView.setBackgroundColor(Color.WHITE);
        // JavaScript is enabled and zoom disabled before any content is loaded.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(false);

        refreshView();
    }

    /**
     * Each call re-checks the network, so calling it again after connectivity returns switches
     * from the empty layout back to the WebView and sends a new request.
     */
    final void refreshView(){
        if (NetworkUtil.isNetworkAvailable(context)){
            webView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            loadAgreement();
        }else{
            webView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Field initialisers run when the activity is constructed, so this callback already exists by
     * the time initData reaches loadAgreement.
     */
    private RequestCallback requestListener = new CommunityRequestCallback(this);

    private void loadAgreement(){
        // Repeats the check from refreshView so that a direct call while offline only shows a
        // toast and queues nothing.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtils.showToast(context, getResources().getString(R.string.no_network));
            return;
        }

        // The URL is ServerConfig.communityUrl followed by "/community/agreement"; the response
        // listener wraps requestListener with this activity's context.
        StringBuilder builder = new StringBuilder(ServerConfig.communityUrl).append("/community/agreement");
        ApiStringRequest request = new ApiStringRequest(context, 0, builder.toString(), null,
                new ResponseListener(requestListener, context, "/community/recommend", false));
        // Sends the stored login cookie of the current user with the request.
        request.addHeader("Cookie", UserInfo.getInstance(context).requestCookieKey());
        // Tagged with a key built from the class's simple name, so every request from this screen
        // shares one tag in NetworkManager.
        request.setTag(NetworkManager.buildKey(TAG));
        // A forced update together with a zero-second cache lifetime asks for a fresh copy on
        // every load.
        request.setForceUpdate(true);
        request.setCacheExpireTime(TimeUnit.SECONDS, 0);
        NetworkManager.addRequest(request);
    }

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
