/*
 * Tests the profile screen reached from the user tab's edit entry. Robolectric records started
 * activities without running them, so each test reads the launch with
 * getNextStartedActivityForResult, writes any picture the external app would have written, and
 * hands the result back with receiveResult in the order the screen expects. The avatar flow goes
 * camera, then crop, then CuttingActivity, then upload. The album flow goes AlbumActivity, then
 * crop. The name and password flows go through ModifyUserActivity. The @Before method resets
 * FileProvider's root cache, grants camera and storage permissions and mounts external storage, so
 * every test starts from the same state.
 */
package com.sc.lk.education.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sc.lk.education.MainActivity;
import com.sc.lk.education.R;
import com.sc.lk.education.ServerTestBase;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.model.bean.AlbumBean;
import com.sc.lk.education.ui.fragment.UserFragment;
import com.sc.lk.education.ui.fragment.UserFragmentTest;
import com.sc.lk.education.widget.PostHeadDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

public class UserInfoActivityTest extends ServerTestBase {

    /** FileProvider keeps the roots it read first for the whole JVM; each test has its own storage dirs. */
    @Before
    public void freshFileProviderRoots() throws Exception {
        // sCache is private and static, so it is reached by reflection. Clearing it makes
        // FileProvider read its roots again against this test's storage dirs instead of those of
        // an earlier test.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // The permissions are granted up front so the camera path starts without a prompt;
        // cameraAllowedWhenAskedGetsAnOutputFile denies the camera again to test the prompt.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // External storage is marked as mounted so the picture paths under it can be used.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Logs in, opens the "me" tab and its edit entry. */
    static UserInfoActivity profile(String phone, String nick, String headimg) throws Exception {
        // addProperty is applied to the record the store returns, and the test relies on that
        // record being the one the server serves. Every profile user logs in with "secret1".
        servers.store().createUser(phone, nick, "secret1", "2").addProperty("headimg", headimg);
        MainActivity main = loginToMain(phone, "secret1");
        UserFragment tab = UserFragmentTest.userTab(main);
        tab.getView().findViewById(R.id.edit).performClick();
        return next(main, UserInfoActivity.class);
    }

    static JsonObject serverUser(String phone) {
        // The phone number is put into the JSON by string concatenation; the numbers passed are
        // digits only, so nothing needs escaping. Only the "body" member of the reply is returned.
        return servers.rpc().execute("user", "getUserInfoByPhone", "{\"phone\":\"" + phone + "\"}").getAsJsonObject("body");
    }

    /** What the camera or the cropper does with the picture it hands back: writes it to the output file. */
    private static void writePicture(File f) throws Exception {
        // mkdirs creates the parent folder, since the output file may sit in a folder nobody has
        // created yet.
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Any picture that can be decoded will do: a blank 40 by 40 bitmap saved as a JPEG at
            // quality 90.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private static void pick(Activity a, int item) {
        tapShown(a.findViewById(R.id.re_uploadImg));
        Dialog d = ShadowDialog.getLatestDialog();
        // The dialog's content frame holds a single container whose children are the choices; the
        // tests use 0 for the camera and 1 for the album.
        ViewGroup list = (ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
        list.getChildAt(item).performClick();
    }

    @Test
    public void avatarFromCameraIsCroppedAndUploaded() throws Exception {
        UserInfoActivity a = profile("13800000031", "Cam", "");
        ShadowActivity sa = Shadows.shadowOf(a);
        pick(a, 0);
        ShadowActivity.IntentForResult camera = sa.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // A real camera writes to the file named in EXTRA_OUTPUT before it returns RESULT_OK, and
        // the crop step reads that file, so the picture must exist before the result is delivered.
        writePicture(PostHeadDialog.tempFile);
        // The camera result carries no data intent; the picture goes through the output file.
        sa.receiveResult(camera.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = sa.getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The cropper's output goes to the same tempFile, so it is written again before its result
        // is delivered.
        writePicture(PostHeadDialog.tempFile);
        // The crop result gets an empty but non-null data intent.
        sa.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        ShadowActivity.IntentForResult cut = sa.getNextStartedActivityForResult();
        // CuttingActivity is built from the recorded intent. Clicking tv_save sets its result,
        // which is then handed back to the profile screen unchanged.
        CuttingActivity cutting = Robolectric.buildActivity(CuttingActivity.class, cut.intent).setup().get();
        cutting.findViewById(R.id.tv_save).performClick();
        sa.receiveResult(cut.intent, Shadows.shadowOf(cutting).getResultCode(), Shadows.shadowOf(cutting).getResultIntent());
        // The upload is done when the server's headimg is non-empty and equals the head image
        // stored locally. Both checks are needed because the starting value is the empty string.
        waitFor(() -> !serverUser("13800000031").get("headimg").getAsString().isEmpty()
                && serverUser("13800000031").get("headimg").getAsString().equals(UserInfoManager.getInstance().queryHeadImg()));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cameraAllowedWhenAskedGetsAnOutputFile() throws Exception {
        UserInfoActivity a = profile("13800000034", "Ask", "");
        // The camera is denied after profile() has run, so choosing the camera must ask for the
        // permission.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        PostHeadDialog.tempFile = null; // no picture taken since the app started
        pick(a, 0);
        // Request code 1 is the one passed to onRequestPermissionsResult below.
        assertEquals(1, Shadows.shadowOf(a).getLastRequestedPermission().requestCode);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Robolectric does not deliver permission answers, so the callback is called directly,
        // after the real grant, so that any check made in it passes.
        a.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent camera = Shadows.shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertNotNull("no output file", output);
        // The output URI must be built from the tempFile created after the grant, which was null
        // before the tap.
        assertEquals(PostHeadDialog.getImageUri(PostHeadDialog.tempFile), output);
    }

    @Test
    public void albumPictureGoesToTheCropper() throws Exception {
        UserInfoActivity a = profile("13800000032", "Alb", "");
        ShadowActivity sa = Shadows.shadowOf(a);
        pick(a, 1);
        ShadowActivity.IntentForResult album = sa.getNextStartedActivityForResult();
        assertEquals(AlbumActivity.class.getName(), album.intent.getComponent().getClassName());
        // The photo is placed under external storage's DCIM folder, as an album entry would be.
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/p.jpg");
        writePicture(photo);
        AlbumBean bean = new AlbumBean();
        bean.setAlbum_path(photo.getPath());
        // The album's answer is an AlbumBean under "key_bean" that holds the picture's path.
        sa.receiveResult(album.intent, Activity.RESULT_OK, new Intent().putExtra("key_bean", bean));
        assertEquals("com.android.camera.action.CROP", sa.getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void nicknameAndPasswordAreSaved() throws Exception {
        // the name shows with a profile picture
        UserInfoActivity a = profile("13800000033", "Nick", "/nick.png");
        tapShown(a.findViewById(R.id.re_name));
        ShadowActivity.IntentForResult edit = Shadows.shadowOf(a).getNextStartedActivityForResult();
        ModifyUserActivity m = Robolectric.buildActivity(ModifyUserActivity.class, edit.intent).setup().get();
        TextView content = m.findViewById(R.id.content);
        // The editor opens with the current nickname already filled in.
        assertEquals("Nick", content.getText().toString());
        content.setText("Nicola");
        m.findViewById(R.id.tv_save).performClick();
        Shadows.shadowOf(a).receiveResult(edit.intent, Shadows.shadowOf(m).getResultCode(), Shadows.shadowOf(m).getResultIntent());
        // The new name must reach the server first; the profile label is then checked too.
        waitFor(() -> "Nicola".equals(serverUser("13800000033").get("nickName").getAsString()));
        assertEquals("Nicola", ((TextView) a.findViewById(R.id.tv_name)).getText().toString());

        tapShown(a.findViewById(R.id.re_pwd));
        edit = Shadows.shadowOf(a).getNextStartedActivityForResult();
        m = Robolectric.buildActivity(ModifyUserActivity.class, edit.intent).setup().get();
        ((TextView) m.findViewById(R.id.content)).setText("newpass1");
        m.findViewById(R.id.tv_save).performClick();
        Shadows.shadowOf(a).receiveResult(edit.intent, Shadows.shadowOf(m).getResultCode(), Shadows.shadowOf(m).getResultIntent());
        // The locally stored password is updated last, so the test waits on that. It then proves
        // the server accepts the new password with a login call that returns code 0.
        waitFor(() -> "newpass1".equals(UserInfoManager.getInstance().queryPwd()));
        String login = "{\"username\":\"13800000033\",\"password\":\"newpass1\"}";
        assertEquals(0, servers.rpc().execute("user", "login", login).get("code").getAsInt());
    }

    /** the checks ModifyUserActivity makes before it hands a value back */
    @Test
    public void modifyRefusesEmptyAndShortValues() throws Exception {
        // key1 is the field label, key2 the starting value and key3 the mode; this test uses 0 for
        // the name and 1 for the password.
        ModifyUserActivity name = Robolectric.buildActivity(ModifyUserActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ModifyUserActivity.class).putExtra("key1", "姓名").putExtra("key2", "").putExtra("key3", 0)).setup().get();
        TextView content = name.findViewById(R.id.content);
        name.findViewById(R.id.tv_save).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        content.setText("a");
        name.findViewById(R.id.tv_save).performClick();
        // A one-character name is refused with the NikeLength message, and the screen stays open,
        // so no result is handed back.
        assertEquals(name.getString(R.string.NikeLength), ShadowToast.getTextOfLatestToast());
        assertFalse(name.isFinishing());

        ModifyUserActivity pwd = Robolectric.buildActivity(ModifyUserActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ModifyUserActivity.class).putExtra("key1", "密码").putExtra("key2", "").putExtra("key3", 1)).setup().get();
        ((TextView) pwd.findViewById(R.id.content)).setText("abc");
        // A three-character password is refused with its own toast, and the screen again stays
        // open.
        pwd.findViewById(R.id.tv_save).performClick();
        assertEquals("请输入6-20位密码", ShadowToast.getTextOfLatestToast());
        assertFalse(pwd.isFinishing());
    }
}
