/*
 * Static lookup tables for audio conversion: candidate CBR bitrates, VBR qualities and sample
 * rates, plus a map from file extension to the codecs that can write it. codecMap gives each
 * AudioCodec its CodecData, built by filtering the candidate lists. The static block fills
 * codecMap when the class is first initialized.
 */
package media.convert;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public abstract class CodecTables {
    /**
     * Filled only by the static block. Keys are AudioCodec constants, and each of the eleven
     * constants has one entry.
     */
    public static HashMap codecMap;
    public static final List cbrBitRates = ArraysKt.asList(new Float[]{16.0f, 32.0f, 40.0f, 48.0f, 56.0f, 64.0f, 80.0f, 96.0f, 112.0f, 128.0f, 160.0f, 192.0f, 224.0f, 256.0f, 320.0f, 384.0f, 448.0f, 512.0f});
    public static final List vbrQualities = ArraysKt.asList(new Float[]{0.0f, 1.0f, 2.0f, 3.0f, 4.0f, 5.0f, 6.0f, 7.0f, 8.0f, 9.0f});
    /**
     * 0 is the auto choice. Every derived rate list either filters from 8000 upward or is written
     * out without 0, so no codec offers it.
     */
    public static final List sampleRateOptions = ArraysKt.asList(new Integer[]{0, 8000, 11025, 12000, 16000, 22050, 24000, 32000, 44100, 48000, 96000});
    // File extensions mapped to the codecs that can encode them.
    public static final HashMap formatsByExtension = MapsKt.hashMapOf(new Pair[]{
            new Pair("aac", CollectionsKt.listOf(AudioCodec.AAC)),
            new Pair("m4a", CollectionsKt.listOf(AudioCodec.AAC)),
            new Pair("3gp", CollectionsKt.listOf(AudioCodec.AAC)),
            new Pair("m4b", CollectionsKt.listOf(AudioCodec.AAC)),
            new Pair("m4v", CollectionsKt.listOf(AudioCodec.AAC)),
            new Pair("m4r", CollectionsKt.listOf(AudioCodec.AAC)),
            new Pair("ac3", CollectionsKt.listOf(AudioCodec.AC3)),
            new Pair("flac", CollectionsKt.listOf(AudioCodec.FLAC)),
            new Pair("opus", ArraysKt.asList(new AudioCodec[]{AudioCodec.OPUS_LIB, AudioCodec.OGG_VORBIS})),
            new Pair("ogg", ArraysKt.asList(new AudioCodec[]{AudioCodec.OPUS_LIB, AudioCodec.OGG_VORBIS})),
            new Pair("mp3", CollectionsKt.listOf(AudioCodec.MP3LAME)),
            new Pair("amr", CollectionsKt.listOf(AudioCodec.AMR_NB)),
            new Pair("mp2", CollectionsKt.listOf(AudioCodec.MP2)),
            new Pair("mpg", CollectionsKt.listOf(AudioCodec.MP2)),
            new Pair("mpeg", CollectionsKt.listOf(AudioCodec.MP2)),
            new Pair("oga", CollectionsKt.listOf(AudioCodec.OGG_VORBIS)),
            new Pair("ogv", CollectionsKt.listOf(AudioCodec.OGG_VORBIS)),
            new Pair("spx", CollectionsKt.listOf(AudioCodec.OGG_VORBIS)),
            new Pair("wv", CollectionsKt.listOf(AudioCodec.WV)),
            new Pair("wav", CollectionsKt.listOf(AudioCodec.WAV)),
            new Pair("wma", CollectionsKt.listOf(AudioCodec.WMA))});

    // Bitrate modes: 0 Auto, 1 CBR, 2 VBR. Channels: 0 Auto, 1 Mono, 2 Stereo.
    static {
        // Empty list, used for every codec without CBR or VBR choices.
        List none = ArraysKt.asList(new Float[0]);
        List auto = CollectionsKt.listOf(0);
        List autoCbr = ArraysKt.asList(new Integer[]{0, 1});
        List channels = ArraysKt.asList(new Integer[]{0, 1, 2});
        // The static block must stay after the list fields, because Java runs static initializers
        // in textual order and within reads sampleRateOptions. The range 8000 to 96000 keeps every
        // rate except 0; 8000 to 48000 also drops 96000, leaving nine rates.
        List allRates = within(sampleRateOptions, 8000, 96000);
        List upTo48k = within(sampleRateOptions, 8000, 48000);
        // For example, AAC gets within(cbrBitRates, 16, 512), which is all 18 bitrates, while
        // MP3LAME gets 32 to 320, keeping 14. MP2 uses its own list because the range 32 to 384
        // would also admit 40.
        codecMap = MapsKt.hashMapOf(new Pair[]{
                codec(AudioCodec.AAC, autoCbr, within(cbrBitRates, 16, 512), none, channels, allRates),
                codec(AudioCodec.AC3, autoCbr, within(cbrBitRates, 32, 512), none, channels, within(sampleRateOptions, 32000, 48000)),
                codec(AudioCodec.FLAC, auto, none, none, channels, allRates),
                codec(AudioCodec.OPUS_LIB, autoCbr, within(cbrBitRates, 16, 256), none, channels, ArraysKt.asList(new Integer[]{8000, 12000, 16000, 24000, 48000})),
                codec(AudioCodec.MP2, autoCbr, ArraysKt.asList(new Float[]{32.0f, 48.0f, 56.0f, 64.0f, 80.0f, 96.0f, 112.0f, 128.0f, 160.0f, 192.0f, 224.0f, 256.0f, 320.0f, 384.0f}), none, channels, within(sampleRateOptions, 32000, 48000)),
                codec(AudioCodec.MP3LAME, ArraysKt.asList(new Integer[]{0, 1, 2}), within(cbrBitRates, 32, 320), vbrQualities, channels, upTo48k),
                codec(AudioCodec.AMR_NB, auto, none, none, CollectionsKt.listOf(1), CollectionsKt.listOf(8000)),
                codec(AudioCodec.OGG_VORBIS, ArraysKt.asList(new Integer[]{0, 2}), none, vbrQualities, channels, allRates),
                codec(AudioCodec.WV, auto, none, none, channels, allRates),
                codec(AudioCodec.WAV, auto, none, none, channels, allRates),
                codec(AudioCodec.WMA, autoCbr, within(cbrBitRates, 32, 320), none, channels, upTo48k)});
    }

    /**
     * Wraps a codec and its CodecData as a map entry, so the key always matches the data's
     * codecName.
     */
    private static Pair codec(AudioCodec codec, List modes, List cbr, List vbr, List channels, List rates) {
        return new Pair(codec, new CodecData(codec, modes, cbr, vbr, channels, rates));
    }

    /**
     * Keeps the values whose float value lies in [min, max], both ends inclusive, in their
     * original order. It returns a new list and leaves the input untouched; an empty input gives
     * an empty list. Example: (0, 8000, 11025) with 8000 to 48000 yields (8000, 11025).
     */
    private static List within(List values, float min, float max) {
        List result = new ArrayList();
        for (Object value : values) {
            float number = ((Number) value).floatValue();
            if (number >= min && number <= max) {
                result.add(value);
            }
        }
        return result;
    }
}
