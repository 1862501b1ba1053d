/*
 * Keeps track of pending image downloads and hands each one to DownController with itself as the
 * callback. When a download finishes, it shows the file in the target view or notifies the
 * request's UploadCallBack. Requests are stored in a map keyed by view id and path, or by "null_"
 * plus the path when there is no view. Both callbacks rebuild that key to find the request:
 * success usually removes the entry, and an error removes it when the paths match. The request's
 * use code picks the branch; other codes are routed by the view's id.
 */
package com.sc.lk.education.chat.download;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.sc.lk.education.App;
import com.sc.lk.education.R;
import com.sc.lk.education.chat.inface.DownLoadImageCallBack;
import com.sc.lk.education.chat.utils.BitmapUtils;
import com.sc.lk.education.jni.EventType;
import com.sc.lk.education.ui.activity.RoomActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ImageHelper implements  DownLoadImageCallBack {

	private static final String TAG = "ImageHelper";
	/** 画架分享*/
	private static final int IMAGE_FOR_SHARE = 33;
	/** 放大预览*/
	public static final int IMAGE_FOR_ZOOM_IN = 34;
	/** IM图片发送*/
	private static final int IMAGE_ACCEPT_FOR_CHAT = 35;

	/**
	 * Pending requests, keyed as view id, underscore, path; for example, view id 7 and path /a.jpg
	 * give "7_/a.jpg". A later request for the same view and path replaces the earlier entry.
	 */
	private Map<String, ImageHelperData> array = new HashMap<String, ImageHelperData>();

	private Context context;

	private DownController downImage;

	/**
	 * The activity is kept for toasts and for the RoomActivity casts in the callbacks.
	 */
	public ImageHelper(DownController downController, Activity activity) {
		context = activity;
		downImage = downController;
	}

	/**
	 * The key is built from the view's id, so this never removes an entry stored under the "null_"
	 * key.
	 */
	public void remove(ImageView image, String path) {
		array.remove(image.getId() + "_" + path);

	}

	/**
	 * Uses the media type "2" for the download unit.
	 */
	public void downIamge(ImageView image, ImageHelperData data) {
		downIamge(image, data,"2");
	}

	public void downIamge(ImageView image, ImageHelperData data,String mediaType) {
		// The duplicate check builds its key from data.id, while the store below uses the view's
		// id. A request is skipped only when an entry under data.id has the same path.
		ImageHelperData imagehelperdata = array.get(data.id + "_" + data.path);

		if (imagehelperdata != null) {
			if (data.path.equals(imagehelperdata.path))
				return;
		}
		if (image != null)
			array.put(image.getId() + "_" + data.path, data);
		else
			array.put("null_" + data.path, data);
		// Passing this as the callback routes completion and errors back to ImageCallBack and
		// ImageDownError.
		downImage.CreatFileDownLoadUnit(data.dstUserId,data.path, mediaType,this,image);
	}

	/**
	 * After this, callbacks find no entries. Branches that would toast get a null context, and the
	 * resulting exception is caught in ImageCallBack.
	 */
	public void onDestroy() {
		context = null;

		array.clear();
	}

	@Override
	public void ImageCallBack(ImageView image, String path) {

		Log.e("BitmapCompress", "ImageCallBack1");

		// Any exception in the body is only logged, and the entry stays in the map.
		try {

			// With no view, only a request whose id is -1 reacts, by notifying
			// RoomActivity; the entry is not removed.
			if (image == null) {
				ImageHelperData data = array.get("null_" + path);
				if (data != null && data.id == -1) {
					if (context != null && context instanceof RoomActivity) {
						((RoomActivity)context).handleMessage(Message.obtain(null, EventType.INTERIOR_MSG_TYPE_SHARE_WRITE_CHAR_DOWNLOAD_OVER));
					}
				} 

			} else {

				Log.e("BitmapCompress", "ImageCallBack2");
				
				ImageHelperData data = array.get(image.getId() + "_" + path);
				if (data != null) {
					if (path != null && !path.equals(data.path)) {
						return;
					}

					// 画架分享，拿到图片直接显示
					if (data.callBack != null && data.use == IMAGE_FOR_SHARE) {//这句代码的意思是他调用的是handleMessage
						// Share requests get the whole request as obj and use as arg1, with no
						// decoding here.
						data.callBack.handleMessage(Message.obtain(null, DownController.DOWN_LOAD_IMAGE_SUCCESS, data.use, -1, data));
						array.remove(image.getId() + "_" + path);
					}
					// 放大预览
					else if (data.callBack != null && data.use == IMAGE_FOR_ZOOM_IN) {

						// The decoded bitmap serves only to check that the file can be read, and
						// Glide loads the path itself. On failure a toast is shown and the entry
						// is kept.
						Bitmap bm = BitmapUtils.createNewBitmapAndCompressByFile(path);
						Log.e("BitmapCompress", "3.createNewBitmapAndCompressByFile");
						if (bm != null) {
							Log.e("BitmapCompress", "4. Glide.with");
							Glide.with(App.getInstance()).load(path).placeholder(R.drawable.bg_photo_normal_white).centerCrop().into(image);
							data.callBack.handleMessage(Message.obtain(null, DownController.DOWN_LOAD_IMAGE_SUCCESS, 0, 0, null));
							array.remove(image.getId() + "_" + path);
						} else {
							Toast.makeText(context, "获取下载图片失败", Toast.LENGTH_SHORT).show();
						}

					}
					// IM 图片发送
					else if (data.callBack != null && data.use == IMAGE_ACCEPT_FOR_CHAT) {
						Log.e("BitmapCompress", "5. Glide.with");
						// If decoding fails here, nothing is shown and the entry stays in the map.
						Bitmap bm = BitmapUtils.createNewBitmapAndCompressByFile(path);
						if (bm != null) {
							Glide.with(App.getInstance()).load(path).placeholder(R.drawable.bg_photo_normal_white).fitCenter().into(image);
							data.callBack.handleMessage(Message.obtain(null, DownController.DOWN_LOAD_IMAGE_SUCCESS, 0, 0, null));
							array.remove(image.getId() + "_" + path);
						}
					} else {
                        Log.e("BitmapCompress", "6. Glide.with");
						// Returning here skips the removal at the end, so the entry for a missing
						// file remains.
						if (!(new File(path).exists())) {
							Toast.makeText(context, "获取下载图片失败", Toast.LENGTH_SHORT).show();
							return;
						}

						// When isChange is true, nothing is displayed, but the entry is still
						// removed below.
						if (!data.isChange) {
							Log.e("BitmapCompress", "7. Glide.with");
							if (image.getId() == R.id.share_image) {

								Log.e("BitmapCompress", "8. Glide.with");
								// The bitmap may be null and is passed to RoomActivity as is,
								// together with the stored rotation angle.
								Bitmap bm = BitmapUtils.createNewBitmapAndCompressByFile(path);
								if (context instanceof RoomActivity) {
									((RoomActivity) context).setScrollViewBitmap(bm, data.curRotateAngle, data.path);
								}
							}
							// 聊天界面的图片
							else if (image.getId() == R.id.chat_item_show_image) {
								Log.e("BitmapCompress", "9. Glide.with");
								Glide.with(App.getInstance())
										.load(path)
	                                    .asBitmap()
										.placeholder(R.drawable.chat_item_image_fail)
	                                    .error(R.drawable.chat_item_image_fail)
										.fitCenter()
										.dontAnimate()
	                                    .into(new SimpleTarget<Bitmap>() {
	                                        @Override
	                                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
	                                            // 这里得到的就是一个Bitmap
	                                            int h = resource.getHeight();
	                                            int w = resource.getWidth();
	                                            ViewGroup.LayoutParams params = image.getLayoutParams();
	                                            // Wider images are scaled to 500 wide with the same
	                                            // aspect ratio; for example, 1000x600 gives h = 600
	                                            // / 2.0 = 300 and w = 500. Narrower images keep
	                                            // their own size.
	                                            if(w > 500) {
													h = (int) (h / (w/500f));
													w = 500;
	                                            }
	                                            params.width = w;
	                                            params.height = h;
	                                            image.setImageBitmap(resource);
	                                        }
	                                    });

							} else if (image.getId() == R.id.left_chat_picture) {
								// Chat pictures notify with DOWN_LOAD_IMAGE_SUCCESS before loading; other
								// views send a download success.
								if (data.callBack != null)
									data.callBack.handleMessage(Message.obtain(null, DownController.DOWN_LOAD_IMAGE_SUCCESS, 0, 0, null));

								Glide.with(App.getInstance()).load(path)
										.placeholder(R.drawable.bg_photo_normal_white)
										.fitCenter()
										.dontAnimate()
										.into(image);

							} else if (image.getId() == R.id.right_chat_picture) {
								if (data.callBack != null)
									data.callBack.handleMessage(Message.obtain(null, DownController.DOWN_LOAD_IMAGE_SUCCESS, 0, 0, null));

								Glide.with(App.getInstance()).load(path)
										.placeholder(R.drawable.bg_photo_normal_white)
										.fitCenter()
										.dontAnimate()
										.into(image);

							} else {
								if (data.callBack != null)
									data.callBack.handleMessage(Message.obtain(null, DownController.DOWN_LOAD_FILE_SUCCESS, 0, 0, null));
								Glide.with(App.getInstance()).load(path)
										.placeholder(R.drawable.bg_photo_normal_white)
										.fitCenter()
										.dontAnimate()
										.into(image);
							}
						}

						// Reached by every view-id branch, including when isChange is true.
						array.remove(image.getId() + "_" + path);
					}
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "ImageCallBack:Exception=" + e.getLocalizedMessage());
		}
	}

	@Override
	public void ImageDownProgrss(ImageView image, int progress, int id) {

	}

	/**
	 * Looks the request up under the same key that downIamge stored it with.
	 */
	@Override
	public void ImageDownError(ImageView image, int errorCode, String path) {

		ImageHelperData data = null;
		if (image == null) {
			data = array.get("null_" + path);
		} else {
			data = array.get(image.getId() + "_" + path);
		}

		if (data != null) {
			// The entry is removed only when the reported path matches the stored path.
			if (path.equals(data.path)) {
				if (image == null)
					array.remove("null_" + path);
				else
					array.remove(image.getId() + "_" + path);
			}
		} else if (context != null) {
			// The toast is shown only when no matching request exists and the helper has not been
			// destroyed.
			Toast.makeText(context, "网络不稳，下载异常", Toast.LENGTH_SHORT).show();
		}
	}
}
