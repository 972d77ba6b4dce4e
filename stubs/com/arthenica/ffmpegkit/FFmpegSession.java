// Stands in for FFmpegKit's FFmpegSession: one run of Debian's ffmpeg on a background thread.
package com.arthenica.ffmpegkit;

import android.os.Handler;
import android.os.Looper;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class FFmpegSession {
    public enum State { CREATED, RUNNING, FAILED, COMPLETED }

    private static final AtomicLong lastId = new AtomicLong();
    static final Set<FFmpegSession> running = ConcurrentHashMap.newKeySet();

    public final long sessionId = lastId.incrementAndGet();
    public final String commandLine;
    public volatile State state = State.CREATED;
    public volatile Integer returnCode;
    private final FFmpegSessionCompleteCallback completeCallback;
    Process process;

    FFmpegSession(String commandLine, FFmpegSessionCompleteCallback completeCallback) {
        this.commandLine = commandLine;
        this.completeCallback = completeCallback;
    }

    void start() {
        List<String> args = split(commandLine);
        args.add(0, "/usr/bin/ffmpeg");
        args.add(1, "-nostdin");
        try {
            process = new ProcessBuilder(args).redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            state = State.RUNNING;
            running.add(this);
            new Thread(this::await).start();
        } catch (IOException e) {
            end(State.FAILED, null);
        }
    }

    private void await() {
        int code;
        try {
            code = process.waitFor();
        } catch (InterruptedException e) {
            code = -1;
        }
        running.remove(this);
        if (!FFmpegKitConfig.deliverOutputs(commandLine, code == 0)) code = 1;
        end(State.COMPLETED, code);
    }

    private void end(State state, Integer code) {
        returnCode = code;
        this.state = state;
        // Callbacks are posted to the main looper, so a Robolectric test sees them only after it
        // idles that looper; FFmpegKit calls them on the background thread that ran the session.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (completeCallback != null) completeCallback.apply(this);
            FFmpegSessionCompleteCallback global = FFmpegKitConfig.getFFmpegSessionCompleteCallback();
            if (global != null) global.apply(this);
        });
    }

    /** Splits as ConvertOneItem quotes: spaces separate, '...' or "..." are kept whole. */
    static List<String> split(String line) {
        List<String> args = new ArrayList<>();
        StringBuilder arg = new StringBuilder();
        char quote = 0;
        for (char c : (line + ' ').toCharArray()) {
            if (quote != 0) {
                if (c == quote) quote = 0; else arg.append(c);
            } else if (c == '"' || c == '\'') {
                quote = c;
            } else if (c != ' ') {
                arg.append(c);
            } else if (arg.length() > 0) {
                args.add(arg.toString());
                arg.setLength(0);
            }
        }
        return args;
    }
}
