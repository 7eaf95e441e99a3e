// Stands in for the Yilan video SDK's video entry (read from the stand-in's JSON by Gson).
package com.yilan.sdk.entity;

import java.io.Serializable;

public class MediaInfo implements Serializable {
    private String video_id;
    private String title;
    private String image;
    private int play_num;
    private int duration;
    private Provider provider;

    public String getVideo_id() {
        return video_id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public int getPlay_num() {
        return play_num;
    }

    /** In seconds. */
    public int getDuration() {
        return duration;
    }

    public Provider getProvider() {
        return provider;
    }

    public static class Provider implements Serializable {
        private String name;
        private String avatar;

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
