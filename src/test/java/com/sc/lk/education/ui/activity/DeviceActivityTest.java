/*
 * Exercises the device-check screen, which plays a test sound and opens a camera preview. phone()
 * runs before each test: it installs a fake media player that records every created player in
 * player[0], and registers two cameras. open calls the preview surface's callbacks by hand,
 * because shadow surfaces never report a size themselves. The camera stays closed until
 * permissions are granted. The denial test feeds onRequestPermissionsResult directly with request
 * code 1 to show both the refusal toast and the replay of the open tap after a grant.
 */
package com.sc.lk.education.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.sc.lk.education.MainActivity;
import com.sc.lk.education.R;
import com.sc.lk.education.ServerTestBase;
import com.sc.lk.education.ui.fragment.UserFragmentTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class DeviceActivityTest extends ServerTestBase {

    /**
     * Filled by the shadow create listener with the last MediaPlayer made. It stays null when
     * nothing plays, which the denial test asserts.
     */
    private final MediaPlayer[] player = new MediaPlayer[1];

    /** The phone's speaker plays any sound and it has a back and a front camera. */
    @Before
    public void phone() {
        // Every data source reports a duration of 1000 ms with no preparation delay, so playback
        // can start without real media.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((p, shadow) -> player[0] = p);
        // Camera ids 0 and 1 get facing equal to their id, which maps to the back and front
        // constants of Camera.CameraInfo; the switch button is expected to move from 0 to 1.
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id;
            info.orientation = 90;
            ShadowCamera.addCameraInfo(id, info);
        }
    }

    /** Opens the screen and lays out its preview surface, as the window does. */
    static DeviceActivity open(DeviceActivity a) {
        View surface = a.findViewById(R.id.surface);
        SurfaceHolder holder = Shadows.shadowOf((SurfaceView) surface).getFakeSurfaceHolder();
        // Callbacks registered by the activity get a 640x480 surface change, letting the preview
        // start once the camera opens.
        for (SurfaceHolder.Callback c : Shadows.shadowOf((SurfaceView) surface).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceChanged(holder, 0, 640, 480);
        }
        return a;
    }

    static void grant() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** speaker: play then pause; camera: open, switch to the front one, close */
    private static void testSpeakerAndCamera(DeviceActivity a, MediaPlayer[] player) {
        tapShown(a.findViewById(R.id.voice_play));
        assertTrue(player[0].isPlaying());
        tapShown(a.findViewById(R.id.voice_pause));
        assertFalse(player[0].isPlaying());
        View bg = a.findViewById(R.id.surfaceBg);
        tapShown(a.findViewById(R.id.openMedio));
        assertEquals(View.GONE, bg.getVisibility());
        // The first open uses camera 0, the back camera.
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        tapShown(a.findViewById(R.id.switchMedio));
        // Switching reopens with camera 1 while the preview stays visible, since the background
        // remains GONE.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertEquals(View.GONE, bg.getVisibility());
        tapShown(a.findViewById(R.id.closeMedio));
        assertEquals(View.VISIBLE, bg.getVisibility());
    }

    @Test
    public void deniedCameraIsReportedAndGrantReplaysTheTap() {
        // No permission is granted here, so the open tap must ask for it and leave the background
        // covering the preview.
        DeviceActivity a = open(Robolectric.buildActivity(DeviceActivity.class).setup().get());
        tapShown(a.findViewById(R.id.openMedio));
        assertEquals(View.VISIBLE, a.findViewById(R.id.surfaceBg).getVisibility());
        // Request code 1 must match the code the screen used when asking, or the result would be
        // ignored.
        a.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("申请相机权限失败。", ShadowToast.getTextOfLatestToast());
        grant();
        // After a real grant, the same callback replays the earlier open tap, so the preview
        // appears without another tap.
        a.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(View.GONE, a.findViewById(R.id.surfaceBg).getVisibility());
        // Only the camera was touched, so the fake player factory never ran.
        assertNull(player[0]);
    }

    @Test
    public void speakerAndCameraFromTheMeTab() throws Exception {
        grant();
        servers.store().createUser("13800000041", "Dev", "secret1", "2");
        MainActivity main = loginToMain("13800000041", "secret1");
        // The screen is reached through the device-detect button on the Me tab, then caught with
        // next().
        UserFragmentTest.userTab(main).getView().findViewById(R.id.deviceDetect).performClick();
        testSpeakerAndCamera(open(next(main, DeviceActivity.class)), player);
    }
}
