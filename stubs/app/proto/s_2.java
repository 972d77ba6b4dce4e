// Stands in for FFmpegKit's media information session: p(path) runs Debian's ffprobe; m is null when ffprobe cannot read the file.
package app.proto;

import java.nio.charset.StandardCharsets;
import mediainfo.MediaInformation;
import org.json.JSONObject;

public final class s_2 {
    public final MediaInformation m;

    private s_2(MediaInformation m) {
        this.m = m;
    }

    public MediaInformation getMediaInformation() {
        return m;
    }

    public static s_2 p(String path) {
        MediaInformation info = null;
        try {
            Process process = new ProcessBuilder("/usr/bin/ffprobe", "-v", "quiet", "-print_format", "json",
                    "-show_format", "-show_streams", path).redirectError(ProcessBuilder.Redirect.DISCARD).start();
            JSONObject json = new JSONObject(new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
            if (process.waitFor() == 0 && json.has("format")) info = new MediaInformation(json);
        } catch (Exception e) {
            // ffprobe could not be run or printed no JSON: the file gives no information.
        }
        return new s_2(info);
    }
}
