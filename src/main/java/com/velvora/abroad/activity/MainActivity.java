/*
 * Hosts three tab fragments in one container and a school search panel above them. initData wires
 * everything up: it checks for updates, starts push and notice loading, registers on EventBus,
 * clears any restored tab fragments and shows the first tab. EventBus events are handled on the
 * main thread in three ways: push taps open a routed page, pages that need a login go through
 * jumpAfterLogin and onActivityResult, and community events swap the community tab icon. Hot
 * keywords, filters, score info and search input are handled by separate callback and listener
 * classes that are built with this activity.
 */
package com.velvora.abroad.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvora.abroad.R;
import com.velvora.abroad.api.AbroadRequest;
import com.velvora.abroad.application.Myapplication;
import com.velvora.abroad.base.BaseActivity;
import com.velvora.abroad.fragment.MeDataFragment;
import com.velvora.abroad.fragment.SchoolMainFragment;
import com.velvora.abroad.push.PushRouter;
import com.velvora.abroad.tracking.ConditionFilter;
import com.velvora.abroad.tracking.DataManager;
import com.velvora.abroad.tracking.IntentHolder;
import com.velvora.abroad.update.UpdateManager;
import com.velvora.abroad.widgets.FlowLayout;
import com.velvora.adlib.service.EasyPageService;
import com.velvora.baselib.model.AdIntentEvent;
import com.velvora.baselib.util.MessageUtils;
import com.velvora.baselib.util.NetworkUtil;
import com.velvora.baselib.util.PreferenceUtil;
import com.velvora.community.CommunityMainFragment;
import com.velvora.community.model.CommunityMessageEvent;
import com.velvora.community.util.NotifyLoader;
import com.velvora.login.LoginActivity;
import com.velvora.login.dao.UserDao;
import com.velvora.login.model.UserDetail;
import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public class MainActivity extends BaseActivity {
    LinearLayout selectSchoolLayout,schoolQueryLayout;
    private TextView returnFindSchoolText;
    TextView hotSearchText;
    LinearLayout leftMarginLayout,searchShowLayout;
    CheckBox schoolBox;
    ImageView backButton;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private SchoolMainFragment schoolFragment;
    private CommunityMainFragment communityFragment;
    private MeDataFragment meDataFragment;
    ImageView communityTab,myInfoTab,homeTab;
    LinearLayout titleLayout;

    /**
     * Static handles to the live main activity (contextRef and instance), set in initData.
     * onDestroy clears them only while they still point at the instance being destroyed, so a
     * newer instance keeps its reference.
     */
    public static Context contextRef;
    static Activity instance;
    static String pendingTag;
    EditText searchEdit;
    FlowLayout hotWordsLayout;
    LinearLayout schoolParentLayout;
    DataManager dataManager;
    ConditionFilter sessionManager;
    UserDao loginManager;
    UserDetail userDetail;
    /**
     * Page waiting for a login check. It is set from an IntentHolder event and cleared once it is
     * started or once any activity result arrives.
     */
    private Intent pendingIntent;
    InputMethodManager inputMethodManager;
    /**
     * Last night flag from a CommunityMessageEvent, and onResume sets it back to false. Together
     * with hasUnreadMessage it picks one of the four community icons.
     */
    boolean isNight = false;
    boolean isSchoolPanelHidden = true;
    boolean hasUnreadMessage = false;
    /**
     * Index passed to showTab in initData: 0 is SchoolMainFragment, 1 is CommunityMainFragment, 2
     * is MeDataFragment.
     */
    int currentTab = 0;
    /**
     * Time of the last back press that showed the exit hint. Starting at 0 makes the first press
     * always show the hint.
     */
    private long lastBackPressTime = 0;
    public Handler handler = new MainSearchHandler(this);
    /**
     * This one listener instance is attached to every tab and search view in initData.
     */
    View.OnClickListener clickListener = new MainClickListener(this);

    @Override
    public void initLayout() {
        setContentView(R.layout.layout_activity_main);
    }

    @Override
    public void initViews() {
        communityTab = (ImageView) super.findViewById(R.id.iv_community);
        myInfoTab = (ImageView) super.findViewById(R.id.iv_myinfos);
        homeTab = (ImageView) super.findViewById(R.id.iv_home);
        backButton = (ImageView) super.findViewById(R.id.img_title_back);
        schoolBox = (CheckBox) super.findViewById(R.id.school_box);
        schoolQueryLayout = (LinearLayout) super.findViewById(R.id.ll_school_query);
        schoolParentLayout = (LinearLayout) super.findViewById(R.id.school_linear_parent);
        returnFindSchoolText = (TextView) super.findViewById(R.id.return_findschool1);
        selectSchoolLayout = (LinearLayout) super.findViewById(R.id.liner_select_school);
        searchEdit = (EditText) super.findViewById(R.id.main_edittext);
        titleLayout = (LinearLayout) super.findViewById(R.id.layout_title);
        leftMarginLayout  = (LinearLayout) super.findViewById(R.id.liner_left_margin);
        hotWordsLayout = (FlowLayout) super.findViewById(R.id.search_flowlayout);
        hotSearchText = (TextView) super.findViewById(R.id.tv_search_hot);
        searchShowLayout = (LinearLayout) super.findViewById(R.id.liner_search_show);
        // jumpAfterLogin replaces this with a new UserDao on each call.
        loginManager = new UserDao(this);
    }

    @Override
    public void initData(){
        instance = this;
        contextRef = this;
        dataManager= DataManager.getInstance();

        // 检查且更新
        UpdateManager updateManager = new UpdateManager(contextRef, 0);
        updateManager.checkUpdate();

        //个推初始化
        PushManager.getInstance().initialize(this.getApplicationContext());

        //获取有无新的提醒
        NotifyLoader.loadNotify(this);

        setTheme(R.style.CommunityNightTheme);
        selectSchoolLayout.setVisibility(View.GONE);

        // Register EventBus
        EventBus.getDefault().register(contextRef);
        PreferenceUtil.putBoolean(contextRef, "night_style", true);

        backButton.setVisibility(View.GONE);
        leftMarginLayout.setVisibility(View.VISIBLE);
        fragmentManager = getSupportFragmentManager();
        // Looks fragments up by their class-name tags, the same tags showTab uses when adding
        // them, so fragments the manager restored after a recreation are found here.
        schoolFragment = (SchoolMainFragment) fragmentManager.findFragmentByTag(SchoolMainFragment.class.getName());
        communityFragment = (CommunityMainFragment) fragmentManager.findFragmentByTag(CommunityMainFragment.class.getName());
        meDataFragment = (MeDataFragment) fragmentManager.findFragmentByTag(MeDataFragment.class.getName());
        // Removes any tab fragments this instance already holds or the fragment manager restored,
        // so showTab starts from a clean container.
        removeFragments();
        // currentTab is 0 at this point, so a fresh school fragment is added.
        showTab(currentTab);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        //tab switch
        homeTab.setOnClickListener(clickListener);
        communityTab.setOnClickListener(clickListener);
        myInfoTab.setOnClickListener(clickListener);
        schoolQueryLayout.setOnClickListener(clickListener);
        selectSchoolLayout.setOnClickListener(clickListener);
        searchShowLayout.setOnClickListener(clickListener);
        searchEdit.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        returnFindSchoolText.setOnClickListener(clickListener);
    }

    /**
     * Queues the removal of every tab fragment the fields hold in one transaction, then nulls the
     * fields so the next showTab creates and adds new instances under the same tags.
     * commitAllowingStateLoss lets this run even after state was saved, but the change is lost if
     * that saved state is restored.
     */
    private void removeFragments() {
        FragmentTransaction transition = fragmentManager.beginTransaction();
        if (schoolFragment != null) {
            transition.remove(schoolFragment);
        }
        if (communityFragment != null) {
            transition.remove(communityFragment);
        }
        if (meDataFragment != null) {
            transition.remove(meDataFragment);
        }
        transition.commitAllowingStateLoss();
        schoolFragment = null;
        communityFragment = null;
        meDataFragment = null;
    }

    /**
     * Coming back to this activity resets the header to the state initData leaves it in. The
     * school selection panel, search panel and back button are hidden, the left margin is shown,
     * the school checkbox is visible and unchecked, and the query is empty.
     */
    @Override
    protected void onRestart() {

        super.onRestart();
        selectSchoolLayout.setVisibility(View.GONE);
        searchShowLayout.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
        leftMarginLayout.setVisibility(View.VISIBLE);
        schoolBox.setVisibility(View.VISIBLE);
        schoolBox.setChecked(false);
        searchEdit.setText("");
    }

    /**
     * Hides every existing tab fragment in one transaction. It then either adds the chosen
     * fragment on first use, tagged with its class name, or shows the instance already added, so
     * switching back reuses that instance. A type outside 0 to 2 only hides all three.
     */
    void showTab(int type) {
        fragmentTransaction = fragmentManager.beginTransaction();
        hideAllFragments(fragmentTransaction);

        switch (type) {
            case 0:
                if (schoolFragment == null) {
                    schoolFragment = new SchoolMainFragment();
                    fragmentTransaction.add(R.id.activity_liner_main, schoolFragment, SchoolMainFragment.class.getName());
                } else {
                    fragmentTransaction.show(schoolFragment);
                }
                break;
            case 1:
                if (communityFragment == null) {
                    communityFragment = new CommunityMainFragment();
                    fragmentTransaction.add(R.id.activity_liner_main, communityFragment, CommunityMainFragment.class.getName());
                } else {
                    fragmentTransaction.show(communityFragment);
                }
                break;
            case 2:
                if (meDataFragment == null) {
                    meDataFragment = new MeDataFragment();
                    fragmentTransaction.add(R.id.activity_liner_main, meDataFragment, MeDataFragment.class.getName());
                } else {
                    fragmentTransaction.show(meDataFragment);
                }
                break;
            default:
                break;
        }
        // commitAllowingStateLoss does not throw when a tab switch happens after the state was
        // saved, as commit would.
        fragmentTransaction.commitAllowingStateLoss();

    }

    /**
     * Adds a hide for each tab fragment that exists. A null field means that tab was never added,
     * so it is skipped.
     */
    private void hideAllFragments(FragmentTransaction fragmentTransaction) {
        if (schoolFragment != null) {
            fragmentTransaction.hide(schoolFragment);
        }

        if (communityFragment != null) {
            fragmentTransaction.hide(communityFragment);
        }

        if (meDataFragment != null) {
            fragmentTransaction.hide(meDataFragment);
            if (null != schoolFragment) {
                fragmentTransaction.hide(schoolFragment);
            }
        }
    }

    /**
     * When the school checkbox is checked, the back key slides the selection panel up by
     * Myapplication.longSide over 500 ms and unchecks the box instead of leaving. Otherwise the
     * first press shows a hint and records its time, and only a second press within 2000 ms
     * finishes. For example, a press at 10000 ms shows the hint, a press at 11500 ms finishes
     * (1500 is not over 2000), and a press at 12500 ms would only show the hint again. Other keys
     * and key actions get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isKeyDown = true;

        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (schoolBox.isChecked() || System.currentTimeMillis() - lastBackPressTime > 2000) {
                if (!schoolBox.isChecked()) {
                    MessageUtils.showMessage(contextRef, getResources().getString(R.string.next_check));
                    lastBackPressTime = System.currentTimeMillis();
                } else {
                    isSchoolPanelHidden=true;
                    ObjectAnimator animator = ObjectAnimator.ofFloat(selectSchoolLayout, "translationY", 0, -(int) Myapplication.longSide).setDuration(500);
                    animator.start();
                    schoolBox.setChecked(false);
                }
            } else {
                finish();
            }
        } else {
            isKeyDown = super.onKeyDown(keyCode, event);
        }

        return isKeyDown;
    }

    /**
     * Undoes initData: it unregisters from EventBus, stops EasyPageService and clears the static
     * handles if they still point here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        stopService(new Intent(contextRef, EasyPageService.class));
        if (contextRef == this) {
            contextRef = null;
        }
        if (instance == this) {
            instance = null;
        }
    }

    //推送消息点击处理
    public void onEventMainThread(AdIntentEvent event) {
        // PushRouter turns the event's jump URL, page and parameters into an intent. A null event
        // or a null intent opens nothing.
        if (null != event) {
            Intent intent = PushRouter.createIntent(contextRef, event.jump_url, event
                    .jump_page, event.jump_params);
            if (null != intent) {
                startActivity(intent);
            }
        }
    }

    //需要登陆的页面跳转
    public void onEventMainThread(IntentHolder holder) {
        pendingIntent = holder.getIntent();
        // A banner or push target that PushRouter does not know gives no intent; nothing opens.
        if (pendingIntent != null) {
            jumpAfterLogin();
        }
    }

    //根据夜间模式和未读状态更新社区图标
    public void onEventMainThread(CommunityMessageEvent event) {
        // Icon index passed to getTalkIcon: 0 for day, 1 for night, 2 for day with unread, 3 for
        // night with unread.
        isNight = event.isNight();
        if (isNight) {
            if (hasUnreadMessage) {
                communityTab.setImageResource(getTalkIcon(3));
            } else {
                communityTab.setImageResource(getTalkIcon(1));
            }
        } else {
            if (hasUnreadMessage) {
                communityTab.setImageResource(getTalkIcon(2));
            } else {
                communityTab.setImageResource(getTalkIcon(0));
            }
        }
    }

    /**
     * Keeps the soft keyboard hidden and requests the hot keywords, with MainHotCallback receiving
     * the reply. Editor actions in the search box, such as the keyboard's action key, go to
     * MainSearchEditorListener.
     */
    final void configureSearch() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        AbroadRequest.requestHotKeywords(contextRef, "", MainActivity.class.getName(), new MainHotCallback(this));
        searchEdit.setOnEditorActionListener(new MainSearchEditorListener(this));
    }

    /**
     * Tapping a hot word copies its text into the search box and opens its search.
     */
    public TextView createHotWordView(String text) {
        // The text color is read through contextRef, so it must be set when this runs, which
        // initData does.
        TextView tvTitle = new TextView(this);
        tvTitle.setText(text);
        tvTitle.setLayoutParams(createHotWordParams());
        tvTitle.setTextColor(contextRef.getResources().getColor(R.color.color_333333));
        tvTitle.setBackgroundResource(R.drawable.search_hot);
        // Padding set in code is in raw pixels, not dp.
        tvTitle.setPadding(20, 10, 20, 10);
        tvTitle.setOnClickListener(new MainSearchTagClickListener(this, tvTitle));
        return tvTitle;
    }

    /**
     * Returns a new params object on each call, so each hot word gets its own. The margins (5
     * left, 20 right, 10 top and bottom) are in pixels.
     */
    public ViewGroup.MarginLayoutParams createHotWordParams() {
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup
                .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = 5;
        params.rightMargin = 20;
        params.topMargin = 10;
        params.bottomMargin = 10;
        return params;
    }

    /**
     * Requests the university filter data and hands the reply to MainScreenCallback. contextRef is
     * set to this first because the request is made with it.
     */
    final void loadHotWords(){
        contextRef = this;
        AbroadRequest.requestUniversityFilters(contextRef, "", MainActivity.class.getName(), new MainScreenCallback(this));
    }

    /**
     * Offline, the search box only loses focus. Online, score info and notices are reloaded, and
     * the community icon goes back to its day variant (0, or 2 with unread) because isNight is
     * reset to false. MobclickAgent.onResume pairs with the call in onPause for analytics.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // 去掉输入光标
        searchEdit.setCursorVisible(false);

        // 如果网络是断开的，主界面不显示输入框焦点
        if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
            searchEdit.clearFocus();
        }else {
            //加载积分信息
            loadScoreInfo();
            isNight = false;
            if (hasUnreadMessage) {
                communityTab.setImageResource(getTalkIcon(2));
            } else {
                communityTab.setImageResource(getTalkIcon(0));
            }
            NotifyLoader.loadNotify(contextRef);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Builds a new UserDao on each call so the current login state is read. A user whose islogin
     * is 1 goes straight to the pending page, which is then cleared. A missing user or any other
     * value starts LoginActivity under request code 100, and the pending intent waits for
     * onActivityResult.
     */
    private void jumpAfterLogin() {
        loginManager = new UserDao(this);
        if (null != loginManager) {
            userDetail = loginManager.getLoginUser();
            if (null != userDetail && userDetail.islogin == 1) {
                startActivity(pendingIntent);
                pendingIntent = null;
            } else {
                Intent loginIntent = new Intent(contextRef, LoginActivity.class);
                startActivityForResult(loginIntent, 100);
            }
        }

    }

    /**
     * The page that waited for the login (request 100) opens once the login succeeded; a cancelled
     * login drops it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK && pendingIntent != null) {
            startActivity(pendingIntent);
        }
        // Cleared after any result, whatever the request code, so an old pending page cannot open
        // later.
        pendingIntent = null;
    }

    /**
     * Requests the user record, passing ScoreActivity's class name as the tag argument, and hands
     * the reply to MainBodyInfoCallback.
     */
    private void loadScoreInfo() {

        AbroadRequest.requestUser(contextRef, "", ScoreActivity.class.getName(), new MainBodyInfoCallback(this));

    }

    /**
     * Maps index 0 to 3 to talk, talk_point, talk_ed and talk_ed_point. Any other index gets talk.
     */
    final int getTalkIcon(int position) {
        int resId = R.mipmap.talk;
        switch (position) {
            case 0:
                resId = R.mipmap.talk;
                break;
            case 1:
                resId = R.mipmap.talk_point;
                break;
            case 2:
                resId = R.mipmap.talk_ed;
                break;
            case 3:
                resId = R.mipmap.talk_ed_point;
                break;
            default:
                break;
        }
        return resId;
    }
}
