/*
 * Shows one university's details beside the user's own test scores and how they compare with the
 * school's low and average figures. initData picks a university id from a deep-link query, an
 * extra or a tag extra, then sends two requests. The university-details request is answered into
 * names, ranking, photo and wish count by bindUniversityInfo. The user request is answered by
 * bindUserInfo, which fills the user's scores, records in PrefsStore whether a country name is
 * set, and through bindAccountState masks or reveals the comparison area before asking for match
 * data. bindScoreInfo draws that match data into the gauges and timeline, and reads the bodyInfo
 * field, so user data must be stored there first.
 */
package com.velvora.abroad.activity;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.velvora.abroad.R;
import com.velvora.abroad.api.AbroadRequest;
import com.velvora.abroad.base.BaseActivity;
import com.velvora.abroad.bean.BodyInfo;
import com.velvora.abroad.bean.SourseInfo;
import com.velvora.abroad.bean.UniversityInfos;
import com.velvora.abroad.bean.UniversityInfos$DataEntity;
import com.velvora.abroad.prefs.PrefsStore;
import com.velvora.abroad.fragment.ProSkillFragment;
import com.velvora.abroad.fragment.SchoolInfoFragment;
import com.velvora.abroad.fragment.SchoolTalkFragment;
import com.velvora.abroad.tracking.DataManager;
import com.velvora.abroad.widgets.CliceView;
import com.velvora.abroad.widgets.RoundProgressView;
import com.velvora.baselib.util.LogUtil;
import com.velvora.baselib.util.MessageUtils;
import com.velvora.easyofflinelib.service.EventTracker;
import com.lidroid.xutils.BitmapUtils;
import com.umeng.analytics.MobclickAgent;

public class ScoreActivity extends BaseActivity {

    /**
     * "Own" texts hold the user's scores, "Avg"/"Low" texts the school's figures, and "Warn" texts
     * the message shown in place of figures when bindScoreRow finds a requirement note for that
     * test.
     */
    private TextView infoText, summaryText,talkNextText,
            schoolNameEnText, schoolNameChText,schoolRankingText,schoolBuildTimeText,studentNumText,educationText,
            gpaOwnText,toeflOwnText,ieltsOwnText,satOwnText,actOwnText,gpaAvgText,gpaLowText,
            toeflAvgText,toeflLowText,ieltsAvgText,ieltsLowText,satAvgText,satLowText,actAvgText,
            actLowText,gpaWarnText,satWarnText,actWarnText,toeflWarnText,ieltsWarnText,talkPromptText;

    TextView wishNumText;
    TextView moreText;
    private TextView schoolInfoText,schoolSummaryText,schoolTalkText;
    LinearLayout staLayout,actLayout,staAndActLayout,gmatLayout, greLayout;
    private LinearLayout bodyLayout,titleApplyLayout,fooderLayout;
    private ImageView backImage, instructionImage,educationImage,titleBgImage,nextImage;
    ImageView infoImage,summaryImage,talkImage;
    /**
     * Timeline bar fed by bindScoreInfo: bottom labels from time_value, top labels from time_list,
     * and an integer progress from 0 to 100.
     */
    private  CliceView scoreProgressView;
    /**
     * Round gauges: each takes the user's percent, the school's low percent and its average
     * percent, in that order, from bindScoreInfo.
     */
    private RoundProgressView gmatProgressView,greProgressView,staProgressView,actProgressView,gpaProgressView,
            toeflProgressView,ieltsProgressView;
    private  LinearLayout handerLayout,addTalkLayout,resultNullLayout;
    private  ScrollView resultNonNullScroll;
    private  RelativeLayout maskLayout;
    private  LinearLayout contentLayout;
    /**
     * For each test, bindScoreRow shows either the mark layout (low/avg figures) or the point
     * layout (icon plus message), never both; the hidden one is INVISIBLE, so it keeps its space.
     */
    private  LinearLayout gpaPointLayout,satPointLayout,actPointLayout,toeflPointLayout,ieltsPointLayout,
            gpaMarkLayout,satMarkLayout,actMarkLayout,toeflMarkLayout,ieltsMarkLayout;
    private  ImageView gpaPointImage,satPointImage,actPointImage,toeflPointImage,ieltsPointImage;
    private  LinearLayout noNetworkTitleLayout;
    private TextView titleSchoolNameText,reloadText,greAvgText,greLowText,greOwnText,gmatAvgText,gmatLowText,
            gmatOwnText;
    private  ImageView noNetworkBackImage;

