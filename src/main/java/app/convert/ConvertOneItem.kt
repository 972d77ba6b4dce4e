/*
 * Builds an FFmpeg audio command from the media processor's settings for the item stored under a
 * session id, then starts it asynchronously. A probe of the input gives the duration, and a copy
 * of the item with the new session id and that duration goes to setConvertSessionItem.
 */
package app.convert

import android.app.Application
import android.util.Log
import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.FFmpegKitConfig
import com.arthenica.ffmpegkit.FFprobeKit
import media.convert.ConvertingItem
import util.StringUtils

internal suspend fun MediaViewModel.convertOneItem(
    sessionId: Int,
) {
    var params = ""
    val mediaProcessor = mediaProcessor
    val context = getApplication<Application>()
    val currentConv = convertingItems[sessionId]
    val resultCallback: (ConvertingItem) -> Unit = { setConvertSessionItem(it) }
    // Mode 1 sets a bitrate and mode 2 a quality scale; e.g. mode 1 with qualityValue 128 gives
    // "-b:a 128000.0 ".
    when (mediaProcessor.qualityMode) {
        1 -> {
            params += "-b:a ${1000f * mediaProcessor.qualityValue} "
        }

        2 -> {
            params += "-q:a ${mediaProcessor.qualityValue} "
        }

        else -> {}
    }

    // Other channel values add no option, so the channel layout is left to FFmpeg.
    when (mediaProcessor.channels) {
        1 -> params += "-ac:a 1 "
        2 -> params += "-ac:a 2 "
        else -> {}
    }

    // Zero means no resampling option is passed.
    if (mediaProcessor.sampleRate != 0) {
        params += "-ar:a ${mediaProcessor.sampleRate} "
    }

    val inputPath = FFmpegKitConfig.getSafParameter(
        context,
        currentConv.uri, "r"
    )

    // These containers get video dropped with -vn, and m4r also forces the ipod muxer.
    when (mediaProcessor.format) {
        "3gp" -> params += "-vn "
        "m4v" -> params += "-vn "
        "m4r" -> params += "-vn -f ipod "
        "m4a" -> params += "-vn "
    }
    // Output target followed by the overwrite flag
    val outputFile: String
    val outputFileName: String = currentConv.outputFileName
    // Default-path items write to a quoted local file; the others write through a SAF write
    // parameter.
    if (currentConv.isDefaultPath) {
        outputFile = quoteArgument("${mediaProcessor.outputDirectory}/$outputFileName") + " -y"
    } else {
        outputFile = FFmpegKitConfig.getSafParameter(
            context,
            currentConv.outputUri, "w"
        ) + " -y"
    }
    // Title metadata is the name without its extension, e.g. "song.mp3" becomes "song".
    val lastDotPos: Int = StringUtils.indexOfExtension(outputFileName)
    val fileName = if (lastDotPos == -1) outputFileName else outputFileName.substring(
        0, lastDotPos
    )
        val commandLine =
            "-y -i ${FFmpegKitConfig.getSafParameter(context, currentConv.uri, "r")} -c:a ${mediaProcessor.codec.encoderName} ${params}-metadata ${quoteArgument("title=$fileName")} $outputFile"
        Log.d("MediaProcessor", "Convert command: $commandLine")

        // A RuntimeException, including a non-numeric duration, is only logged, and no item
        // reaches the callback.
        try {
            val probeSession =
                FFprobeKit.getMediaInformation(inputPath)
            val session = FFmpegKit.executeAsync(commandLine, null)

            Log.d("MediaProcessor", "Session ${session.sessionId} ${session.state.name}")
            val durationValue = probeSession.mediaInformation?.getFormatField("duration")

            // Seconds become milliseconds with a 0.1 s floor: "12.5" gives 12500, a missing
            // duration gives 100.
            val duration = maxOf(durationValue?.toFloat() ?: 0.1f, 0.1f) * 1000
            Log.d("MediaProcessor", "Duration: $duration")

            resultCallback(ConvertingItem(
                session.sessionId,
                currentConv.uri,
                currentConv.outputUri,
                currentConv.outputFileName,
                currentConv.absolutePath,
                duration,
                currentConv.isDefaultPath
            ))

        } catch (e: RuntimeException) {
            Log.e("MediaProcessor", "convertOneItem: ", e)
        }


}

/**
 * Wraps the value in quotes; each quote character switches quoting style, e.g. ab"c becomes
 * "ab"'"c'.
 */
private fun quoteArgument(value: String): String {
    val result = StringBuilder()
    var quote = '"'
    result.append(quote)
    // Trailing backslashes are moved after the closing quote so they cannot escape it, and are
    // returned for reuse.
    fun closeQuote(): String {
        var split = result.length
        while (result[split - 1] == '\\') split--
        val trailing = result.substring(split)
        result.setLength(split)
        result.append(quote)
        return trailing
    }
    for (c in value) {
        if (c == quote) {
            val trailing = closeQuote()
            quote = if (quote == '"') '\'' else '"'
            result.append(quote).append(trailing)
        }
        result.append(c)
    }
    val trailing = closeQuote()
    return result.append(trailing).toString()
}
