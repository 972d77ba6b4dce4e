// Stands in for FFmpegKit's MediaInformationSession: the outcome of one probe.
package com.arthenica.ffmpegkit;

public final class MediaInformationSession {
    private final MediaInformation mediaInformation;

    MediaInformationSession(MediaInformation mediaInformation) {
        this.mediaInformation = mediaInformation;
    }

    public MediaInformation getMediaInformation() {
        return mediaInformation;
    }
}
