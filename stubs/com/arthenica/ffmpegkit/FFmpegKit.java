// Stands in for FFmpegKit's FFmpegKit: starts Debian's ffmpeg (executeAsync) and stops every running one (cancel).
package com.arthenica.ffmpegkit;

public final class FFmpegKit {
    /** Starts the command and returns its session at once; the callback, if any, and the global one are called when it ends. */
    public static FFmpegSession executeAsync(String command, FFmpegSessionCompleteCallback completeCallback) {
        FFmpegSession session = new FFmpegSession(command, completeCallback);
        // Runs the host's ffmpeg, where FFmpegKit runs its bundled native library.
        session.start();
        return session;
    }

    public static void cancel() {
        for (FFmpegSession session : FFmpegSession.running) session.process.destroy();
    }
}
