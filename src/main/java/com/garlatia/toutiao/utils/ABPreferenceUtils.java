/*
 * Static key-value storage over one private SharedPreferences file named GARLATIA, plus a list of
 * favourite videos kept as a single JSON string. getInstance must run before any static getter or
 * saver, because it is the only place the shared preferences field is assigned. Maps and the
 * favourites list are serialized with Gson. Each change to the favourites reads the whole list,
 * edits it in memory and writes it back under the VideoCollection key. All writes use apply, so
 * they are queued asynchronously rather than committed before the method returns.
 */
package com.garlatia.toutiao.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.garlatia.toutiao.bean.VideoCollectionBean;
import com.yilan.sdk.entity.MediaInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ABPreferenceUtils {

    public static final String PREFERENCE_CACHE_NAME = "GARLATIA";

    /**
     * Static so that the static accessors can reach it; it stays null until the first getInstance
     * call.
     */
    private static SharedPreferences sharedPreferences, videoSharedPreferences;


    private static ABPreferenceUtils preferenceUtils;
    private ABPreferenceUtils(Context context, String cacheName) {
        sharedPreferences = context.getSharedPreferences(cacheName, Context.MODE_PRIVATE);
    }

    /**
     * Double-checked lazy creation: only the first Context passed in is used, and later calls
     * return the same instance and ignore their argument.
     */
    public static ABPreferenceUtils getInstance(Context ct) {
        if (null == preferenceUtils) {
            synchronized (ABPreferenceUtils.class) {
                if (null == preferenceUtils) {
                    preferenceUtils = new ABPreferenceUtils(ct, PREFERENCE_CACHE_NAME);
                }
            }
        }
        return preferenceUtils;
    }

    public static String getStringParam(String paramName) {
        return getStringParam(paramName, "");
    }

    public static String getStringParam(String paramName, String defaultValue) {
        return sharedPreferences.getString(paramName, defaultValue);
    }

    public static void saveParam(String paramName, String value) {
        sharedPreferences.edit().putString(paramName, value).apply();
    }

    public static boolean getBooleanParam(String paramName) {
        return getBooleanParam(paramName, false);
    }

    public static boolean getBooleanParam(String paramName, boolean defaultValue) {
        return sharedPreferences.getBoolean(paramName, defaultValue);
    }

    public static void saveParam(String paramName, boolean value) {
        sharedPreferences.edit().putBoolean(paramName, value).apply();
    }

    public static int getIntParam(String paramName) {
        return getIntParam(paramName, 0);
    }

    public static int getIntParam(String paramName, int defaultValue) {
        return sharedPreferences.getInt(paramName, defaultValue);
    }

    public static void saveParam(String paramName, int value) {
        sharedPreferences.edit().putInt(paramName, value).apply();
    }

    public static long getLongParam(String paramName) {
        return getLongParam(paramName, 0);
    }

    public static long getLongParam(String paramName, long defaultValue) {
        return sharedPreferences.getLong(paramName, defaultValue);
    }

    public static void saveParam(String paramName, long value) {
        sharedPreferences.edit().putLong(paramName, value).apply();
    }

    public static void removeKey(String key) {
        sharedPreferences.edit().remove(key).apply();
    }

    /**
     * A null or empty map is ignored instead of being stored, so any earlier value under the key
     * stays in place.
     */
    public static <K,T> void setMapParam(String key,Map<K,T> hashMap){
        if(hashMap == null||hashMap .isEmpty()){
            return;
        }
        Gson gson = new Gson();
        String params = gson.toJson(hashMap);
        sharedPreferences.edit().putString(key,params).apply();
    }

    /**
     * Returns an empty map when the key is absent. If Gson parsing throws, the catch keeps the
     * empty map created at the start.
     */
    public static <K,T> Map<K,T> getMapParam(String key){
        Map<K,T> hashMap = new HashMap<>();
        String params = sharedPreferences.getString(key,null);
        if(params==null){
            return hashMap;
        }
        Gson gson = new Gson();
       try {
           hashMap= gson.fromJson(params,new TypeToken<Map<K,T>>(){}.getType());
       }catch (Error | Exception e){

       }
        return hashMap;
    }


    /**
     * Adds a video to the front of the favourites, so the newest appears first. A null video, or
     * one whose video_id is already stored, leaves the list untouched.
     */
    public static void saveVideoBean(MediaInfo beans) {
        if (beans == null) {
            return;
        }
        if (isContainsVideoCollection(beans)) {
            return;
        }

        List<MediaInfo> mediaInfoList = getVideoCollectionList();
        mediaInfoList.add(0, beans);

        VideoCollectionBean videoCollectionBean = new VideoCollectionBean(mediaInfoList);

        Gson gson = new Gson();
        String params = gson.toJson(videoCollectionBean);
        sharedPreferences.edit().putString("VideoCollection", params).apply();

    }

    //是否是被收藏了的视频
    public static boolean isContainsVideoCollection(MediaInfo videoBean) {
        if (videoBean == null) {
            return false;
        }
        boolean isContainsVideoCollection = false;
        List<MediaInfo> mediaInfoList = getVideoCollectionList();
        for (MediaInfo mediaInfo : mediaInfoList) {
            // Matching is by video_id, not by object identity, so a fresh MediaInfo for the same
            // video counts as already collected.
            if (mediaInfo.getVideo_id().equals(videoBean.getVideo_id())) {
                isContainsVideoCollection = true;
                break;
            }
        }
        return isContainsVideoCollection;
    }

    //清除所有的视频收藏
    public static void clearVideoCollection(){
        sharedPreferences.edit().remove("VideoCollection").apply();
    }

    /**
     * 删除视频收藏
     */
    public static void removeVideoBean(MediaInfo beans) {
        if (beans == null) {
            return;
        }

        // Only the first entry with a matching video_id is removed, and the list is rewritten even
        // when nothing matches.
        int index = -1;

        List<MediaInfo> mediaInfoList = getVideoCollectionList();
        for (int i = 0; i < mediaInfoList.size(); i++) {
            if (mediaInfoList.get(i).getVideo_id().equals(beans.getVideo_id())) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            mediaInfoList.remove(index);
        }

        VideoCollectionBean videoCollectionBean = new VideoCollectionBean(mediaInfoList);

        Gson gson = new Gson();
        String params = gson.toJson(videoCollectionBean);
        sharedPreferences.edit().putString("VideoCollection", params).apply();
    }

    /**
     * An absent key gives the empty default string, which yields an empty list. The result is a
     * new ArrayList, so callers can add or remove items, but changes persist only when written
     * back, as saveVideoBean and removeVideoBean do.
     */
    public static List<MediaInfo> getVideoCollectionList() {
        String params = sharedPreferences.getString("VideoCollection", "");
        VideoCollectionBean videoCollectionBean;

        List<MediaInfo> mediaInfoList = new ArrayList<>();

        if (!TextUtils.isEmpty(params)) {
            Gson gson = new Gson();
            videoCollectionBean = gson.fromJson(params, VideoCollectionBean.class);
            mediaInfoList.addAll(videoCollectionBean.getVideoData());
        }
        return mediaInfoList;
    }


    public static void clear() {

    }
}
