// Stands in for FFmpegKit's FFprobeKit.getMediaInformation: probes a path with Debian's ffprobe.
package com.arthenica.ffmpegkit;

import java.nio.charset.StandardCharsets;
import org.json.JSONObject;

public final class FFprobeKit {
    /** The session's media information is null when ffprobe cannot read the file. */
    public static MediaInformationSession getMediaInformation(String path) {
        MediaInformation info = null;
        try {
            // Runs the host's ffprobe, where FFprobeKit runs its bundled native library.
            Process process = new ProcessBuilder("/usr/bin/ffprobe", "-v", "quiet", "-print_format", "json",
                    "-show_format", "-show_streams", path).redirectError(ProcessBuilder.Redirect.DISCARD).start();
            JSONObject json = new JSONObject(new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
            if (process.waitFor() == 0 && json.has("format")) info = new MediaInformation(json);
        } catch (Exception e) {
            // ffprobe could not be run or printed no JSON: the file gives no information.
        }
        return new MediaInformationSession(info);
    }
}
