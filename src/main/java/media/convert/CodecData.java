/*
 * Option set for one codec: the bitrate modes, constant and variable bitrate choices, channel
 * modes and sample rates it allows, plus default CBR and VBR values. CodecTables builds one for
 * each AudioCodec. Equality and hashing cover every field, including the mutable defaults.
 */
package media.convert;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class CodecData {
    public List bitRateModes;
    public final AudioCodec codecName;
    public List cbrValues;
    public float defaultCbr;
    public float defaultVbr;
    public List channels;
    public List sampleRates;
    public List vbrValues;

    /**
     * bitRateMode and channel are not null-checked here, but hashCode calls hashCode on both, so a
     * null in either makes hashCode throw NullPointerException.
     */
    public CodecData(AudioCodec codecName, List<String> bitRateMode, List<Float> cbrValue, List<Float> vbrValue, List<String> channel, List<Integer> sampleRate) {
        Intrinsics.checkNotNullParameter(codecName, "codecName");
        Intrinsics.checkNotNullParameter(cbrValue, "cbrValue");
        Intrinsics.checkNotNullParameter(vbrValue, "vbrValue");
        Intrinsics.checkNotNullParameter(sampleRate, "sampleRate");
        this.codecName = codecName;
        this.bitRateModes = bitRateMode;
        this.cbrValues = cbrValue;
        this.vbrValues = vbrValue;
        this.channels = channel;
        this.sampleRates = sampleRate;
        // Every instance starts at 128 CBR and quality 4 VBR. In CodecTables, 128 falls inside
        // each non-empty CBR list and 4 inside vbrQualities, though codecs with empty lists still
        // carry these defaults.
        this.defaultCbr = 128.0f;
        this.defaultVbr = 4.0f;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CodecData)) {
            return false;
        }
        CodecData codecData = (CodecData) obj;
        // codecName is an enum, so reference comparison suffices; the lists go through
        // Intrinsics.areEqual, which treats two nulls as equal.
        if (this.codecName != codecData.codecName) {
            return false;
        }
        if (!Intrinsics.areEqual(this.bitRateModes, codecData.bitRateModes)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cbrValues, codecData.cbrValues)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.vbrValues, codecData.vbrValues)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.channels, codecData.channels)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sampleRates, codecData.sampleRates)) {
            return false;
        }
        // Float.compare makes NaN equal to NaN but 0.0f unequal to -0.0f, matching Float.hashCode.
        if (Float.compare(this.defaultCbr, codecData.defaultCbr) == 0) {
            return Float.compare(this.defaultVbr, codecData.defaultVbr) == 0;
        }
        return false;
    }

    public final int hashCode() {
        int codecHash;
        int modesHash;
        int cbrHash;
        int vbrHash;
        int channelsHash;
        int ratesHash;
        int defaultCbrHash;
        int defaultVbrHash;
        codecHash = this.codecName.hashCode();
        // Each step multiplies the running value by 31 before adding the next field hash, so field
        // order changes the result, and overflow wraps silently.
        int afterCodec = codecHash * 31;
        modesHash = this.bitRateModes.hashCode();
        int afterModes = (afterCodec + modesHash) * 31;
        cbrHash = this.cbrValues.hashCode();
        int afterCbr = (afterModes + cbrHash) * 31;
        vbrHash = this.vbrValues.hashCode();
        int afterVbr = (afterCbr + vbrHash) * 31;
        channelsHash = this.channels.hashCode();
        int afterChannels = (afterVbr + channelsHash) * 31;
        ratesHash = this.sampleRates.hashCode();
        int afterRates = (afterChannels + ratesHash) * 31;
        defaultCbrHash = Float.hashCode(this.defaultCbr);
        int afterDefaultCbr = (afterRates + defaultCbrHash) * 31;
        defaultVbrHash = Float.hashCode(this.defaultVbr);
        return afterDefaultCbr + defaultVbrHash;
    }

    public final String toString() {
        return "CodecData(codecName=" + this.codecName + ", bitRateMode=" + this.bitRateModes + ", cbrValue=" + this.cbrValues + ", vbrValue=" + this.vbrValues + ", channel=" + this.channels + ", sampleRate=" + this.sampleRates + ", defaultCbr=" + this.defaultCbr + ", defaultVbr=" + this.defaultVbr + ")";
    }
}
