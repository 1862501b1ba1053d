/*
 * Holds one image-download request: the target user, an id, the expected size and the local path.
 * It can also hold a callback, a use code and a rotation angle. ImageHelper reads these fields to
 * decide how to show the file and whom to notify. Every constructor sets the common fields and
 * derives thisId; the overloads differ only in which optional field they fill.
 */
package com.sc.lk.education.chat.download;

import com.sc.lk.education.chat.inface.UploadCallBack;

public class ImageHelperData {

	public int dstUserId;

	/**
	 * With no view, ImageHelper notifies RoomActivity only when this is -1.
	 */
	public int id;

	public int width;

	public int height;

	public String path;

	/** path + width + height */
	public String thisId;

	public UploadCallBack callBack;

	/** 用于标示callBack不同的用途 */
	public int use;
	/** 画板旋转角度 */
	public int curRotateAngle;

	/** 是否更改其他图片 */
	public boolean isChange = false;

	public ImageHelperData(int dstUserId, int id, int width, int height, String path) {
		this.dstUserId = dstUserId;
		this.id = id;
		this.width = width;
		this.height = height;
		this.path = path;
		// For example, path /a.jpg with a size of 200x100 gives "/a.jpg_200_100".
		this.thisId = this.path + "_" + this.width + "_" + this.height;
	}

	public ImageHelperData(int dstUserId, int id, int width, int height, String path, int curRotateAngle) {
		this.dstUserId = dstUserId;
		this.id = id;
		this.width = width;
		this.height = height;
		this.path = path;
		this.curRotateAngle = curRotateAngle;
		this.thisId = this.path + "_" + this.width + "_" + this.height;
	}

	public ImageHelperData(int dstUserId, int id, int width, int height, String path, UploadCallBack callBack) {
		this.dstUserId = dstUserId;
		this.id = id;
		this.width = width;
		this.height = height;
		this.path = path;
		this.thisId = this.path + "_" + this.width + "_" + this.height;
		this.callBack = callBack;
	}

	public ImageHelperData(int dstUserId, int id, int width, int height, String path, UploadCallBack callBack, int use) {
		this.dstUserId = dstUserId;
		this.id = id;
		this.width = width;
		this.height = height;
		this.path = path;
		this.thisId = this.path + "_" + this.width + "_" + this.height;
		this.callBack = callBack;
		this.use = use;
	}
}
