/*
 * Serializable record for one album media item: file and thumbnail paths, a time, longitude and
 * latitude, size and name, plus a selection flag. All members are plain field accessors with no
 * validation.
 */
package com.sc.lk.education.model.bean;

import java.io.Serializable;

public class AlbumBean implements Serializable {
    /**
     * Starts false, so a new item is unselected; its getter is getSelect, not the usual isSelect
     * form.
     */
    private boolean isSelect = false;

    public boolean getSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * String fields start null and numeric ones 0 until set. With no serialVersionUID declared,
     * Java derives one from the class shape, so adding or removing fields makes older serialized
     * copies fail to load.
     */
    private String album_thumbnail_path;
    private String album_path;
    private long album_time;
    private double album_longitude;
    private double album_latitude;
    private long album_size;
    private String album_name;

    public String getAlbum_thumbnail_path() {
        return album_thumbnail_path;
    }

    public void setAlbum_thumbnail_path(String album_thumbnail_path) {
        this.album_thumbnail_path = album_thumbnail_path;
    }

    public String getAlbum_path() {
        return album_path;
    }

    public void setAlbum_path(String album_path) {
        this.album_path = album_path;
    }

    public long getAlbum_time() {
        return album_time;
    }

    public void setAlbum_time(long album_time) {
        this.album_time = album_time;
    }

    public double getAlbum_longitude() {
        return album_longitude;
    }

    public void setAlbum_longitude(double album_longitude) {
        this.album_longitude = album_longitude;
    }

    public double getAlbum_latitude() {
        return album_latitude;
    }

    public void setAlbum_latitude(double album_latitude) {
        this.album_latitude = album_latitude;
    }

    public long getAlbum_size() {
        return album_size;
    }

    public void setAlbum_size(long album_size) {
        this.album_size = album_size;
    }

    public String getAlbum_name() {
        return album_name;
    }

    public void setAlbum_name(String album_name) {
        this.album_name = album_name;
    }
}
