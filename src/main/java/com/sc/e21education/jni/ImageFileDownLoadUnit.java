/*
 * Download unit for images that also keeps the target ImageView. It uses the implicit no-argument
 * super constructor and declares its own private info and fileName, which hide the inherited
 * public fields. The inherited fields therefore stay null, and the getters read only this class's
 * copies.
 */
package com.sc.e21education.jni;

import android.widget.ImageView;

import com.sc.e21education.chat.model.ImageDownLoadInfo;

public class ImageFileDownLoadUnit  extends FileDownLoadUnit{
	private ImageDownLoadInfo info;
	private ImageView imageView;
	private String fileName;
	/**
	 * Stores only info, imageView and fileName; the other arguments are not kept.
	 */
	public ImageFileDownLoadUnit(int mcuid, int userid, int constantId,String fileName, String serverIP,
			String accessToken, int objectId, String name,ImageDownLoadInfo info, ImageView imageView) {
		this.info = info;
		this.imageView = imageView;
		this.fileName = fileName;
	}
	public ImageDownLoadInfo getInfo() {
		return info;
	}
	public String getFileName() {
		return fileName;
	}
	public ImageView getIm() {
		return imageView;
	}
}
