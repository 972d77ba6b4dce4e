// Stands in for FFmpegKit's MediaInformation: the JSON that ffprobe prints for one file.
package com.arthenica.ffmpegkit;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

public final class MediaInformation {
    private final JSONObject json;
    private final StreamInformation format;
    private final List<StreamInformation> streams = new ArrayList<>();

    public MediaInformation(JSONObject json) {
        this.json = json;
        format = new StreamInformation(json.optJSONObject("format"));
        JSONArray array = json.optJSONArray("streams");
        for (int i = 0; array != null && i < array.length(); i++) streams.add(new StreamInformation(array.optJSONObject(i)));
    }

    public JSONObject getProperties() {
        return json;
    }

    public String getFormatField(String key) {
        return format.getField(key);
    }

    public List<StreamInformation> getMediaStreams() {
        return streams;
    }
}
