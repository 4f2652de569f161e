package com.velvora.abroad.activity;

import android.util.Log;
import android.widget.Toast;

import com.velvora.abroad.R;
import com.velvora.abroad.copybytoelfzj.RequestCallback;
import com.velvora.baselib.cache.ApiResult;
import com.velvora.baselib.util.ToastUtils;

import java.util.Map;

/**
 * Request callback for feedback submission; a failure shows the server's message and keeps the
 * screen, so the feedback can be sent again.
 */
class FeedbackRequestCallback implements RequestCallback {
    final OpinionBackActivity activity;
    private boolean sent;

    FeedbackRequestCallback(OpinionBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        this.activity.progressDialog.show();
    }

    @Override
    public void onSuccess(Map<String, Object> response) {
        sent = true;
    }

    @Override
    public void onFailure(ApiResult error) {
        Log.i(OpinionBackActivity.TAG, "onRequestError code:" + error.code);
        ToastUtils.showApiError(this.activity.context, error);
    }

    @Override
    public void onFinish() {
        // Closes the progress dialog opened in onStart; once the server has taken the feedback,
        // shows a short toast and finishes the screen.
        this.activity.progressDialog.cancel();
        if (!sent) {
            return;
        }
        // 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.activity.context, this.activity.getResources().getString( R.string.set_feedback_success), 0).show();
        this.activity.finish();
    }

}
