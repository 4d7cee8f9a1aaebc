package com.belvono.robot.ui;

import static com.belvono.robot.TestServer.click;
import static com.belvono.robot.TestServer.text;
import static com.belvono.robot.TestServer.toast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.belvono.robot.App;
import com.belvono.robot.R;
import com.belvono.robot.RobotKit;
import com.belvono.robot.TestServer;
import com.belvono.robot.ble.PreferencesUtils;
import com.belvono.robot.bleutils.BleController;
import com.belvono.robot.config.Config;
import com.belvono.robot.robot.javainterface.ActionInterface;
import com.belvono.robot.robot.javainterface.LightInterfaca;
import com.belvono.robot.robot.javainterface.MusicInterface;
import com.belvono.robot.robot.javainterface.VoiceInterface;
import com.belvono.robot.ui.activity.HomeActivity;
import com.belvono.robot.ui.activity.MainActivity;
import com.belvono.robot.ui.activity.ReadWorkSpaceActivity;
import com.belvono.robot.ui.activity.RobotBleConnectActivity;
import com.belvono.robot.ui.activity.RobotBlocklyActivity;
import com.belvono.robot.ui.activity.RobotBlocklyListActivity;
import com.belvono.robot.ui.widget.AudioRecordingDialog;
import com.belvono.robot.utils.RobotCommandUtils;
import com.belvono.robot.widget.BlockOptionDialog;
import com.belvono.robot.widget.Program_Running_Dialog;
import com.belvono.robot.widget.SaveWorkSpaceDialog;

import hosts.robot.Motion;
import hosts.robot.RobotDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The programming jobs, from the robot home's "programming" tile, with the stand-in robot and
 * server. The editor page's script does not run here: the tests call its bridges as it does.
 */
@RunWith(RobolectricTestRunner.class)
public class RobotBlocklyJobsTest {

    private RobotKit kit;
    /**
     * The third value is the serial number the app later reads from the robot; one test waits for
     * getSerialNumber() to return it.
     */
    private final RobotDevice robot = new RobotDevice("Robot-7F2A", "24:0A:C4:00:7F:2A", 20240517);

    @Before
    public void setUp() throws Exception {
        kit = new RobotKit();
        // Frames follow the clock, animations start from this test's clock (an earlier test's
        // later time stays in AnimationUtils) and the screen is touched, as on a phone.
        ShadowChoreographer.setPaused(true);
        AnimationUtils.currentAnimationTimeMillis();
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        shadowOf(App.instance).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        robot.stop();
        kit.close();
    }

    // ----- the user's way -----

    /** Runs the app until the condition holds (server answers come on other threads); fails after ten seconds. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // The limit is real time while idle(16) moves the app's clock, and the short sleep gives
        // threads that answer server calls room to run.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            idle(16);
            Thread.sleep(5);
        }
    }

    /** Runs the app for this long of its clock, a frame at a time as the screen does. */
    private static void idle(long ms) {
        // Any remainder becomes a last short step: idle(50) runs 16, 16, 16 and 2 ms.
        for (long done = 0; done < ms; done += 16) {
            RobotKit.idle(Math.min(16, ms - done));
        }
    }

    private void connect() {
        robot.start();
        kit.open(RobotBleConnectActivity.class);
        // the scan takes ten seconds
        for (int i = 0; i < 30 && !BleController.getInstance().isConnected(); i++) {
            // Up to 30 steps of 500 ms give 15 s of app clock, enough for the scan; the loop stops
            // early once connected.
            idle(500);
        }
        assertTrue(BleController.getInstance().isConnected());
    }

    private RobotBlocklyListActivity programs() throws Exception {
        MainActivity home = kit.open(MainActivity.class);
        click(home, R.id.rl_code);
        RobotBlocklyListActivity list = kit.next(home);
        // 100 ms lets the list lay out and bind its cards before tests read them.
        idle(100);
        return list;
    }

    private static RecyclerView cards(Activity list) {
        return list.findViewById(R.id.recycler);
    }