    /**
     * Put between the details path and the id when detailPath is built in initData.
     */
    private static String universityIdParam = "university_id=";
    /**
     * Parsed from wish_total in bindUniversityInfo and shown in wishNumText; a non-numeric value
     * makes Integer.valueOf throw there.
     */
    int wishTotal;
    private TextView instructionText;
    /**
     * Static, so one value is shared by every instance of this activity.
     */
    public static UniversityInfos universityInfos;
    private Intent intent;
    /**
     * Static singleton reference; assigned at the start of initData, and read later by
     * bindUserInfo.
     */
    static DataManager dataManager;
    UniversityInfos$DataEntity universityData;
    /**
     * Read from the "page_name" extra; set to an empty string if reading the extra throws.
     */
    public String pageName;
    // Country code of the shown university ("1" US, "2" UK, "3" AU, "4" CA), passed on to ApplyActivity.
    String countryType;
    /**
     * Written by bindRanking: the country id of the shown university, or "1" when that id is null.
     */
    public String rankingType;
    /**
     * One listener instance is attached to every clickable view in initData, so all clicks go
     * through it.
     */
    View.OnClickListener clickListener = new ScoreActivityClickListener(this);
    Context context;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    SchoolInfoFragment schoolInfoFragment;
    ProSkillFragment proSkillFragment;
    SchoolTalkFragment schoolTalkFragment;
    SourseInfo sourseInfo;
    /**
     * Read by bindScoreInfo for the user's percent values; it must be non-null before match data
     * is bound.
     */
    BodyInfo bodyInfo;
    LinearLayout noNetworkLayout;
    LinearLayout schoolScrollLayout;
    LinearLayout scoreLinerLayout;
    ScrollView scoreScroll;
    LinearLayout scoreLiner;
    /**
     * Set by readIntentUniversityId; null when the intent is not valid or carries no id.
     */
    String intentUniversityId;
    String universityIdText;
    CheckBox wishCheckBox;

    /**
     * The id actually used for requests: the intent id if present, otherwise the tag id.
     * loadSchoolInfo and bindAccountState both read it.
     */
    private String universityId;
    /**
     * Comes from the "tag_id" extra, and is read only when the intent passes isValidIntent.
     */
    private String tagUniversityId;
    /**
     * Set to the details path plus universityIdParam plus the chosen id.
     */
    private  String detailPath;
    private TextView keystoreText;


    @Override
    public void initLayout() {
        // The theme has to be applied before setContentView, because views inflated afterwards
        // take their styling from it.
        setTheme(R.style.CommunityNightTheme);
        setContentView(R.layout.activity_score);
        // Kept for requests, dialogs, toasts and tracking calls made outside the activity's own
        // methods.
        context = ScoreActivity.this;
    }

