/*
 * Sorts a video location string, using three regular expressions, into remote HLS, remote MP4,
 * local MP4 or unknown.
 */
package uk.co.valroro.player;

import java.util.regex.Pattern;

public class VideoTypeDetector {

    public enum VideoType {
        remoteHls, remoteMp4, localMp4, unknown
    }

    public VideoTypeDetector() {
    }

    public VideoType detectType(String urlString) {
        VideoType type = VideoType.unknown;

        Pattern hlsPattern = Pattern.compile("\\b(http|https)://.*playlist\\.m3u8.*");
        Pattern httpMp4BottomPattern = Pattern.compile("\\b(http|https)://.*\\.mp4.*");
        Pattern fileMp4Pattern = Pattern.compile(".+\\.mp4");

        if (hlsPattern.matcher(urlString).matches())
            type = VideoType.remoteHls;
        else if (httpMp4BottomPattern.matcher(urlString).matches())
            type = VideoType.remoteMp4;
        else if (fileMp4Pattern.matcher(urlString).matches())
            type = VideoType.localMp4;

        return type;
    }
}
