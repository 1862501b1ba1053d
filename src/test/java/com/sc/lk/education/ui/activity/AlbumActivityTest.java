/*
 * Checks that a picture picked on the album screen comes back as the profile picture result.
 * pictures() installs a content provider under the media store authority, so the album's query
 * reads rows built from the given files. The test walks from the main screen through the user info
 * screen and its dialog to the album, then checks the preview and the result the album returns.
 */
package com.sc.lk.education.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.sc.lk.education.MainActivity;
import com.sc.lk.education.R;
import com.sc.lk.education.ServerTestBase;
import com.sc.lk.education.model.bean.AlbumBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Picking a picture from the local album for the profile picture. */
public class AlbumActivityTest extends ServerTestBase {

    /** The device's picture store, holding the given files. */
    private static void pictures(final File... files) {
        // The provider only answers queries: insert, delete and update change nothing and report
        // null or zero rows.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
                // The cursor takes whatever projection the caller asks for, but each row supplies
                // exactly seven values in a fixed order, so the album's query must ask for seven
                // columns or addRow throws.
                MatrixCursor cursor = new MatrixCursor(projection);
                for (int i = 0; i < files.length; i++) {
                    // Rows follow the files' order; for the missing file, File.length gives 0
                    // because it was never written.
                    cursor.addRow(new Object[]{files[i].getPath(), i + 1, 1700000000L + i, 0.0, 0.0, files[i].length(), files[i].getName()});
                }
                return cursor;
            }

            @Override
            public String getType(Uri uri) {
                return "image/jpeg";
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
    }

    @Test
    public void pickAPictureForTheProfile() throws Exception {
        File picture = File.createTempFile("IMG_1", ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        File gone = new File(picture.getParent(), "IMG_gone.jpg");
        // The missing file is listed before the real one, yet the assertions below expect the
        // picked path to be the real picture's.
        pictures(gone, picture);
        // Storage read access is granted before the album opens.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        servers.store().createUser("13912340001", "Pat", "pw1234", "4");

        MainActivity main = loginToMain("13912340001", "pw1234");
        waitFor(() -> main.findViewById(R.id.userImg) != null);
        main.findViewById(R.id.userImg).performClick();
        UserInfoActivity info = next(main, UserInfoActivity.class);
        tapShown(info.findViewById(R.id.re_uploadImg));
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择").performClick();
        AlbumActivity album = next(info, AlbumActivity.class);

        // nothing chosen yet
        find(album.getWindow().getDecorView(), "完成").performClick();
        // The toast is read right after the tap, and isFinishing stays false, so an empty pick
        // returns no result.
        assertEquals("请选择图片。", ShadowToast.getTextOfLatestToast());
        assertFalse(album.isFinishing());

        // The album's rows appear after the query, so the first select box is awaited before it is
        // tapped; the preview then opens on the selected picture.
        waitFor(() -> album.findViewById(R.id.item_select) != null);
        tapShown(album.findViewById(R.id.item_select));
        find(album.getWindow().getDecorView(), "预览").performClick();
        assertEquals(picture.getPath(), next(album, PhotoPreviewActivity.class).extra_bean.getAlbum_path());
        find(album.getWindow().getDecorView(), "完成").performClick();
        // Finishing now sets RESULT_OK and returns the chosen picture as an AlbumBean under
        // key_bean.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(album).getResultCode());
        AlbumBean bean = (AlbumBean) Shadows.shadowOf(album).getResultIntent().getExtras().get("key_bean");
        assertEquals(picture.getPath(), bean.getAlbum_path());
    }
}
