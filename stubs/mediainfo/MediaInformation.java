// Stands in for FFmpegKit's MediaInformation: the JSON that ffprobe prints for one file.
package mediainfo;

import app.store.n_2;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

public final class MediaInformation {
    private final JSONObject json;
    private final n_2 format;
    private final List<n_2> streams = new ArrayList<>();

    public MediaInformation(JSONObject json) {
        this.json = json;
        format = new n_2(json.optJSONObject("format"));
        JSONArray array = json.optJSONArray("streams");
        for (int i = 0; array != null && i < array.length(); i++) streams.add(new n_2(array.optJSONObject(i)));
    }

    public JSONObject getProperties() {
        return json;
    }

    public String getFormatField(String key) {
        return format.getField(key);
    }

    public List<n_2> getMediaStreams() {
        return streams;
    }
}
