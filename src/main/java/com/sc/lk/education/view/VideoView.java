/*
 * A TextureView that transforms its content with a matrix so a video of a given size either fills
 * the view and is cropped (centerCrop) or fits inside it whole.
 */
package com.sc.lk.education.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.TextureView;

public class VideoView extends TextureView {
    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public VideoView(Context context, AttributeSet attrs,
                     int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * textureview支持centerCrop
     */
    public void updateTextureViewSizeCenterCrop(int videoWidth, int videoHeight) {
        // Both methods need the view laid out and both video sizes positive, because these ratios
        // divide by them.
        float sx = (float) getWidth() / (float) videoWidth;
        float sy = (float) getHeight() / (float) videoHeight;
        //以sx sy大的为基准
        Matrix matrix = new Matrix();
        // Example: a 100×200 view and a 200×100 video give sx 0.5 and sy 2. The first two steps
        // shape the content to 200×100 centered at (50,100). Scaling by 2 then makes it 400×200,
        // filling the height and cropping 150 px off each side.
        float maxScale = Math.max(sx, sy);
        //第一步把视频区移动到View区,使两者中心点重合.
        matrix.preTranslate((getWidth() - videoWidth) / 2, (getHeight() - videoHeight) / 2);
        //第二步因为卡片区域的大小与视频区域大小一般不一样,所以在这里要进行缩放.注意这里缩放的中心点是视频的中心点
        matrix.preScale(videoWidth / (float) getWidth(), videoHeight / (float) getHeight());
        //第三步等比例放大或缩小
        matrix.postScale(maxScale, maxScale, getWidth() / 2, getHeight() / 2);//后两个参数坐标是以整个内容显示区为基准
        setTransform(matrix);
        // postInvalidate queues a redraw and may be called from any thread.
        postInvalidate();
    }

    /**
     * textureView支持非CenterCrop
     */
    public void updateTextureViewSizeCenter(int videoWidth, int videoHeight) {
        // With the same 100×200 view and 200×100 video, sx 0.5 is the smaller ratio, so the else
        // branch scales by 0.5 to 100×50. That fits the width and leaves bands above and below.
        float sx = (float) getWidth() / (float) videoWidth;
        float sy = (float) getHeight() / (float) videoHeight;
        Matrix matrix = new Matrix();
        //第一步把视频区移动到View区,使两者中心点重合.
        matrix.preTranslate((getWidth() - videoWidth) / 2, (getHeight() - videoHeight) / 2);
        //第二步因为卡片区域的大小与视频区域大小一般不一样,所以在这里要进行缩放.注意这里缩放的中心点是视频的中心点
        matrix.preScale(videoWidth / (float) getWidth(), videoHeight / (float) getHeight());

        //这里计算是为了显示所有内容.在卡片区域内显示所有内容,就要选择缩放比例小的那个
        if (sx >= sy) {
            matrix.postScale(sy, sy, getWidth() / 2, getHeight() / 2);//后两个参数坐标是以整个内容显示区为基准的
        } else {
            //视频比较窄,则已宽的比例为基础
            matrix.postScale(sx, sx, getWidth() / 2, getHeight() / 2);//后两个参数坐标是以整个内容显示区为基准的
        }
        setTransform(matrix);
        postInvalidate();
    }
}
