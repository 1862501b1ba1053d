/*
 * Reads image records from the device's external media store and turns each one whose file is
 * still on disk into an AlbumBean. The single static method queries a fixed set of columns, looks
 * up their indices once, maps each row into a bean, closes the cursor on every path and returns
 * the list in reversed cursor order. On an error it prints the stack trace, shows a short toast
 * through the application instance and returns whatever rows were collected.
 */
package com.sc.lk.education.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.sc.lk.education.App;
import com.sc.lk.education.model.bean.AlbumBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AlbumManager {
    /**
     * get local album list
     *
     * @return local images whose files still exist, newest query order reversed
     */
    public static List<AlbumBean> getLocalAlbum(Context context) {
        String[] projection = new String[] { MediaStore.Images.Media.DATA,
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.LONGITUDE,
                MediaStore.Images.Media.LATITUDE,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.DISPLAY_NAME };
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // No selection, arguments or sort order are passed, so every image row comes back in the
        // provider's default order.
        Cursor cursor = context.getContentResolver().query(
                uri, projection, null,
                null, null);
        System.out.println("开始查询本地图片:" + System.currentTimeMillis());
        List<AlbumBean> list = new ArrayList<AlbumBean>();
        try {
            // A null cursor or an empty result skips the loop, so an empty list is returned.
            if (cursor != null && cursor.moveToFirst()) {
                // Column indices are the same for every row, so they are resolved once before the
                // loop.
                int imagePath = cursor
                        .getColumnIndex(MediaStore.Images.Media.DATA);
                int imageId = cursor
                        .getColumnIndex(MediaStore.Images.Media._ID);
                int imageAddTime = cursor
                        .getColumnIndex(MediaStore.Images.Media.DATE_ADDED);
                int longtitude = cursor
                        .getColumnIndex(MediaStore.Images.Media.LONGITUDE);
                int latitude = cursor
                        .getColumnIndex(MediaStore.Images.Media.LATITUDE);
                int size = cursor
                        .getColumnIndex(MediaStore.Images.Media.SIZE);
                int name = cursor
                        .getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);

                do {
                    String path = cursor.getString(imagePath);
                    // Rows whose file no longer exists are skipped.
                    if (new File(path).exists()) {
                        AlbumBean albumBean = new AlbumBean();
                        albumBean.setAlbum_path(cursor.getString(imagePath));
                        albumBean.setAlbum_thumbnail_path(cursor.getString(imageId));
                        albumBean.setAlbum_time(cursor.getLong(imageAddTime));
                        albumBean.setAlbum_longitude(cursor.getDouble(longtitude));
                        albumBean.setAlbum_latitude(cursor.getDouble(latitude));
                        albumBean.setAlbum_size(cursor.getLong(size));
                        albumBean.setAlbum_name(cursor.getString(name));
                        list.add(albumBean);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // An exception ends the loop, but beans added before it are still reversed and
            // returned.
            e.printStackTrace();
            Toast.makeText(App.getInstance(), "查询本地相册失败。", Toast.LENGTH_SHORT).show();
        } finally {
            // Closing in finally releases the cursor even when the loop throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        System.out.println("本地图片查询结束" + System.currentTimeMillis());
        // Reverses the cursor order, so the last row read comes first.
        Collections.reverse(list);
        return list;
    }
}
