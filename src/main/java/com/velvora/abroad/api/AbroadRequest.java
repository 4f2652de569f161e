/*
 * Builds HTTP requests for a fixed set of backend endpoints and dispatches them. Most methods
 * append a fixed path, and sometimes a query string, to ServerConfig.apiHost and log the tag with
 * the URL. They then wrap it in an ApiStringRequest whose ResponseListener holds the caller's
 * RequestCallback and the bare path, and pass it to the inherited execute, which sets tag and
 * cache options before queuing. Two methods differ: addToWishlist picks its own host from the
 * app's server type and sends through HttpManager. logout posts through HttpManager to the login
 * module's host, but only when a network is available.
 */
package com.velvora.abroad.api;

import android.content.Context;
import android.util.Log;

import com.velvora.abroad.R;
import com.velvora.abroad.config.ServerConfig;
import com.velvora.baselib.cache.ApiStringRequest;
import com.velvora.baselib.config.AppInfo;
import com.velvora.baselib.core.http.HttpCallback;
import com.velvora.baselib.core.http.HttpManager;
import com.velvora.baselib.net.RequestCallback;
import com.velvora.baselib.net.ResponseListener;
import com.velvora.baselib.util.MessageUtils;
import com.velvora.baselib.util.NetworkUtil;

import java.util.Map;

/**
 * Inherits the static execute helper, which each ApiStringRequest-based method here calls as its
 * final step.
 */
public class AbroadRequest extends RequestExecutor {
    /**
     * Host read only by addToWishlist. That method overwrites it when the server type matches one
     * of three known values; any other type keeps the previous value, starting from this one.
     */
    private static String apiHost = "api-main.example";

    /**
     * 请求get数据
     */
    public static void requestUniversityFilters(Context context, String url, String requestTAG, RequestCallback apiCallback) {
        ApiStringRequest request;
        String path = "/university/filtersnew";
        // The URL is the host followed directly by the path. Whatever url the caller passes is
        // overwritten, so the endpoint cannot be changed through that argument.
        StringBuilder sb = new StringBuilder(ServerConfig.apiHost);
        sb.append(path);
        url = sb.toString();
        Log.e("AbroadRequest", requestTAG + "\n" + url);
        // The listener gets the bare path, without host or query, alongside the caller's callback;
        // no parameters map is sent.
        request = new ApiStringRequest(context, 0, url, null,
                new ResponseListener(apiCallback, context, path, false));
        execute(request, "AbroadRequest");
    }

    /**
     * Same steps as requestUniversityFilters, with the hot-keywords path.
     */
    public static void requestHotKeywords(Context context, String url, String requestTAG, RequestCallback apiCallback) {
        ApiStringRequest request;
        String path = "/university/hotkeywords";
        StringBuilder sb = new StringBuilder(ServerConfig.apiHost);
        sb.append(path);
        url = sb.toString();
        Log.e("AbroadRequest", requestTAG + "\n" + url);
        request = new ApiStringRequest(context, 0, url, null,
                new ResponseListener(apiCallback, context, path, false));
        execute(request, "AbroadRequest");
    }

    /**
     * Builds host + /user/register with null params and the same request kind as the plain
     * fetches. postUser also reports to its listener under this path.
     */
    public static void requestRegister(Context context, String url, String requestTAG, RequestCallback apiCallback) {
        ApiStringRequest request;
        String path = "/user/register";
        StringBuilder sb = new StringBuilder(ServerConfig.apiHost);
        sb.append(path);
        url = sb.toString();
        Log.e("AbroadRequest", requestTAG + "\n" + url);
        request = new ApiStringRequest(context, 0, url, null,
                new ResponseListener(apiCallback, context, path, false));
        execute(request, "AbroadRequest");
    }

    /**
     * Unlike the fetch methods, passes request kind 1 and the caller's params map to
     * ApiStringRequest. The URL is a local because no url argument exists.
     */
    public static void postUser(Context context, Map<String, Object> params, String requestTAG, RequestCallback apiCallback) {
        ApiStringRequest request;
        String path = "/user/user";
        StringBuilder sb = new StringBuilder(ServerConfig.apiHost);
        sb.append(path);
        String url = sb.toString();
        Log.e("AbroadRequest", requestTAG + "\n" + url);
        // the listener is given the register path, not the user path
        request = new ApiStringRequest(context, 1, url, params,
                new ResponseListener(apiCallback, context, "/user/register", false));
        execute(request, "AbroadRequest");
    }

    /**
     * 获取用户信息
     */
    public static void requestUser(Context context, String url, String requestTAG, RequestCallback apiCallback) {
        ApiStringRequest request;
        String path = "/user/user";
        StringBuilder sb = new StringBuilder(ServerConfig.apiHost);
        sb.append(path);
        url = sb.toString();
        Log.e("AbroadRequest", requestTAG + "\n" + url);
        request = new ApiStringRequest(context, 0, url, null,
                new ResponseListener(apiCallback, context, path, false));
        execute(request, "AbroadRequest");
    }

