/*
 * Wraps a RecyclerView row and caches its child views by id, so setters look each view up once and
 * then work on it directly. Every setter returns the holder, letting calls be chained inside an
 * adapter's convert. Text setters cast the view to TextView and image setters to ImageView or
 * RoundImageView, while remote and local images are loaded through Glide with placeholders from
 * the app's drawables.
 */
package com.sc.lk.education.adapter.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.sc.lk.education.App;
import com.sc.lk.education.R;
import com.sc.lk.education.view.RoundImageView;

import java.io.File;

/**
 * RecycerView ViewHodler
 */
public class RecyclerHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> mViews;

    public RecyclerHolder(View itemView) {
        super(itemView);
        // 默认控件数量
        mViews = new SparseArray<View>(12);
    }

    /**
     * viewSize only sizes the cache up front; more ids can still be added.
     */
    public RecyclerHolder(View itemView, int viewSize) {
        super(itemView);
        // 控件数量
        mViews = new SparseArray<View>(viewSize);
    }

    public SparseArray<View> getAllView() {
        return mViews;
    }

    /**
     * 返回对应id的view
     *
     * @param viewId
     * @return
     */
    public <T extends View> T getView(int viewId) {
        // A miss searches the row once and stores the result; a null result is stored too, so an
        // id absent from this row is searched again on each call. The cast to T is unchecked, so
        // asking for the wrong view type fails with ClassCastException at the caller's assignment.
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public RecyclerHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public RecyclerHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public RecyclerHolder setText(int viewId, int text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public RecyclerHolder setTextColor(int viewId, int color_id) {
        TextView view = getView(viewId);
        // color_id is a color resource id resolved through the row's Resources, not a color value.
        view.setTextColor(itemView.getResources().getColor(color_id));
        return this;
    }

    public RecyclerHolder setTextSize(int viewId, int textsize_id) {
        TextView view = getView(viewId);
        // The dimension resource is turned into whole pixels and applied in pixel units, so it is
        // not scaled again by the font-size setting.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemView.getContext().getResources().getDimensionPixelOffset(textsize_id));
        return this;
    }

    public RecyclerHolder setTextStyle(int viewId, boolean isFake) {
        TextView view = getView(viewId);
        // Bold is drawn by the Paint rather than by a bold typeface, so it works with any font.
        view.getPaint().setFakeBoldText(isFake);
        return this;
    }

    public RecyclerHolder setTextResource(int viewId, Drawable resId) {
        TextView view = getView(viewId);
        // The drawable becomes the text view's background.
        view.setBackground(resId);
        return this;
    }


    public RecyclerHolder setBackgroundResource(int viewId, int resId) {
        getView(viewId).setBackgroundResource(resId);
        return this;
    }

    public RecyclerHolder setBackgroundResource(Context context, int viewId, String bgImgPath) {
        ImageView view = getView(viewId);
        // Any path containing "http" anywhere is loaded as a URL; everything else is treated as a
        // local file path. bgImgPath must not be null.
        if (bgImgPath.indexOf("http") != -1)
            Glide.with(context).load(bgImgPath).into(view);
        else
            Glide.with(context).load(new File(bgImgPath)).into(view);
        return this;
    }

    public RecyclerHolder setLinearLayoutBackgroundResource(int viewId, int resId) {
        LinearLayout view = getView(viewId);
        view.setBackgroundResource(resId);
        return this;
    }

    public RecyclerHolder setRelativeLayoutBackgroundResource(int viewId, int resId) {
        RelativeLayout view = getView(viewId);
        view.setBackgroundResource(resId);
        return this;
    }

    public RecyclerHolder setImageResource(int viewId, Drawable resId) {
        ImageView view = getView(viewId);
        // The drawable is set as the view's background, not as its image content, so an image
        // already set on the view stays drawn on top.
        view.setBackground(resId);
        return this;
    }

    public RecyclerHolder setImageResource(int viewId, String imgUrl) {
        ImageView view = getView(viewId);
        // The same default photo drawable is shown while loading and when loading fails.
        Glide.with(view.getContext()).load(imgUrl)
                .fitCenter().error(R.drawable.bg_photo_normal)
                .placeholder(R.drawable.bg_photo_normal)
                .into(view);

        return this;
    }


    /**
     * 显示头像
     *
     * @param viewId
     * @param inUrl
     * @return
     */
    public RecyclerHolder setHeadImageResource(int viewId, String inUrl) {
        // If the view is not a RoundImageView the call does nothing.
        if (getView(viewId) instanceof RoundImageView) {
            RoundImageView roundImageView = getView(viewId);
            roundImageView.setType(0);
            Glide.with(roundImageView.getContext()).load(inUrl)
                    .fitCenter().error(R.drawable.head_circle)
                    .placeholder(R.drawable.head_circle)
                    .into(roundImageView);
        }
        return this;
    }

    public RecyclerHolder setHeadImageResource(int viewId, String imgUrl, int placeholder) {
        if (getView(viewId) instanceof RoundImageView) {
            RoundImageView roundImageView = getView(viewId);
            roundImageView.setType(0);

            // Unlike the two-argument form, no error drawable is set here.
            Glide.with(roundImageView.getContext()).load(imgUrl)
                    .fitCenter()
                    .placeholder(placeholder)
                    .into(roundImageView);
        }
        return this;
    }

    public RecyclerHolder setCircleImageResource(int viewId, String imgUrl) {
        if (getView(viewId) instanceof ImageView) {
            final ImageView imageView = getView(viewId);
            // The application instance is passed to Glide rather than the view's context, so the
            // request is tied to the app, not to an activity.
            Glide.with(App.getInstance())
                    .load(imgUrl).asBitmap().error(R.drawable.head_circle)
                    .fitCenter().placeholder(R.drawable.head_circle).into(new BitmapImageViewTarget(imageView) {
                @Override
                protected void setResource(Bitmap resource) {
                    // The loaded bitmap is wrapped in a drawable marked circular, which draws it
                    // as a circle, so the ImageView itself needs no special shape.
                    RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(App.getInstance().getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    imageView.setImageDrawable(circularBitmapDrawable);
                }
            });
        }
        return this;
    }

    public RecyclerHolder setRoundImageResource(int viewId, int roundRadius, String inUrl, int placeholder) {
        // As with the head-image setters, any view that is not a RoundImageView is left unchanged.
        if (getView(viewId) instanceof RoundImageView) {
            RoundImageView roundImageView = getView(viewId);
            roundImageView.setType(1);
            roundImageView.setRoundRadius(roundRadius);
            Glide.with(roundImageView.getContext()).load(inUrl)
                    .fitCenter()
                    .placeholder(placeholder)
                    .into(roundImageView);
        }
        return this;
    }

    public RecyclerHolder setImageResource(int viewId, String imgUrl, int placeId) {
        ImageView view = getView(viewId);
        // dontAnimate shows the loaded image without Glide's fade-in.
        Glide.with(view.getContext()).load(imgUrl).dontAnimate().placeholder(placeId).into(view);
        return this;
    }

    public RecyclerHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    public RecyclerHolder setImageDrable(int viewId, Drawable drawable) {
        ImageView view = getView(viewId);
        // Like setImageResource with a Drawable, this sets the background rather than the image.
        view.setBackground(drawable);
        return this;
    }
}
