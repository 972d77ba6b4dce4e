/*
 * Gathers one conversion run's codec, container format, inputs, output folder and names, quality
 * choice, channels and sample rate in one value.
 */
package processor

import android.net.Uri
import media.convert.AudioCodec

data class ConversionSettings(
    val codec: AudioCodec,
    val format: String,
    val inputUris: List<Uri>,
    val inputNames: List<String>,
    val outputDirectory: String?,
    val outputNames: List<String>,
    val qualityMode: Int,
    val qualityValue: Float,
    val channels: Int,
    val sampleRate: Int,
)