    @Override
    public void initViews() {

        infoText = (TextView) super.findViewById(R.id.tv_score_info);
        summaryText = (TextView) super.findViewById(R.id.tv_score_summary);
        talkNextText = (TextView) super.findViewById(R.id.tv_score_talk_next);
        scoreProgressView = (CliceView) super.findViewById(R.id.score_progress);
        gpaProgressView = (RoundProgressView) super.findViewById(R.id.GPA);
        toeflProgressView = (RoundProgressView) super.findViewById(R.id.TOELF);
        ieltsProgressView = (RoundProgressView) super.findViewById(R.id.IELTS);
        staProgressView= (RoundProgressView) super.findViewById(R.id.STA);
        actProgressView= (RoundProgressView) super.findViewById(R.id.ACT);
        greProgressView= (RoundProgressView) super.findViewById(R.id.GRE);
        gmatProgressView= (RoundProgressView) super.findViewById(R.id.GMAT);
        moreText = (TextView) super.findViewById(R.id.tv_more);
        schoolNameEnText = (TextView) super.findViewById(R.id.tv_school_name_en);
        schoolNameChText = (TextView) super.findViewById(R.id.tv_school_name_ch);
        schoolRankingText = (TextView) super.findViewById(R.id.tv_school_ranking);
        schoolBuildTimeText = (TextView) super.findViewById(R.id.tv_school_bulid_time);
        studentNumText = (TextView) super.findViewById(R.id.tv_student_num);
        educationText = (TextView) super.findViewById(R.id.tv_education);
        actLayout = (LinearLayout) super.findViewById(R.id.ll_act);
        greLayout = (LinearLayout) super.findViewById(R.id.ll_gre);
        gmatLayout = (LinearLayout) super.findViewById(R.id.ll_gmat);
        staLayout = (LinearLayout) super.findViewById(R.id.ll_sta);
        instructionImage = (ImageView) super.findViewById(R.id.iv_instruction);
        backImage = (ImageView) super.findViewById(R.id.iv_back);
        educationImage = (ImageView) super.findViewById(R.id.iv_education);
        titleBgImage = (ImageView) super.findViewById(R.id.iv_score_title_bg);
        gpaOwnText = (TextView) super.findViewById(R.id.gpa_own);
        toeflOwnText = (TextView) super.findViewById(R.id.toelf_own);
        ieltsOwnText = (TextView) super.findViewById(R.id.ielts_own);
        satOwnText = (TextView) super.findViewById(R.id.sta_own);
        actOwnText = (TextView) super.findViewById(R.id.act_own);
        gpaAvgText = (TextView) super.findViewById(R.id.tv_gpa_avg);
        gpaLowText= (TextView) super.findViewById(R.id.tv_gpa_low);
        toeflAvgText = (TextView) super.findViewById(R.id.tv_toelf_avg);
        toeflLowText = (TextView) super.findViewById(R.id.tv_toelf_low);
        ieltsAvgText = (TextView) super.findViewById(R.id.tv_ielts_avg);
        ieltsLowText = (TextView) super.findViewById(R.id.tv_ielts_low);
        greAvgText = (TextView) super.findViewById(R.id.tv_gre_avg);
        greLowText = (TextView) super.findViewById(R.id.tv_gre_low);
        greOwnText = (TextView) super.findViewById(R.id.gre_own);
        gmatAvgText = (TextView) super.findViewById(R.id.tv_gmat_avg);
        gmatLowText = (TextView) super.findViewById(R.id.tv_gmat_low);
        gmatOwnText = (TextView) super.findViewById(R.id.gmat_own);
        satAvgText = (TextView) super.findViewById(R.id.tv_sta_avg);
        satLowText = (TextView) super.findViewById(R.id.tv_sta_low);
        actAvgText = (TextView) super.findViewById(R.id.tv_act_avg);
        actLowText = (TextView) super.findViewById(R.id.tv_act_low);
        talkPromptText = (TextView) super.findViewById(R.id.talk_prompt);
        scoreLinerLayout = (LinearLayout) super.findViewById(R.id.liner_score);
        schoolScrollLayout = (LinearLayout) super.findViewById(R.id.school_scroll);
        schoolInfoText = (TextView) super.findViewById(R.id.school_info);
        schoolSummaryText = (TextView) super.findViewById(R.id.school_summary);
        schoolTalkText = (TextView) super.findViewById(R.id.school_talk);
        infoImage = (ImageView) super.findViewById(R.id.img_info);
        summaryImage = (ImageView) super.findViewById(R.id.img_summary);
        talkImage = (ImageView) super.findViewById(R.id.img_talk);

        titleSchoolNameText = (TextView) super.findViewById(R.id.title_school_name);
        bodyLayout = (LinearLayout) super.findViewById(R.id.ll_body);
        titleApplyLayout = (LinearLayout) super.findViewById(R.id.ll_title_apply);
        nextImage = (ImageView) super.findViewById(R.id.img_next);
        handerLayout = (LinearLayout) super.findViewById(R.id.liner_hander);
        fooderLayout = (LinearLayout) super.findViewById(R.id.liner_fooder);
        scoreScroll = (ScrollView) super.findViewById(R.id.score_score);
        scoreLiner = (LinearLayout) super.findViewById(R.id.score_liner);
        wishCheckBox = (CheckBox) super.findViewById(R.id.cb_wish_check);
        wishNumText = (TextView) super.findViewById(R.id.tv_wish_num);
        keystoreText=(TextView) super.findViewById(R.id.tv_keystore);
        maskLayout=(RelativeLayout)super.findViewById(R.id.rl_zhedang);
        contentLayout=(LinearLayout)super.findViewById(R.id.ll_xianshi);
        noNetworkLayout = (LinearLayout) super.findViewById(R.id.incl_notwork);
        noNetworkTitleLayout=(LinearLayout) super.findViewById(R.id.ll_title_noNetwork);
        // The no-network title bar is shown up front; initData hides the whole no-network view
        // once the intent is valid.
        noNetworkTitleLayout.setVisibility(View.VISIBLE);
        reloadText = (TextView) super.findViewById(R.id.tv_relode);
        noNetworkBackImage = (ImageView) super.findViewById(R.id.img_notwork_back);
        gpaPointLayout=(LinearLayout)super.findViewById(R.id.ll_getpoint_gpa);
        satPointLayout=(LinearLayout)super.findViewById(R.id.ll_getpoint_sat);
        actPointLayout=(LinearLayout)super.findViewById(R.id.ll_getpoint_act);
        toeflPointLayout=(LinearLayout)super.findViewById(R.id.ll_getpoint_toelf);
        ieltsPointLayout=(LinearLayout)super.findViewById(R.id.ll_getpoint_ielts);

        gpaMarkLayout=(LinearLayout)super.findViewById(R.id.ll_mark_info_gpa);
        satMarkLayout=(LinearLayout)super.findViewById(R.id.ll_mark_info_sat);
        actMarkLayout=(LinearLayout)super.findViewById(R.id.ll_mark_info_act);
        toeflMarkLayout=(LinearLayout)super.findViewById(R.id.ll_mark_info_toelf);
        ieltsMarkLayout=(LinearLayout)super.findViewById(R.id.ll_mark_info_ielts);

        gpaPointImage=(ImageView)super.findViewById(R.id.img_point_gpa);
        satPointImage=(ImageView)super.findViewById(R.id.img_point_sat);
        actPointImage=(ImageView)super.findViewById(R.id.img_point_act);
        toeflPointImage=(ImageView)super.findViewById(R.id.img_point_toelf);
        ieltsPointImage=(ImageView)super.findViewById(R.id.img_point_ielts);

        gpaWarnText=(TextView)super.findViewById(R.id.tv_warn_gpa);
        satWarnText=(TextView)super.findViewById(R.id.tv_warn_sat);
        actWarnText=(TextView)super.findViewById(R.id.tv_warn_act);
        toeflWarnText=(TextView)super.findViewById(R.id.tv_warn_toelf);
        ieltsWarnText=(TextView)super.findViewById(R.id.tv_warn_ielts);

        staAndActLayout=(LinearLayout)super.findViewById(R.id.ll_sat_and_act);
    }

