/*
 * Uploads one file as a multipart/form-data POST on a background thread and hands the response
 * text or the caught exception to a ResultCallback on the main thread. Any failure, a non-2xx
 * status included, is stored in error and routed to onError. The body holds an optional
 * question_id field, then a single file part, then the closing boundary.
 */
package com.velvora.abroad.copybytoelfzj.callback;

import android.content.Context;
import android.os.AsyncTask;

import com.velvora.abroad.copybytoelfzj.modles.UploadParams;
import com.velvora.baselib.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 上传文件：在后台以 multipart/form-data 方式 POST 到 postUrl，结果在主线程回调
 */
public class UploadTask extends AsyncTask<UploadParams, Void, String> {

	/**
	 * The boundary text must not occur inside the file bytes or field values, or the server would
	 * split the body there.
	 */
	private static final String BOUNDARY = "----UploadTaskBoundary7MA4YWxkTrZu0gW";
	private static final String LINE_END = "\r\n";

	private Context context;

	/**
	 * Read when the upload has finished, so it may be set after execute().
	 */
	private ResultCallback uploadCallback;

	private Exception error;

	public UploadTask(Context context) {
		this.context = context;
	}

	public void setUploadCallback(ResultCallback uploadCallback) {
		this.uploadCallback = uploadCallback;
	}

	@Override
	protected String doInBackground(UploadParams... params) {
		try {
			// Only the first UploadParams is used; any others passed to execute are ignored.
			return upload(params[0]);
		} catch (Exception e) {
			LogUtil.logException(e);
			// error is written on the worker thread and read in onPostExecute, which AsyncTask
			// runs after doInBackground returns.
			error = e;
			return null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		// Without a callback the result and any error are dropped.
		if (uploadCallback == null) {
			return;
		}
		if (error != null) {
			uploadCallback.onError(error);
		} else {
			uploadCallback.onSuccess(result);
		}
	}

	private String upload(UploadParams params) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(params.getPostUrl()).openConnection();
		try {
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setUseCaches(false);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			// The cid and Cookie headers are sent only when their values are non-null.
			if (params.getCid() != null) {
				conn.setRequestProperty("cid", params.getCid());
			}
			if (params.getCookie() != null) {
				conn.setRequestProperty("Cookie", params.getCookie());
			}

			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			if (params.getQuestionId() != null) {
				writeField(out, "question_id", params.getQuestionId());
			}
			out.writeBytes("--" + BOUNDARY + LINE_END);
			out.write(("Content-Disposition: form-data; name=\"" + params.getFormDataName()
					+ "\"; filename=\"" + params.getFileName() + "\"" + LINE_END).getBytes("UTF-8"));
			// The part always declares image/jpeg, whatever the file holds.
			out.writeBytes("Content-Type: image/jpeg" + LINE_END + LINE_END);
			InputStream file = new FileInputStream(params.getUploadFile());
			try {
				byte[] buffer = new byte[8192];
				int read;
				// The file is streamed in 8 KB chunks, so a large photo is never held in memory
				// whole.
				while ((read = file.read(buffer)) != -1) {
					out.write(buffer, 0, read);
				}
			} finally {
				file.close();
			}
			// The line break ends the file data; the closing boundary carries two trailing dashes.
			out.writeBytes(LINE_END + "--" + BOUNDARY + "--" + LINE_END);
			out.flush();
			out.close();

			// getResponseCode waits for the server's status; e.g. 413 throws here and reaches
			// onError.
			int code = conn.getResponseCode();
			if (code < 200 || code >= 300) {
				throw new IOException("upload failed: " + code + " " + conn.getResponseMessage());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1) {
				body.write(buffer, 0, read);
			}
			in.close();
			// Response bytes are decoded as UTF-8 whatever charset the response declares.
			return body.toString("UTF-8");
		} finally {
			// disconnect runs even when writing or reading throws.
			conn.disconnect();
		}
	}

	private void writeField(DataOutputStream out, String name, String value) throws IOException {
		out.writeBytes("--" + BOUNDARY + LINE_END);
		out.writeBytes("Content-Disposition: form-data; name=\"" + name + "\"" + LINE_END + LINE_END);
		out.write(value.getBytes("UTF-8"));
		out.writeBytes(LINE_END);
	}
}
