/*
 * Stand-in for the ijkplayer example widgets' play-state listener
 * (tv.danmaku.ijk.media.example.iface.OnPlayStateListen), which no package registry serves; the
 * three hooks PlayVideoActivity and RoomLiveVideoPresenter implement.
 */
package tv.danmaku.ijk.media.example.iface;

public interface OnPlayStateListen {

    void onPreparedListener();

    void onErrorListener();

    void onCompletionListener();
}
