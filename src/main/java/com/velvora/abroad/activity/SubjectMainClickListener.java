/*
 * Handles the cover screen's share and view-now buttons. Both read activity.mainBean, which
 * SubjectMainRequestCallback fills in.
 */
package com.velvora.abroad.activity;

import android.content.Intent;
import android.view.View;

import com.velvora.abroad.R;
import com.velvora.abroad.tracking.SensorsTracker;
import com.velvora.abroad.config.ServerConfig;
import com.velvora.easyofflinelib.service.EventTracker;

class SubjectMainClickListener implements View.OnClickListener {

	final SubjectMainActivity activity;

	SubjectMainClickListener(SubjectMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_subject_cover_share:
			EventTracker.onEvent(activity.context, "selected_detail_share");
			// Share fields are filled in only after mainBean has loaded. The dialog still opens
			// either way, with whatever shareModel held.
			if (activity.mainBean != null) {
				activity.shareModel.setTitle(activity.mainBean.data.choiceness_ch_name);
				String url = ServerConfig.wapHost+"/abroad/choiceness?choiceness_id="+activity.choicenessId;
				activity.shareHelper.shareUrl = url;
                activity.shareModel.setImageUrl("http://wap.studyabroad.example/image/abroad.png");
				activity.shareModel.setText(activity.mainBean.data.choiceness_introduction);
			}
			activity.shareHelper.setContent(activity.choicenessId,"selected_detailCover");
			activity.shareHelper.setSourceFragment(activity.pageName);
			activity.shareHelper.show(activity.shareModel);
			// The mask view is made visible along with the share dialog.
			activity.maskView.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_viewnow:
			// The gallery opens once the cover has loaded.
			if (activity.mainBean == null) {
				break;
			}
			// The source tag is home_home when pageName is SchoolMainFragment, and selected_list
			// for any other value.
			SensorsTracker.trackEvent(activity.context, "selected_detailCover_viewNow", activity.mainBean.data.choiceness_id, "SchoolMainFragment".equals(activity.pageName) ? "home_home" : "selected_list");
			EventTracker.onEvent(activity.context, "selected_detailCover_viewNow");
			Intent intent = new Intent(activity, SubjectGalleryActivity.class);
			intent.putExtra("choiceness_id", activity.choicenessId);
			// subjectname is added only when subjectTitle is set. SubjectMainRequestCallback sets
			// it only after the introduction has been split without an exception.
			if (activity.subjectTitle!=null) {
				intent.putExtra("subjectname", activity.subjectTitle);
			}
			intent.putExtra("subject_ch_name", activity.mainBean.data.choiceness_ch_name);
			activity.startActivity(intent);
			break;
		}

	}

}
