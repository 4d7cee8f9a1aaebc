/*
 * Works across several threads. The page calls Editor on the JavaScript thread, robot replies
 * arrive through the receive listener registered in initWidget, and dialogs and EventBus events
 * run on the main thread. The page moves past a step when the activity runs its stepDone(): after
 * EVENT_LAST_ACTION_FINISH, when the recording dialog closes, or when the user stops the run.
 * running, GET_FINISH and fileName are volatile because one thread writes them while another reads
 * them. Saving writes the workspace text to a private file and adds a BlocklyHistoryItem to two
 * preference lists.
 */
package com.belvono.robot.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvono.robot.App;
import com.belvono.robot.R;
import com.belvono.robot.base.BaseActivity;
import com.belvono.robot.ble.PreferencesUtils;
import com.belvono.robot.bleutils.BleController;
import com.belvono.robot.bleutils.callback.OnReceiverCallback;
import com.belvono.robot.bleutils.callback.OnWriteCallback;
import com.belvono.robot.callback.OnProRunningDialogClickListener;
import com.belvono.robot.callback.OnSaveDialogClickListener;
import com.belvono.robot.config.Config;
import com.belvono.robot.mvp.model.BlocklyHistoryItem;
import com.belvono.robot.robot.javainterface.ActionInterface;
import com.belvono.robot.robot.javainterface.LightInterfaca;
import com.belvono.robot.robot.javainterface.MusicInterface;
import com.belvono.robot.robot.javainterface.VoiceInterface;
import com.belvono.robot.ui.widget.AudioRecordingDialog;
import com.belvono.robot.utils.HexUtil;
import com.belvono.robot.utils.RobotCommandUtils;
import com.belvono.robot.utils.ToastUtils;
import com.belvono.robot.widget.BlockOptionDialog;
import com.belvono.robot.widget.Program_Running_Dialog;
import com.belvono.robot.widget.SaveWorkSpaceDialog;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Program editor: the page assets/blockly.html builds a list of steps and runs it through the
 * bridges Action, Light, Music and Voice; the bridge Editor loads, saves and starts programs.
 * The extra "fileName" names the program's private file ("" for a new program).
 */
public class RobotBlocklyActivity extends BaseActivity {

    private static final String TAG = "RobotBlocklyActivity";
    /**
     * onActivityResult acts on this request code only together with RESULT_READ_HISTORY and a
     * non-null intent.
     */
    private static final int REQUEST_READ = 201;

    /**
     * True while a step is under way. The robot's "finish" reply sets it false; the bridges wait
     * for that from the JavaScript thread and then set it back to true.
     */
    public volatile boolean GET_FINISH = true;

    private WebView webView;
    /** Private file of the program being edited, "" until it is saved. */
    private volatile String fileName;
    /** Workspace text the page handed over with its last menu request. */
    private String workspace = "";
    private volatile boolean running;
    private Program_Running_Dialog runningDialog;
    private AudioRecordingDialog recordingDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_blockly_layout;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // A launch without the extra is treated the same as a new program.
        fileName = getIntent().getStringExtra("fileName");
        if (fileName == null) {
            fileName = "";
        }
        webView = findViewById(R.id.webview);
        // The page's scripts and all the bridges added below need JavaScript turned on.
        webView.getSettings().setJavaScriptEnabled(true);
        // Lets the page's alert() show.
        webView.setWebChromeClient(new WebChromeClient());
        // The names given here are the global objects the page's scripts call, for example Action
        // or Editor.
        webView.addJavascriptInterface(new ActionInterface(this), "Action");
        webView.addJavascriptInterface(new LightInterfaca(this), "Light");
        webView.addJavascriptInterface(new MusicInterface(this), "Music");
        webView.addJavascriptInterface(new VoiceInterface(this), "Voice");
        webView.addJavascriptInterface(new Editor(), "Editor");
        // Loaded after every bridge is added, so all of them exist when the page's scripts first
        // run.
        webView.loadUrl("file:///android_asset/blockly.html");

