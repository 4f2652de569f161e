/*
 * Handles the vote request. onStart lazily creates and shows the fragment's progress dialog,
 * onSuccess reloads vote data when the reply's state is "1", and finish or failure close the
 * dialog. A failure also shows an error toast while the fragment is attached.
 */
package com.velvora.community;

import com.alibaba.fastjson.JSON;
import com.velvora.baselib.cache.ApiResult;
import com.velvora.baselib.net.RequestCallback;
import com.velvora.baselib.util.DialogUtil;
import com.velvora.baselib.util.ToastUtils;
import com.velvora.community.model.DoVoteBean;

class ThematicSiftVoteCallback implements RequestCallback {

	final ThematicSiftFragment fragment;
	
	ThematicSiftVoteCallback(ThematicSiftFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onSuccess(String jsonData) {
		try {
			DoVoteBean bean = JSON.parseObject(jsonData, DoVoteBean.class);
			// A reply with no data or no state throws inside the try and is silently swallowed, so
			// no reload happens.
			if (bean != null && bean.getData().getState().equals("1")) {
				fragment.loadVoteData();
			}
		} catch (Exception e) {}
	}
	
	@Override
	public void onStart() {
        // The dialog created here is stored on the fragment, so later requests reuse it instead of
        // building a new one.
        if (fragment.progressDialog == null) {
        	fragment.progressDialog = DialogUtil.createProgressDialog(fragment.getActivity());
        }
        fragment.progressDialog.show();
	}
	
	@Override
	public void onFinish() {
		if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
        	fragment.progressDialog.cancel();
        }
	}
	
	@Override
	public void onCancel() {
		
	}
	
	@Override
	public void onFailure(ApiResult result) {
		if (fragment.getActivity() != null && fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
			fragment.progressDialog.cancel();
		}
		if (fragment.getActivity() != null) {
			ToastUtils.showError(fragment.getActivity(), result);
		}
	}
	
}
