/*
 * Drives the cloud file screens for a logged-in user: the user's own cloud, a friend's cloud
 * reached through the friend's profile, folders, viewers for documents, pictures and videos, and
 * paying for a friend's files. Users are made through user(), which records each one in the users
 * map so that id() and balance checks can find it by phone. Screens are awaited through peek and
 * started, and list rows are tapped through tapRow once shows has let the list draw. Video tests
 * register a duration for the file's URL before the player opens, then advance the main looper
 * clock to move playback.
 */
package com.sc.lk.education.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sc.lk.education.MainActivity;
import com.sc.lk.education.R;
import com.sc.lk.education.ServerTestBase;
import com.sc.lk.education.adapter.SourceAdapter;
import com.sc.lk.education.db.user.utils.UserInfoManager;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Cloud files: my cloud and a friend's, folders, documents, pictures, buying and the video player. */
public class CloudFilesTest extends ServerTestBase {

    /**
     * Shared by every test in the class and never cleared, so its size keeps growing and each new
     * phone stays unique for the whole run.
     */
    private static final Map<String, JsonObject> users = new HashMap<>();

    /** A new user (with the given balance) and the phone it logs in with. */
    private static String user(String name, double balance) {
        // The phone is built from the map's size: the first user gets 1390000 followed by 0001,
        // that is 13900000001, and the second gets 13900000002.
        String phone = "1390000" + String.format("%04d", users.size() + 1);
        JsonObject u = servers.store().createUser(phone, name, "pw1234", "3");
        servers.store().setBalance(u.get("uiId").getAsString(), balance);
        users.put(phone, u);
        return phone;
    }

    private static String id(String phone) {
        return users.get(phone).get("uiId").getAsString();
    }

    private static String time(PlayVideoActivity player) {
        return ((TextView) player.findViewById(R.id.video_time)).getText().toString();
    }

    private static JsonObject file(String owner, String name, int type, double price, String parent) {
        return servers.store().addCloudFile(id(owner), null, name, type, price, new byte[]{1, 2, 3}, parent);
    }

    /** Logs in and opens 我的云盘 on the user tab. */
    private static MySourceActivity openMyCloud(String phone) throws Exception {
        MainActivity main = loginToMain(phone, "pw1234");
        // The button appears only once the main screen has loaded after login, so it is awaited
        // before the tap.
        waitFor(() -> main.findViewById(R.id.myFile) != null);
        main.findViewById(R.id.myFile).performClick();
        return started(main, MySourceActivity.class);
    }

    /** Whether the screen shows the text, once the frame the list asked for is drawn. */
    private static boolean shows(Activity activity, String text) {
        // Runs the main looper 20 ms forward before reading the text, so frames the list has
        // posted get drawn; until then the list shows no rows.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return texts(activity).contains(text);
    }

