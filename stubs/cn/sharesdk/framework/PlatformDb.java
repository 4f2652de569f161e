// Stand-in for ShareSDK (share and sign-in service, not served): a platform's stored authorization,
// one for each platform name in this process. A sign-in keeps the open id made at the first one
// and stores a new token.
package cn.sharesdk.framework;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class PlatformDb {
    private static final Map<String, PlatformDb> stored = new ConcurrentHashMap<>();

    private volatile String token;
    private volatile String userId;

    static PlatformDb of(String platformName) {
        return stored.computeIfAbsent(platformName, name -> new PlatformDb());
    }

    void signIn() {
        if (userId == null) {
            userId = "o" + UUID.randomUUID().toString().replace("-", "").substring(0, 27);
        }
        token = UUID.randomUUID().toString().replace("-", "");
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
