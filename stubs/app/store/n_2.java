// Stands in for FFmpegKit's stream information (and the probe's format section): fields of one ffprobe JSON object.
package app.store;

import org.json.JSONObject;

public final class n_2 {
    private final JSONObject json;

    public n_2(JSONObject json) {
        this.json = json;
    }

    public String getField(String key) {
        return json.has(key) ? json.optString(key) : null;
    }
}
