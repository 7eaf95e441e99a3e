/*
 * Keeps the current user in a static field set by setUser, and the token under one preference key.
 * isLogin checks only that the token is non-empty, so after a restart it can be true while getUser
 * still returns null until setUser runs again. goLogin only routes to the login screen and clears
 * neither value.
 */
package com.garlatia.toutiao.utils;

import android.text.TextUtils;

import com.garlatia.toutiao.route.RouterManager;
import com.huanxifin.sdk.rpc.User;

/** The signed-in user; the token is kept in the settings so the sign-in survives a restart. */
public class UserInfoUtil {
    private static final String KEY_TOKEN = "user_token";

    public static User user;

    public static User getUser() {
        return user;
    }

    public static void setUser(User user) {
        UserInfoUtil.user = user;
    }

    public static void setToken(String token) {
        ABPreferenceUtils.saveParam(KEY_TOKEN, token);
    }

    public static String getToken() {
        return ABPreferenceUtils.getStringParam(KEY_TOKEN);
    }

    public static boolean isLogin() {
        return !TextUtils.isEmpty(getToken());
    }

    public static void goLogin() {
        RouterManager.INSTANCE.handleScheme(RouterManager.SCHEME_LOGIN);
    }
}
