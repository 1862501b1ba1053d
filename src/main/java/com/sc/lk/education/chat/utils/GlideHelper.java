/*
 * Wraps Glide request building for ImageViews. Each loading method picks a source (file, resource
 * id, string URI or URL), an optional placeholder, an optional fixed decode size and an optional
 * rounded or cropped transformation, then starts the load into the given view. Callers get the
 * shared object from peekInstance and make one call per image; that lazily created instance is the
 * only state. Every loading method wraps its request in try/catch and drops the load on any
 * exception, so failures never reach the caller. ClearCache empties the memory and disk caches
 * these loads fill.
 */
package com.sc.lk.education.chat.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sc.lk.education.App;

import java.io.File;

public class GlideHelper {

    /**
     * Once peekInstance creates it, it is kept for the life of the process; the class holds
     * nothing else, so calls on it do not affect one another.
     */
    private static GlideHelper mGlide;

    /**
     * 获取GlideHelper实例
     */
    public static GlideHelper peekInstance() {
        // Created on the first call and returned as is on every later call.
        if (mGlide == null) {
            mGlide = new GlideHelper();
        }
        return mGlide;
    }

    /**
     * 加载本地文件图片
     */
    public void getFileBitmap(final Activity activity, final File file, int[]
            size, final ImageView imageView, final int placeholderId) {
        // Any exception, including an index error when size has fewer than two elements, is caught
        // below and the image simply does not load.
        try {
            // Glide.with throws for an activity that is already destroyed, so such activities are
            // skipped; otherwise the request is bound to the activity's lifecycle and paused or
            // cleared with it.
            if (!activity.isDestroyed()) {
                // crossFade takes milliseconds. SOURCE caches the original data rather than the
                // resized result, so loading the same file at other sizes reuses the disk entry.
                // override decodes at size[0] by size[1] pixels instead of the view's size.
                Glide.with(activity)
                        .load(file)
                        .crossFade(500)
                        .placeholder(placeholderId)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .override(size[0], size[1])
                        .into(imageView);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Same as the sized overload but without override, so Glide sizes the image to the ImageView's
     * measured dimensions.
     */
    public void getFileBitmap(final Activity activity, final File file,
                              final ImageView imageView, final int placeholderId) {
        try {
            if (!activity.isDestroyed()) {
                Glide.with(activity)
                        .load(file)
                        .crossFade(500)
                        .placeholder(placeholderId)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imageView);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * 加载本地图片资源
     */
    public void getIdBitmap(final Activity activity, final int nIdOfRes,
                            final ImageView imageView, final int placeholderId) {
        try {
            if (!activity.isDestroyed()) {
                Glide.with(activity)
                        .load(nIdOfRes)
                        .crossFade(500)
                        .placeholder(placeholderId)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imageView);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * 获取drawable资源  适合本地资源加载
     */
    public void getBitmap(final Activity activity, final int nIdOfRes, final
    ImageView imageView, final int placeholderId) {
        // Differs from getIdBitmap only in that no crossFade is requested.
        try {
            if (!activity.isDestroyed()) {
                Glide.with(activity)
                        .load(nIdOfRes)
                        .placeholder(placeholderId)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imageView);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * 获取动态GIF  适合fragment
     */
    public void getGifBitmap(Fragment fragment, int nIdOfRes, ImageView imageView,
                             int placeholderId) {
        try {
            // A support Fragment with no activity is detached, so the load is skipped; otherwise
            // it follows that fragment's lifecycle, and asGif makes Glide decode the resource as
            // an animated GIF.
            if (fragment.getActivity() != null) {
                Glide.with(fragment)
                        .load(nIdOfRes)
                        .asGif()
                        .into(imageView);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }


    /**
     * 获取Uri图片 适合用于加载图片、大图等
     */
    public void getFileBitmap(final Activity activity, final String strUri,
                              final ImageView imageView, final int placeholderId) {
        try {
            if (!activity.isDestroyed()) {
                // The string goes to Glide unchanged, so the same method serves a URL, a file path
                // or a content URI string.
                Glide.with(activity)
                        .load(strUri)
                        .crossFade(500)
                        .placeholder(placeholderId)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imageView);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * 获取Uri图片，可设置圆角矩形 适合用于加载图片、大图
     */
    public void getFileBitmap(final Context context, final String strUri, final
    ImageView imageView, final int placeholderId, boolean isRound) {
        // A plain Context has no isDestroyed, so no lifecycle check is made here; Glide.with
        // chooses the lifecycle from the Context's actual type.
        try {
            // The rounded overloads pass different first arguments to RoundedCornersTransformation
            // (10 here, 12 and 8 elsewhere), so changing one leaves the others as they are.
            if (isRound) {
                Glide.with(context)
                        .load(strUri)
                        .crossFade(500)
                        .bitmapTransform(new RoundedCornersTransformation(context,
                                10, 0))
                        .placeholder(placeholderId)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imageView);
            } else {
                Glide.with(context)
                        .load(strUri)
                        .crossFade(500)
                        .placeholder(placeholderId)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imageView);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * 获取Url图片，可设置圆角矩形
     *
     * @param placeholderId 占位图
     */
    public void getUrlBitmap(final Activity activity, final String strUrl, int[]
            size, final ImageView imageView, final int placeholderId, boolean isRound) {
        try {
            if (!activity.isDestroyed()) {
                // Both branches apply the same size override, so the image is decoded at size[0]
                // by size[1] whether or not it is rounded.
                if (isRound) {
                    Glide.with(activity)
                            .load(strUrl)
                            .crossFade(500)
                            .bitmapTransform(new RoundedCornersTransformation(activity,
                                    12, 0))
                            .placeholder(placeholderId)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .override(size[0], size[1])
                            .into(imageView);
                } else {
                    Glide.with(activity)
                            .load(strUrl)
                            .crossFade(500)
                            .placeholder(placeholderId)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .override(size[0], size[1])
                            .into(imageView);
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * 获取Url图片，裁剪为圆形
     */
    public void getUrlBitmap2(final Activity activity, final String strUrl, int[]
            size, final ImageView imageView, final int placeholderId, boolean isVerticalFlip) {
        try {
            if (!activity.isDestroyed()) {
                // The CropCircleTransformation is applied on every call; no argument switches it
                // off.
                Glide.with(activity)
                        .load(strUrl)
                        .crossFade(500)
                        .bitmapTransform(new CropCircleTransformation(activity))
                        .placeholder(placeholderId)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .override(size[0], size[1])
                        .into(imageView);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * 获取Url图片，可设置圆角矩形 适合用于加载图片、大图
     */
    public void getUrlBitmap(final Context context, final String strUrl, final
    int[] size, final ImageView imageView, final int placeholderId, boolean
                                     isRound) {
        try {
            // Same rounded-or-plain choice as the Context overload above, but with a fixed decode
            // size and 8 as the first transformation argument.
            if (isRound) {
                Glide.with(context)
                        .load(strUrl)
                        .crossFade(500)
                        .bitmapTransform(new RoundedCornersTransformation(context,
                                8, 0))
                        .placeholder(placeholderId)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .override(size[0], size[1])
                        .into(imageView);
            } else {
                Glide.with(context)
                        .load(strUrl)
                        .crossFade(500)
                        .placeholder(placeholderId)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .override(size[0], size[1])
                        .into(imageView);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * 获取裁剪后的Url图片，placeholderId为0时不设置占位图
     */
    public void getUrlCropCircleBitmap(final Activity activity, final String strUrl, int[]
            size, final ImageView imageView, final int placeholderId) {
        try {
            if (!activity.isDestroyed()) {
                // Android resource ids are never 0, so 0 serves as the signal for no placeholder
                // and this branch leaves it out; the two branches otherwise build the same
                // request.
                if (placeholderId == 0) {
                    Glide.with(activity)
                            .load(strUrl)
                            .crossFade(500)
                            .bitmapTransform(new CropTransformation(activity))
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .override(size[0], size[1])
                            .into(imageView);
                } else {
                    Glide.with(activity)
                            .load(strUrl)
                            .crossFade(500)
                            .bitmapTransform(new CropTransformation(activity))
                            .placeholder(placeholderId)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .override(size[0], size[1])
                            .into(imageView);
                }

            }
        } catch (Exception e) {
            e.getMessage();
        }
    }


    /**
     * 获取Url图片，不设置占位图
     */
    public void getUrlBitmap(final Activity activity, final String strUrl, int[]
            size, final ImageView imageView) {
        try {
            if (!activity.isDestroyed()) {
                // Same as the sized URL loaders, but with no placeholder and no transformation.
                Glide.with(activity)
                        .load(strUrl)
                        .crossFade(500)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .override(size[0], size[1])
                        .into(imageView);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * 加载本地文件图片 适合fragment
     */
    public void getFileBitmap(final android.app.Fragment fragment, final File file,
                              int[] size, final ImageView imageView, final int placeholderId) {
        try {
            // This and the next two overloads take the framework android.app.Fragment rather than
            // the support Fragment used by getGifBitmap, and Glide binds their requests to that
            // fragment's lifecycle.
            if (fragment.getActivity() != null) {
                Glide.with(fragment)
                        .load(file)
                        .crossFade(500)
                        .placeholder(placeholderId)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .override(size[0], size[1])
                        .into(imageView);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * 获取Url图片 适合用于加载图片、大图等
     */
    public void getUrlBitmap(final android.app.Fragment fragment, final String
            strUrl, int[] size, final ImageView imageView, final int placeholderId,
                             boolean isRound) {
        try {
            if (fragment.getActivity() != null) {
                if (isRound) {

                    // The transformation gets the application instance from App rather than the
                    // fragment, so building it does not depend on the fragment's activity.
                    Glide.with(fragment)
                            .load(strUrl)
                            .crossFade(500)
                            .bitmapTransform(new RoundedCornersTransformation(App
                                    .getInstance(), 12, 0))
                            .placeholder(placeholderId)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .override(size[0], size[1])
                            .into(imageView);
                } else {

                    Glide.with(fragment)
                            .load(strUrl)
                            .crossFade(500)
                            .placeholder(placeholderId)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .override(size[0], size[1])
                            .into(imageView);
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Same as the fragment URL loader above but with no placeholder, so nothing is set on the view
     * before the image arrives.
     */
    public void getUrlBitmap(final android.app.Fragment fragment, final String
            strUrl, int[] size, final ImageView imageView, boolean isRound) {
        try {
            if (fragment.getActivity() != null) {
                if (isRound) {

                    Glide.with(fragment)
                            .load(strUrl)
                            .crossFade(500)
                            .bitmapTransform(new RoundedCornersTransformation(App
                                    .getInstance(), 12, 0))
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .override(size[0], size[1])
                            .into(imageView);
                } else {

                    Glide.with(fragment)
                            .load(strUrl)
                            .crossFade(500)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .override(size[0], size[1])
                            .into(imageView);
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }


    public void ClearCache() {
        // Both clears go through the Glide instance for the application context, so caches filled
        // through any activity or fragment are emptied. Glide clears memory only on the main thread
        // and the disk only off it, so the disk clear runs on a thread of its own.
        Glide.get(App.getInstance()).clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(App.getInstance()).clearDiskCache();
            }
        }).start();
    }
}