        // Registered under TAG, the same key that onDestroy removes.
        BleController.getInstance().RegistReciveListener(TAG, new OnReceiverCallback() {
            @Override
            public void onReceiver(byte[] value) {
                String response = HexUtil.paraseDogResponse(value);
                // Both the single-step and the whole-program reply end the wait; any other reply
                // leaves GET_FINISH as it is.
                if ("finish".equals(response) || "finishAll".equals(response)) {
                    GET_FINISH = false;
                }
            }
        });
    }

    public void writeByte(byte[] command) {
        // Each frame is logged as hex, and a failed write is only logged; it is neither retried
        // nor reported to the page.
        Log.e(TAG, "send: " + HexUtil.bytesToHexString(command));
        BleController.getInstance().WriteByte(command, new OnWriteCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed(int state) {
                Log.e(TAG, "onFailed" + state);
            }
        });
    }

    /**
     * Called on the main thread after the finish frame of a run went out.
     */
    public void end() {
        // Cleared here so that Editor.run accepts the next program.
        running = false;
        if (runningDialog != null && runningDialog.isShowing()) {
            runningDialog.dismiss();
        }
    }

    /**
     * A custom voice step: the user records a message, which MainActivity uploads for the robot
     * ("uploadAudio" with the file in App's audioUrl). The run goes on when the dialog closes.
     */
    public void writeCustomVoice() {
        recordingDialog = new AudioRecordingDialog(this, false, new AudioRecordingDialog.AudioRecordDialogComplete() {
            @Override
            public void shouldUploadFile(String filePath) {
                // The outcome of the upload returns as EVENT_UPLOAD_AUDIO_SUCCESS or
                // EVENT_UPLOAD_AUDIO_FAIL, handled in onEvent while this dialog is showing.
                App.instance.setAudioUrl(filePath);
                EventBus.getDefault().post(Config.EVENT_UPLOAD_AUDIO);
            }

            @Override
            public void onSuccess(String fileId) {
            }
        });
        recordingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                stepDone();
            }
        });
        recordingDialog.show();
    }

    @Override
    public void onEvent(String event) {
        if (Config.EVENT_LAST_ACTION_FINISH.equals(event)) {
            // Posted by the light and music bridges once their step is done.
            GET_FINISH = true;
            stepDone();
        } else if (recordingDialog != null && recordingDialog.isShowing()) {
            if (Config.EVENT_UPLOAD_AUDIO_SUCCESS.equals(event)) {
                recordingDialog.uploadSuccess("");
            } else if (Config.EVENT_UPLOAD_AUDIO_FAIL.equals(event)) {
                recordingDialog.uploadFail();
            }
        }
    }

    private void stepDone() {
        // webView is null after onDestroy, so late events and dialog closes do nothing.
        if (webView != null) {
            // Calls the page's stepDone function on the main thread; its return value is not
            // needed.
            webView.evaluateJavascript("stepDone()", null);
        }
    }

    private void stopProgram() {
        // running goes false first, so isRunning already tells the page to stop when stepDone lets
        // it go on.
        running = false;
        // Releases a bridge waiting for the robot; the page then sends the finish frame.
        GET_FINISH = false;
        stepDone();
    }

    private void showOptions() {
        new BlockOptionDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ll_save:
                        // Save overwrites the current file; with no file yet, it asks for a name
                        // the same way save as does.
                        if (TextUtils.isEmpty(fileName)) {
                            saveAs();
                        } else {
                            writeProgram(fileName);
                        }
                        break;
                    case R.id.ll_save_as:
                        saveAs();
                        break;
                    case R.id.ll_read:
                        // The chosen program comes back through onActivityResult.
                        startActivityForResult(new Intent(RobotBlocklyActivity.this, ReadWorkSpaceActivity.class), REQUEST_READ);
                        break;
                }
            }
        }).show();
    }

    private void saveAs() {
        new SaveWorkSpaceDialog(this, new OnSaveDialogClickListener() {
            @Override
            public void onConfirmClick(String name) {
                BlocklyHistoryItem item = new BlocklyHistoryItem();
                item.setName(name);
                // The user's text is only the display name; the file name is made unique from the
                // current time in milliseconds after the blockly_ prefix.
                item.setFileName("blockly_" + System.currentTimeMillis());
                // fileName and both history lists change only when the write succeeded.
                if (writeProgram(item.getFileName())) {
                    fileName = item.getFileName();
                    // The same item goes into both lists, and then listeners are told to reload
                    // their history.
                    addToHistory(Config.P_SAVE_HISTORY, item);
                    addToHistory(Config.MY_SAVE_HISTORY, item);
                    EventBus.getDefault().post(Config.EVENT_REFRESH_HISTORY);
                }
            }
        }).show();
    }

    private boolean writeProgram(String name) {
        // MODE_PRIVATE replaces any earlier content of the file, and try-with-resources closes the
        // stream on both paths.
        try (FileOutputStream out = openFileOutput(name, MODE_PRIVATE)) {
            // workspace holds the text from the page's last options call, set on the main thread
            // just before the menu opened.
            out.write(workspace.getBytes(StandardCharsets.UTF_8));
            ToastUtils.show("保存成功");
            return true;
        } catch (IOException e) {
            Log.e(TAG, "save failed", e);
            ToastUtils.show("保存失败");
            return false;
        }
    }

    private void addToHistory(String key, BlocklyHistoryItem item) {
        List<BlocklyHistoryItem> list = null;
        // The key holds a JSON array of BlocklyHistoryItem.
        String history = PreferencesUtils.get(this, key);
        if (!TextUtils.isEmpty(history)) {
            try {
                list = new Gson().fromJson(history, new TypeToken<List<BlocklyHistoryItem>>() {
                }.getType());
            } catch (Exception e) {
                Log.e(TAG, "bad " + key, e);
            }
        }
        // Also covers a missing key and JSON that parses to null.
        if (list == null) {
            list = new ArrayList<>();
        }
        // Entries are not checked for duplicates; each save as appends one more.
        list.add(item);
        PreferencesUtils.save(this, key, new Gson().toJson(list));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_READ && resultCode == ReadWorkSpaceActivity.RESULT_READ_HISTORY && data != null) {
            BlocklyHistoryItem item = (BlocklyHistoryItem) data.getSerializableExtra("item");
            // fileName changes before openWorkspace runs, so a load from the page now returns the
            // chosen program.
            fileName = item.getFileName();
            webView.evaluateJavascript("openWorkspace()", null);
        }
    }

    @Override
    protected void onDestroy() {
        // A program still running is told to finish before the bridges and the WebView go away.
        if (running) {
            writeByte(RobotCommandUtils.finishCommand());
            stopProgram();
        }
        // Removed before the WebView is destroyed so robot replies no longer reach this activity.
        BleController.getInstance().UnregistReciveListener(TAG);
        webView.destroy();
        // Set to null so later stepDone calls are skipped.
        webView = null;
        super.onDestroy();
    }

    /**
     * The page's own bridge. Its methods run on the JavaScript thread.
     */
    public class Editor {

        /** Workspace text of the current program, "" for a new one. */
        @JavascriptInterface
        public String load() {
            // Read once into a local because the main thread may change fileName while this method
            // reads the file.
            String name = fileName;
            if (TextUtils.isEmpty(name)) {
                return "";
            }
            try (FileInputStream in = openFileInput(name)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                // Copies in 4096-byte chunks until read returns -1 at the end of the file.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            } catch (IOException e) {
                Log.e(TAG, "read failed", e);
                // A missing or unreadable file gives an empty workspace, the same as a new
                // program.
                return "";
            }
        }

        /** Opens the save / save as / read menu for the given workspace text. */
        @JavascriptInterface
        public void options(final String text) {
            // Moves to the main thread, where the dialog has to be shown; workspace is only ever
            // written and read on that thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    workspace = text;
                    showOptions();
                }
            });
        }

        /**
         * Starts a run of the given program; false (and nothing runs) when one is running or the
         * robot is not connected.
         */
        @JavascriptInterface
        public boolean run(final String text) {
            // A second run while one is going is refused.
            if (running) {
                return false;
            }
            if (!BleController.getInstance().isConnected()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Opens the connection screen instead; the page has to call run again
                        // afterwards.
                        RobotBleConnectActivity.launch(RobotBlocklyActivity.this);
                    }
                });
                return false;
            }
            // Both flags are set on the JavaScript thread before true is returned, so isRunning is
            // already true when the page starts its first step; the dialog and the upload follow
            // later on the main thread.
            running = true;
            GET_FINISH = true;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The program text is stored under P_PROGRAM_INFO for whatever handles
                    // EVENT_UPLOAD_PROGRAM_INFO.
                    PreferencesUtils.save(RobotBlocklyActivity.this, Config.P_PROGRAM_INFO, text);
                    EventBus.getDefault().post(Config.EVENT_UPLOAD_PROGRAM_INFO);
                    runningDialog = new Program_Running_Dialog(RobotBlocklyActivity.this, new OnProRunningDialogClickListener() {
                        @Override
                        public void onConfirmClick() {
                            stopProgram();
                        }
                    });
                    // Not cancelable, so during a run it closes only through its confirm, which
                    // stops the program, or through end().
                    runningDialog.setCancelable(false);
                    runningDialog.show();
                }
            });
            return true;
        }

        /** Checked by the page before each step; false once the run is stopped. */
        @JavascriptInterface
        public boolean isRunning() {
            // Reads the volatile flag that stopProgram and end clear on the main thread.
            return running;
        }
    }
}
