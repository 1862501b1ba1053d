/*
 * Reads and writes files under the storage path held in SDPATH. There are helpers to save a Bitmap
 * as JPEG, create directories, delete a file, copy one file to another and write a byte array to a
 * file. Failures are logged and reported as a false return or not at all; no method throws
 * IOException to its caller.
 */
package com.sc.lk.education.utils;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * SD 卡文件读写
 */
public class FileUtils {

    /**
     * Public and not final, so any caller can change it; every method that builds paths from
     * SDPATH reads the current value.
     */
    public static String SDPATH = Constants.PATH_SDCARD;

    /**
     * 保存图片到 SDPATH 下, 文件名为 picName + ".jpg"
     */
    public static void saveBitmap(Bitmap bm, String picName) {
        try {
            // The directory is created first, because FileOutputStream cannot create missing
            // parent directories.
            creatFileToFullPath(SDPATH);
            File f = new File(SDPATH, picName + ".jpg");
            // Any existing picture with the same name is removed and then rewritten, so the call
            // always replaces the file.
            if (f.exists()) {
                f.delete();
            }
            FileOutputStream out = new FileOutputStream(f);
            // JPEG at quality 90; for example, picName "avatar" gives the file avatar.jpg in
            // SDPATH.
            bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            Log.e("FileUtils", "saveBitmap: " + e);
        }
    }

    /**
     * 在 SDPATH 下创建目录
     */
    public static File creatFile(String fileName) {
        // The name is joined to SDPATH with no separator added, so either SDPATH must end with one
        // or fileName must start with one. mkdirs makes the whole path a directory, even if the
        // name looks like a file name.
        File file = new File(SDPATH + fileName);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * 按完整路径创建目录
     */
    public static File creatFileToFullPath(String fullPath) {
        File file = new File(fullPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static boolean isSdCardExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static void deleteFile(String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        // Only regular files are deleted. A directory path, or a path that does not exist, is left
        // alone.
        if (file.isFile() && file.exists()) {
            file.delete();
        }
    }

    /**
     * 复制文件, 成功返回 true
     */
    public static boolean copyFile(String oldPath, String newPath) {
        InputStream in = null;
        OutputStream out = null;
        try {
            File oldFile = new File(oldPath);
            // A missing source returns false before newPath is opened, so no empty target file is
            // created.
            if (!oldFile.exists()) {
                return false;
            }
            in = new FileInputStream(oldFile);
            out = new FileOutputStream(newPath);
            // The file is copied in 4096-byte chunks; read returns -1 at end of file, which ends
            // the loop.
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            Log.e("FileUtils", "copyFile: " + e);
            return false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                Log.e("FileUtils", "copyFile: " + e);
            }
        }
    }

    /**
     * 将数据写入文件
     */
    public static void copy(File file, byte[] data) {
        OutputStream out = null;
        try {
            // getParentFile is null for a bare file name, so the parent directory is only created
            // when the path has one.
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            out = new FileOutputStream(file);
            out.write(data);
            out.flush();
        } catch (IOException e) {
            Log.e("FileUtils", "copy: " + e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Log.e("FileUtils", "copy: " + e);
                }
            }
        }
    }
}
