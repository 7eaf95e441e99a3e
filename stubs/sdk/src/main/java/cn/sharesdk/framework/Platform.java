// Stands in for a ShareSDK platform: authorization completes (main thread) for the account named by
// system property sharesdk.wechat.user (default wx-user-1); a share completes.
package cn.sharesdk.framework;

import java.util.HashMap;

import stub.sdk.Sdk;

public class Platform {
    private static final int ACTION_AUTHORIZING = 1;
    private static final int ACTION_USER_INFOR = 8;
    private static final int ACTION_SHARE = 9;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean signingIn;

    Platform() {
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isAuthValid() {
        return db.token != null;
    }

    public void removeAccount(boolean removeCookie) {
        db.userId = null;
        db.token = null;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** There is no client app to hand the sign-in to, so the setting changes nothing. */
    public void SSOSetting(boolean disabled) {
    }

    public void authorize() {
        signIn(ACTION_AUTHORIZING);
    }

    public void showUser(String account) {
        signIn(ACTION_USER_INFOR);
    }

    /** A sign-in already under way answers for this request too, so authorize() then showUser() complete once. */
    private void signIn(int action) {
        if (signingIn) return;
        signingIn = true;
        Sdk.post(() -> {
            signingIn = false;
            String user = System.getProperty("sharesdk.wechat.user", "wx-user-1");
            db.userId = user;
            db.token = "token-" + user;
            complete(action, new HashMap<>());
        });
    }

    /** Completes with what was shared (title, text, url, imageUrl) as the result. */
    public void share(ShareParams params) {
        Sdk.post(() -> complete(ACTION_SHARE, new HashMap<>(params.values)));
    }

    private void complete(int action, HashMap<String, Object> result) {
        if (listener != null) listener.onComplete(this, action, result);
    }

    public static class ShareParams {
        final HashMap<String, Object> values = new HashMap<>();

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }
    }
}
