// Stands in for the router library: starts the manifest activity whose @Route names the URL (less its query)
// after its named interceptors, with the URL as data and each query parameter as a String extra.
package com.chenenyu.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.chenenyu.router.annotation.InjectParam;
import com.chenenyu.router.annotation.Route;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class Router {
    private static final Map<String, RouteInterceptor> INTERCEPTORS = new HashMap<>();
    private final String url;

    private Router(String url) {
        this.url = url;
    }

    public static Router build(String url) {
        return new Router(url);
    }

    public static void addInterceptor(String name, RouteInterceptor interceptor) {
        INTERCEPTORS.put(name, interceptor);
    }

    public void go(Context context) {
        Class<?> target = find(context, url.split("\\?", 2)[0]);
        if (target == null) {
            Log.w("Router", "no route for " + url);
            return;
        }
        Uri uri = Uri.parse(url);
        for (String name : target.getAnnotation(Route.class).interceptors()) {
            RouteInterceptor interceptor = INTERCEPTORS.get(name);
            if (interceptor != null && interceptor.intercept(context, uri)) return;
        }
        Intent intent = new Intent(context, target).setData(uri);
        for (String key : uri.getQueryParameterNames()) intent.putExtra(key, uri.getQueryParameter(key));
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static Class<?> find(Context context, String path) {
        try {
            ActivityInfo[] activities = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            for (ActivityInfo info : activities == null ? new ActivityInfo[0] : activities) {
                Class<?> c = Class.forName(info.name, false, context.getClassLoader());
                Route route = c.getAnnotation(Route.class);
                if (route != null && Arrays.asList(route.value()).contains(path)) return c;
            }
            return null;
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void injectParams(Activity activity) {
        Bundle extras = activity.getIntent().getExtras();
        if (extras == null) return;
        for (Field field : activity.getClass().getDeclaredFields()) {
            InjectParam param = field.getAnnotation(InjectParam.class);
            if (param == null) continue;
            String key = param.key().isEmpty() ? field.getName() : param.key();
            if (!extras.containsKey(key)) continue;
            field.setAccessible(true);
            try {
                // Only String values are set, so a field of any other type makes Field.set throw
                // IllegalArgumentException; the library's generated injectors also fill primitive
                // fields.
                field.set(activity, extras.getString(key));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