    /**
     * 我的愿望列表
     */
    public static void requestWish(Context context, String url, String requestTAG, RequestCallback apiCallback) {
        ApiStringRequest request;
        String path = "/user/wish";
        StringBuilder sb = new StringBuilder(ServerConfig.apiHost);
        sb.append(path);
        url = sb.toString();
        Log.e("AbroadRequest", requestTAG + "\n" + url);
        request = new ApiStringRequest(context, 0, url, null,
                new ResponseListener(apiCallback, context, path, false));
        execute(request, "AbroadRequest");
    }


    /**
     * 我的活动列表
     */
    public static void requestActivities(Context context, String url, String requestTAG, RequestCallback apiCallback) {
        ApiStringRequest request;
        String path = "/activities/activities";
        StringBuilder sb = new StringBuilder(ServerConfig.apiHost);
        sb.append(path);
        url = sb.toString();
        Log.e("AbroadRequest", requestTAG + "\n" + url);
        request = new ApiStringRequest(context, 0, url, null,
                new ResponseListener(apiCallback, context, path, false));
        execute(request, "AbroadRequest");
    }


    /**
     * 搜索大学的get请求，带条件
     */
    public static void searchUniversities(Context context, String query, String requestTAG, RequestCallback apiCallback) {
        ApiStringRequest request;
        String path = "/university/searchuniversity";
        StringBuilder sb = new StringBuilder(ServerConfig.apiHost);
        // query is appended verbatim after '?', with no encoding, so the caller must pass a ready
        // key=value string. For example, "a=1&b=2" gives host/university/searchuniversity?a=1&b=2.
        // An empty query leaves a trailing '?'.
        sb.append(path).append("?").append(query);
        String url = sb.toString();
        Log.e("AbroadRequest", requestTAG + "\n" + url);
        request = new ApiStringRequest(context, 0, url, null,
                new ResponseListener(apiCallback, context, path, false));
        execute(request, "AbroadRequest");
    }


    public static void requestUndergraduate(Context context, String uid, String requestTAG, RequestCallback apiCallback) {
        ApiStringRequest request;
        String path = "/university/userundergraduate";
        StringBuilder sb = new StringBuilder(ServerConfig.apiHost);
        // uid is appended unencoded; a null uid becomes the text "null" through
        // StringBuilder.append.
        sb.append(path).append("?uid=").append(uid);
        String url = sb.toString();
        Log.e("AbroadRequest", requestTAG + "\n" + url);
        request = new ApiStringRequest(context, 0, url, null,
                new ResponseListener(apiCallback, context, path, false));
        execute(request, "AbroadRequest");
    }


    /**
     * 添加想看
     */
    public static void addToWishlist(Context context, String requestTAG, Map<String, String> params, HttpCallback httpCallback) {
        String configHost= AppInfo.getInstance().getServerType();
        // Only these three server types change the host; any other leaves apiHost as the last call
        // set it.
        if ("server_com".equals(configHost)) {
            apiHost = "api-main.example";
        } else if ("server_cn".equals(configHost)) {
            apiHost = "api-mirror.example";
        } else if ("server_180".equals(configHost)) {
            apiHost = "api-test.example:81";
        }

        // requestTAG is used as the university_id query value, and the PUT carries null params.
        // The host chosen above is what gets passed to HttpManager.getInstance.
        HttpManager.getInstance(context, apiHost).put("/user/wish?university_id=" + requestTAG, null, httpCallback);
    }


    /**
     * 注销登录状态
     */
    public static void logout(Context context, Map<String, String> pram, HttpCallback httpCallback) {
        // When offline, only a toast is shown and httpCallback is never invoked, so callers must
        // not wait on it in that case.
        if (NetworkUtil.isNetworkAvailable(context)) {
            // Uses the login module's ServerConfig host, not this package's ServerConfig.
            HttpManager.getInstance(context, com.velvora.login.config.ServerConfig.serverHost).post("/user/logout", pram, httpCallback);
        } else {
            MessageUtils.showToast(context, R.string.no_network);
        }
    }

    public static void requestWishByUniversity(Context context, String universityId, String requestTAG, RequestCallback apiCallback) {
        ApiStringRequest request;
        String path = "/user/wish";
        StringBuilder sb = new StringBuilder(ServerConfig.apiHost);
        // The query starts with "?&": university 42 gives host/user/wish?&university_id=42. The
        // listener still gets the plain /user/wish path it shares with requestWish.
        sb.append(path).append("?&university_id=").append(universityId);
        String url = sb.toString();
        Log.e("AbroadRequest", requestTAG + "\n" + url);
        request = new ApiStringRequest(context, 0, url, null,
                new ResponseListener(apiCallback, context, path, false));
        execute(request, "AbroadRequest");
    }