    @Override
    public void initData() {
        // initData uses views looked up in initViews, so initViews must already have run.
        dataManager = DataManager.getInstance();
        intent = getIntent();
        try {
            // If reading the extra throws, pageName falls back to an empty string so later reads
            // never see an exception.
            pageName = intent.getStringExtra("page_name");
        } catch (Exception e) {
            LogUtil.logException(e);
            pageName = "";
        }
        // With an invalid intent neither id is read, so the branch below ends the activity with an
        // error toast.
        if (dataManager.isValidIntent(intent)) {
            readIntentUniversityId();
            noNetworkLayout.setVisibility(View.GONE);
            // The tag id is read even when an intent id exists, but it is used only when the
            // intent id is null.
            tagUniversityId = intent.getStringExtra("tag_id");
        }

        // Only one id is used: the tag id when no intent id was read, otherwise the intent id.
        if(intentUniversityId==null){
            // With no usable id the activity calls finish() and shows the error toast; finish()
            // does not stop the rest of this method from running.
            if(tagUniversityId == null || tagUniversityId.equals("")){
                ScoreActivity.this.finish();
                MessageUtils.showToast(ScoreActivity.this, getResources().getString(R.string.school_info_error));
            }else{
                universityId = tagUniversityId;
                detailPath = "/university/universityDetails"
                        + universityIdParam + tagUniversityId;
            }
        }else{
            universityId = intentUniversityId;
            detailPath = "/university/universityDetails"
                    + universityIdParam + intentUniversityId;
        }

        // The apply title stays hidden until showSchoolPanel fades it in.
        titleApplyLayout.setVisibility(View.GONE);

        // Both requests are sent at once; user data is bound separately from university details,
        // and the match request is sent only after user data has been bound.
        loadSchoolInfo();
        loadDetail();

        // Listeners are attached after the requests are sent; the responses come back through
        // callbacks.
        infoText.setOnClickListener(clickListener);
        summaryText.setOnClickListener(clickListener);
        talkNextText.setOnClickListener(clickListener);
        moreText.setOnClickListener(clickListener);
        backImage.setOnClickListener(clickListener);
        instructionImage.setOnClickListener(clickListener);
        educationText.setOnClickListener(clickListener);

        schoolInfoText.setOnClickListener(clickListener);
        schoolSummaryText.setOnClickListener(clickListener);
        schoolTalkText.setOnClickListener(clickListener);
        nextImage.setOnClickListener(clickListener);
        wishCheckBox.setOnClickListener(clickListener);
        keystoreText.setOnClickListener(clickListener);
        reloadText.setOnClickListener(clickListener);
        noNetworkBackImage.setOnClickListener(clickListener);
    }

    /**
     * Slides the score area up by its own height and the school panel in from below over 500 ms
     * while fading in the apply title. Heights read before layout are 0, so calling it before the
     * first layout moves nothing.
     */
    void showSchoolPanel() {
        titleApplyLayout.setVisibility(View.VISIBLE);
        handerLayout.setVisibility(View.VISIBLE);
        fooderLayout.setVisibility(View.GONE);
        // translationY moves only the drawing, not the layout bounds; scoreLinerLayout ends
        // exactly one height above its place.
        ObjectAnimator.ofFloat(scoreLinerLayout, "translationY", 0, -scoreLinerLayout.getHeight()).setDuration(500).start();
        ObjectAnimator.ofFloat(schoolScrollLayout, "translationY", schoolScrollLayout.getHeight(),0).setDuration(500).start();
        ObjectAnimator.ofFloat(titleApplyLayout, "alpha", 0, 1).setDuration(500).start();
    }

