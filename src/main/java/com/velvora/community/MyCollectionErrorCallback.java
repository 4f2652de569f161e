/*
 * Receives only the failure side of a request for MyCommunityCollectionFragment. A success reply
 * and the start of the request are ignored. onFailure cancels the progress dialog and shows the
 * error toast, and onFinish cancels the dialog if it is still up. It never changes page, loading
 * or the list.
 */
package com.velvora.community;

import com.velvora.baselib.cache.ApiResult;
import com.velvora.baselib.net.RequestCallback;
import com.velvora.baselib.util.ToastUtils;

class MyCollectionErrorCallback implements RequestCallback {

    final MyCommunityCollectionFragment fragment;

    MyCollectionErrorCallback(MyCommunityCollectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String value) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFailure(ApiResult result) {
        // When the fragment has no activity, neither the dialog nor the toast is touched.
        if (fragment.getActivity() != null) {
            if(fragment.progressDialog!=null && fragment.progressDialog.isShowing()){
                fragment.progressDialog.cancel();
            }
            ToastUtils.showError(fragment.getActivity(), result);
        }
    }

    @Override
    public void onFinish() {
        if (fragment.getActivity() != null) {
            if(fragment.progressDialog!=null && fragment.progressDialog.isShowing()){
                fragment.progressDialog.cancel();
            }
        }
    }

    @Override
    public void onCancel() {

    }
}
