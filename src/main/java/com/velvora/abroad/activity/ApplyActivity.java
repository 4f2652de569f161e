/*
 * Shows the application requirements of one school entry passed in by the caller. initData reads a
 * serialized SourseInfo from the "obj" extra and a currency code from "country_type".
 * buildApplyInfos then turns each non-empty requirement into a titled ApplayInfo row through
 * addInfo, which strips HTML markup. The rows feed ApplayInfoListAdapter, and when none survive
 * the empty layout is shown instead. initData relies on initViews having already looked up every
 * view it touches.
 */
package com.velvora.abroad.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.velvora.abroad.R;
import com.velvora.abroad.adapter.ApplayInfoListAdapter;
import com.velvora.abroad.base.BaseActivity;
import com.velvora.abroad.bean.ApplayInfo;
import com.velvora.abroad.bean.SourseInfo;
import com.velvora.abroad.tracking.DataManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ApplyActivity extends BaseActivity {
    private ListView applyListView;
    private ImageView backButton;
    private Context context;
    private DataManager validator;
    private SourseInfo sourceInfo;
    private ArrayList<ApplayInfo> applyInfos;
    private String countryType;
    private LinearLayout emptyLayout;
    private LinearLayout linkLayout;

    @Override
    public void initLayout() {
        setContentView(R.layout.layout_applay_more);
    }

    @Override
    public void initViews() {
        backButton = (ImageView) super.findViewById(R.id.img_applay_back);
        applyListView = (ListView) super.findViewById(R.id.lv_applay_info);
        linkLayout = (LinearLayout) super.findViewById(R.id.liner_apply_link);
        emptyLayout = (LinearLayout) super.findViewById(R.id.ll_applay_null);
    }

    @Override
    public void initData() {
        context = this;
        validator = DataManager.getInstance();
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // getExtras returns null when the intent carries no extras, so this check keeps
        // getSerializable from running on a missing bundle; sourceInfo then stays null and the
        // list setup below is skipped.
        if(validator.isNotEmpty(bundle)) {
            sourceInfo = (SourseInfo) bundle.getSerializable("obj");
        }
        countryType = intent.getStringExtra("country_type");

        backButton.setOnClickListener(new ApplyFinishListener(this));

        // Without a source neither the list nor the empty layout changes visibility, so both keep
        // what the layout file gives them.
        if(validator.isNotEmpty(sourceInfo)){
            linkLayout.setVisibility(View.VISIBLE);
            buildApplyInfos();
            // buildApplyInfos always assigns a fresh list, so only the row count decides between
            // the adapter and the empty placeholder.
            if(applyInfos.size()!=0 &&applyInfos != null){
                emptyLayout.setVisibility(View.GONE);
                applyListView.setVisibility(View.VISIBLE);
                applyListView.setAdapter(new ApplayInfoListAdapter(this,applyInfos));
            }else {
                emptyLayout.setVisibility(View.VISIBLE);
                applyListView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Requires sourceInfo to be non-null, since it reads sourceInfo.data directly. Each call
     * replaces applyInfos with a new list, so repeated calls do not pile up duplicate rows. Rows
     * keep a fixed order: fee, resume, statement, recommendation, transcripts, background,
     * scholarship, other.
     */
    public void buildApplyInfos() {
        applyInfos = new ArrayList<ApplayInfo>();

        if(validator.isNotEmpty(sourceInfo.data)) {
            String spendUnit = "";
            // Type codes "1" to "4" select a currency suffix. Any other code, or none, leaves it empty, so
            // the fee is shown bare. For example, fee "75" with type "1" gives "75美元".
            if("1".equals(countryType)) {
                spendUnit = "美元";
            } else if("2".equals(countryType)) {
                spendUnit = "英镑";
            } else if("3".equals(countryType)) {
                spendUnit = "澳元";
            } else if("4".equals(countryType)) {
                spendUnit = "加元";
            }

            // A fee of null, "" or "0" is passed on as an empty string, which addInfo drops, so no
            // fee row appears instead of one reading "0美元".
            if(sourceInfo.data.undergraduate_application_fee==null
                    || sourceInfo.data.undergraduate_application_fee.equals("0")
                    || sourceInfo.data.undergraduate_application_fee.equals("")) {
                addInfo(getResources().getString(R.string.applyspend),"");
            } else {
                addInfo(getResources().getString(R.string.applyspend),sourceInfo.data.undergraduate_application_fee+spendUnit);
            }

            addInfo(getResources().getString(R.string.applyresume), sourceInfo.data.undergraduate_resume);
            addInfo(getResources().getString(R.string.mestatement), sourceInfo.data.undergraduate_personal_requirements);
            addInfo(getResources().getString(R.string.groomgress), sourceInfo.data.undergraduate_recommendation_letter);
            addInfo(getResources().getString(R.string.reportcard), sourceInfo.data.undergraduate_transcripts_requirements);
            addInfo(getResources().getString(R.string.applyerinfo), sourceInfo.data.undergraduate_background_requirements);
            addInfo(getResources().getString(R.string.scholarshipapply), sourceInfo.data.undergraduate_scholarship);
            addInfo(getResources().getString(R.string.otherapply), sourceInfo.data.undergraduate_other);
        }
    }

    /**
     * Skips null and empty content, so a missing requirement produces no row. Content is parsed as
     * HTML and kept as plain text; for example "<b>CV</b>" becomes "CV".
     */
    private void addInfo(String title,String content) {
        if(content != null && !content.equals("")) {
            applyInfos.add(new ApplayInfo(title, Html.fromHtml(content).toString()));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the call in onResume so the analytics session for this screen closes when it
        // leaves the foreground.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
