/*
 * Sets up the Sensors analytics SDK and sends events. initSensors creates the shared SDK instance
 * with its collection and config URLs, and the other methods reach it through the one-argument
 * sharedInstance. Each trackEvent or trackWithMap call first runs registerCommonProperties, which
 * re-identifies the user (user id when logged in, device id otherwise) and re-registers the super
 * properties, so a login change shows up on the next event. trackEvent turns positional string
 * params into named properties through buildEventProperties and sends them under the event name.
 * Every public entry point swallows or logs its exceptions, so a tracking failure never reaches
 * the caller.
 */
package com.velvora.abroad.tracking;

import android.content.Context;

import com.velvora.baselib.model.UserInfo;
import com.velvora.baselib.util.RequestHeaderUtil;
import com.velvora.baselib.util.LogUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 神策分析 SDK 的初始化与事件上报。
 * SDK 运行模式：
 * SensorsTracker.debugAndTrackMode
 *    打开调试模式 数据导入并校验数据
 * SensorsTracker.debugOffMode
 *    关闭 debug 模式
 */
public class SensorsTracker {

    /**
     * Mode used for the production project: events are sent without debug validation.
     */
    public static final SensorsDataAPI.DebugMode debugOffMode = SensorsDataAPI.DebugMode.DEBUG_OFF;
    /**
     * Mode used for the debug project: events are validated and also imported.
     */
    public static final SensorsDataAPI.DebugMode debugAndTrackMode = SensorsDataAPI.DebugMode.DEBUG_AND_TRACK;

    /**
     * 初始化 SensorsData SDK
     * @param context 上下文
     * @param isDebug 是否使用调试项目及调试模式
     */
    public static void initSensors(Context context, boolean isDebug) {

        // 传入 Context、数据采集的 URL、配置的 URL 和运行模式
        if(isDebug){
            // The two branches differ only in the project query parameter ("default" or
            // "abroadprod") and the debug mode, so debug builds never write to the production
            // project.
            SensorsDataAPI.sharedInstance(context, "http://203.0.113.10:8006/sa?project=default", "http://203.0.113.10:8006/config/?project=default",debugAndTrackMode);
        }else{
            //线上地址
            SensorsDataAPI.sharedInstance(context, "http://203.0.113.10:8006/sa?project=abroadprod", "http://203.0.113.10:8006/config/?project=abroadprod",debugOffMode);
        }

    }

    /**
     * 注册公共参数  App 将自动携带这些属性
     * @param context
     */
    public static void registerCommonProperties(Context context) {
        // Any exception while building or registering the properties is dropped, and the previous
        // super properties stay in place.
        try {
            // 初始化一个 JSONObject
            JSONObject properties = new JSONObject();
            // 添加App 相关属性
            properties.put("app_name", "abroad");
            // 判断 用户是否登录
            if (UserInfo.getInstance(context).isLogin()) {
                // The login state is read again on every call, so is_login follows the current
                // session.
                properties.put("is_login", true);
                // 识别用户
                identifyUser(context,"" + UserInfo.getInstance(context).userId);
            } else {
                properties.put("is_login", false);
                // Anonymous users are identified by device id, so their events are still tied to
                // one distinct id until they log in.
                identifyUser(context, RequestHeaderUtil.getDeviceId(context));//匿名id
            }
            // device_id is sent whether or not the user is logged in.
            properties.put("device_id", RequestHeaderUtil.getDeviceId(context));
            // Super properties are attached by the SDK to each later event, so app_name, is_login
            // and device_id don't need to be passed per event.
            SensorsDataAPI.sharedInstance(context).registerSuperProperties(properties);
        } catch (Exception e) {
        }
    }

    /**
     * 用户标识 用于多平台用户关联与统计
     * @param context
     * @param userId  用户ID
     */
    public static void identifyUser(Context context,String userId) {
        try {
            // Sets the distinct id for later events; an SDK failure here is silently ignored.
            SensorsDataAPI.sharedInstance(context).identify(userId);
        } catch (Exception e) {

        }
    }

    /**
     * 使用 Map 来创建 JSONObject
     * @param eventName 事件名称
     * @param properties 事件属性（键值对）
     */
    public static void trackWithMap(Context context, String eventName, Map properties) {
        // Takes ready-made properties for events that buildEventProperties doesn't cover.
        try {
            // Common properties and identity are refreshed before the event so it carries the
            // current login state.
            registerCommonProperties(context);
            // The raw Map becomes the JSON body as-is, so its keys are used as the property names.
            JSONObject eventProperty = new JSONObject(properties);
            SensorsDataAPI.sharedInstance(context).track(eventName, eventProperty);

        } catch (Exception e) {

        }
    }

