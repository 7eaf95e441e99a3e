// Stands in for the Yilan video SDK's feed request: pages through a JSON file of videos, the one named by
// system property yilan.videos or else the bundled /yilan/videos.json; answers on the main thread.
package com.yilan.sdk.net.request;

import com.google.gson.Gson;
import com.yilan.sdk.entity.MediaInfo;
import com.yilan.sdk.entity.MediaList;
import com.yilan.sdk.net.NSubscriber;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stub.sdk.Sdk;

public class YLFeedRequest {
    private static final int PAGE_SIZE = 6;
    private static final YLFeedRequest INSTANCE = new YLFeedRequest();
    private final Map<String, Integer> pages = new HashMap<>();

    public static YLFeedRequest instance() {
        return INSTANCE;
    }

    /** first == 1 starts the channel at page 1; any other value gives its next page (empty past the end). */
    public void feedList(String channel, int first, NSubscriber<MediaList> subscriber) {
        int page = first == 1 ? 1 : pages.getOrDefault(channel, 0) + 1;
        pages.put(channel, page);
        try {
            List<MediaInfo> all = read();
            int from = Math.min((page - 1) * PAGE_SIZE, all.size());
            MediaList list = new MediaList(new ArrayList<>(all.subList(from, Math.min(from + PAGE_SIZE, all.size()))));
            Sdk.post(() -> subscriber.onNext(list));
        } catch (IOException | RuntimeException e) {
            Sdk.post(() -> subscriber.onError(e));
        }
    }

    private static List<MediaInfo> read() throws IOException {
        String path = System.getProperty("yilan.videos");
        try (Reader in = path != null ? Files.newBufferedReader(Paths.get(path)) : new InputStreamReader(
                YLFeedRequest.class.getResourceAsStream("/yilan/videos.json"), StandardCharsets.UTF_8)) {
            return Arrays.asList(new Gson().fromJson(in, MediaInfo[].class));
        }
    }
}
