/*
 * Stores downloads in per-type folders under external storage, choosing the folder from the URL's
 * extension. Before each download, a worker thread checks that 80% of free space exceeds the file
 * size, deleting the oldest files in the target folder if needed. Only then is a Wi-Fi-only
 * FileDownloader task started. The update flow reuses or downloads an APK and installs it only
 * when its package name and signatures match the running app. existFile and startDownload build
 * the same path from getDir and getFileName, which is how a finished download is found again.
 */
package com.sc.base.download;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FileDownloaderManager {

    private static final String TAG = "FileDownloaderManager";

    private static final String ROOT = Environment.getExternalStorageDirectory().getAbsolutePath();
    private static final String BASE = ROOT + "/like";
    private static final String DOWNLOAD = BASE + "/download";
    private static final String MEDIA = DOWNLOAD + "/media";
    private static final String DOC = DOWNLOAD + "/document";
    private static final String IMG = DOWNLOAD + "/image";
    private static final String APK = DOWNLOAD + "/apk";
    private static final String UNKNOWN = DOWNLOAD + "/unknown";
    /**
     * Only this fraction of the reported free bytes counts as usable, e.g. 1000 free bytes allows
     * a 799-byte file but not an 800-byte one.
     */
    private static final float FREE_SPACE_PER = 0.8f;
    private static final FileComparator fileComparator = new FileComparator();

    /**
     * Orders files oldest first by lastModified; it compares instead of subtracting, so no long
     * result is cut down to int.
     */
    private static class FileComparator implements Comparator<File> {
        public int compare(File f1, File f2) {
            long m1 = f1.lastModified();
            long m2 = f2.lastModified();
            if (m1 > m2) {
                return 1;
            } else if (m1 < m2) {
                return -1;
            }
            return 0;
        }
    }

    /**
     * Passes no listener, so media downloads show no notification and have no completion callback.
     */
    public static void startDownloadMedia(final Context context, final String url, long fileSize) {
        startDownload(context, url, fileSize, null);
    }

    public static void startApkUp(final Context ctx, final String url, long fileSize) {
        // A file already on disk is reused only if it passes the signature check; a mismatching
        // one is deleted so that it is downloaded again.
        File file = existFile(url);
        Log.e("NotificationItem", "file:" + file);
        if (file != null && !isSignedLikeApp(ctx, file)) {
            file.delete();
            file = null;
        }
        if (file == null) {
            startDownload(ctx, url, fileSize, new NotificationListener("新版本下载中", new NotificationItem.OnDownLoadCompletedListener() {
                @Override
                public void onDownLoadCompleted() {
                    // The file is looked up again by URL at completion and checked again before
                    // install; a mismatch is deleted instead of installed.
                    final File file = existFile(url);
                    if (file != null) {
                        if (isSignedLikeApp(ctx, file)) {
                            Utils.installApp(ctx, file);
                        } else {
                            file.delete();
                        }
                    }
                }
            }));
        } else {
            Utils.installApp(ctx, file);
        }
    }

    /**
     * Rejects an archive that cannot be parsed, has no signatures or has another package name,
     * then compares signature arrays element by element in order. A lookup failure for the running
     * package also yields false.
     */
    private static boolean isSignedLikeApp(Context ctx, File apk) {
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !ctx.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static void startDownload(final Context context, final String url, final long fileSize, final FileDownloadListener listener) {
        // Emits a single Boolean and never completes. The space check, which may delete files,
        // runs on one new thread and the result is handled on another.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                emitter.onNext(freeSpaceEnough(fileSize, getDir(url)));
                Log.e(TAG, "subscribe:threadName:" + Thread.currentThread().getName());
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        Log.e("createTask", "accept:threadName:" + Thread.currentThread().getName());
                        Log.e("createTask", "accept:aBoolean:" + aBoolean);
                        // When space stays short, nothing is downloaded and no callback or
                        // notification follows.
                        if (aBoolean) {
                            FileDownloader.setup(context); //初始化
                            // The false flag marks the path as the full file path, named as existFile
                            // expects. Callbacks are throttled to 500 ms, and the download waits for Wi-Fi.
                            FileDownloader.getImpl().create(url)
                                    .setPath(getDir(url) + getFileName(url), false)
                                    .setCallbackProgressMinInterval(500)
                                    .setMinIntervalUpdateSpeed(500)
                                    .setWifiRequired(true)
                                    .setListener(listener).start();
                        }
                    }
                });
    }

    /**
     * Pauses every task of the shared FileDownloader instance, not only those started here.
     */
    public static void stopAll() {
        FileDownloader.getImpl().pauseAll();
    }


    /**
     * 文件是否存在
     *
     * @param url
     * @return
     */
    public static File existFile(String url) {
        String fileName = getFileName(url);

        String path = getDir(url);
        File file = new File(path + "/" + fileName);
        if (file.exists()) {
            return file;
        }
        return null;
    }

    /**
     * true:下载后储存空间足够不删除;false:删除之前文件空间不足以储存
     *
     * @param fileSize
     * @param url
     * @return
     */
    private static synchronized boolean freeSpaceEnough(long fileSize, String url) {
        // Synchronized on the class, so two concurrent checks cannot delete from the folders at
        // the same time.
        File sDir = Environment.getExternalStorageDirectory();

        float freeSpace = sDir.getFreeSpace() * FREE_SPACE_PER;//总可用空间;
        // Example: 10,000 free bytes gives 8000 usable, so a 5000-byte file returns at once
        // without deleting anything.
        if (freeSpace > fileSize) {
            return true;
        }
        // The url parameter here is the target folder from getDir, not a URL.
        File downloadDir = new File(url);
        File[] files = downloadDir.listFiles();

        if (files != null && files.length > 0) {
            List<File> list = Arrays.asList(files);
            // The oldest files are deleted first, one at a time, and free space is measured again
            // after each delete. If space is still short once the folder is empty, the result is
            // false.
            Collections.sort(list, fileComparator);

            for (File file : list) {
                if (file.delete()) {
                    if (sDir.getFreeSpace() * FREE_SPACE_PER > fileSize) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    private static String getFileSuffix(String url) {
        if (url != null) {
            // Takes the text after the last dot, e.g. "v.mp4?x=1" gives "mp4?x=1", which falls
            // into the unknown folder. A URL with no dot returns the whole URL.
            String[] str = url.split("\\.");
            if (str.length != 0) {
                return str[str.length - 1];
            }
        }
        return "";
    }

    /**
     * Matching ignores case, so "PHOTO.JPG" goes to the image folder; any other suffix, or a null
     * URL, goes to the unknown folder.
     */
    private static String getDir(String url) {
        if (url != null) {
            String str = getFileSuffix(url);
            Log.e("getFileSuffix", str);
            if (str.equalsIgnoreCase("mp4") || str.equalsIgnoreCase("mp3")) {
                return MEDIA;
            } else if (str.equalsIgnoreCase("jpg") || str.equalsIgnoreCase("jpeg") || str.equalsIgnoreCase("png")) {
                return IMG;
            } else if (str.equalsIgnoreCase("doc") || str.equalsIgnoreCase("docx") || str.equalsIgnoreCase("ppt") || str.equalsIgnoreCase("pptx") || str.equalsIgnoreCase("pdf") ||
                    str.equalsIgnoreCase("xls") || str.equalsIgnoreCase("xlsx") || str.equalsIgnoreCase("txt")) {
                return DOC;
            } else if (str.equalsIgnoreCase("apk")) {
                return APK;
            }
        }
        return UNKNOWN;
    }

    private static String getFileName(String url) {
        if (url != null) {
            int index = url.lastIndexOf("/");
            if (index != -1) {
                // The result keeps the slash, so callers append it directly to a folder. A URL
                // without a slash gives an empty name.
                return url.substring(index, url.length());
            }
        }
        return "";
    }
}
