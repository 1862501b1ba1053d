package com.sc.lk.education.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sc.lk.education.MainActivity;
import com.sc.lk.education.R;
import com.sc.lk.education.ServerTestBase;
import com.sc.lk.education.jni.NativeMethodCallBack;
import com.sc.lk.education.presenter.main.RoomPresenter;
import com.sc.lk.education.ui.fragment.SureCancelDialogFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import java.time.Duration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The live classroom: join, participants, heartbeat, notice board, media, leave. */
public class RoomActivityTest extends ServerTestBase {

    static String id(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    static ActivityController<RoomActivity> controller;

    /** Logs in, taps the first course of the my-courses tab and opens the room it starts. */
    static RoomActivity enter(String phone, String password) throws Exception {
        MainActivity main = loginToMain(phone, password);
        RecyclerView list = main.findViewById(R.id.xv_course_);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        while (Shadows.shadowOf(main).getNextStartedActivity() != null) {
            // permission screens asked for before the list came
        }
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = Shadows.shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(RoomActivity.class.getName(), started[0].getComponent().getClassName());
        controller = Robolectric.buildActivity(RoomActivity.class, started[0]).setup();
        RoomActivity room = controller.get();
        waitFor(() -> room.mRoomOperationFragment != null && room.mRoomOperationFragment.isAdded()
                && RoomPresenter.mcu != null);
        return room;
    }

    /** The member row of a user in a course, as the server keeps it. */
    static JsonObject member(JsonObject c, JsonObject u) {
        return servers.rpc().execute("courseJoinUser", "queryUserListByCiId",
                "{\"ciId\":\"" + id(c, "ciId") + "\",\"cjuUiId\":\"" + id(u, "uiId") + "\"}")
                .getAsJsonObject("body").getAsJsonArray("rows").get(0).getAsJsonObject();
    }

    @Test
    public void teacherJoinsSeesRoomAndNoticeThenLeaves() throws Exception {
        JsonObject t = servers.store().createUser("13800000001", "Tom", "pw", "0");
        JsonObject s = servers.store().createUser("13800000002", "Sue", "pw", "0");
        JsonObject school = servers.store().createSchool("North", id(t, "uiId"), 30);
        JsonObject c = servers.store().createCourse(id(t, "uiId"), id(school, "niId"), "Algebra", 0, "9999", "");
        servers.store().join(id(c, "ciId"), id(s, "uiId"), "1");
        servers.store().addCourseNotice(id(c, "ciId"), id(school, "niId"), "1", "Bring a ruler");

        RoomActivity room = enter("13800000001", "pw");
        assertEquals(View.GONE, room.findViewById(R.id.room_init_load).getVisibility());
        assertEquals(2, room.getUserList().size());
        assertEquals("Algebra", room.getRoomInfo().getClassName());
        View board = room.findViewById(R.id.boardTextView);
        waitFor(() -> board.getVisibility() == View.VISIBLE
                && "Bring a ruler".equals(((TextView) ((ViewGroup) board).getChildAt(0)).getText().toString()));
        waitFor(() -> member(c, t).has("heartbeat") && member(c, t).get("isEnterRoom").getAsInt() == 1);

        room.onBackPressed();
        SureCancelDialogFragment ask = (SureCancelDialogFragment) room.getSupportFragmentManager().findFragmentByTag("ExitRoom");
        ask.getView().findViewById(R.id.dialog_sure).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        waitFor(() -> room.isFinishing() && member(c, t).get("isEnterRoom").getAsInt() == 0);
        assertNull(RoomPresenter.mcu);
    }

    @Test
    public void studentFollowsTeacherModesWithOwnCamera() throws Exception {
        JsonObject t = servers.store().createUser("13800000003", "Tia", "pw", "0");
        JsonObject s = servers.store().createUser("13800000004", "Sam", "pw", "0");
        JsonObject c = servers.store().createCourse(id(t, "uiId"), null, "Music", 0, "9999", "");
        servers.store().join(id(c, "ciId"), id(s, "uiId"), "1");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        RoomActivity room = enter("13800000004", "pw");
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

        controller.userLeaving().pause().stop();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        waitFor(() -> room.isFinishing() && member(c, t).get("isEnterRoom").getAsInt() == 0);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(id(c, "ciId"), next(login, RoomActivity.class).getIntent().getStringExtra("roomId"));
    }
}
