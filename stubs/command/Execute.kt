// Stands in for FFmpegKit's asynchronous execute: starts Debian's ffmpeg and returns its session at once.
package command

import com.arthenica.ffmpegkit.FFmpegSession

fun execute(commandLine: String): FFmpegSession = FFmpegSession(commandLine).apply { start() }
