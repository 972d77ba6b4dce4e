// Stands in for FFmpegKit's FFprobeKit.getMediaInformation: probes a path with Debian's ffprobe.
package probe;

import app.proto.s_2;

public final class MediaProbe {
    public static s_2 getMediaInformation(String path) {
        return s_2.p(path);
    }
}
