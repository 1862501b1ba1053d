/*
 * Serializable record of one album image: its path, thumbnail path, name, size, time, latitude,
 * longitude, and a selection flag. Every field is a String or a primitive, so Java serialization
 * can write the whole object without custom code.
 */
package com.sc.e21education.model.bean;

import java.io.Serializable;

/**
 * 相册图片
 */

public class AlbumBean implements Serializable {
    private String album_path;
    /**
     * Selection flag, false until setSelect is called. Its getter is named getSelect, not
     * isSelect.
     */
    private boolean isSelect = false;
    /**
     * The coordinates are primitive doubles, so an image with no location reads as 0.0 rather than
     * null.
     */
    private double  album_longitude;
    private double  album_latitude;
    private String  album_thumbnail_path;
    /**
     * Time and size are primitive longs and read 0 until they are set.
     */
    private long    album_time;
    private long    album_size;
    private String album_name;

    public double getAlbum_latitude() {
        return album_latitude;
    }

    public double getAlbum_longitude() {
        return album_longitude;
    }

    public String getAlbum_name() {
        return album_name;
    }

    public String getAlbum_path() {
        return album_path;
    }

    public long getAlbum_size() {
        return album_size;
    }

    public String getAlbum_thumbnail_path() {
        return album_thumbnail_path;
    }

    public long getAlbum_time() {
        return album_time;
    }

    public boolean getSelect() {
        return isSelect;
    }

    public void setAlbum_latitude(double album_latitude) {
        this.album_latitude = album_latitude;
    }

    public void setAlbum_longitude(double album_longitude) {
        this.album_longitude = album_longitude;
    }

    public void setAlbum_name(String album_name) {
        this.album_name = album_name;
    }

    public void setAlbum_path(String album_path) {
        this.album_path = album_path;
    }

    public void setAlbum_size(long album_size) {
        this.album_size = album_size;
    }

    public void setAlbum_thumbnail_path(String album_thumbnail_path) {
        this.album_thumbnail_path = album_thumbnail_path;
    }

    public void setAlbum_time(long album_time) {
        this.album_time = album_time;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
