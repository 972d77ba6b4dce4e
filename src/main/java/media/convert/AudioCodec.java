/*
 * Audio codecs a conversion can target, each carrying a fixed encoder name string set by its
 * constant.
 */
package media.convert;

public enum AudioCodec {
    AAC("aac"),
    AC3("ac3"),
    FLAC("flac"),
    OPUS_LIB("libopus"),
    MP2("mp2"),
    MP3LAME("libmp3lame"),
    AMR_NB("amr_nb"),
    OGG_VORBIS("libvorbis"),
    WV("wavpack"),
    WAV("pcm_s16le"),
    WMA("wmav2");

    public final String encoderName;

    private AudioCodec(String encoderName) {
        this.encoderName = encoderName;
    }
}
