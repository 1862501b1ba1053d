/*
 * Shows frames in a GLSurfaceView that draws only on request, using an OpenGL ES 2.0 renderer that
 * is given this view. Frames arrive by two paths: setFrame passes a YuvFrame to the renderer, or a
 * SurfaceTexture built on a new GL texture sets a flag on each new frame. Both paths then request
 * a redraw.
 */
package com.sc.education.yuv;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class MyGlsurface extends GLSurfaceView{
    private final TakePicDialogFragment renderer;
    private SurfaceTexture surfaceTexture;
    private boolean frameAvailable=false;
    public MyGlsurface(Context context) {
        super(context);
        // Must run before setRenderer, which fixes the EGL context version.
        setEGLContextClientVersion(2);
        renderer = new TakePicDialogFragment(this);
        setRenderer(renderer);

        // Draws happen only after requestRender, so setFrame and the texture callback start every
        // redraw.
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    public MyGlsurface(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEGLContextClientVersion(2);
        renderer = new TakePicDialogFragment(this);
        setRenderer(renderer);
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    /**
     * The frame goes to the renderer before the redraw is scheduled.
     */
    public void setFrame(YuvFrame frame) {
        this.renderer.setFrame(frame);
        requestRender();
    }

    public boolean isFrameAvailable(){
        return frameAvailable;
    }

    // Creates a SurfaceTexture on a new GL texture; each new frame triggers a render.
    public SurfaceTexture createSurfaceTexture(){
        int i = GlTextureUtil.createTextureId();
        surfaceTexture = new SurfaceTexture(i);
        surfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                setRendererSelf(true);
                requestRender();
            }
        });
        return surfaceTexture;
    }

    public void releaseSurfaceTexture(){
        // After this, getSurfaceTexture returns null until createSurfaceTexture runs again.
        surfaceTexture=null;
    }

    public SurfaceTexture getSurfaceTexture(){
        return surfaceTexture;
    }


    /**
     * Sets the flag read by isFrameAvailable, which the texture callback sets to true.
     */
    public void setRendererSelf(boolean renderer){
        this.frameAvailable=renderer;

    }
}