    private static View card(Activity list, int position) {
        // The card must be laid out; a position off screen has no view holder and this throws.
        return cards(list).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The names on the cards, in order (all are on screen). */
    private static List<String> names(Activity list) {
        // Every card must be on screen, since card() cannot reach one that is not bound.
        idle(100);
        List<String> names = new ArrayList<>();
        RecyclerView cards = cards(list);
        for (int i = 0; i < cards.getAdapter().getItemCount(); i++) {
            names.add(((TextView) card(list, i).findViewById(R.id.tx_name)).getText().toString());
        }
        return names;
    }

    private RobotBlocklyActivity edit(RobotBlocklyListActivity list, int position) throws Exception {
        card(list, position).findViewById(R.id.rl_parent).performClick();
        // 800 ms lets the carousel bring the tapped card to the centre and the editor start before
        // next() takes it.
        idle(800);
        return kit.next(list);
    }

    private static void saveProgram(String name, String fileName, String steps) throws Exception {
        try (FileOutputStream out = App.instance.openFileOutput(fileName, 0)) {
            out.write(steps.getBytes(StandardCharsets.UTF_8));
        }
        // The history is appended by text: an empty value becomes "[item]", and otherwise each "]"
        // becomes ",item]", so "[{a}]" turns into "[{a},{b}]". This holds only while names and
        // file names contain no "]".
        String history = PreferencesUtils.get(App.instance, Config.P_SAVE_HISTORY);
        String item = "{\"name\":\"" + name + "\",\"fileName\":\"" + fileName + "\"}";
        PreferencesUtils.save(App.instance, Config.P_SAVE_HISTORY,
                history.isEmpty() ? "[" + item + "]" : history.replace("]", "," + item + "]"));
    }

    @SuppressWarnings("unchecked")
    private static <T> T bridge(RobotBlocklyActivity editor, String name) {
        // The name must match the one the editor registered on its WebView, and the cast is
        // unchecked, so a wrong type fails only where the result is used.
        return (T) shadowOf((WebView) editor.findViewById(R.id.webview)).getJavascriptInterface(name);
    }

    private static Dialog dialog() {
        // This is the latest dialog of any screen, so callers read it right after the step that
        // shows it.
        return ShadowDialog.getLatestDialog();
    }

    private static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // 10 ms lets the click's posted work run on the main looper.
        idle(10);
    }