    /**
     * Reverses showSchoolPanel: the score area slides back from minus its height to 0, the school
     * panel slides down out of view, and the title fades out while the footer returns.
     */
    void hideSchoolPanel() {
        titleApplyLayout.setVisibility(View.GONE);
        handerLayout.setVisibility(View.GONE);
        fooderLayout.setVisibility(View.VISIBLE);
        ObjectAnimator.ofFloat(scoreLinerLayout, "translationY", -scoreLinerLayout.getHeight(), 0).setDuration(500).start();
        ObjectAnimator.ofFloat(schoolScrollLayout, "translationY", 0, schoolScrollLayout.getHeight()).setDuration(500).start();
        ObjectAnimator.ofFloat(titleApplyLayout, "alpha", 1, 0).setDuration(500).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventTracker.trackEvent(context, "home_university_detail_close");
    }

    /**
     * Adds three fragments in a single transaction: the info fragment goes into showchoose, and
     * the other two into score_liner, hidden, so only the info fragment is visible at first.
     */
    void initFragments() {
        schoolInfoFragment = new SchoolInfoFragment();
        proSkillFragment = new ProSkillFragment();
        schoolTalkFragment = new SchoolTalkFragment();
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.showchoose,schoolInfoFragment);
        fragmentTransaction.add(R.id.score_liner,proSkillFragment);
        fragmentTransaction.add(R.id.score_liner,schoolTalkFragment);
        // Hiding rather than leaving out the two fragments keeps them attached, so later show/hide
        // calls can switch between them without re-adding.
        fragmentTransaction.hide(proSkillFragment);
        fragmentTransaction.hide(schoolTalkFragment);
        fragmentTransaction.show(schoolInfoFragment);
        // commitAllowingStateLoss does not throw when state has already been saved, but the
        // transaction may then be lost if the activity is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Requests user data with an empty argument; the response goes to a ScoreBodyInfoCallback that
     * holds this activity. onRestart calls this again.
     */
    public void loadDetail() {
        AbroadRequest.requestUser(context, "", ScoreActivity.class.getName(), new ScoreBodyInfoCallback(ScoreActivity.this));
    }

