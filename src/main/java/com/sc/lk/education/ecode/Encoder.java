/*
 * encoder checks each incoming frame, copies it and puts it into a small queue. The worker thread
 * started by the constructor takes frames from the queue and runs handleFrame, which builds I420
 * planes with toI420 and uploads them to the current GL view. When a codec exists, handleFrame
 * also passes the planes to encode, whose output leaves through send. setUserVideoView may swap
 * the view while the worker runs, hence the volatile field. StopThread ends the worker and release
 * frees the codec; release does not stop the worker, so StopThread should come first.
 */
package com.sc.lk.education.ecode;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;

import com.sc.education.yuv.MyGLSurfaceView;
import com.sc.education.yuv.YUVData;
import com.sc.lk.education.jni.UiVideoData;
import com.sc.lk.education.presenter.main.RoomPresenter;
import com.sc.lk.education.ui.activity.RoomActivity;
import com.sc.lk.view.UserVideoView;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Takes NV21 camera frames, centre-crops them to the encoder size (turning them a quarter for a
 * portrait screen), shows each one on the local GL view and encodes it to H.264, which goes to
 * the MCU as video data (type 17). Frames are handled on a worker thread; when it falls behind,
 * new frames are dropped.
 */
public class Encoder {
    private static final String TAG = "Encoder";
    private static final String MIME = "video/avc";
    // 视频
    private static final int MEDIA_TYPE_VIDEO = 1;

    /**
     * cropWidth and cropHeight are the area taken from the camera frame; width and height are the
     * encoded picture, swapped from those in portrait.
     */
    private final int cropWidth, cropHeight;
    private final int width, height;
    private final boolean portrait;
    private final int frameRate;
    private MediaCodec mediaCodec;
    private int colorFormat;
    private volatile MyGLSurfaceView glView;
    /**
     * Holds at most three copied frames; offer drops a new frame when the queue is full.
     */
    private final ArrayBlockingQueue<Frame> frames = new ArrayBlockingQueue<>(3);
    private Thread encodeThread;
    private volatile boolean isRunning;
    /**
     * Written and read only on the worker thread, inside encode.
     */
    private byte[] configBytes;
    private long frameIndex;

    public Encoder(int width, int height, int frameRate, int bitRate, MyGLSurfaceView glView) {
        this(width, height, frameRate, bitRate, true, glView);
    }