    /** Taps the list row showing the text, once it is there. */
    private static void tapRow(Activity activity, String text) throws Exception {
        waitFor(() -> shows(activity, text));
        View v = find(activity.getWindow().getDecorView(), text);
        // Climbs from the matched text view to the child whose parent is the RecyclerView, which
        // is the row itself, so the click reaches the row rather than the inner text.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** The next screen the activity started (permission prompts aside), or null. */
    private static Intent peek(Activity from) {
        Intent intent = Shadows.shadowOf(from).peekNextStartedActivity();
        // Intents without a component are consumed and dropped so that a prompt cannot hide the
        // screen started after it; the first intent with a component is left in place for next.
        while (intent != null && intent.getComponent() == null) {
            Shadows.shadowOf(from).getNextStartedActivity();
            intent = Shadows.shadowOf(from).peekNextStartedActivity();
        }
        return intent;
    }

    private static <T extends Activity> T started(Activity from, Class<T> type) throws Exception {
        // Waits until some screen has been started before next takes it, since the start follows a
        // server answer.
        waitFor(() -> peek(from) != null);
        return next(from, type);
    }

    private static String url(JsonObject file) {
        // Builds a file's URL from the file server address held by UserInfoManager and the file's
        // stored nfrFdfsPath.
        return "http://" + UserInfoManager.getInstance().queryFdfs_server() + "/" + file.get("nfrFdfsPath").getAsString();
    }

    @Test
    public void myCloudListsFilesAndOpensFolder() throws Exception {
        String me = user("Tom", 0);
        // The folder's nfrId is passed as the picture's parent, so the picture is listed only
        // inside the folder while the document sits at the top level.
        String folder = file(me, "课件", 1, 0, null).get("nfrId").getAsString();
        file(me, "板书.png", 5, 0, folder);
        file(me, "讲义.docx", 6, 0, null);

        MySourceActivity cloud = openMyCloud(me);
        waitFor(() -> shows(cloud, "讲义.docx"));
        tapRow(cloud, "课件");
        ChildSourceActivity child = started(cloud, ChildSourceActivity.class);
        waitFor(() -> shows(child, "板书.png"));
        assertFalse(texts(child).contains("讲义.docx"));
    }

    @Test
    public void emptyCloudShowsNoData() throws Exception {
        MySourceActivity cloud = openMyCloud(user("Eve", 0));
        waitFor(() -> shows(cloud, "暂无数据"));
    }

    @Test
    public void documentAndPictureOpenTheirViewers() throws Exception {
        String me = user("Ann", 0);
        JsonObject doc = file(me, "讲义.docx", 6, 0, null);
        JsonObject png = file(me, "板书.png", 5, 0, null);

        MySourceActivity cloud = openMyCloud(me);
        tapRow(cloud, "讲义.docx");
        PlayOfficeActivity office = started(cloud, PlayOfficeActivity.class);
        String loaded = Shadows.shadowOf((WebView) office.findViewById(R.id.show_office_web)).getLastLoadedUrl();
        // The viewer's page URL must carry the file id, the _wps_ marker and the file's full URL,
        // joined in that order.
        assertTrue(loaded, loaded.contains("nfrId=" + doc.get("nfrId").getAsString() + "_wps_" + url(doc)));
        assertTrue(texts(office).contains("讲义"));

        tapRow(cloud, "板书.png");
        PhotoPreviewActivity photo = started(cloud, PhotoPreviewActivity.class);
        assertEquals(url(png), photo.extra_url);
    }

    @Test
    public void videoPlaysAfterTheTrafficCheck() throws Exception {
        String me = user("Lee", 0);
        JsonObject video = file(me, "第一课.mp4", 7, 0, null);
        // A school tied to the user is needed for the traffic check that runs before playback.
        servers.store().createSchool("一中", id(me), 30);

        MySourceActivity cloud = openMyCloud(me);
        // The duration must be registered for this exact URL before the tap, because the player
        // reads it when it opens; 40000 ms shows as 00:40.
        ShadowMediaMetadataRetriever.addMetadata(url(video), MediaMetadataRetriever.METADATA_KEY_DURATION, "40000");
        tapRow(cloud, "第一课.mp4");
        PlayVideoActivity player = started(cloud, PlayVideoActivity.class);
        waitFor(() -> "00:00/00:40".equals(time(player)));
        // Advancing the clock 41 s, one second past the length, brings the time to the end,
        // 00:40/00:40.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(41));
        assertEquals("00:40/00:40", time(player));
    }

    @Test
    public void shortTrafficOffersTheServiceInsteadOfPlaying() throws Exception {
        String me = user("Wu", 0);
        file(me, "第二课.mp4", 7, 0, null);
        // balanceFlow is set to 0 on the school object the store returned; the tap then shows a
        // FreeBuyService fragment and starts no screen.
        servers.store().createSchool("二中", id(me), 30).addProperty("balanceFlow", "0");

        MySourceActivity cloud = openMyCloud(me);
        tapRow(cloud, "第二课.mp4");
        waitFor(() -> cloud.getSupportFragmentManager().findFragmentByTag("FreeBuyService") != null);
        assertEquals(null, peek(cloud));
    }

    /** Opens the friend's profile the way the program does and goes to the friend's cloud. */
    private static FriendSourceActivity openFriendCloud(MainActivity main, String friend) throws Exception {
        // Starts the friend's profile directly with the friend's phone and id rather than going
        // through a friend list.
        FriendDetailActivity.start(main, "Bob", friend, id(friend), true, null, false, false);
        FriendDetailActivity detail = started(main, FriendDetailActivity.class);
        detail.findViewById(R.id.friendSource).performClick();
        return started(detail, FriendSourceActivity.class);
    }

    @Test
    public void buyAFriendsPaidPictureWithTheBalance() throws Exception {
        String me = user("Amy", 20);
        String friend = user("Bob", 0);
        JsonObject png = file(friend, "答案.png", 5, 5, null);

        FriendSourceActivity friendCloud = openFriendCloud(loginToMain(me, "pw1234"), friend);
        tapRow(friendCloud, "答案.png");
        // Tapping an unbought paid file starts no screen; the payment dialog is used next instead.
        assertEquals(null, peek(friendCloud));
        tapShown(ShadowDialog.getLatestDialog().findViewById(R.id.pay_yunfile_pay));
        waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        // The balance drops by the price 5 from 20 to 15.00, read from the user's record in the
        // users map.
        assertEquals("15.00", users.get(me).get("blance").getAsString());

        // the reloaded list marks the file as bought, and it opens
        Field adapter = FriendSourceActivity.class.getDeclaredField("_mAdapter");
        adapter.setAccessible(true);
        waitFor(() -> ((SourceAdapter) adapter.get(friendCloud)).getItem(0).getNoId() != null);
        tapRow(friendCloud, "答案.png");
        PhotoPreviewActivity photo = started(friendCloud, PhotoPreviewActivity.class);
        assertEquals(url(png), photo.extra_url);
    }

    @Test
    public void buyInsideAFriendsPaidFolder() throws Exception {
        String me = user("Sue", 20);
        String friend = user("Max", 0);
        // The folder is priced 2 and the picture inside it 3.
        String folder = file(friend, "真题", 1, 2, null).get("nfrId").getAsString();
        JsonObject png = file(friend, "第1题.png", 5, 3, folder);

        FriendSourceActivity friendCloud = openFriendCloud(loginToMain(me, "pw1234"), friend);
        tapRow(friendCloud, "真题");
        ChildSourceActivity child = started(friendCloud, ChildSourceActivity.class);
        tapRow(child, "第1题.png");
        tapShown(ShadowDialog.getLatestDialog().findViewById(R.id.pay_yunfile_pay));
        waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        // Only the picture's price is taken: 20 - 3 = 17.00, and the folder's 2 is not charged.
        assertEquals("17.00", users.get(me).get("blance").getAsString());

        Field adapter = ChildSourceActivity.class.getDeclaredField("_mAdapter");
        adapter.setAccessible(true);
        waitFor(() -> ((SourceAdapter) adapter.get(child)).getItem(0).getNoId() != null);
        tapRow(child, "第1题.png");
        assertEquals(url(png), started(child, PhotoPreviewActivity.class).extra_url);
    }

    @Test
    public void refusedPurchaseShowsTheServerMessage() throws Exception {
        String me = user("Ray", 20);
        String friend = user("Dan", 0);
        file(friend, "答案.png", 5, 5, null);

        FriendSourceActivity friendCloud = openFriendCloud(loginToMain(me, "pw1234"), friend);
        // The balance is lowered to 1 only after the friend's cloud has opened, so the refusal
        // comes from the server, whose message is shown, and the balance stays 1.00.
        servers.store().setBalance(id(me), 1);
        tapRow(friendCloud, "答案.png");
        tapShown(ShadowDialog.getLatestDialog().findViewById(R.id.pay_yunfile_pay));
        waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1.00", users.get(me).get("blance").getAsString());
    }

    @Test
    public void unpaidVideoStopsAfterTheFreePreview() throws Exception {
        String me = user("Kim", 20);
        String friend = user("Joe", 0);
        JsonObject video = file(friend, "精讲.mp4", 7, 8, null);
        JsonObject clip = file(friend, "片段.mp4", 7, 8, null);

        FriendSourceActivity friendCloud = openFriendCloud(loginToMain(me, "pw1234"), friend);
        // Both durations are registered before either player opens: 60 s for the video and 20 s
        // for the clip.
        ShadowMediaMetadataRetriever.addMetadata(url(video), MediaMetadataRetriever.METADATA_KEY_DURATION, "60000");
        ShadowMediaMetadataRetriever.addMetadata(url(clip), MediaMetadataRetriever.METADATA_KEY_DURATION, "20000");
        tapRow(friendCloud, "精讲.mp4");
        PlayVideoActivity player = started(friendCloud, PlayVideoActivity.class);
        waitFor(() -> "00:00/01:00".equals(time(player)));
        // After 16 s, the unpaid 60 s video has stopped at 00:15 and the buy dialog is showing.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("00:15/01:00", time(player));
        // closing the offer leaves the player
        ShadowDialog.getLatestDialog().cancel();
        // Cancelling the dialog is enough to finish the player.
        waitFor(player::isFinishing);

        // a clip under 30 s stops at half
        tapRow(friendCloud, "片段.mp4");
        PlayVideoActivity clipPlayer = started(friendCloud, PlayVideoActivity.class);
        waitFor(() -> "00:00/00:20".equals(time(clipPlayer)));
        // 11 s are run so that a stop at 10 s can be told apart from playing on; the 20 s clip
        // shows 00:10.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals("00:10/00:20", time(clipPlayer));

        // buying with the balance plays on
        tapShown(ShadowDialog.getLatestDialog().findViewById(R.id.pay_yunfile_pay));
        // After payment the same player resumes, and 11 more seconds take it to the 20 s end.
        waitFor(() -> "支付成功！".equals(ShadowToast.getTextOfLatestToast()));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals("00:20/00:20", time(clipPlayer));
    }
}
