/*
 * Fills the cover screen from the subject response: header image, English and Chinese names, and
 * the introduction split across three text views. mainBean is stored on the activity for the click
 * listener. Any exception is only logged.
 */
package com.velvora.abroad.activity;

import com.alibaba.fastjson.JSON;
import com.velvora.abroad.R;
import com.velvora.abroad.bean.SubjectMainBean;
import com.velvora.baselib.cache.ApiResult;
import com.velvora.baselib.net.RequestCallback;
import com.velvora.baselib.util.DensityUtil;
import com.velvora.baselib.util.LogUtil;
import com.lidroid.xutils.BitmapUtils;

class SubjectMainRequestCallback implements RequestCallback {

	final SubjectMainActivity activity;

	SubjectMainRequestCallback(SubjectMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		
	}

	@Override
	public void onSuccess(String body) {
        try {
			// mainBean is assigned before the null check, so a null parse result clears any
			// earlier value.
			activity.mainBean = JSON.parseObject(body, SubjectMainBean.class);
			// A new BitmapUtils is created for each response, with the same drawable used as both
			// the loading image and the failure image.
			final BitmapUtils bitmapUtils = new BitmapUtils(activity.context);
			bitmapUtils.configDefaultLoadingImage(activity.context.getResources().getDrawable(R.mipmap.handback));
			bitmapUtils.configDefaultLoadFailedImage(activity.context.getResources().getDrawable(R.mipmap.handback));
			
			if (activity.mainBean != null) {
				bitmapUtils.display(activity.headerBackImage, activity.mainBean.data.choiceness_back_img);
				activity.enNameText.setText(activity.mainBean.data.choiceness_en_name);
				activity.cnNameText.setText(activity.mainBean.data.choiceness_ch_name);

                // The characters per line are worked out from the layout width minus 25 dp,
                // divided by 14 dp per character. For example, at 2 px per dp, a width of 1000 px
                // gives 950 / 28 = 33.
                int width = activity.textWidthLayout.getWidth();
                width -= DensityUtil.dipToPx(activity.context, 25);
                int singleLineLength = width / DensityUtil.dipToPx(activity.context, 14);//求出一行能容纳几个字

                String simpleIntroduce = activity.mainBean.data.choiceness_introduction;
                // The first character goes to its own view and the rest of the first line goes to
                // secondText. Text up to singleLineLength+1 characters needs no overflow. Longer
                // text spills from index singleLineLength+1 into schoolInfoText.
                if(simpleIntroduce.length() <= singleLineLength+1){
                    activity.firstText.setText(simpleIntroduce.substring(0,1));
                    activity.secondText.setText(simpleIntroduce.substring(1,simpleIntroduce.length()));
                }else {
                    activity.firstText.setText(simpleIntroduce.substring(0,1));
                    activity.secondText.setText(simpleIntroduce.substring(1,singleLineLength+1));
                    activity.schoolInfoText.setText(simpleIntroduce.substring(singleLineLength+1,
                            simpleIntroduce.length()));
                }

				// An empty or null introduction makes the substring calls throw. The catch only
				// logs, so subjectTitle stays unset.
				activity.subjectTitle = activity.mainBean.data.choiceness_en_name;
			}
		} catch (Exception e) {
            LogUtil.logException(e);
		}
	}

	@Override
	public void onFailure(ApiResult result) {
		
	}

	@Override
	public void onFinish() {
		
	}

	@Override
	public void onCancel() {
		
	}
}