    public static void requestUniversityDetails(Context context, String universityId, String requestTAG, RequestCallback apiCallback) {
        ApiStringRequest request;
        String path = "/university/universityDetails";
        StringBuilder sb = new StringBuilder(ServerConfig.apiHost);
        // universityId 42 gives host/university/universityDetails?university_id=42; the listener
        // path omits the query.
        sb.append(path).append("?university_id=").append(universityId);
        String url = sb.toString();
        Log.e("AbroadRequest", requestTAG + "\n" + url);
        request = new ApiStringRequest(context, 0, url, null,
                new ResponseListener(apiCallback, context, path, false));
        execute(request, "AbroadRequest");
    }


    /**
     * Plain fetch of the home endpoint; the url argument is overwritten like the others.
     */
    public static void requestHome(Context context, String url, String requestTAG, RequestCallback apiCallback) {
        ApiStringRequest request;
        String path = "/home/home";
        StringBuilder sb = new StringBuilder(ServerConfig.apiHost);
        sb.append(path);
        url = sb.toString();
        Log.e("AbroadRequest", requestTAG + "\n" + url);
        request = new ApiStringRequest(context, 0, url, null,
                new ResponseListener(apiCallback, context, path, false));
        execute(request, "AbroadRequest");
    }

    /**
     * Plain fetch of the choiceness list; requestChoicenessDetail and
     * requestChoicenessUniversities take one of its ids.
     */
    public static void requestChoiceness(Context context, String url, String requestTAG, RequestCallback apiCallback) {
        ApiStringRequest request;
        String path = "/choiceness/choiceness";
        StringBuilder sb = new StringBuilder(ServerConfig.apiHost);
        sb.append(path);
        url = sb.toString();
        Log.e("AbroadRequest", requestTAG + "\n" + url);
        request = new ApiStringRequest(context, 0, url, null,
                new ResponseListener(apiCallback, context, path, false));
        execute(request, "AbroadRequest");
    }

    public static void requestChoicenessDetail(Context context, String choicenessId, String requestTAG, RequestCallback apiCallback) {
        ApiStringRequest request;
        String path = "/choiceness/detail";
        StringBuilder sb = new StringBuilder(ServerConfig.apiHost);
        // Uses the same "?&choiceness_id=" form as requestChoicenessUniversities, so one id
        // reaches both endpoints, e.g. 7 gives host/choiceness/detail?&choiceness_id=7.
        sb.append(path).append("?&choiceness_id=").append(choicenessId);
        String url = sb.toString();
        Log.e("AbroadRequest", requestTAG + "\n" + url);
        request = new ApiStringRequest(context, 0, url, null,
                new ResponseListener(apiCallback, context, path, false));
        execute(request, "AbroadRequest");
    }

    public static void requestChoicenessUniversities(Context context, String choicenessId, String requestTAG, RequestCallback apiCallback) {
        ApiStringRequest request;
        String path = "/choiceness/universities";
        StringBuilder sb = new StringBuilder(ServerConfig.apiHost);
        sb.append(path).append("?&choiceness_id=").append(choicenessId);
        String url = sb.toString();
        Log.e("AbroadRequest", requestTAG + "\n" + url);
        request = new ApiStringRequest(context, 0, url, null,
                new ResponseListener(apiCallback, context, path, false));
        execute(request, "AbroadRequest");
    }


    /**
     * Plain fetch of the ranking list, whose ids feed requestRankingUniversities.
     */
    public static void requestRankings(Context context, String url, String requestTAG, RequestCallback apiCallback) {
        ApiStringRequest request;
        String path = "/ranking/rankings";
        StringBuilder sb = new StringBuilder(ServerConfig.apiHost);
        sb.append(path);
        url = sb.toString();
        Log.e("AbroadRequest", requestTAG + "\n" + url);
        request = new ApiStringRequest(context, 0, url, null,
                new ResponseListener(apiCallback, context, path, false));
        execute(request, "AbroadRequest");
    }

    public static void requestRankingUniversities(Context context, String rankingId, String requestTAG, RequestCallback apiCallback) {
        ApiStringRequest request;
        String path = "/ranking/universities";
        StringBuilder sb = new StringBuilder(ServerConfig.apiHost);
        // rankingId 3 gives host/ranking/universities?&ranking_id=3, with the same "?&" form as
        // the choiceness queries.
        sb.append(path).append("?&ranking_id=").append(rankingId);
        String url = sb.toString();
        Log.e("AbroadRequest", requestTAG + "\n" + url);
        request = new ApiStringRequest(context, 0, url, null,
                new ResponseListener(apiCallback, context, path, false));
        execute(request, "AbroadRequest");
    }

}