    /**
     * Inflates the instruction layout and shows either an "empty result" view or the introduction
     * rendered from HTML, based on whether the text is null or empty.
     */
    final void showInstructionDialog(final String introduction) {
        LinearLayout dialogView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_instruction, null);
        instructionText = (TextView) dialogView.findViewById(R.id.tv_shuoming);
        addTalkLayout = (LinearLayout) dialogView.findViewById(R.id.ll_title_addtalk);
        resultNullLayout = (LinearLayout) dialogView.findViewById(R.id.ll_result_null);
        resultNonNullScroll = (ScrollView) dialogView.findViewById(R.id.sv_result_non_null);
        // Null and "" count as empty; a string of spaces does not, and is rendered as HTML.
        if (introduction == null || introduction.equals("")) {
            resultNullLayout.setVisibility(View.VISIBLE);
            addTalkLayout.setVisibility(View.GONE);
            resultNonNullScroll.setVisibility(View.GONE);
        } else {
            resultNullLayout.setVisibility(View.GONE);
            addTalkLayout.setVisibility(View.VISIBLE);
            resultNonNullScroll.setVisibility(View.VISIBLE);
            // Html.fromHtml turns markup in the introduction into styled text; plain text passes
            // through unchanged.
            instructionText.setText(Html.fromHtml(introduction));
        }
        // The dialog is built empty, then its window gets the inflated view.
        final Dialog noticeDialog = new AlertDialog.Builder(context, R.style.customDialog).create();
        // A view that has only been inflated and not laid out reports 0 for both getHeight and
        // getWidth.
        noticeDialog.getWindow().getAttributes().height = dialogView.getHeight();
        noticeDialog.getWindow().getAttributes().width = dialogView.getWidth();
        noticeDialog.show();
        // The content view is set after show() so that it replaces the layout AlertDialog installs
        // while it is being shown.
        noticeDialog.getWindow().setContentView(dialogView);
    }

    /**
     * Binds university details only when data and university_id are both non-null; otherwise
     * nothing on screen changes. A null result throws at the first line.
     */
    public void bindUniversityInfo(final UniversityInfos result) {

        universityData = result.data;

        if(universityData!=null&&universityData.university_id!=null){
            schoolBuildTimeText.setText(getString(R.string.school_bulid_time) + " " + universityData.university_founding_time);
            studentNumText.setText(getString(R.string.student_num) + " " + universityData.university_overall);
            titleSchoolNameText.setText(universityData.university_ch_name);
            // is_wish goes through Integer.parseInt, so null or non-numeric text throws; values
            // other than 0 and 1 leave the checkbox as it was.
            if(Integer.parseInt(result.data.is_wish)==0){
                wishCheckBox.setChecked(false);
            }else if(Integer.parseInt(result.data.is_wish)==1){
                wishCheckBox.setChecked(true);
            }
            schoolNameEnText.setText(universityData.university_en_name);
            schoolNameChText.setText(universityData.university_ch_name);
            // bindRanking receives the country id directly, so it does not depend on countryType,
            // which is assigned on the next line.
            bindRanking(universityData.university_country_id);
            countryType = universityData.university_country_id;
            // The same drawable serves as both the loading and the failed image, so a missing
            // photo_url still shows a background.
            BitmapUtils bitmapUtils = new BitmapUtils(context);
            bitmapUtils.configDefaultLoadingImage(context.getResources().getDrawable(R.mipmap.handback));
            bitmapUtils.configDefaultLoadFailedImage(context.getResources().getDrawable(R.mipmap.handback));
            bitmapUtils.display(titleBgImage, universityData.photo_url);
            // For example, wish_total "12" gives wishTotal 12 and the text "12".
            wishTotal = Integer.valueOf(universityData.wish_total);
            wishNumText.setText(""+wishTotal);
        }
    }

    /**
     * The id is joined to an empty string before sending; isScroll is handed to the
     * ScoreSourceInfoCallback unchanged.
     */
    public void loadMatchResult(boolean isScroll,String universityId) {
        AbroadRequest.requestUndergraduate(context,"" + universityId, ScoreActivity.class.getName(), new ScoreSourceInfoCallback(ScoreActivity.this,isScroll));
    }

    /**
     * Draws the match result: the timeline position, then one row per test, then the five gauges.
     * It reads bodyInfo.data, so user data must already be stored in bodyInfo.
     */
    void bindScoreInfo(boolean isScroll,final SourseInfo result) {
        // The number passed is one less than the count of time values, which is the count of gaps
        // between them.
        scoreProgressView.setNum(result.data.time_value.size() - 1);
        scoreProgressView.setlistBottom(result.data.time_value);
        scoreProgressView.setlistTop(result.data.time_list);
        int length = result.data.time_value.size();
        // A single value would give a divisor of 0 below; setting length to 2 makes the whole bar
        // one 100-unit step.
        if (result.data.time_value.size() == 1) {
            length = 2;
        }
        // 100 / (length - 1) is integer division, widened to double afterwards: 4 values give 100
        // / 3 = 33, so scorePer is 33.0.
        double scorePer = 100 / (length - 1);
        double progress = 0;
        // Position "0" pins the bar at the start, and time_list.size() + 1 pins it at the end; for
        // example, with 3 list entries, "4" gives 100.
        if (result.data.time_percent.position.equals("0")) {
            progress = 0;
        } else if (result.data.time_percent.position.equals("" + (result.data.time_list.size() + 1))) {
            progress = 100;
        } else {
            // Middle positions start at 2. With scorePer 33.0, position "3" and percent "0.5": (3
            // - 2) * 33 + 33 * 0.5 = 49.5, cast to 49 below. A non-numeric position throws in
            // Integer.valueOf.
            progress = (Integer.valueOf(result.data.time_percent.position) - 2) * scorePer
                    + scorePer * parseDoubleOrZero(result.data.time_percent.percent);
        }

        // bindScoreRow returns true only when there is no requirement message, and only then are
        // low and average texts filled; otherwise those texts keep what they had.
        if(bindScoreRow(result.data.undergraduate_gpa_show,
                gpaMarkLayout,
                gpaPointLayout,
                gpaPointImage,
                gpaWarnText)){
            // Spaces are removed before the empty check and before display, so " 3.5 " shows as
            // "3.5", and an all-space value shows the fixed placeholder literal.
            gpaLowText.setText(getString(R.string.low) + " " + (!result.data.gpa_low.replace(" ", "").equals("") ? result.data.gpa_low.replace(" ", "") : "未公布"));
            gpaAvgText.setText(getString(R.string.avg) + " " + (!result.data.gpa_avg.replace(" ", "").equals("") ? result.data.gpa_avg.replace(" ", "") : "未公布"));

        }
        if(bindScoreRow(result.data.undergraduate_sat_show,
                satMarkLayout,
                satPointLayout,
                satPointImage,
                satWarnText)){
            satLowText.setText(getString(R.string.low) + " " + (!result.data.sat_low.replace(" ", "").equals("") ? result.data.sat_low.replace(" ", "") : "未公布"));
            satAvgText.setText(getString(R.string.avg) + " " + (!result.data.sat_avg.replace(" ", "").equals("") ? result.data.sat_avg.replace(" ", "") : "未公布"));

        }
        if(bindScoreRow(result.data.undergraduate_act_show,
                actMarkLayout,
                actPointLayout,
                actPointImage,
                actWarnText)){
            actLowText.setText(getString(R.string.low) + " " + (!result.data.act_low.replace(" ", "").equals("") ? result.data.act_low.replace(" ", "") : "未公布"));
            actAvgText.setText(getString(R.string.avg) + " " + (!result.data.act_avg.replace(" ", "").equals("") ? result.data.act_avg.replace(" ", "") : "未公布"));

        }
        if(bindScoreRow(result.data.undergraduate_toefl_show,
                toeflMarkLayout,
                toeflPointLayout,
                toeflPointImage,
                toeflWarnText)){
            toeflLowText.setText(getString(R.string.low) + " " + (!result.data.toefl_low.replace(" ", "").equals("") ? result.data.toefl_low.replace(" ", "") : "未公布"));
            toeflAvgText.setText(getString(R.string.avg) + " " + (!result.data.toefl_avg.replace(" ", "").equals("") ? result.data.toefl_avg.replace(" ", "") : "未公布"));

        }
        if(bindScoreRow(result.data.undergraduate_ielts_show,
                ieltsMarkLayout,
                ieltsPointLayout,
                ieltsPointImage,
                ieltsWarnText)){
            ieltsLowText.setText(getString(R.string.low) + " " + (!result.data.ielts_low.replace(" ", "").equals("") ? result.data.ielts_low.replace(" ", "") : "未公布"));
            ieltsAvgText.setText(getString(R.string.avg) + " " + (!result.data.ielts_avg.replace(" ", "").equals("") ? result.data.ielts_avg.replace(" ", "") : "未公布"));

        }
        // Gauges are set for every test whether or not its row shows a message; a null or empty
        // user percent draws as 0.
        gpaProgressView.setProgress(parseDoubleOrZero(bodyInfo.data.user_gpa_percent), result.data.gpa_low_percent, result.data.gpa_avg_percent);
        toeflProgressView.setProgress(parseDoubleOrZero(bodyInfo.data.user_toefl_percent), result.data.toefl_low_percent, result.data.toefl_avg_percent);
        ieltsProgressView.setProgress(parseDoubleOrZero(bodyInfo.data.user_ielts_percent), result.data.ielts_low_percent, result.data.ielts_avg_percent);
        staProgressView.setProgress(parseDoubleOrZero(bodyInfo.data.user_sat_percent), result.data.sat_low_percent, result.data.sat_avg_percent);
        actProgressView.setProgress(parseDoubleOrZero(bodyInfo.data.user_act_percent), result.data.act_low_percent, result.data.act_avg_percent);

        // invalidate() asks each gauge to redraw with the values just set.
        gpaProgressView.invalidate();
        toeflProgressView.invalidate();
        ieltsProgressView.invalidate();
        staProgressView.invalidate();
        actProgressView.invalidate();

        // The double progress is truncated toward zero when cast to int.
        scoreProgressView.setProgress((int) progress);
        scoreProgressView.invalidate();
    }

    /**
     * Binds the user's own scores when the data is valid and country_name is non-null. It writes
     * the PrefsStore flag before bindAccountState reads it, and bindAccountState then sends the
     * match request.
     */
    void bindUserInfo(BodyInfo result) {
        if (dataManager.isValidData(result.data)) {
            if(result.data.country_name!=null) {
                // A name made only of spaces counts as empty after removing spaces, so it clears
                // the flag; any other text sets it.
                if (result.data.country_name.replace(" ", "").equals("") && result.data.country_name != null) {
                    PrefsStore.getInstance().setMyInfo(false);
                } else {
                    PrefsStore.getInstance().setMyInfo(true);
                }

                // Missing scores show the not_write string rather than an empty label.
                gpaOwnText.setText(textOrNotPublished(result.data.user_gpa_show));
                toeflOwnText.setText(textOrNotPublished(result.data.user_toefl));
                ieltsOwnText.setText(textOrNotPublished(result.data.user_ielts));
                satOwnText.setText(textOrNotPublished(result.data.user_sat));
                actOwnText.setText(textOrNotPublished(result.data.user_act));
                educationText.setText(result.data.program);
                // Uses the id chosen in initData rather than any id from the response.
                bindAccountState(universityId);
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        loadDetail();
    }

    /**
     * Sets the ranking label by country id: "1" and "4" show type plus number, "2" shows a fixed
     * prefix plus number, "3" shows the level, and any other id leaves the label as it was.
     */
    private void bindRanking(final String rankingId) {

        // A null, "0" or empty ranking number becomes "", so for type "1" the label ends with a
        // bare trailing space.
        String rankingNum="";
        if(universityData.university_type_ranking_num!=null
                &&!universityData.university_type_ranking_num.equals("0")
                &&!universityData.university_type_ranking_num.equals("")){
            rankingNum=universityData.university_type_ranking_num;
        }

        String rankingType=rankingId;
        // A null id is treated as "1", and that value is also stored in the rankingType field.
        if(rankingId==null){
            rankingType="1";
        }

        this.rankingType=rankingType;
        if (rankingType.equals("1")||rankingType.equals("4")) {
            schoolRankingText.setText(universityData.university_type + " " + rankingNum);
        } else if (rankingType.equals("2")) {
            schoolRankingText.setText("国内排名 " + rankingNum);
        } else if (rankingType.equals("3")) {
            schoolRankingText.setText(universityData.university_level);
        }
    }

    /**
     * Shows the mask when the PrefsStore flag is false and the content when it is true, then
     * requests match data with isScroll set to true.
     */
    private void bindAccountState(final String universityId) {
        if (PrefsStore.getInstance().isMyInfo()) {
            maskLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        } else {
            maskLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        }
        loadMatchResult(true,universityId);
    }

    /**
     * Builds a centered toast from a plain TextView instead of the default layout; padding is in
     * pixels and text size is in scaled pixels.
     */
    public void showWishAddedToast(){
        Toast toast=new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        TextView toastText=new TextView(context);
        toastText.setPadding(21,30,21,30);
        toastText.setTextSize(15);
        toastText.setBackgroundResource(R.drawable.toast_back_selecter);
        toastText.setText(getResources().getString(R.string.add_wish_succeed));
        toastText.setTextColor(Color.WHITE);
        toast.setView(toastText);
        toast.show();

    }

    /**
     * Requests university details for universityId; the id is joined to an empty string before
     * sending.
     */
    public void loadSchoolInfo() {
        AbroadRequest.requestUniversityDetails(context, "" + universityId, ScoreActivity.class.getName(), new ScoreUniversityInfoCallback(ScoreActivity.this));
    }

    //设置某一项分数栏的内容
    boolean bindScoreRow(String content,
                         LinearLayout scoreMarkLayout,
                         LinearLayout scorePointLayout,
                         ImageView scorePointImage,
                         TextView scoreWarnText){
        // Null and "" mean no message: the mark layout is shown and true is returned. Any other
        // text is shown as a warning with an icon, and false is returned.
        boolean isNeedScore;
        if(content!=null&&!content.equals("")){
            isNeedScore=false;
            scoreWarnText.setText(content);
            // The default icon is set first, so any message that matches neither resource string
            // still has one.
            scorePointImage.setImageResource(R.drawable.select_is_askfor);
            if(content.equals(getResources().getString(R.string.school_no_need))){
                scorePointImage.setImageResource(R.drawable.select_is_askfor);
            }
            // Only the school_no_accept text switches to the blue point icon; school_no_need keeps
            // the default.
            if(content.equals(getResources().getString(R.string.school_no_accept))){
                scorePointImage.setImageResource(R.mipmap.point_blue);
            }
            // INVISIBLE keeps the hidden layout's space, so rows stay the same height whichever
            // layout is showing.
            scoreMarkLayout.setVisibility(View.INVISIBLE);
            scorePointLayout.setVisibility(View.VISIBLE);
        }else{
            isNeedScore=true;
            scoreMarkLayout.setVisibility(View.VISIBLE);
            scorePointLayout.setVisibility(View.INVISIBLE);
        }
        return isNeedScore;
    }

    //为空就转化为未填写
    String textOrNotPublished(String info){
        // Only null and "" are replaced; a value made only of spaces is returned as it is.
        return info == null || info.equals("") ? getResources().getString(R.string.not_write) : info;
    }

    //为空就转化为0
    double parseDoubleOrZero(String info){
        // Only null and "" become 0.0; any other text goes through Double.valueOf, which throws
        // NumberFormatException on input such as " " or "abc". For example, "3.5" gives 3.5.
        return info != null && !info.equals("") ? Double.valueOf(info) : 0.0;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the onResume call so the analytics library can time how long the page was
        // shown.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Takes the id from the university_id query parameter when the intent's scheme is "abroadezj"
     * and it has data, otherwise from the "school_uid" extra. A missing parameter or extra leaves
     * the id null.
     */
    private void readIntentUniversityId() {
        Intent intent = getIntent();
        String action = intent.getScheme();
        Uri uri = intent.getData();
        if ("abroadezj".equals(action) && uri != null) {
            intentUniversityId = uri.getQueryParameter("university_id");
        } else {
            // Reads the intent field assigned in initData, so this must run after that assignment.
            intentUniversityId = this.intent.getStringExtra("school_uid");
        }
    }

}
