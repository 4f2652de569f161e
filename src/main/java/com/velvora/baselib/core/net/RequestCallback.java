package com.velvora.baselib.core.net;

import android.content.Context;

import com.lidroid.xutils.exception.HttpException;
import com.velvora.baselib.StringRes;
import com.velvora.baselib.core.http.HttpCallback;
import com.velvora.baselib.util.MessageUtils;

/**
 * Base HttpCallback. With showProgress the shared loading dialog shows while the request runs and
 * a failure is toasted; subclasses override what they need and call super.
 */
public abstract class RequestCallback implements HttpCallback {

    private final Context context;

    private final boolean showProgress;

    public RequestCallback(Context context, boolean showProgress) {
        this.context = context;
        this.showProgress = showProgress;
    }

    @Override
    public void onStart() {
        if (showProgress) {
            MessageUtils.showLoadingDialog(context);
        }
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
    }

    @Override
    public void onSuccess(String result) {
        if (showProgress) {
            MessageUtils.dismissLoadingDialog();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        if (showProgress) {
            MessageUtils.dismissLoadingDialog();
            MessageUtils.showToast(context, StringRes.load_net_data_failure);
        }
    }
}
