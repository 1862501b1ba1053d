/*
 * A GL view that draws only on request. Each new frame is passed to the renderer, and a render is
 * then asked for, so drawing happens on the GL thread. The SurfaceTexture is created lazily and
 * kept until clearSurfaceTexture releases it. Clearing also drops the frame, so the next draw is
 * black.
 */
package com.sc.education.yuv;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * Shows I420 frames: remote frames arrive through uploadTexture, and the local camera's frames
 * come back the same way from the encoder. initSurTexture gives the camera a preview target.
 */
public class MyGLSurfaceView extends GLSurfaceView {
    private final TakePicDialogFragment renderer;
    private SurfaceTexture surfaceTexture;

    public MyGLSurfaceView(Context context) {
        this(context, null);
    }

    public MyGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // GLSurfaceView requires the client version to be set before setRenderer.
        setEGLContextClientVersion(2);
        renderer = new TakePicDialogFragment(this);
        setRenderer(renderer);
        // This must follow setRenderer; from here on frames are drawn only when requestRender is
        // called.
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    /**
     * Draws the frame on the next render pass.
     */
    public void uploadTexture(YUVData yuvData) {
        renderer.setFrame(yuvData);
        requestRender();
    }

    /**
     * The camera needs a SurfaceTexture to preview into; its texture is never drawn, since the
     * preview frames reach this view through uploadTexture.
     */
    public SurfaceTexture initSurTexture() {
        if (surfaceTexture == null) {
            // Created once and handed out again on later calls, until clearSurfaceTexture releases
            // it.
            surfaceTexture = new SurfaceTexture(0);
        }
        return surfaceTexture;
    }

    /**
     * Releases the preview target and clears the last frame.
     */
    public void clearSurfaceTexture() {
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        // With no frame, the next draw only clears the view to black.
        renderer.setFrame(null);
        requestRender();
    }
}
