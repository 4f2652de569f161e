/*
 * Runs a form upload off the main thread while a dialog blocks the screen, then reports the parsed
 * reply to an UploadCallback. The constructor builds the dialog and onPreExecute shows it.
 * doInBackground runs postForm, which calls FormUploader.upload with the URL, fields and files
 * stored at construction. onPostExecute passes the raw reply text to onResult, which closes the
 * dialog and picks between onResult and onError.
 */
package com.velvora.community.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSONObject;
import com.velvora.community.CommunityStrings;
import com.velvora.community.callback.UploadCallback;
import com.velvora.community.model.PostInfo;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public class UploadTask extends AsyncTask<String, String, String> {
    private ProgressDialog progressDialog;
    private String url;
    private Map<String, String> params;
    private Map<String, File> files;
    private Context context;
    private UploadCallback callback;

    @Override
    protected String doInBackground(String[] strings) {
        return postForm(strings);
    }

    @Override
    protected void onPostExecute(String data) {
        onResult(data);
    }

    public UploadTask(Context context, String url, Map<String, String> params, Map<String, File> files, UploadCallback callback) {
        this.context = context;
        this.url = url;
        this.params = params;
        this.files = files;
        this.callback = callback;
        // Built here so onPreExecute only has to show it; with both cancel options off, neither
        // the back key nor an outside touch can close it during the upload.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(context.getResources().getString(CommunityStrings.posting));
    }


    /**
     * The varargs are ignored; URL, fields and files come from the constructor. Back on the main
     * thread, only a reply whose status_code is "200" reaches the callback's onResult, any other
     * reply calls onError.
     */
    protected String postForm(String... params) {
        // Stays empty when the upload throws IOException; onResult then gets "" and sends it down
        // the onError path.
        String json = "";
        try {
            json = FormUploader.upload(context, url, this.params, this.files);
            System.out.println("UploadAsyncTask请求结果" + json);
            progressDialog.cancel();
        } catch (IOException e) {
            progressDialog.cancel();
        }
        return json;
    }

    protected void onResult(String result) {
        System.out.println("UploadAsyncTask请求结束");
        progressDialog.dismiss();
        PostInfo postInfo = null;
        try {
            // A reply that is not valid JSON throws a RuntimeException and is treated like a null
            // parse, so malformed text also ends in onError.
            postInfo = JSONObject.parseObject(result, PostInfo.class);
        } catch (RuntimeException e) {
            postInfo = null;
        }
        // status_code is compared as text, so only the exact string "200" counts as success.
        if (postInfo == null || !"200".equals(postInfo.getStatus_code())) {
            callback.onError();
        } else {
            // The callback receives the raw JSON string, not the parsed PostInfo.
            callback.onResult(result);
        }
    }

    @Override
    protected void onPreExecute() {
        System.out.println("UploadAsyncTask请求开始");
        progressDialog.show();
    }
}
