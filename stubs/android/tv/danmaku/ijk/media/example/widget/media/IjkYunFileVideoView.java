/*
 * Stand-in for the ijkplayer example widget IjkYunFileVideoView
 * (tv.danmaku.ijk.media.example.widget.media.IjkYunFileVideoView), which no package registry
 * serves: the cloud-file player view of the classroom. Plain stand-in with no decoding; it plays
 * like the IjkVideoView stand-in and adds the release the room fragment calls.
 */
package tv.danmaku.ijk.media.example.widget.media;

import android.content.Context;
import android.util.AttributeSet;

public class IjkYunFileVideoView extends IjkVideoView {

    public IjkYunFileVideoView(Context context) {
        super(context);
    }

    public IjkYunFileVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IjkYunFileVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Releases the player state without a stop first.
     */
    public void releaseWithoutStop() {
        release(true);
    }
}
