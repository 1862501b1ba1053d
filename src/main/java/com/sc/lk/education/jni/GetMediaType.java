/*
 * Tests single bits of a scene mask: 1 for common video, 2 for common audio and 4 for screen data.
 */
package com.sc.lk.education.jni;

public class GetMediaType {

    /**
     * Returns the masked bit rather than a boolean. For scene 7 this gives 2, so callers should
     * compare the result with 0.
     */
    public static int getContainsCommonAudio(int scene) {
        return scene & 2;
    }

    public static int getContainsCommonVideo(int scene) {
        return scene & 1;
    }

    public static int getContainsScreenData(int scene) {
        return scene & 4;
    }
}