    /**
     * width and height are the part of the camera frame that is sent. portrait turns it a
     * quarter clockwise, so the sent frame is height wide and width high.
     */
    public Encoder(int width, int height, int frameRate, int bitRate, boolean portrait, MyGLSurfaceView glView) {
        this.cropWidth = width;
        this.cropHeight = height;
        this.portrait = portrait;
        this.width = portrait ? height : width;
        this.height = portrait ? width : height;
        // A non-positive rate falls back to 20, which also keeps the timestamp division in encode
        // from dividing by zero.
        this.frameRate = frameRate > 0 ? frameRate : 20;
        this.glView = glView;
        try {
            mediaCodec = MediaCodec.createEncoderByType(MIME);
            colorFormat = chooseColorFormat(mediaCodec.getCodecInfo());
            MediaFormat format = MediaFormat.createVideoFormat(MIME, this.width, this.height);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
            format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, this.frameRate);
            // An interval of 1 asks the codec for a key frame about every second.
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            mediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            mediaCodec.start();
        } catch (IOException | RuntimeException e) {
            // Without an encoder the frames are still shown locally.
            Log.e(TAG, "encoder unavailable: " + e);
            if (mediaCodec != null) {
                mediaCodec.release();
            }
            mediaCodec = null;
        }
        // Set before the thread starts so its loop does not exit at once.
        isRunning = true;
        encodeThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (isRunning) {
                    try {
                        // The 100 ms timeout lets the loop notice isRunning turning false even
                        // when no frames arrive.
                        Frame frame = frames.poll(100, TimeUnit.MILLISECONDS);
                        if (frame != null) {
                            handleFrame(frame);
                        }
                    } catch (InterruptedException e) {
                        break;
                    }
                }
            }
        }, TAG);
        encodeThread.start();
    }

    /**
     * A frame the size given to the constructor.
     */
    public void encoder(byte[] data) {
        encoder(data, cropWidth, cropHeight);
    }

    /**
     * A frame of srcWidth x srcHeight, whose centre part is sent.
     */
    public void encoder(byte[] data, int srcWidth, int srcHeight) {
        // An NV21 frame holds w*h bytes of luma plus half that again of chroma, so 640x480 needs
        // 460800 bytes; frames that are shorter or smaller than the crop are ignored.
        if (!isRunning || data == null || srcWidth < cropWidth || srcHeight < cropHeight
                || data.length < srcWidth * srcHeight * 3 / 2) {
            return;
        }
        // The camera reuses its buffer, so the frame is copied before it is queued.
        frames.offer(new Frame(data.clone(), srcWidth, srcHeight));
    }

    public void setUserVideoView(UserVideoView uView) {
        glView = uView.getSurface();
    }

    /**
     * The join waits at most 500 ms, so the worker may still be finishing a frame when this
     * returns; the codec is left for release.
     */
    public void StopThread() {
        isRunning = false;
        if (encodeThread != null) {
            encodeThread.interrupt();
            try {
                encodeThread.join(500);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            encodeThread = null;
        }
        frames.clear();
    }

    public void release() {
        if (mediaCodec != null) {
            try {
                // stop can throw if the codec is not in a running state; release is still called
                // afterwards so the codec is freed.
                mediaCodec.stop();
            } catch (RuntimeException e) {
                Log.e(TAG, "stop: " + e);
            }
            mediaCodec.release();
            mediaCodec = null;
        }
    }

    private void handleFrame(Frame frame) {
        // For a 640x480 output, y holds 307200 bytes and u and v hold 76800 each.
        int ySize = width * height;
        byte[] y = new byte[ySize];
        byte[] u = new byte[ySize / 4];
        byte[] v = new byte[ySize / 4];
        toI420(frame, y, u, v);

        // Read once into a local so a concurrent setUserVideoView cannot switch views part way
        // through.
        MyGLSurfaceView view = glView;
        if (view != null) {
            YUVData yuvData = new YUVData();
            yuvData.yuvW = width;
            yuvData.yuvH = height;
            yuvData.id = RoomActivity.loginUserId;
            yuvData.createBuffer(y, u, v);
            view.uploadTexture(yuvData);
        }
        if (mediaCodec != null) {
            encode(y, u, v);
        }
    }

    /**
     * Crops the centre of the NV21 frame (and turns it for portrait) into the three I420 planes.
     */
    private void toI420(Frame frame, byte[] y, byte[] u, byte[] v) {
        int srcW = frame.width;
        // Offsets are rounded down to even so the crop starts on a 2x2 chroma block; cropping 478
        // columns from 640 gives 162/2 = 81, used as 80.
        int x0 = ((srcW - cropWidth) / 2) & ~1;
        int y0 = ((frame.height - cropHeight) / 2) & ~1;
        byte[] src = frame.data;
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                // In portrait, output (row, col) reads source (x = row, y = cropHeight-1-col), a
                // quarter turn clockwise; with a 640x480 crop, output (0,0) takes source (0,479),
                // the crop's bottom-left.
                int sx = portrait ? row : col;
                int sy = portrait ? cropHeight - 1 - col : row;
                y[row * width + col] = src[(y0 + sy) * srcW + x0 + sx];
            }
        }
        // The interleaved chroma plane starts right after the full source luma plane, and each of
        // its rows is srcW bytes holding srcW/2 pairs.
        int uvBase = srcW * frame.height;
        int halfW = width / 2, halfH = height / 2;
        for (int row = 0; row < halfH; row++) {
            for (int col = 0; col < halfW; col++) {
                int sx = portrait ? row : col;
                int sy = portrait ? cropHeight / 2 - 1 - col : row;
                // Because x0 is even, x0 + sx*2 lands on the first byte of a pair; y0/2 is the
                // chroma row that covers luma row y0.
                int index = uvBase + (y0 / 2 + sy) * srcW + x0 + sx * 2;
                // NV21 keeps V before U in each pair.
                v[row * halfW + col] = src[index];
                u[row * halfW + col] = src[index + 1];
            }
        }
    }

    private void encode(byte[] y, byte[] u, byte[] v) {
        try {
            // Waits up to 10 ms (the timeout is in microseconds) for an input buffer. If none
            // frees up, this frame is not encoded, but pending output is still drained below.
            int inputIndex = mediaCodec.dequeueInputBuffer(10000);
            if (inputIndex >= 0) {
                ByteBuffer input = mediaCodec.getInputBuffers()[inputIndex];
                input.clear();
                input.put(y);
                // Semi-planar input is written as Y followed by U and V interleaved, U first in
                // each pair.
                if (colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar) {
                    for (int i = 0; i < u.length; i++) {
                        input.put(u[i]);
                        input.put(v[i]);
                    }
                } else {
                    input.put(u);
                    input.put(v);
                }
                // Timestamps are in microseconds: at 20 fps, frame 3 gets 150000. frameIndex
                // advances only for frames that were actually queued.
                long pts = frameIndex++ * 1000000L / frameRate;
                mediaCodec.queueInputBuffer(inputIndex, 0, y.length + u.length + v.length, pts, 0);
            }
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            ByteBuffer[] outputs = mediaCodec.getOutputBuffers();
            // A timeout of 0 drains only output that is ready now; anything later is picked up
            // after the next frame.
            int outputIndex = mediaCodec.dequeueOutputBuffer(info, 0);
            // Other negative codes, such as no output yet or a format change, end this round.
            while (outputIndex >= 0 || outputIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                if (outputIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    outputs = mediaCodec.getOutputBuffers();
                    outputIndex = mediaCodec.dequeueOutputBuffer(info, 0);
                    continue;
                }
                ByteBuffer output = outputs[outputIndex];
                byte[] bytes = new byte[info.size];
                output.position(info.offset);
                output.get(bytes);
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    // SPS/PPS: kept and sent in front of every key frame.
                    configBytes = bytes;
                } else if ((info.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0 && configBytes != null) {
                    byte[] keyFrame = new byte[configBytes.length + bytes.length];
                    System.arraycopy(configBytes, 0, keyFrame, 0, configBytes.length);
                    System.arraycopy(bytes, 0, keyFrame, configBytes.length, bytes.length);
                    send(keyFrame);
                } else {
                    // Key frames that arrive before any config buffer are also sent on their own
                    // here.
                    send(bytes);
                }
                // Every dequeued output buffer has to be returned, or the codec runs out of output
                // buffers.
                mediaCodec.releaseOutputBuffer(outputIndex, false);
                outputIndex = mediaCodec.dequeueOutputBuffer(info, 0);
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "encode: " + e);
        }
    }

    private void send(byte[] bytes) {
        if (RoomPresenter.mcu == null) {
            return;
        }
        UiVideoData videoData = new UiVideoData();
        videoData._data = bytes;
        videoData._len = bytes.length;
        videoData._mediatype = MEDIA_TYPE_VIDEO;
        videoData._userid = RoomActivity.loginUserId;
        RoomPresenter.mcu.MediaControlUnit_sendMsg(17, videoData);
    }

    /**
     * Planar I420 when the encoder takes it, otherwise semi-planar.
     */
    private static int chooseColorFormat(MediaCodecInfo info) {
        int[] formats = info.getCapabilitiesForType(MIME).colorFormats;
        for (int format : formats) {
            if (format == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar) {
                return format;
            }
        }
        return MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
    }

    /**
     * A copied NV21 buffer with its own size, so frames of different camera sizes can share the
     * queue.
     */
    private static class Frame {
        final byte[] data;
        final int width;
        final int height;

        Frame(byte[] data, int width, int height) {
            this.data = data;
            this.width = width;
            this.height = height;
        }
    }
}
