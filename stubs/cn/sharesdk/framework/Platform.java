// Stand-in for ShareSDK (share and sign-in service, not served): one share / sign-in platform.
// No service is reached. A sign-in (showUser) is granted at once: the platform's db gets an open id
// of the stand-in's making (one per platform for this process, as the same WeChat user signs in
// again) and a new token, and onComplete reports it on the main thread. A share is logged and
// reported complete on the main thread, as the platform answers once the user has posted it.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;

public abstract class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int SHARE_WEBPAGE = 4;
    private static final int ACTION_SHARE = 9;
    private static final String TAG = "ShareSDK";

    private final String name;
    private final PlatformDb db;
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
        this.db = PlatformDb.of(name);
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    /** Authorized once a sign-in has stored a token. */
    public boolean isValid() {
        return db.getToken() != null;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disabled) {
        Log.i(TAG, name + " SSOSetting(" + disabled + ")");
    }

    public void share(ShareParams params) {
        Log.i(TAG, name + " share: " + params);
        complete(ACTION_SHARE, new HashMap<String, Object>());
    }

    public void showUser(String account) {
        Log.i(TAG, name + " sign-in (showUser " + account + ") asked");
        db.signIn();
        HashMap<String, Object> res = new HashMap<>();
        res.put("openid", db.getUserId());
        complete(ACTION_USER_INFOR, res);
    }

    /** Reports the action complete to the listener on the main thread. */
    private void complete(final int action, final HashMap<String, Object> res) {
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onComplete(Platform.this, action, res);
            }
        });
    }

    public static class ShareParams {
        private String title;
        private String text;
        private String url;
        private String imageUrl;
        private String titleUrl;
        private String comment;
        private String site;
        private String siteUrl;
        private int shareType;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        @Override
        public String toString() {
            return "title=" + title + ", text=" + text + ", url=" + url + ", imageUrl=" + imageUrl
                    + ", titleUrl=" + titleUrl + ", comment=" + comment + ", site=" + site
                    + ", siteUrl=" + siteUrl + ", shareType=" + shareType;
        }
    }
}
