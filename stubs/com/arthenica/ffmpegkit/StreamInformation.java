// Stands in for FFmpegKit's stream information (and the probe's format section): fields of one ffprobe JSON object.
package com.arthenica.ffmpegkit;

import org.json.JSONObject;

public final class StreamInformation {
    private final JSONObject json;

    public StreamInformation(JSONObject json) {
        this.json = json;
    }

    public String getField(String key) {
        return json.has(key) ? json.optString(key) : null;
    }
}
