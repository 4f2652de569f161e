/*
 * Cover screen for a choiceness topic that reads choiceness_id from a deep link or an extra and
 * requests the topic's detail with a SubjectMainRequestCallback bound to this activity. initViews
 * finds most of the views, and initData finds the share and back buttons. initData then wires back
 * to SubjectMainBackClickListener, the view-now and share buttons to one shared clickListener, and
 * builds the ShareHelper over the share layout and the mask view.
 */
package com.velvora.abroad.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvora.abroad.R;
import com.velvora.abroad.api.AbroadRequest;
import com.velvora.abroad.base.BaseActivity;
import com.velvora.abroad.bean.SubjectMainBean;
import com.velvora.abroad.tracking.ShareHelper;
import com.velvora.community.model.ShareModel;

/**
 * subject
 *
 */
public class SubjectMainActivity extends BaseActivity {

	String choicenessId;
	// 返回按钮部件
	private ImageView backButton;
	// 分享部件
	private ImageView shareButton;
	// 中文名称部件
	TextView cnNameText;
	// 英文名称部件
	TextView enNameText;
	// 分享部件父布局?
	private LinearLayout shareLayout;
	TextView firstText;
	TextView secondText;
	LinearLayout textWidthLayout;
	TextView schoolInfoText;
	/**
	 * 点击查看<b>按钮部件</>
	 */
	private Button viewNowButton;
	ImageView headerBackImage;
	SubjectMainBean mainBean;
	/**
	 * share helper
	 */
	ShareHelper shareHelper;
	/**
	 * share model
	 */
	ShareModel shareModel;
	/**
	 * page name
	 */
	String pageName;

	View maskView;
	String subjectTitle;
	Context context;

	@Override
	public void initLayout() {
		setContentView(R.layout.layout_subject_cover);
	}

	@Override
	public void initViews() {
		context = this;
		// 初始化相关部件
		viewNowButton = (Button) findViewById(R.id.btn_viewnow);
		schoolInfoText = (TextView) findViewById(R.id.tv_school_info);
		headerBackImage = (ImageView) findViewById(R.id.iv_subject_back);
		enNameText = (TextView) findViewById(R.id.tv_en_name);
		cnNameText = (TextView) findViewById(R.id.tv_cn_name);
		shareLayout = (LinearLayout) findViewById(R.id.ll_parent_share);
		maskView = findViewById(R.id.v_zhedang);
		firstText = (TextView) findViewById(R.id.tv_first);
		secondText = (TextView) findViewById(R.id.tv_second);
		textWidthLayout = (LinearLayout) findViewById(R.id.ll_text_width);
	}

	@Override
	public void initData() {
			shareButton = (ImageView) findViewById(R.id.iv_subject_cover_share);
		// Init Back Button
			backButton = (ImageView) findViewById(R.id.iv_subject_cover_back);
		backButton.setOnClickListener(new SubjectMainBackClickListener(this));
		// The helper gets the share layout and the mask view found in initViews, so those views
		// must be looked up first.
		shareHelper = new ShareHelper(context, shareLayout, maskView);

		shareModel = new ShareModel();
		// intent must be assigned before readChoicenessId, because that method's fallback reads
		// this.intent rather than its local copy.
		intent = getIntent();
			readChoicenessId();
		// request subject page information in network
		pageName = intent.getStringExtra("page_name");
		// pageName is read first; it is null when the page_name extra is absent.
		AbroadRequest.requestChoicenessDetail(this,choicenessId, SubjectMainActivity.class.getName(), new SubjectMainRequestCallback(this));
		// 设置监听
		viewNowButton.setOnClickListener(clickListener);
		// 设置监听事件
		shareButton.setOnClickListener(clickListener);
	}

	/**
	 * Created with the instance, so it exists before initData attaches it to two buttons.
	 */
	View.OnClickListener clickListener = new SubjectMainClickListener(this);

	private Intent intent;

	private void readChoicenessId() {
		Intent intent = getIntent();
		String action = intent.getScheme();
		Uri uri = intent.getData();
		// The deep-link query is used only for the abroadezj scheme with non-null data; every
		// other launch reads the choiceness_id extra.
		if ("abroadezj".equals(action) && uri != null) {
			choicenessId = uri.getQueryParameter("choiceness_id");
		} else {
			choicenessId = this.intent.getStringExtra("choiceness_id");
		}
	}
}
