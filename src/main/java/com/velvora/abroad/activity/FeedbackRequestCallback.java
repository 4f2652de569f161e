package com.velvora.abroad.activity;

import android.util.Log;
import android.widget.Toast;

import com.velvora.abroad.R;
import com.velvora.abroad.copybytoelfzj.RequestCallback;
import com.velvora.baselib.cache.ApiResult;

import java.util.Map;

/**
 * Request callback for feedback submission; a failure only logs the error code.
 */
class FeedbackRequestCallback implements RequestCallback {
    final OpinionBackActivity activity;

    FeedbackRequestCallback(OpinionBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        this.activity.progressDialog.show();
    }

    @Override
    public void onSuccess(Map<String, Object> response) {
    }

    @Override
    public void onFailure(ApiResult error) {
        Log.i(OpinionBackActivity.TAG, "onRequestError code:" + error.code);
    }

    @Override
    public void onFinish() {
        // Closes the progress dialog opened in onStart, then shows a short toast and finishes the
        // screen.
        this.activity.progressDialog.cancel();
        // 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.activity.context, this.activity.getResources().getString( R.string.set_feedback_success), 0).show();
        this.activity.finish();
    }

}
