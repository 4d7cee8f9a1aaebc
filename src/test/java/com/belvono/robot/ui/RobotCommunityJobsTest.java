/*
 * Robolectric tests that drive the community web page through its RDNative bridge, since the
 * page's own script never runs here. Each test opens the robot home, taps the community tile and
 * calls bridge methods on the RobotCommunityActivity that starts, as the page would. It then reads
 * the last "javascript:" URL loaded into the web view to see what the app handed back. answer()
 * unescapes a commonCallback argument into JSON, so it can be compared with lenient JSON written
 * in the test. setUp starts a fresh community server and points the app at it before any page
 * opens; tearDown stops the server and closes the kit.
 */
package com.belvono.robot.ui;

import static com.belvono.robot.RobotKit.idle;
import static com.belvono.robot.RobotKit.texts;
import static com.belvono.robot.TestServer.click;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.belvono.robot.App;
import com.belvono.robot.Microphone;
import com.belvono.robot.R;
import com.belvono.robot.RobotKit;
import com.belvono.robot.TestServer;
import com.belvono.robot.ble.PreferencesUtils;
import com.belvono.robot.network.support.ApiConstants;
import com.belvono.robot.ui.activity.HomeActivity;
import com.belvono.robot.ui.activity.MainActivity;
import com.belvono.robot.ui.activity.RobotCommunityActivity;
import com.belvono.robot.utils.UserInfoManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.journeyapps.barcodescanner.CaptureActivity;

import hosts.appserver.DeviceRoutes;
import hosts.community.CommunityServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * The community page's jobs: the app opens it from the robot home; the page's script does not run
 * here, so each test calls the RDNative bridge as the page would and reads what it calls back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Microphone.class)
public class RobotCommunityJobsTest {

    /**
     * Per-test harness: opens activities, holds the test account, the app server and its recorded
     * routes, and the events the app posted.
     */
    private RobotKit kit;
    private CommunityServer community;

    @Before
    public void setUp() throws Exception {
        kit = new RobotKit();
        // Started before any page opens, so its baseUrl can go into COMMUNITY_URL; the page
        // address checked in opensTheCommunityPageForTheUser is built from it.
        community = new CommunityServer(0).start();
        ApiConstants.COMMUNITY_URL = community.baseUrl();
        // Bytes the shadowed microphone "records"; uploaded files are compared with exactly these
        // bytes.
        Microphone.voice = "hello robot".getBytes(StandardCharsets.UTF_8);
        // Every media source reports a 1000 ms duration and no preparation delay, so a clip
        // started in a test finishes after idle(1000).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void tearDown() {
        community.stop();
        kit.close();
    }

    /**
     * Returns the activity the community tile started from home, found through kit.next rather
     * than by constructing it.
     */
    private RobotCommunityActivity open() throws Exception {
        MainActivity home = kit.open(MainActivity.class);
        click(home, R.id.rl_community);
        return kit.next(home);
    }

    private static WebView web(Activity page) {
        return page.findViewById(R.id.webview);
    }

    private static RobotCommunityActivity.JSHook bridge(Activity page) {
        // The object the activity registered under the name "RDNative", cast to its own type so
        // tests can call the page-facing methods directly.
        return (RobotCommunityActivity.JSHook) shadowOf(web(page)).getJavascriptInterface("RDNative");
    }

    /** What the app last handed the page's script. */
    private static String js(Activity page) {
        // The app answers the page by loading "javascript:" URLs, so the shadow's last loaded URL
        // is the last script call, or the page address if nothing came after it.
        return shadowOf(web(page)).getLastLoadedUrl();
    }