    /**
     * 事件发送
     * @param context 上下文
     * @param eventName 事件名称
     * @param params 事件参数
     */
    public static void trackEvent(Context context, String eventName, String... params) {
        // Event-specific values arrive as positional strings whose meaning depends on eventName.
        try {
            registerCommonProperties(context);
            // An unknown event name yields an empty map, so the event is still sent, carrying only
            // the super properties.
            JSONObject eventProperty = new JSONObject(buildEventProperties(eventName, params));
            SensorsDataAPI.sharedInstance(context).track(eventName, eventProperty);
        } catch (Exception e) {

        }
    }

    /**
     * 事件属性设置
     * 业务逻辑中关联的事件属性设置放在这里，并给出默认值
     * @param eventName 事件名称
     * @param params 事件参数
     * @return 事件属性
     */
    public static Map<String, Object> buildEventProperties(String eventName, String... params) {
        // Filled according to eventName; the map is returned even when filling stops partway.
        Map<String, Object> properties = new HashMap<String, Object>();
        // Too few params makes params[n] throw; the catch below logs it and the keys already put
        // stay, e.g. home_home_clickUniversity with one param returns only university_id and
        // university_type_id.
        try {
            // Each branch fixes page_code and last_page_code for its screen; an empty
            // last_page_code marks an entry screen with no previous page.
            if ("home_home_search".equals(eventName)) {
                // 用户在首页输入关键字后，点击搜索
                properties.put("keywords", params[0]);
                properties.put("page_code", "home_home");
                properties.put("last_page_code", "");
            } else if ("home_search_hotsearch".equals(eventName)) {
                // 用户在搜索页点击热门搜索
                properties.put("keywords", params[0]);
                properties.put("page_code", "home_search");
                properties.put("last_page_code", "home_home");
            } else if ("home_filter_confirm".equals(eventName)) {
                // 用户在首页完成过滤条件的选择，点击确定
                String country = params[0];
                String toefl = params[1];
                String ielts = params[2];
                String grade = params[3];
                String region = params[4];
                String school_size = params[5];
                String lastPageCode = params[6];
                // Null filter values are sent as "" so every filter key is present on the event.
                properties.put("country_id", country == null ? "" : country);
                properties.put("toefl_id", toefl == null ? "" : toefl);
                properties.put("ielts_id", ielts == null ? "" : ielts);
                properties.put("type_id", grade == null ? "" : grade);
                properties.put("station_id", region == null ? "" : region);
                properties.put("size_id", school_size == null ? "" : school_size);
                properties.put("page_code", "home_filter");
                properties.put("last_page_code", lastPageCode == null ? "" : lastPageCode);
            } else if ("home_home_moreUniversity".equals(eventName)) {
                // 用户点击更多学校按钮
                int index = 0;// 页码
                try {
                    // A page number that isn't an integer is logged and sent as 0.
                    index = new Integer(params[0]);
                } catch (NumberFormatException e) {
                    LogUtil.logException(e);
                }
                properties.put("page_no",index);
                properties.put("page_code", params[1]);
                properties.put("last_page_code", "home_home");
            } else if ("home_home_clickUniversity".equals(eventName)) {
                // 用户在点击学校后事件
                properties.put("university_id", params[0]);
                properties.put("university_type_id", "");
                properties.put("page_code", params[1]);
                properties.put("last_page_code", params[2]);
            } else if ("university_university_addWishList".equals(eventName)) {
                // 用户在该学校点击添加心愿单事件
                properties.put("university_id", params[0]);
                properties.put("university_type_id", params[1]);
                properties.put("university_founding_time", params[2]);
                int ranking = 0;
                int overall = 0;
                int wishTotal = 0;
                // The three parses share one try, so a failure stops the rest: "12", "abc", "5"
                // gives ranking 12, overall 0 and wishTotal 0.
                try {
                    ranking = new Integer(params[3]);
                    overall = new Integer(params[4]);
                    wishTotal = new Integer(params[5]);
                } catch (NumberFormatException e) {
                    LogUtil.logException(e);
                }
                properties.put("university_ranking", ranking);
                properties.put("university_overall", overall);
                properties.put("wish_total", wishTotal);
                // is_wish is passed through as the string the caller gives.
                properties.put("is_wish", params[6]);
                properties.put("page_code", "university_university");
                properties.put("last_page_code", params[7]);
                properties.put("country_id", params[8]);
            } else if ("university_university_addition".equals(eventName)) {
                properties.put("university_id", params[0]);
                properties.put("university_type_id", params[1]);
                properties.put("page_code", "university_university");
                properties.put("last_page_code", params[2]);
                properties.put("country_id", params[3]);
            } else if ("university_university_moreQuests".equals(eventName)) {
                properties.put("university_id", params[0]);
                properties.put("university_type_id", params[1]);
                properties.put("page_code", "university_university");
                properties.put("last_page_code", params[2]);
                properties.put("country_id", params[3]);
            } else if ("university_details_view".equals(eventName)) {
                // 用户从学校列表进入查看详情
                properties.put("university_id", params[0]);
                properties.put("university_type_id", params[1]);
                properties.put("university_place", params[2]);
                properties.put("university_founding_time", params[3]);
                int overall = 0;
                int ranking = 0;
                int fee = 0;
                // Same shared-try rule: if params[4] fails, overall, ranking and fee all stay 0.
                try {
                    overall = new Integer(params[4]);
                    ranking = new Integer(params[5]);
                    fee = new Integer(params[6]);
                } catch (NumberFormatException e) {
                    LogUtil.logException(e);
                }
                properties.put("university_overall", overall);
                properties.put("university_ranking", ranking);
                properties.put("fee", fee);
                properties.put("country_id", params[7]);
                properties.put("page_code", "university_details");
                properties.put("last_page_code", "university_university");
            } else if ("university_major_listView".equals(eventName)) {
                // 用户在学校列表点击专业菜单的事件
                properties.put("university_id", params[0]);
                properties.put("university_type_id", params[1]);
                properties.put("country_id", params[2]);
                properties.put("page_code", "university_major");
                properties.put("last_page_code", "university_university");
            } else if ("university_discuss_view".equals(eventName)) {
                // 用户在学校列表点击讨论菜单的事件
                properties.put("university_id", params[0]);
                properties.put("university_type_id", params[1]);
                properties.put("country_id", params[2]);
                properties.put("page_code", "university_discuss");
                properties.put("last_page_code", "university_university");
            } else if ("university_discuss_itemClick".equals(eventName)) {
                // 用户在学校列表点击讨论菜单的 列表项的事件
                properties.put("university_id", params[0]);
                properties.put("post_id", params[1]);
                properties.put("page_code", "university_discuss");
                properties.put("last_page_code", "university_university");
            } else if ("university_discuss_more".equals(eventName)) {
                // 用户在学校列表点击讨论菜单的 更多按钮为载入事件
                properties.put("university_id", params[0]);
                int index = 0;
                try {
                    // A failure here goes to printStackTrace rather than LogUtil, and page_no
                    // stays 0.
                    index = new Integer(params[1]);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                properties.put("page_no", index);
                properties.put("country_id", params[2]);
                properties.put("page_code", "university_discuss");
                properties.put("last_page_code", "university_university");
            } else if ("university_discussPost_post".equals(eventName)) {
                // 用户在学校列表点击讨论菜单的 发帖按钮触发的事件
                properties.put("university_id", params[0]);
                // is_sendMap is passed through as the caller's string; the post and cancel events
                // share the same params.
                properties.put("is_sendMap", params[1]);
                properties.put("page_code", "university_discussPost");
                properties.put("last_page_code", "university_discuss");
            } else if ("university_discussPost_cancel".equals(eventName)) {
                // 用户在发帖页取消发帖的事件
                properties.put("university_id", params[0]);
                properties.put("is_sendMap", params[1]);
                properties.put("page_code", "university_discussPost");
                properties.put("last_page_code", "university_discuss");
            } else if ("home_home_promotion".equals(eventName)) {
                // Banner菜单点击事件
                properties.put("ad_id", params[0]);
                properties.put("position_code", params[1]);
                properties.put("banner_code", params[2]);
                properties.put("page_code", "home_home");
                properties.put("last_page_code", "");
            } else if ("home_selected_contentDetails".equals(eventName)) {
                // 点击精选事件
                properties.put("choiceness_id", params[0]);
                // university_id is sent empty because this event has no university.
                properties.put("university_id", "");
                properties.put("page_code", "home_home");
                properties.put("last_page_code", "");
            } else if ("home_rankings_contentList".equals(eventName)) {
                // 点击排行榜事件
                properties.put("ranking_id", params[0]);
                properties.put("page_code", "home_home");
                properties.put("last_page_code", "");
            } else if ("home_recommended_university".equals(eventName)) {
                // 点击推荐大学事件
                properties.put("university_id", params[0]);
                properties.put("page_code", "home_home");
                properties.put("last_page_code", "");
            } else if ("selected_list_enter".equals(eventName)) {
                // 点击精选列表事件
                properties.put("choiceness_id", params[0]);
                properties.put("page_code", "selected_list");
                properties.put("last_page_code", "home_home");
            } else if ("selected_detail_share".equals(eventName)) {
                // 点击精选详情页的分享列表事件
                properties.put("choiceness_id", params[0]);
                // channel is whatever string the caller passes; ShareButtonListener passes the
                // popup button position.
                properties.put("channel", params[1]);
                properties.put("page_code", params[2]);
                properties.put("last_page_code", params[3]);
            } else if ("selected_detailCover_viewNow".equals(eventName)) {
                // 点击精选详情封皮上的立即查看事件事件
                properties.put("choiceness_id", params[0]);
                properties.put("university_id", "");
                properties.put("page_code", "selected_detailCover");
                properties.put("last_page_code", params[1]);
            } else if ("selected_detailColleges_universityName".equals(eventName)) {
                // 点击精选详情页的学校列表的大学名事件
                properties.put("choiceness_id", params[0]);
                properties.put("university_id", params[1]);
                properties.put("page_code", "selected_detailColleges");
                properties.put("last_page_code", "selected_detailCover");
            } else if ("selected_detailColleges_universitySlide".equals(eventName)) {
                // 点击精选详情页的学校列表的上下切换事件
                properties.put("choiceness_id", params[0]);
                properties.put("university_id", params[1]);
                properties.put("page_code", "selected_detailColleges");
                properties.put("last_page_code", "selected_detailCover");
            } else if ("selected_detailColleges_match".equals(eventName)) {
                // 点击精选详情页的学校列表的匹配按钮
                properties.put("choiceness_id", params[0]);
                properties.put("university_id", params[1]);
                properties.put("page_code", "selected_detailColleges");
                properties.put("last_page_code", "selected_detailCover");
            } else if ("selected_detailMatch_addWishList".equals(eventName)) {
                // 精选详情添加进心愿单
                properties.put("choiceness_id", params[0]);
                properties.put("university_id", params[1]);
                int match = 0;
                try {
                    // This catch takes any Exception, so a null or non-numeric match is sent as 0.
                    match = new Integer(params[2]);
                } catch (Exception e) {
                    LogUtil.logException(e);
                }
                properties.put("match", match);
                properties.put("is_wish", params[3]);
                properties.put("page_code", "selected_detailMatch");
                properties.put("last_page_code", "selected_detailColleges");
            } else if ("selected_detailMatch_colse".equals(eventName)) {
                // 点击精选详情页的学校列表的匹配关闭按钮
                properties.put("choiceness_id", params[0]);
                properties.put("university_id", params[1]);
                properties.put("page_code", "selected_detailMatch");
                properties.put("last_page_code", "selected_detailColleges");
            } else if("rankings_list_enter".equals(eventName)){
                // 进入排行榜列表事件
                properties.put("ranking_id", params[0]);
                properties.put("ranking_class", params[1]);
                properties.put("ranking_area", params[2]);
                properties.put("ranking_year", params[3]);
                // The ranking events share five leading params: id, class, area, year,
                // institution.
                properties.put("institution_id", params[4]);

                properties.put("page_code", "rankings_list");
                properties.put("last_page_code", "home_home");
            } else if("rankings_rankingDetail_share".equals(eventName)){
                // 排行榜详情分享事件
                properties.put("ranking_id", params[0]);
                properties.put("ranking_class", params[1]);
                properties.put("ranking_area", params[2]);
                properties.put("ranking_year", params[3]);
                properties.put("institution_id", params[4]);

                // The sixth param is the share channel; ShareHelper.handleMessage passes its
                // fields in this order.
                properties.put("channel", params[5]);

                properties.put("page_code", "rankingDetail");
                properties.put("last_page_code", "rankings_list");
            } else if ("getui_pushMsg".equals(eventName)){
                // Push events carry the target page, then up to three optional key/value pairs.
                properties.put("jump_page", params[0]);
                // Pairs sit at indexes 1-2, 3-4 and 5-6; e.g. with four params only the 1-2 pair
                // is added and params[3] is ignored, and anything past index 6 is dropped.
                if(params.length >= 3) {
                    properties.put(params[1], params[2]);
                }
                if(params.length >= 5) {
                    properties.put(params[3], params[4]);
                }
                if(params.length >= 7) {
                    properties.put(params[5], params[6]);
                }
            }

        } catch (Exception e) {
            // Logged rather than thrown, so a malformed call still returns the partial map.
            LogUtil.logException(e);
        }
        // Never null: the map is empty when nothing matched or the first access failed.
        return properties;
    }
}
