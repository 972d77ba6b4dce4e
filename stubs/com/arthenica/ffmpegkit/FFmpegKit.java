// Stands in for FFmpegKit's FFmpegKit.cancel: stops every running ffmpeg process.
package com.arthenica.ffmpegkit;

public final class FFmpegKit {
    public static void cancel() {
        for (FFmpegSession session : FFmpegSession.running) session.process.destroy();
    }
}
