/*
 * Draws an I420 frame with OpenGL ES 2.0. setFrame may be called from any thread; it only swaps
 * one reference under the object lock. onDrawFrame reads that reference under the same lock,
 * clears to black, and fits a centred viewport to the frame's aspect ratio. It then uploads the Y,
 * U and V planes into three luminance textures on units 0 to 2 and draws one full quad; the
 * fragment shader converts to RGB. The program and textures are made in onSurfaceCreated and must
 * exist before any draw.
 */
package com.sc.education.yuv;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renderer that draws the latest I420 frame handed to setFrame, fitted inside the view and
 * centred. With no frame (or after setFrame(null)) the view is cleared to black.
 */
public class TakePicDialogFragment implements GLSurfaceView.Renderer {

    private static final String VERTEX_SHADER =
            "attribute vec4 aPosition;\n" +
            "attribute vec2 aTexCoord;\n" +
            "varying vec2 vTexCoord;\n" +
            "void main() {\n" +
            "  gl_Position = aPosition;\n" +
            "  vTexCoord = aTexCoord;\n" +
            "}\n";

    /**
     * The shader subtracts 0.5 to centre the chroma samples and uses the full-range BT.601
     * coefficients, so Y is not offset.
     */
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
            "varying vec2 vTexCoord;\n" +
            "uniform sampler2D yTex;\n" +
            "uniform sampler2D uTex;\n" +
            "uniform sampler2D vTex;\n" +
            "void main() {\n" +
            "  float y = texture2D(yTex, vTexCoord).r;\n" +
            "  float u = texture2D(uTex, vTexCoord).r - 0.5;\n" +
            "  float v = texture2D(vTex, vTexCoord).r - 0.5;\n" +
            "  gl_FragColor = vec4(y + 1.402 * v, y - 0.344 * u - 0.714 * v, y + 1.772 * u, 1.0);\n" +
            "}\n";

    /**
     * Four clip-space corners in triangle-strip order, which covers the viewport with two
     * triangles.
     */
    private static final float[] VERTICES = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    // The frame's first row is its top, so t runs from 1 at the bottom to 0 at the top.
    private static final float[] TEX_COORDS = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};

    private final GLSurfaceView view;
    private final FloatBuffer vertexBuffer = floatBuffer(VERTICES);
    private final FloatBuffer texBuffer = floatBuffer(TEX_COORDS);
    /**
     * One texture each for the Y, U and V planes; the index is also the texture unit.
     */
    private final int[] textures = new int[3];
    private int program;
    private int viewWidth, viewHeight;
    private YUVData frame;

    public TakePicDialogFragment(GLSurfaceView view) {
        this.view = view;
    }

    /**
     * Keeps the frame for the next draw; the caller asks the view to render.
     */
    public synchronized void setFrame(YUVData frame) {
        this.frame = frame;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        program = createProgram();
        // The textures are made once here and refilled with glTexImage2D on every draw.
        GLES20.glGenTextures(3, textures, 0);
        for (int texture : textures) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        }
        // Luminance rows are one byte per pixel and can have any width, such as a chroma width of
        // 90. With the default 4-byte alignment GL would read padding that is not there.
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        viewWidth = width;
        viewHeight = height;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        YUVData current;
        synchronized (this) {
            // Only the reference is taken under the lock; the plane buffers are not copied.
            current = frame;
        }
        GLES20.glViewport(0, 0, viewWidth, viewHeight);
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // A null frame, missing Y plane or empty size leaves only the black clear.
        if (current == null || current.yBuffer == null || current.yuvW <= 0 || current.yuvH <= 0) {
            return;
        }
        // Fit the frame inside the view, keeping its aspect ratio.
        float scale = Math.min(viewWidth / (float) current.yuvW, viewHeight / (float) current.yuvH);
        int w = (int) (current.yuvW * scale);
        int h = (int) (current.yuvH * scale);
        // This centres the picture; in that example the viewport is (0, 555, 1080, 810) and the
        // bands above and below stay black.
        GLES20.glViewport((viewWidth - w) / 2, (viewHeight - h) / 2, w, h);

        GLES20.glUseProgram(program);
        upload(0, current.yBuffer, current.yuvW, current.yuvH, "yTex");
        // The chroma planes are half size in each direction; a 640x480 frame has 320x240 U and V
        // planes.
        upload(1, current.uBuffer, current.yuvW / 2, current.yuvH / 2, "uTex");
        upload(2, current.vBuffer, current.yuvW / 2, current.yuvH / 2, "vTex");

        int position = GLES20.glGetAttribLocation(program, "aPosition");
        int texCoord = GLES20.glGetAttribLocation(program, "aTexCoord");
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 0, texBuffer);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(texCoord);
    }

    private void upload(int unit, ByteBuffer plane, int width, int height, String sampler) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[unit]);
        // GL reads from the buffer's current position, so it is rewound before every upload.
        plane.position(0);
        // Luminance puts each byte into the red channel, which the shader samples with .r.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, width, height, 0,
                GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, plane);
        // Ties the shader's sampler to the texture unit the plane was bound on.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, sampler), unit);
    }

    private static int createProgram() {
        int vertex = loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER);
        int fragment = loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER);
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        return program;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    private static FloatBuffer floatBuffer(float[] values) {
        // The vertex pointers need a direct buffer in native byte order; 4 bytes per float.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // put advances the position, so it is reset to 0 for GL to read from the start.
        buffer.put(values).position(0);
        return buffer;
    }
}