    private static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at end of stream, which ends the loop; a 4096-byte buffer never
            // yields a 0-byte read.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // Decodes only once all bytes are in, so a multi-byte UTF-8 character split across two
            // reads stays whole.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** Answers the permission request the activity made last, as the user does; alsoAllowed are allowed either way. */
    private static void answerPermissions(Activity activity, boolean allow, String... alsoAllowed) {
        // Robolectric exposes a runtime permission request as a started-for-result intent, so the
        // next one is the activity's latest request.
        ShadowActivity.IntentForResult ask = shadowOf(activity).getNextStartedActivityForResult();
        String[] names = ask.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        // Entries left at 0 mean granted; -1 marks a denial. If a request names the microphone and
        // storage and only the microphone is in alsoAllowed with allow false, the results are [0,
        // -1].
        int[] results = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            if (allow || Arrays.asList(alsoAllowed).contains(names[i])) {
                // Granted on the application's shadow, so later permission checks by the activity
                // see it too.
                shadowOf(App.instance).grantPermissions(names[i]);
            } else {
                results[i] = -1;
            }
        }
        // Sent back with the same request intent, so the activity's result handling matches it to
        // the pending request.
        shadowOf(activity).receiveResult(ask.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    private static void touch(Dialog dialog, int id, int action) {
        // A touch at (0,0) with zero times; tests pair ACTION_DOWN and ACTION_UP to press and
        // release the microphone button.
        dialog.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    /** The answer the app last handed the page's commonCallback, as the page's script reads it. */
    private static JsonElement answer(Activity page) {
        String js = js(page);
        // Any other shape, such as a plain page URL or another script function, fails here with
        // the script shown.
        assertTrue(js, js.startsWith("javascript:commonCallback('") && js.endsWith("')"));
        StringBuilder text = new StringBuilder();
        // "javascript:commonCallback('" is 27 characters long, so index 27 is the first character
        // inside the quotes, and length - 2 drops the closing "')".
        for (int i = 27; i < js.length() - 2; i++) {
            char c = js.charAt(i);
            if (c == '\\') {
                c = js.charAt(++i);
                if (c == 'u') {
                    c = (char) Integer.parseInt(js.substring(i + 1, i + 5), 16);
                    i += 4;
                } else if (c == 'n') {
                    c = '\n';
                }
            }
            text.append(c);
        }
        return new JsonParser().parse(text.toString());
    }

    private static JsonElement json(String text) {
        // Gson's JsonParser.parse is lenient, which lets tests write expected answers with
        // unquoted keys and values such as {successKey:ok}.
        return new JsonParser().parse(text);
    }

    /** Saves a program as the programming editor does. */
    private static void saveProgram(String name, String fileName, String program) throws Exception {
        // Name and fileName go into the JSON unescaped, so they must not contain quotes or
        // backslashes.
        Files.write(new File(App.instance.getFilesDir(), fileName).toPath(), program.getBytes(StandardCharsets.UTF_8));
        String json = "[{\"name\":\"" + name + "\",\"fileName\":\"" + fileName + "\"}]";
        // The same one-entry list goes under both history keys, replacing whatever was saved
        // before.
        PreferencesUtils.save(App.instance, "save_history", json);
        PreferencesUtils.save(App.instance, "my_save_history", json);
    }

    private static String base64(String text) {
        // NO_WRAP keeps the Base64 on one line, matching the content strings in the app's answers.
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    @Test
    public void opensTheCommunityPageForTheUser() throws Exception {
        RobotCommunityActivity page = open();
        String url = js(page);
        // \Q…\E quotes the server address and user id literally; the hash must then be "1"
        // followed by three digits, so 1000 to 1999.
        assertTrue(url, url.matches("\\Q" + community.baseUrl() + "/#/?userId=" + kit.account.userId + "&hash=\\E1\\d{3}"));
        assertTrue(web(page).getSettings().getJavaScriptEnabled());
        assertTrue(get(url).contains("<title>社区</title>"));
    }

    @Test
    public void recordsPlaysBackAndUploadsAClipForThePage() throws Exception {
        RobotCommunityActivity page = open();
        // With false, the sheet records, lets the user play back, and uploads only when OK is
        // pressed.
        bridge(page).audioRecord(false, "ok", "no");
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The permission request comes after the sheet appears, so it is answered here before the
        // microphone is touched.
        answerPermissions(page, true);
        assertEquals("按住说话\n", texts(sheet.findViewById(R.id.txRecordingText)));
        touch(sheet, R.id.btnMic, MotionEvent.ACTION_DOWN);
        // The button is held for 2000 ms of idle time before release.
        idle(2000);
        touch(sheet, R.id.btnMic, MotionEvent.ACTION_UP);
        ImageButton play = sheet.findViewById(R.id.btnPlay);
        play.performClick();
        assertEquals(R.mipmap.icon_stop_filled, shadowOf(play.getDrawable()).getCreatedFromResId());
        idle(1000);
        // The stop icon shows while playing and the play icon returns once the 1000 ms clip from
        // setUp has finished.
        assertEquals(R.mipmap.icon_play_filled, shadowOf(play.getDrawable()).getCreatedFromResId());

        sheet.findViewById(R.id.btnOk).performClick();
        // The upload runs in the background; the sheet closing marks that the answer has been
        // sent.
        TestServer.await(() -> !sheet.isShowing());
        DeviceRoutes.Sound sound = kit.routes.sounds.get(0);
        assertEquals(json("{successKey:ok,failKey:no,result:'" + sound.url + "',isSuccess:true}"), answer(page));
        // Everything up to and including "/files/" is stripped to get the name the app server
        // stored the clip under.
        assertArrayEquals(Microphone.voice, kit.server.file(sound.url.replaceFirst(".*/files/", "")));
    }

    @Test
    public void listsMyProgramsAndWorkspacesForThePage() throws Exception {
        saveProgram("跳舞", "blockly_1", "<xml>dance</xml>");
        RobotCommunityActivity page = open();
        bridge(page).getCachedProgramsList("ok", "no");
        // Each content is the Base64 of the stored program with a trailing newline, which the app
        // adds when it reads the file.
        assertEquals(json("{successKey:ok,failKey:no,result:[{name:跳舞,content:'" + base64("<xml>dance</xml>\n")
                + "'}],isSuccess:true}"), answer(page));
        bridge(page).show_workspace();
        // show_workspace passes the saved history list through as the raw JSON written by
        // saveProgram.
        assertEquals("javascript:show_workspace('[{\"name\":\"跳舞\",\"fileName\":\"blockly_1\"}]')", js(page));
    }

    @Test
    public void importsACommunityProgramIntoTheProgrammingList() throws Exception {
        String path = community.share("walk.xml", "<xml>walk</xml>");
        MainActivity home = kit.open(MainActivity.class);
        click(home, R.id.rl_code);
        // The programming list is opened first so it is still alive to refresh when the community
        // page imports a program.
        Activity list = kit.next(home);
        click(home, R.id.rl_community);
        RobotCommunityActivity page = kit.next(home);

        String program = get(community.baseUrl() + "/" + path);
        bridge(page).import_prog("{\"name\":\"走路\",\"fileName\":\"walk.xml\"}", program);
        assertEquals("下载成功", TestServer.toast());
        assertTrue(kit.events.contains("refresh_history"));
        idle(100);
        // After the import, the list shows the new program alongside the existing entry.
        assertEquals("parent\n新建\nparent\n走路\n", texts(list.findViewById(R.id.recycler)));
        assertEquals("<xml>walk</xml>", new String(Files.readAllBytes(
                new File(App.instance.getFilesDir(), "walk.xml").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void scansAQrCodeForThePage() throws Exception {
        RobotCommunityActivity page = open();
        bridge(page).qrscan("ok", "no");
        ShadowActivity.IntentForResult scan = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The scanner's SCAN_RESULT extra is handed to the page unchanged as the result.
        shadowOf(page).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "ROBOT-20240517").putExtra("SCAN_RESULT_FORMAT", "QR_CODE"));
        assertEquals(json("{successKey:ok,failKey:no,result:'ROBOT-20240517',isSuccess:true}"), answer(page));
    }

    @Test
    public void listsMyRobotsAndGoesBackHome() throws Exception {
        kit.account.dogNumbers.add("20240517");
        kit.account.dogNumbers.add("20240518");
        kit.open(HomeActivity.class);
        // HomeActivity loads the user's robot numbers; the page is opened only after they reach
        // UserInfoManager.
        TestServer.await(() -> UserInfoManager.getInstance().getUserInfo().getDogNumbers() != null);
        RobotCommunityActivity page = open();
        bridge(page).fetchUserRobots("ok", "no");
        assertEquals(json("{successKey:ok,failKey:no,result:['20240517','20240518'],isSuccess:true}"), answer(page));
        bridge(page).show_id();
        assertEquals("javascript:show_id('" + kit.account.userId + "')", js(page));
        bridge(page).htmlBack();
        // htmlBack leaves the page by starting MainActivity.
        assertTrue(kit.next(page) instanceof MainActivity);
    }

    @Test
    public void recordingSheetWaitsForTheMicrophoneAndCanUploadAtOnce() throws Exception {
        RobotCommunityActivity page = open();
        // With true, the clip is uploaded as soon as the button is released, without pressing OK.
        bridge(page).audioRecord(true, "ok", "no");
        Dialog sheet = ShadowDialog.getLatestDialog();
        answerPermissions(page, false);
        touch(sheet, R.id.btnMic, MotionEvent.ACTION_DOWN);
        // Every permission was denied, so pressing the microphone does not record and OK stays
        // hidden.
        assertEquals(View.INVISIBLE, sheet.findViewById(R.id.btnOk).getVisibility());
        // The microphone alone is not enough: the sheet keeps asking for storage too.
        answerPermissions(page, false, Manifest.permission.RECORD_AUDIO);
        touch(sheet, R.id.btnMic, MotionEvent.ACTION_DOWN);
        assertEquals("按住说话\n", texts(sheet.findViewById(R.id.txRecordingText)));
        answerPermissions(page, true);
        touch(sheet, R.id.btnMic, MotionEvent.ACTION_DOWN);
        touch(sheet, R.id.btnMic, MotionEvent.ACTION_UP);
        // Status right after release with permissions granted: the upload has started.
        assertEquals("正在上传...\n", texts(sheet.findViewById(R.id.txRecordingText)));
        TestServer.await(() -> !sheet.isShowing());
        assertEquals(json("{successKey:ok,failKey:no,result:'" + kit.routes.sounds.get(0).url + "',isSuccess:true}"),
                answer(page));
    }

    @Test
    public void pageRecordingsGoToTheCommunity() throws Exception {
        RobotCommunityActivity page = open();
        bridge(page).tostartRecord();
        bridge(page).tostopRecord();
        String js = js(page);
        // tostartRecord and tostopRecord report through rudioPath with a "files/…" path on the
        // community server, not through commonCallback.
        assertTrue(js, js.matches("javascript:rudioPath\\('files/[^']+'\\)"));
        // "javascript:rudioPath('" is 22 characters, so this substring is just the quoted path.
        assertArrayEquals(Microphone.voice, community.file(js.substring(22, js.length() - 2)));

        // New bytes, so the second upload can be told apart from the first.
        Microphone.voice = "second take".getBytes(StandardCharsets.UTF_8);
        bridge(page).startAudioRecord("on", "x");
        assertEquals(json("{successKey:on,failKey:x,result:true,isSuccess:true}"), answer(page));
        bridge(page).stopAudioRecord("off", "x");
        String file = answer(page).getAsJsonObject().get("result").getAsString();
        // The stopped recording lies in external storage, named after the user id with an .aac
        // suffix.
        assertEquals(new File(Environment.getExternalStorageDirectory(), kit.account.userId + ".aac").getPath(), file);
        bridge(page).uploadAudioRecord(file, "up", "x");
        JsonObject upload = answer(page).getAsJsonObject();
        assertTrue(upload.get("isSuccess").getAsBoolean());
        assertArrayEquals(Microphone.voice, community.file(upload.get("result").getAsString()));

        // A path with no file behind it answers isSuccess false with the message 上传失败.
        bridge(page).uploadAudioRecord(file + ".gone", "up", "x");
        assertEquals(json("{successKey:up,failKey:x,message:上传失败,isSuccess:false}"), answer(page));
    }

    @Test
    public void aPageRecordingThatCannotStartIsReportedAndStopsQuietly() throws Exception {
        RobotCommunityActivity page = open();
        bridge(page).stopAudioRecord("off", "x");
        // Stopping before any start still answers with successKey "off".
        assertEquals("off", answer(page).getAsJsonObject().get("successKey").getAsString());
        // Storage that cannot be written: the recorder does not prepare.
        File storage = Environment.getExternalStorageDirectory();
        // Deletes the external storage directory itself, so the recorder cannot prepare its output
        // file.
        for (File file : storage.listFiles()) {
            file.delete();
        }
        assertTrue(storage.delete());
        bridge(page).startAudioRecord("on", "x");
        // A failed start reports false both as the result and as isSuccess.
        assertEquals(json("{successKey:on,failKey:x,result:false,isSuccess:false}"), answer(page));
        bridge(page).stopAudioRecord("off", "x");
        // Stopping after a failed start answers without finishing the page.
        assertFalse(page.isFinishing());
    }

    @Test
    public void otherSitesOpenOutsideThePage() throws Exception {
        RobotCommunityActivity page = open();
        WebViewClient client = shadowOf(web(page)).getWebViewClient();
        String post = community.baseUrl() + "/#/post/7";
        // An address on the community server is loaded in the web view itself.
        assertTrue(client.shouldOverrideUrlLoading(web(page), post));
        assertEquals(post, js(page));
        assertTrue(client.shouldOverrideUrlLoading(web(page), "https://example.org/news"));
        // Another site leaves the web view on the post and is handed to an ACTION_VIEW intent
        // instead.
        assertEquals(post, js(page));
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.org/news", browser.getDataString());
    }

    @Test
    public void communityProgramsJoinTheSavedOnesUnlessUnreadable() throws Exception {
        saveProgram("跳舞", "blockly_1", "<xml>dance</xml>");
        RobotCommunityActivity page = open();
        bridge(page).downloadProgram(base64("<xml>walk</xml>"), "走路", "ok", "no");
        assertEquals(json("{successKey:ok,failKey:no,isSuccess:true}"), answer(page));
        // A single character is not valid Base64, so the program is not saved and the answer is
        // 保存失败.
        bridge(page).downloadProgram("A", "坏", "ok", "no");
        assertEquals(json("{successKey:ok,failKey:no,message:保存失败,isSuccess:false}"), answer(page));
        bridge(page).import_prog("{\"name\":\"跑步\",\"fileName\":\"run.xml\"}", "<xml>run</xml>");
        bridge(page).getCachedProgramsList("ok", "no");
        // Programs from downloadProgram and import_prog are listed after the saved one, in the
        // order they were added.
        assertEquals(json("{successKey:ok,failKey:no,isSuccess:true,result:[{name:跳舞,content:'" + base64("<xml>dance</xml>\n")
                + "'},{name:走路,content:'" + base64("<xml>walk</xml>\n") + "'},{name:跑步,content:'"
                + base64("<xml>run</xml>\n") + "'}]}"), answer(page));
        // A saved program whose file is gone is left out; the others are still listed.
        assertTrue(new File(App.instance.getFilesDir(), "blockly_1").delete());
        bridge(page).getCachedProgramsList("ok", "no");
        assertEquals(json("{successKey:ok,failKey:no,isSuccess:true,result:[{name:走路,content:'"
                + base64("<xml>walk</xml>\n") + "'},{name:跑步,content:'" + base64("<xml>run</xml>\n") + "'}]}"), answer(page));
    }

    @Test
    public void cancelledScanNoRobotsBackKeyAndClose() throws Exception {
        RobotCommunityActivity page = open();
        bridge(page).qrscan("ok", "no");
        // A cancelled scan comes back with no data intent; the page still gets a success, just
        // with no result field.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(json("{successKey:ok,failKey:no,isSuccess:true}"), answer(page));
        bridge(page).fetchUserRobots("ok", "no");
        // With no robot numbers on the account, the result is an empty array rather than a
        // failure.
        assertEquals(json("{successKey:ok,failKey:no,result:[],isSuccess:true}"), answer(page));

        shadowOf(web(page)).setCanGoBack(true);
        // While the web view has history, the back key steps back in the web view once and leaves
        // the activity open.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(web(page)).getGoBackInvocations());
        assertFalse(page.isFinishing());
        // closeWindow is what finishes the activity.
        bridge(page).closeWindow();
        assertTrue(page.isFinishing());
    }
}
