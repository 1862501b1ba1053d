/*
 * Exercises the live classroom screen under Robolectric against ServerTestBase's servers. enter()
 * logs a user in and taps the single course in the list. It then builds RoomActivity from the
 * intent that tap recorded and keeps the controller in a static field, so a test can later drive
 * the lifecycle. Engine events are played in through NativeMethodCallBack's static methods, and
 * chat messages through servers.chat() or a raw socket. Each test then waits on the room's
 * getters, its fragments or the server's member rows.
 */
package com.sc.lk.education.ui.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.sc.lk.education.MainActivity;
import com.sc.lk.education.R;
import com.sc.lk.education.ServerTestBase;
import com.sc.lk.education.chat.socket.SocketListManager;
import com.sc.lk.education.jni.MediaControlUnit;
import com.sc.lk.education.jni.NativeMethodCallBack;
import com.sc.lk.education.presenter.main.RoomPresenter;
import com.sc.lk.education.ui.fragment.SureCancelDialogFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertTrue;

/** The live classroom: join, participants, heartbeat, notice board, media, leave. */
public class RoomActivityTest extends ServerTestBase {

    /**
     * Reads a field such as uiId, ciId, niId or nfrId as a string; these are the ids Store.insert
     * sets.
     */
    static String id(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    /**
     * Each enter call overwrites it, so it always holds the latest room built; the lifecycle test
     * drives that room through it.
     */
    static ActivityController<RoomActivity> controller;

    /** Logs in, taps the first course of the my-courses tab and opens the room it starts. */
    static RoomActivity enter(String phone, String password) throws Exception {
        MainActivity main = loginToMain(phone, password);
        RecyclerView list = main.findViewById(R.id.xv_course_);
        // Exactly one course row is expected, so each user who enters must belong to just one
        // course.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // Measuring and laying out the list creates view holders; findViewHolderForAdapterPosition
        // returns null for items that were never laid out.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        // Drains intents started before the list filled, so the poll below sees only the intent
        // from the course tap.
        while (Shadows.shadowOf(main).getNextStartedActivity() != null) {
            // permission screens asked for before the list came
        }
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // A one-element array lets the lambda hand its result out.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = Shadows.shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(RoomActivity.class.getName(), started[0].getComponent().getClassName());
        // RoomPresenter.mcu is static, so remembering the old value makes the wait accept only a
        // media unit made for this room.
        MediaControlUnit before = RoomPresenter.mcu;
        controller = Robolectric.buildActivity(RoomActivity.class, started[0]).setup();
        RoomActivity room = controller.get();
        waitFor(() -> room.mRoomOperationFragment != null && room.mRoomOperationFragment.isAdded()
                && RoomPresenter.mcu != null && RoomPresenter.mcu != before);
        // Runs the tasks that setup left on the main looper before the test goes on.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return room;
    }

    /** The member row of a user in a course, as the server keeps it. */
    static JsonObject member(JsonObject c, JsonObject u) {
        // Filters members by course and user and takes the first row, so the user must be a member
        // of the course.
        return servers.rpc().execute("courseJoinUser", "queryUserListByCiId",
                "{\"ciId\":\"" + id(c, "ciId") + "\",\"cjuUiId\":\"" + id(u, "uiId") + "\"}")
                .getAsJsonObject("body").getAsJsonArray("rows").get(0).getAsJsonObject();
    }

    @Test
    public void teacherJoinsSeesRoomAndNoticeThenLeaves() throws Exception {
        // Both users are created with role "0"; createCourse below turns Tom into role "3" and a
        // type-3 member of Algebra.
        JsonObject t = servers.store().createUser("13800000001", "Tom", "pw", "0");
        JsonObject s = servers.store().createUser("13800000002", "Sue", "pw", "0");
        JsonObject school = servers.store().createSchool("North", id(t, "uiId"), 30);
        JsonObject c = servers.store().createCourse(id(t, "uiId"), id(school, "niId"), "Algebra", 0, "9999", "");
        servers.store().join(id(c, "ciId"), id(s, "uiId"), "1");
        // A type "1" notice for the course, which the board must show.
        servers.store().addCourseNotice(id(c, "ciId"), id(school, "niId"), "1", "Bring a ruler");

        RoomActivity room = enter("13800000001", "pw");
        assertEquals(View.GONE, room.findViewById(R.id.room_init_load).getVisibility());
        // Two users: Tom, joined by createCourse, and Sue, joined above.
        assertEquals(2, room.getUserList().size());
        assertEquals("Algebra", room.getRoomInfo().getClassName());
        View board = room.findViewById(R.id.boardTextView);
        waitFor(() -> board.getVisibility() == View.VISIBLE
                && "Bring a ruler".equals(((TextView) ((ViewGroup) board).getChildAt(0)).getText().toString()));
        // Entering is recorded on the server: the member row gains a heartbeat field and
        // isEnterRoom becomes 1.
        waitFor(() -> member(c, t).has("heartbeat") && member(c, t).get("isEnterRoom").getAsInt() == 1);

        // class settings: the microphone is not granted, so its row offers to ask for it; leave from there
        tapShown(room.findViewById(R.id.room_setting));
        Fragment settings = room.mRoomOperationFragment.getChildFragmentManager().findFragmentByTag("RoomSettingDialogFragment");
        assertEquals("获取权限", ((TextView) settings.getView().findViewById(R.id.room_set_mkf_close)).getText().toString());
        tapShown(settings.getView().findViewById(R.id.room_set_exit_room));
        // Leaving asks for confirmation in a dialog fragment tagged ExitRoom.
        SureCancelDialogFragment ask = (SureCancelDialogFragment) room.getSupportFragmentManager().findFragmentByTag("ExitRoom");
        ask.getView().findViewById(R.id.dialog_sure).performClick();
        // Advances the main looper by 1.6 s, so tasks delayed by up to that long run.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        waitFor(() -> room.isFinishing() && member(c, t).get("isEnterRoom").getAsInt() == 0);
        // Leaving the room clears the static media unit.
        assertNull(RoomPresenter.mcu);
    }

    @Test
    public void studentFollowsTeacherModesWithOwnCamera() throws Exception {
        JsonObject t = servers.store().createUser("13800000003", "Tia", "pw", "0");
        JsonObject s = servers.store().createUser("13800000004", "Sam", "pw", "0");
        JsonObject c = servers.store().createCourse(id(t, "uiId"), null, "Music", 0, "9999", "");
        servers.store().join(id(c, "ciId"), id(s, "uiId"), "1");
        // Both permissions are granted before entering so the room may open the camera; the first
        // test entered without them.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        RoomActivity room = enter("13800000004", "pw");
        // Engine callbacks take user ids as ints.
        int me = Integer.parseInt(id(s, "uiId"));
        int teacher = Integer.parseInt(id(t, "uiId"));

        // the teacher starts class on the board; the engine tells every participant
        NativeMethodCallBack.ssStartClass(teacher, 1);
        waitFor(() -> room.getNowPlayModel() == 0 && room.getStartClassTeacherId() == teacher);
        assertEquals(View.VISIBLE, room.findViewById(R.id.room_share).getVisibility());
        assertEquals(View.VISIBLE, room.findViewById(R.id.room_video).getVisibility());
        assertFalse(room.mRoomShareWriteFragment.isHidden());
        // own camera opened through the engine, which reports it as open
        waitFor(() -> room.getUserInfo(me).mediaType == 1);

        // the teacher switches to video, then ends class
        NativeMethodCallBack.ssSetScene(2);
        waitFor(() -> room.getNowPlayModel() == 1 && room.mRoomShareWriteFragment.isHidden());
        NativeMethodCallBack.ssStopClass(teacher);
        waitFor(() -> room.getNowPlayModel() == -1 && room.findViewById(R.id.room_share).getVisibility() == View.GONE);
        assertEquals(-1, room.getStartClassTeacherId());
    }

    @Test
    public void leavingTheAppForASecondLeavesTheRoomAndLoginReopensIt() throws Exception {
        JsonObject t = servers.store().createUser("13800000005", "Ty", "pw", "0");
        JsonObject c = servers.store().createCourse(id(t, "uiId"), null, "Art", 0, "9999", "");
        RoomActivity room = enter("13800000005", "pw");

        // back before the second is up: still in the room
        controller.userLeaving().pause().stop();
        controller.restart().start().resume();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertFalse(room.isFinishing());

        // The same leave, but the room stays stopped through 1.1 s of looper time; it must finish,
        // and the server must record isEnterRoom 0.
        controller.userLeaving().pause().stop();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        waitFor(() -> room.isFinishing() && member(c, t).get("isEnterRoom").getAsInt() == 0);

        // A fresh login screen must go straight into this course's room, named by the roomId
        // extra.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(id(c, "ciId"), next(login, RoomActivity.class).getIntent().getStringExtra("roomId"));
    }

    @Test
    public void studentRaisesHandAndAnswersQuizCard() throws Exception {
        JsonObject t = servers.store().createUser("13800000007", "Ted", "pw", "0");
        JsonObject s = servers.store().createUser("13800000008", "Sal", "pw", "0");
        JsonObject c = servers.store().createCourse(id(t, "uiId"), null, "Maths", 0, "9999", "");
        servers.store().join(id(c, "ciId"), id(s, "uiId"), "1");
        RoomActivity room = enter("13800000008", "pw");
        int me = Integer.parseInt(id(s, "uiId"));
        View hand = room.findViewById(R.id.room_hand_up);
        NativeMethodCallBack.ssStartClass(Integer.parseInt(id(t, "uiId")), 1);
        // The hand button is checked only after class starts.
        waitFor(() -> room.getNowPlayModel() == 0 && hand.getVisibility() == View.VISIBLE);

        // Each tap toggles isHandUp: the first raises the hand and the second lowers it.
        tapShown(hand);
        waitFor(() -> room.getUserInfo(me).isHandUp);
        tapShown(hand);
        waitFor(() -> !room.getUserInfo(me).isHandUp);

        // the teacher's quiz card arrives over the room chat while the room is on top; the answer goes back
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        // The shadow ActivityManager now reports the room as the top task, the condition under
        // which the card is expected.
        top.topActivity = room.getComponentName();
        Shadows.shadowOf((ActivityManager) room.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        // The app must have subscribed to the course channel before the teacher connects.
        waitFor(() -> servers.chat().subscribers(id(c, "ciId")) > 0);
        // A raw socket plays the teacher; the read timeout makes readLine below throw after 10 s
        // instead of blocking the test.
        try (Socket teacher = new Socket("127.0.0.1", servers.chatPort())) {
            teacher.setSoTimeout(10000);
            // Frames a three-part command in Redis-style bulk strings: *3, then each part as
            // $length and its text, each line ending in CRLF; "subscribex" has 10 characters,
            // hence $10.
            teacher.getOutputStream().write(("*3\r\n$10\r\nsubscribex\r\n$" + id(t, "uiId").length() + "\r\n" + id(t, "uiId")
                    + "\r\n$" + id(c, "ciId").length() + "\r\n" + id(c, "ciId") + "\r\n").getBytes(StandardCharsets.UTF_8));
            // There are now two subscribers: the app and this socket.
            waitFor(() -> servers.chat().subscribers(id(c, "ciId")) > 1);
            // Quiz card typeId 203 for question 7 with a countdown of 60, addressed to all ("*").
            servers.chat().publish(id(c, "ciId"), "*", id(t, "uiId"),
                    "{\"typeId\":\"203\",\"questionId\":\"7\",\"countDown\":\"60\",\"sendUserId\":\"" + id(t, "uiId") + "\"}");
            Fragment[] card = new Fragment[1];
            waitFor(() -> (card[0] = room.mRoomOperationFragment.getChildFragmentManager()
                    .findFragmentByTag("RoomAnswerPersenterDialogFragment")) != null && card[0].getView() != null);
            // Confirming with no answer chosen must leave the card open.
            tapShown(card[0].getView().findViewById(R.id.room_answer_sure));
            assertTrue(card[0].isAdded());
            // C is picked before A, yet the reply read below must carry AC, so the order of taps
            // does not set the order of letters.
            tapShown(card[0].getView().findViewById(R.id.room_answer_c));
            tapShown(card[0].getView().findViewById(R.id.room_answer_a));
            tapShown(card[0].getView().findViewById(R.id.room_answer_sure));
            waitFor(() -> !card[0].isAdded());

            // Skips lines until one contains "205", then requires answer AC for question 7 in it.
            BufferedReader in = new BufferedReader(new InputStreamReader(teacher.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = in.readLine()) != null && !line.contains("\"205\"")) {
                // the quiz card itself and keep-alives
            }
            assertTrue(line, line.contains("\"content\":\"AC\"") && line.contains("\"questionId\":\"7\""));
        }
    }

    @Test
    public void teacherOpensCloudFilesAndPlaysOneInClass() throws Exception {
        JsonObject t = servers.store().createUser("13800000009", "Tao", "pw", "0");
        JsonObject school = servers.store().createSchool("East", id(t, "uiId"), 30);
        JsonObject c = servers.store().createCourse(id(t, "uiId"), id(school, "niId"), "Film", 0, "9999", "");
        // A free, three-byte file of nfrType 8 in the course; Store starts its watchCount at "0".
        JsonObject clip = servers.store().addCloudFile(id(t, "uiId"), id(c, "ciId"), "lesson.mp4", 8, 0, new byte[]{1, 2, 3}, null);
        RoomActivity room = enter("13800000009", "pw");
        // The live video fragment starts hidden and must show once the file plays.
        assertTrue(room.mRoomLiveVideoFragment.isHidden());

        tapShown(room.findViewById(R.id.room_yun_file));
        Fragment files = room.mRoomOperationFragment.getChildFragmentManager().findFragmentByTag("YunFileDialogFragment");
        RecyclerView list = files.getView().findViewById(R.id.room_yun_file_list);
        // Waits for the file list to load, then lays it out so that row 0 has a view holder.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("lesson.mp4", ((TextView) row.findViewById(R.id.yun_file_name)).getText().toString());
        row.performClick();
        // Playing shows the video fragment, and the server's watchCount must move away from "0".
        waitFor(() -> !room.mRoomLiveVideoFragment.isHidden() && !"0".equals(cloud(clip).get("watchCount").getAsString()));
    }

    static JsonObject cloud(JsonObject file) {
        // Fetches the file's detail by nfrId and returns the reply body.
        return servers.rpc().execute("fileResource", "findDetailById", "{\"nfrId\":\"" + id(file, "nfrId") + "\"}")
                .getAsJsonObject("body");
    }

    @Test
    public void studentDrawsOnlyWhileGrantedTheBoard() throws Exception {
        JsonObject t = servers.store().createUser("13800000010", "Tan", "pw", "0");
        JsonObject s = servers.store().createUser("13800000011", "Sia", "pw", "0");
        JsonObject c = servers.store().createCourse(id(t, "uiId"), null, "Draw", 0, "9999", "");
        servers.store().join(id(c, "ciId"), id(s, "uiId"), "1");
        RoomActivity room = enter("13800000011", "pw");
        int me = Integer.parseInt(id(s, "uiId"));
        NativeMethodCallBack.ssStartClass(Integer.parseInt(id(t, "uiId")), 1);
        waitFor(() -> room.getNowPlayModel() == 0);

        // The arc menu's first child opens the tool buttons; without the pen, btn_one must show a
        // custom toast and open no file dialog.
        tapShown(((ViewGroup) room.findViewById(R.id.room_arc_menu)).getChildAt(0));
        tapShown(room.findViewById(R.id.btn_one));
        Toast toast = ShadowToast.getLatestToast();
        // The toast uses its own view, so its text is read from the child with id text.
        assertEquals("你已失去授权", ((TextView) toast.getView().findViewById(R.id.text)).getText().toString());
        assertNull(room.mRoomOperationFragment.getChildFragmentManager().findFragmentByTag("YunFileDialogFragment"));

        // the teacher hands this student the pen
        NativeMethodCallBack.ssStartTag(me);
        waitFor(() -> room.getShareWriteUserId() == me && room.getUserInfo(me).isAccredit);
        // btn_four hides the share toolbar row, and btn_one now opens the cloud file dialog.
        tapShown(room.findViewById(R.id.btn_four));
        assertEquals(View.GONE, room.findViewById(R.id.room_share_ll).getVisibility());
        tapShown(room.findViewById(R.id.btn_one));
        assertNotNull(room.mRoomOperationFragment.getChildFragmentManager().findFragmentByTag("YunFileDialogFragment"));

        // Revoking sets getShareWriteUserId back to -1 and clears isAccredit.
        NativeMethodCallBack.ssStopTag(me);
        waitFor(() -> room.getShareWriteUserId() == -1 && !room.getUserInfo(me).isAccredit);
    }

    @Test
    public void anotherStudentsMuteLeavesOwnChatOpen() throws Exception {
        JsonObject t = servers.store().createUser("13800000012", "Tad", "pw", "0");
        JsonObject s = servers.store().createUser("13800000013", "Sky", "pw", "0");
        JsonObject o = servers.store().createUser("13800000014", "Oli", "pw", "0");
        JsonObject c = servers.store().createCourse(id(t, "uiId"), null, "Latin", 0, "9999", "");
        servers.store().join(id(c, "ciId"), id(s, "uiId"), "1");
        servers.store().join(id(c, "ciId"), id(o, "uiId"), "1");
        RoomActivity room = enter("13800000013", "pw");
        waitFor(() -> servers.chat().subscribers(id(c, "ciId")) > 0);

        // A type 61 message from the teacher that names Oli as receiver, with content "Y".
        servers.chat().publish(id(c, "ciId"), "*", id(t, "uiId"), "{\"typeId\":\"61\",\"uuid\":\"m1\",\"sendUserId\":\"" + id(t, "uiId")
                + "\",\"sendUsername\":\"Tad\",\"reviceUserId\":\"" + id(o, "uiId") + "\",\"reviceUsername\":\"Oli\",\"content\":\"Y\"}");
        // Oli's entry in the room must become muted (isShutup 1).
        waitFor(() -> room.getUserInfo(Integer.parseInt(id(o, "uiId"))).isShutup == 1);
        // The course's socket manager, found by course id, must stay unmuted for this student.
        assertFalse(SocketListManager.getInstance().getSocketManager2(Integer.parseInt(id(c, "ciId"))).isShutup());
    }

    @Test
    public void entersWhenTheMediaServerPortIsAbove32767() throws Exception {
        JsonObject t = servers.store().createUser("13800000015", "Tal", "pw", "0");
        servers.store().createCourse(id(t, "uiId"), null, "Radio", 0, "9999", "");
        // A port above 32767 does not fit a signed 16-bit value; entering the room and opening
        // settings must still work.
        servers.store().setMcuPort("40000");
        try {
            RoomActivity room = enter("13800000015", "pw");
            tapShown(room.findViewById(R.id.room_setting));
            assertNotNull(room.mRoomOperationFragment.getChildFragmentManager().findFragmentByTag("RoomSettingDialogFragment"));
        } finally {
            // Restores Store's default port of "9000" for any later test that shares the store.
            servers.store().setMcuPort("9000");
        }
    }
}