    /** Draws the view as the screen does each frame (a dragged card is moved then). */
    private static void draw(View view) {
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** Long-presses the card and drags it with the finger to (x, y) of the list's window, then lets go. */
    private static void drag(Activity list, int position, float x, float y) {
        RecyclerView cards = cards(list);
        View card = card(list, position);
        int[] at = new int[2];
        cards.getLocationInWindow(at);
        // Touches go to the RecyclerView in its own coordinates: the finger starts at the card's
        // centre, and each target has the list's window offset taken off.
        float fromX = card.getX() + card.getWidth() / 2f;
        float fromY = card.getY() + card.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        cards.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        // The finger is held still for 700 ms, longer than the platform's default long-press
        // timeout of 500 ms, so the card is picked up before it moves.
        idle(700);
        for (int i = 1; i <= 10; i++) {
            cards.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    fromX + (x - at[0] - fromX) * i / 10, fromY + (y - at[1] - fromY) * i / 10, 0));
            idle(16);
            draw(cards);
        }
        cards.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                x - at[0], y - at[1], 0));
        // 500 ms lets the dropped card settle, or be deleted, before the names are read.
        idle(500);
    }

    /** Starts the page's calls on a thread of their own, as its script runs beside the app's main thread. */
    private static Thread page(Runnable script) {
        Thread thread = new Thread(script);
        // Daemon, so a page thread that never ends cannot keep the test JVM alive.
        thread.setDaemon(true);
        thread.start();
        return thread;
    }

    /**
     * Runs the app until the page's calls are done, then a little longer; returns the clock time
     * each frame (from the first not yet received) reached the robot.
     */
    private List<Long> done(Thread page) throws InterruptedException {
        List<Long> times = new ArrayList<>();
        // Frames already received are skipped, so the times start with this run's frames.
        int from = robot.received.size();
        long end = System.currentTimeMillis() + 20000;
        while (page.isAlive() && System.currentTimeMillis() < end) {
            idle(10);
            // Each frame found since the last pass gets the current clock time, so with 10 ms
            // passes a time is at most one pass late.
            while (from + times.size() < robot.received.size()) {
                times.add(SystemClock.uptimeMillis());
            }
            // join(2) gives the page thread a moment and lets the loop see when it has ended.
            page.join(2);
        }
        assertFalse("the page is stuck", page.isAlive());
        // 300 ms more lets the last frames go out and the running dialog close.
        idle(300);
        return times;
    }

    private int finishEvents() {
        // The events are copied first because the app may add to the list while it is counted.
        return Collections.frequency(new ArrayList<>(kit.events), Config.EVENT_LAST_ACTION_FINISH);
    }

    /** The page waits for the activity's stepDone(), which follows a bridge's "finish". */
    private void awaitStepDone(int finishes) {
        long end = System.currentTimeMillis() + 10000;
        // Runs on the page thread and only sleeps; the test thread in done() keeps moving the
        // app's clock meanwhile.
        while (finishEvents() < finishes && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    // ----- jobs -----

    @Test
    public void listShowsNewAndSavedProgramsAndOpensTheTappedOne() throws Exception {
        saveProgram("散步", "walk", "[[\"action\",\"action_go_forward\"]]");
        saveProgram("跳舞", "dance", "[[\"action\",\"action_space_walk\"],[\"music\",2,1]]");
        RobotBlocklyListActivity list = programs();
        assertEquals("编程模式", text(list, R.id.tx_title));
        // The "new" card comes first, then saved programs in the order they were saved.
        assertEquals(Arrays.asList("新建", "散步", "跳舞"), names(list));

        RobotBlocklyActivity editor = edit(list, 2);
        // the carousel brought the tapped card to the centre slot and marks it
        assertEquals(cards(list).getPaddingLeft(), card(list, 2).getLeft(), 1);
        assertEquals(1f, card(list, 2).findViewById(R.id.tx_name).getAlpha(), 0f);
        assertEquals(0.5f, card(list, 1).findViewById(R.id.tx_name).getAlpha(), 0f);
        // The editor loads the tapped program's steps for the page.
        assertEquals("[[\"action\",\"action_space_walk\"],[\"music\",2,1]]",
                ((RobotBlocklyActivity.Editor) bridge(editor, "Editor")).load());
        assertEquals("file:///android_asset/blockly.html",
                shadowOf((WebView) editor.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "xxhdpi")
    public void programIsDeletedByDraggingItsCardToTheBin() throws Exception {
        saveProgram("散步", "walk", "[]");
        saveProgram("跳舞", "dance", "[]");
        RobotBlocklyListActivity list = programs();
        View bin = list.findViewById(R.id.im_delete);
        int[] at = new int[2];
        bin.getLocationInWindow(at);
        // The bin's centre, in window coordinates, is the drop target.
        float binX = at[0] + bin.getWidth() / 2f;
        float binY = at[1] + bin.getHeight() / 2f;

        // dropped away from the bin: kept
        View card = card(list, 1);
        card.getLocationInWindow(at);
        // The card is dropped at its own x and the bin's y, so only the height matches the bin.
        drag(list, 1, at[0] + card.getWidth() / 2f, binY);
        assertEquals(Arrays.asList("新建", "散步", "跳舞"), names(list));
        // the "new" card does not move
        drag(list, 0, binX, binY);
        assertEquals(Arrays.asList("新建", "散步", "跳舞"), names(list));

        drag(list, 1, binX, binY);
        assertEquals("删除存档成功", toast());
        assertEquals(Arrays.asList("新建", "跳舞"), names(list));
        String history = PreferencesUtils.get(App.instance, Config.P_SAVE_HISTORY);
        // The history keeps only the other program; fields after fileName are allowed.
        assertTrue(history, history.matches("\\[\\{\"name\":\"跳舞\",\"fileName\":\"dance\"[^}]*}]"));
    }

    @Test
    public void programIsWrittenSavedSavedAsAndRead() throws Exception {
        RobotBlocklyListActivity list = programs();
        RobotBlocklyActivity editor = edit(list, 0);
        RobotBlocklyActivity.Editor page = bridge(editor, "Editor");
        // A new program loads as an empty string.
        assertEquals("", page.load());

        // a new program's "save" asks for its name
        page.options("[[\"action\",\"action_go_forward\"]]");
        idle(10);
        assertTrue(dialog() instanceof BlockOptionDialog);
        tap(dialog(), R.id.ll_save);
        Dialog name = dialog();
        assertTrue(name instanceof SaveWorkSpaceDialog);
        // The suggested name starts with a fixed prefix, and the test replaces it.
        assertTrue(((TextView) name.findViewById(R.id.et_name)).getText().toString().startsWith("编程："));
        ((TextView) name.findViewById(R.id.et_name)).setText("散步");
        tap(name, R.id.im_confirm);
        assertFalse(name.isShowing());
        assertEquals("保存成功", toast());
        assertEquals(Arrays.asList("新建", "散步"), names(list));
        // After the save the editor works on the saved file, so load() returns these steps.
        assertEquals("[[\"action\",\"action_go_forward\"]]", page.load());

        // "save" again writes the same program; "save as" makes another
        page.options("[[\"action\",\"action_go_back\"]]");
        // Saving a program that already has a name overwrites its file without asking for a name.
        tap(dialog(), R.id.ll_save);
        assertEquals("[[\"action\",\"action_go_back\"]]", page.load());
        page.options("[[\"voice\",\"voice_dog\"]]");
        tap(dialog(), R.id.ll_save_as);
        ((TextView) dialog().findViewById(R.id.et_name)).setText("叫");
        tap(dialog(), R.id.im_confirm);
        assertEquals(Arrays.asList("新建", "散步", "叫"), names(list));
        // Save-as moves the editor to the new program, so load() returns its steps.
        assertEquals("[[\"voice\",\"voice_dog\"]]", page.load());

        // "read" lists the saved programs and opens the chosen one
        page.options("[]");
        tap(dialog(), R.id.ll_read);
        // peek leaves the request in place, so it can be matched with the read screen's result.
        Intent asked = shadowOf(editor).peekNextStartedActivityForResult().intent;
        ReadWorkSpaceActivity read = kit.next(editor);
        idle(100);
        RecyclerView rows = read.findViewById(R.id.recycler);
        // The read screen lists only saved programs, without the "new" card.
        assertEquals("散步\n叫\n", RobotKit.texts(rows));
        rows.getChildAt(0).performClick();
        assertTrue(read.isFinishing());
        // Robolectric does not deliver the result, so it is handed to the editor here. The editor
        // then asks the page to open the chosen workspace and loads that program.
        shadowOf(editor).receiveResult(asked, shadowOf(read).getResultCode(), shadowOf(read).getResultIntent());
        assertEquals("openWorkspace()", shadowOf((WebView) editor.findViewById(R.id.webview)).getLastEvaluatedJavascript());
        assertEquals("[[\"action\",\"action_go_back\"]]", page.load());
    }

    @Test
    public void programRunsOnTheRobotFrameAfterFinish() throws Exception {
        // The robot must be connected first, or run() refuses and opens the connect screen.
        connect();
        RobotBlocklyActivity editor = edit(programs(), 0);
        RobotBlocklyActivity.Editor page = bridge(editor, "Editor");
        ActionInterface action = bridge(editor, "Action");
        LightInterfaca light = bridge(editor, "Light");
        MusicInterface music = bridge(editor, "Music");
        VoiceInterface voice = bridge(editor, "Voice");
        // Frames and events from connecting are cleared, so only this run's are counted.
        robot.received.clear();
        kit.events.clear();

        assertTrue(page.run("[[\"action\",\"action_go_forward\"],[\"light\",\"on\",3,1],[\"music\",2,3],"
                + "[\"voice\",\"voice_dog\"]]"));
        Dialog running = dialog();
        assertTrue(running instanceof Program_Running_Dialog && running.isShowing());
        // the page's run(), next() and stepDone() calls for these steps
        List<Long> times = done(page(() -> {
            action.command("option_start");
            // a name that the bridge doesn't know sends nothing
            action.command("action_fly");
            voice.command("voice_fly");
            action.sleep();
            action.command("action_go_forward");
            action.sleep();
            light.openOrClose(3, 1);
            // The page holds here until the first finish event, as it waits for stepDone() before
            // its next step.
            awaitStepDone(1);
            music.getMusicCommand(2, 3);
            awaitStepDone(2);
            action.sleep();
            voice.command("voice_dog");
            action.sleep();
            action.command("option_end");
        }));

        // Six frames came from the calls; the two unknown names sent nothing.
        assertFrames(Arrays.asList(RobotCommandUtils.startCommand(), RobotCommandUtils.createActionCommand((byte) 3),
                RobotCommandUtils.createLightCommandSimple((byte) 1, (byte) 1, (byte) 3),
                RobotCommandUtils.createMusicCommand((byte) 2, (byte) 3), RobotCommandUtils.createVoiceCommand((byte) 64),
                RobotCommandUtils.finishCommand()), robot.received);
        // the light's frame was sent only once the robot had finished walking
        assertTrue(times.get(2) - times.get(1) >= Motion.ACTION_MILLIS);
        assertFalse(running.isShowing());
        assertFalse(page.isRunning());
    }

    @Test
    public void customVoiceIsRecordedAndUploadedAndTheProgramReported() throws Exception {
        // Home is opened first so that it is running when the program's info is stored, and it
        // reports that info.
        kit.open(HomeActivity.class);
        RobotBlocklyListActivity list = programs();
        connect();
        // Waits until the app has read the connected robot's serial number.
        await(() -> App.instance.getSerialNumber() == 20240517);
        RobotBlocklyActivity editor = edit(list, 0);
        RobotBlocklyActivity.Editor page = bridge(editor, "Editor");
        ActionInterface action = bridge(editor, "Action");
        VoiceInterface voice = bridge(editor, "Voice");
        robot.received.clear();

        String steps = "[[\"voice\",\"voice_custom\"]]";
        assertTrue(page.run(steps));
        // home reports it for the robot and then forgets it
        await(() -> PreferencesUtils.get(App.instance, Config.P_PROGRAM_INFO).isEmpty());
        // The server keeps the program under the serial number written as text.
        assertEquals(steps, kit.test.home.programs.get("20240517"));

        action.command("option_start");
        idle(300);
        action.sleep();
        voice.command("voice_custom");
        idle(300);
        Dialog recording = dialog();
        assertTrue(recording instanceof AudioRecordingDialog && recording.isShowing());
        View mic = recording.findViewById(R.id.btnMic);
        long down = SystemClock.uptimeMillis();
        mic.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The mic is held for 1.5 s of app clock between press and release.
        idle(1500);
        mic.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        // the take is empty (no microphone here): the server refuses it and the user may send again
        tap(recording, R.id.btnOk);
        await(() -> "语音发送失败".equals(toast()));
        assertTrue(recording.isShowing());
        assertEquals(View.VISIBLE, recording.findViewById(R.id.btnOk).getVisibility());
        // Any non-empty bytes at the recording path let the second send succeed, and the server
        // must then store exactly these bytes.
        byte[] take = {0x21, 0x41, 0x4D, 0x52, 1, 2, 3};
        Files.write(new File(App.instance.getAudioUrl()).toPath(), take);
        tap(recording, R.id.btnOk);
        await(() -> !recording.isShowing());
        assertEquals(1, kit.routes.sounds.size());
        assertEquals("20240517", kit.routes.sounds.get(0).dogNumber);
        String url = kit.routes.sounds.get(0).url;
        // The stored file's name is the last part of the upload URL.
        assertArrayEquals(take, kit.server.file(url.substring(url.lastIndexOf('/') + 1)));
        // After a successful upload the editor tells the page to go on.
        assertEquals("stepDone()", shadowOf((WebView) editor.findViewById(R.id.webview)).getLastEvaluatedJavascript());

        action.command("option_end");
        idle(300);
        // the recorded voice is no frame of its own
        assertEquals(2, robot.received.size());
        assertArrayEquals(RobotCommandUtils.finishCommand(), robot.received.get(1));
    }

    // ----- rules and branches -----

    /** The names the page offers (its ACTIONS or VOICES list), in order. */
    private static List<String> pageNames(String list, String prefix) throws Exception {
        // Read from the source tree, so the path is relative to the module's working directory.
        String page = new String(Files.readAllBytes(new File("src/main/assets/blockly.html").toPath()), StandardCharsets.UTF_8);
        String start = "var " + list + " = (";
        // Takes the text between "var LIST = (" and the first ").split" after it.
        String words = page.substring(page.indexOf(start) + start.length(), page.indexOf(").split", page.indexOf(start)));
        List<String> names = new ArrayList<>();
        // Any character outside a to z and "_" separates names, so a name with capitals or digits
        // would be split or cut.
        for (String word : words.replaceAll("[^a-z_]+", " ").trim().split(" ")) {
            names.add(prefix + word);
        }
        return names;
    }

    private List<byte[]> sent(Runnable calls) {
        int from = robot.received.size();
        calls.run();
        idle(300);
        // A copy is returned because the robot goes on adding to its list.
        return new ArrayList<>(robot.received.subList(from, robot.received.size()));
    }

    private static void assertFrames(List<byte[]> expected, List<byte[]> actual) {
        // Sizes are compared first, so a missing or extra frame fails on the count.
        assertEquals(expected.size(), actual.size());
        for (int i = 0; i < expected.size(); i++) {
            assertArrayEquals("frame " + i, expected.get(i), actual.get(i));
        }
    }

    @Test
    public void bridgesTurnThePageNamesIntoRobotFrames() throws Exception {
        connect();
        RobotBlocklyActivity editor = edit(programs(), 0);
        ActionInterface action = bridge(editor, "Action");
        LightInterfaca light = bridge(editor, "Light");
        MusicInterface music = bridge(editor, "Music");
        VoiceInterface voice = bridge(editor, "Voice");

        // actions: start, the page's 30 actions as ids 2 to 31 in its order, finish
        List<String> actions = pageNames("ACTIONS", "action_");
        assertEquals(30, actions.size());
        List<byte[]> expected = new ArrayList<>();
        expected.add(RobotCommandUtils.startCommand());
        for (int i = 0; i < actions.size(); i++) {
            // The page's i-th action is sent as id i + 2.
            expected.add(RobotCommandUtils.createActionCommand((byte) (i + 2)));
        }
        expected.add(RobotCommandUtils.finishCommand());
        assertFrames(expected, sent(() -> {
            action.command("option_start");
            actions.forEach(action::command);
            action.command("option_end");
        }));

        // voices: sounds 63 to 89, then 89 again (spanking, as the code has it), 90 to 108, 111;
        // the recorded voice sends none
        List<String> voices = pageNames("VOICES", "voice_");
        assertEquals("voice_custom", voices.remove(voices.size() - 1));
        expected.clear();
        for (int i = 0; i < voices.size(); i++) {
            // Worked ids: i = 0 gives 63, i = 26 and i = 27 both give 89, i = 28 gives 90, and i =
            // 47 gives 111.
            expected.add(RobotCommandUtils.createVoiceCommand((byte) (i == 47 ? 111 : i <= 27 ? Math.min(63 + i, 89) : 62 + i)));
        }
        assertFrames(expected, sent(() -> voices.forEach(voice::command)));

        // music: types 1 to 6 and 1 to 9 times; anything else is 0
        assertFrames(Arrays.asList(RobotCommandUtils.createMusicCommand((byte) 1, (byte) 9),
                RobotCommandUtils.createMusicCommand((byte) 6, (byte) 1),
                RobotCommandUtils.createMusicCommand((byte) 0, (byte) 0)), sent(() -> {
                    music.getMusicCommand(1, 9);
                    music.getMusicCommand(6, 1);
                    music.getMusicCommand(7, 10);
                }));

        // lights: colours 1 to 9 (any other is red, 1), breathe 2 and flicker 3 with a level,
        // on and off (1 and 0) one at a time as the page waits for each
        expected.clear();
        for (int color = 0; color <= 10; color++) {
            // Colours 0 and 10 are sent as 1, and the level is the number passed in.
            expected.add(RobotCommandUtils.createLightCommand((byte) 2, (byte) (color < 1 || color > 9 ? 1 : color), color));
        }
        expected.add(RobotCommandUtils.createLightCommand((byte) 3, (byte) 9, 4));
        assertFrames(expected, sent(() -> {
            for (int color = 0; color <= 10; color++) {
                light.breathe(color, color);
            }
            light.flicker(9, 4);
        }));
        assertFrames(Arrays.asList(RobotCommandUtils.createLightCommandSimple((byte) 1, (byte) 1, (byte) 7)),
                sent(() -> light.openOrClose(7, 1)));
        assertFrames(Arrays.asList(RobotCommandUtils.createLightCommandSimple((byte) 1, (byte) 0, (byte) 2)),
                sent(() -> light.openOrClose(2, 0)));
    }

    @Test
    public void runNeedsTheRobotAndOnlyOneRunsAtATime() throws Exception {
        RobotBlocklyActivity editor = edit(programs(), 0);
        RobotBlocklyActivity.Editor page = bridge(editor, "Editor");
        // Without a connected robot, run() refuses, opens the connect screen and reports nothing.
        assertFalse(page.run("[[\"action\",\"action_go_forward\"]]"));
        idle(10);
        assertEquals(RobotBleConnectActivity.class.getName(),
                shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertFalse(page.isRunning());
        assertFalse(kit.events.contains(Config.EVENT_UPLOAD_PROGRAM_INFO));

        connect();
        assertTrue(page.run("[[\"action\",\"action_go_forward\"]]"));
        // A second run is refused while the first runs, and the stored program info stays the
        // first one's.
        assertFalse(page.run("[[\"action\",\"action_go_back\"]]"));
        assertEquals("[[\"action\",\"action_go_forward\"]]", PreferencesUtils.get(App.instance, Config.P_PROGRAM_INFO));
    }

    @Test
    public void stopEndsTheRunAtOnce() throws Exception {
        connect();
        RobotBlocklyActivity editor = edit(programs(), 0);
        RobotBlocklyActivity.Editor page = bridge(editor, "Editor");
        ActionInterface action = bridge(editor, "Action");
        robot.received.clear();
        assertTrue(page.run("[[\"action\",\"action_go_forward\"],[\"action\",\"action_go_back\"]]"));
        Dialog running = dialog();
        Thread script = page(() -> {
            action.command("option_start");
            action.sleep();
            for (String step : new String[]{"action_go_forward", "action_go_back"}) {
                // The script checks isRunning() before each step, so a stop skips the steps left.
                if (page.isRunning()) {
                    action.command(step);
                    action.sleep();
                }
            }
            action.command("option_end");
        });
        long end = System.currentTimeMillis() + 10000;
        // Waits until the start and the first walk frames have arrived.
        while (robot.received.size() < 2 && System.currentTimeMillis() < end) {
            idle(10);
            Thread.sleep(2);
        }
        // the robot is walking
        tap(running, R.id.rl_stop);
        done(script);
        // The walk back was never sent, and the finish frame still was.
        assertFrames(Arrays.asList(RobotCommandUtils.startCommand(), RobotCommandUtils.createActionCommand((byte) 3),
                RobotCommandUtils.finishCommand()), robot.received);
        assertFalse(running.isShowing());
        assertFalse(page.isRunning());
    }

    @Test
    public void savingNeedsANameAndCancelSavesNothing() throws Exception {
        RobotBlocklyActivity editor = edit(programs(), 0);
        RobotBlocklyActivity.Editor page = bridge(editor, "Editor");
        page.options("[]");
        idle(10);
        Dialog options = dialog();
        tap(options, R.id.im_close);
        assertFalse(options.isShowing());

        page.options("[]");
        idle(10);
        tap(dialog(), R.id.ll_save_as);
        Dialog name = dialog();
        ((TextView) name.findViewById(R.id.et_name)).setText("");
        tap(name, R.id.im_confirm);
        assertEquals("请输入作品名称", toast());
        assertTrue(name.isShowing());
        tap(name, R.id.im_cancel);
        assertFalse(name.isShowing());
        // Cancelling leaves the history empty and the program unsaved.
        assertEquals("", PreferencesUtils.get(App.instance, Config.P_SAVE_HISTORY));
        assertEquals("", page.load());
    }
}
