/*
 * Hosts the community web site in a WebView and gives its pages native services through the JSHook
 * object registered as RDNative. Page calls arrive on the WebView's bridge thread and do their
 * work there or on the UI thread. That work covers audio recording and upload, QR scanning, and
 * saving and listing programs kept in the "save_history" preference plus app-private files. Most
 * calls answer through commonCallback, which moves to the UI thread and escapes the payload with
 * escapeJs before calling the page. Results from the file picker and the scanner come back through
 * onActivityResult, which matches them to the pending ValueCallback fields or the stored QR keys.
 * The recorder and fileName are shared by the start and stop bridge calls, so a stop only has an
 * effect after a successful start.
 */
package com.belvono.robot.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.speech.SpeechRecognizer;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.belvono.robot.App;
import com.belvono.robot.R;
import com.belvono.robot.base.BaseInjectActivity;
import com.belvono.robot.base.HttpRequestUtil;
import com.belvono.robot.ble.PreferencesUtils;
import com.belvono.robot.mvp.contract.RobotControllerPathContract;
import com.belvono.robot.mvp.model.BlocklyHistoryItem;
import com.belvono.robot.mvp.model.UserInfo;
import com.belvono.robot.mvp.present.RobotControllerPathPresenter;
import com.belvono.robot.network.support.ApiConstants;
import com.belvono.robot.robot.javainterface.community.JSNativeResponse;
import com.belvono.robot.ui.widget.AudioRecordingDialog;
import com.belvono.robot.utils.ToastUtils;
import com.belvono.robot.utils.UserInfoManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that shows the community site; as the contract's View it receives upload results from
 * the injected RobotControllerPathPresenter through uploadAudioSuccess.
 */
public class RobotCommunityActivity extends BaseInjectActivity<RobotControllerPathPresenter> implements RobotControllerPathContract.View {
    private WebView webView;
    private AudioRecordingDialog recordingDialog;
    private Context mContext;
    /**
     * Last values read by getprog from the "my_save_history" and "save_history" preferences; being
     * static, they are shared by every instance and outlive the activity, and show_workspace
     * re-reads them before sending.
     */
    public static String myprog = "a";
    public static String myprog_workspace = "a";


    public String tag = "RobotCommunityActivity";

    /**
     * Request code for the picker opened by openImageChooserActivity; onActivityResult uses it to
     * route the pick to the pending upload callback.
     */
    private static final int FILE_CHOOSER_RESULT_CODE = 10000;
    /**
     * Pending callbacks from the page's file input, the old-style single-URI one and the array
     * one; each is set back to null once it has been answered.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * onActivityResult treats a result with this request code as the outcome of the scan started
     * by qrscan.
     */
    private static final int QRCODE_SCAN_RESULT_CODE = 0xC0DE;

    /**
     * Two upload bases: tostopRecord posts under URL, uploadAudioRecord under API.
     */
    private final String URL = ApiConstants.COMMUNITY_URL + "/community-fe";
    private final String API = ApiConstants.COMMUNITY_URL;

    /**
     * Callback keys of the latest qrscan call, kept until the scanner's result arrives; a second
     * call before then replaces them.
     */
    private String qrscanFailKey;
    private String qrscanSuccessKey;
    private static final String TAG = "RobotCommunityActivity";

    /**
     * Asks for one permission only when it is not yet granted; every request uses code 0 and the
     * outcome is not awaited, so onCreate goes on at once.
     */
    private void requestPermission(String permission) {
        int ret = ContextCompat.checkSelfPermission(this, permission);
        if (ret != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, 0);
        }
    }

    private String getCommunityUrl() {
        // nextInt(1000) gives 0 to 999, so hash lies in 1000..1999, e.g. 437 yields hash=1437;
        // consecutive loads therefore use different addresses, while userId carries the current
        // user's id.
        final int hash = new Random().nextInt(1000) + 1000;
        String url = ApiConstants.COMMUNITY_URL + "/#/?userId=" + UserInfoManager.getInstance().getUserId() + "&hash=" + hash;
        Log.d("Community", "load url: " + url);
        return url;
    }

    /**
     * recorder exists only between startRecord and stopRecord; fileName is the single path used
     * for recording, for the stop reply and for the tostopRecord upload.
     */
    private MediaRecorder recorder;
    private String fileName;

    //开始录音
    public boolean startRecord() {
        // A new recorder for each start; the calls that follow keep the order MediaRecorder
        // requires: source, output format, output file and encoder, then prepare, then start.
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC); //设置音频采集方式
        } catch (IllegalStateException e) {
            System.out.println("设置录音源失败");
            e.printStackTrace();
        }
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        //录音文件保存的绝对路径
        recorder.setOutputFile(fileName);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC); //AAC 编码
        try {
            // If prepare fails, the recorder is released and nulled so a later stopRecord returns
            // at once, and false goes back to the caller.
            recorder.prepare();
        } catch (IOException e) {
            System.out.println("准备失败");
            e.printStackTrace();
            recorder.release();
            recorder = null;
            return false;
        }
        recorder.start();
        System.out.println("开始录音...");

        return true;
    }

    //停止录音
    public void stopRecord() {
        // Without a running recording, stop is skipped; otherwise stop, reset and release run in
        // that order and the field is nulled so a repeated call returns at once.
        if (recorder == null) {
            return;
        }
        recorder.stop();
        recorder.reset();
        recorder.release();
        recorder = null;
        System.out.println("停止录音");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        requestPermission(Manifest.permission.RECORD_AUDIO);

        // Recording path on external storage named after the user id, e.g. <storage>/42.aac for
        // user 42.
        fileName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + UserInfoManager.getInstance().getUserInfo().getUserId() + ".aac";

        setContentView(R.layout.activity_community);
        mContext = this;
        webView = findViewById(R.id.webview);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        // 针对 Android 原生系统弹出支持 input[type=file] 所需要的实现。
        webView.setWebChromeClient(new WebChromeClient() {
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                uploadMessage = uploadMsg;
                openImageChooserActivity();
            }

            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                uploadMessage = uploadMsg;
                openImageChooserActivity();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                uploadMessage = uploadMsg;
                openImageChooserActivity();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                uploadMessageAboveL = filePathCallback;
                openImageChooserActivity();
                // Returning true tells WebView the callback will be answered, which
                // onActivityResultAboveL does.
                return true;
            }
        });


        // Reads the saved-program preferences into the static fields before the page starts
        // loading.
        getprog();
        webView.loadUrl(getCommunityUrl());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Pages reach JSHook's @JavascriptInterface methods as window.RDNative.
        webView.addJavascriptInterface(new JSHook(), "RDNative");
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d(tag, " url:" + url);
                // Only the community site opens here, beside the RDNative bridge; any other address
                // goes to the app that handles it, such as the browser.
                Uri target = Uri.parse(url);
                Uri site = Uri.parse(ApiConstants.COMMUNITY_URL);
                // Scheme and authority (host plus port) must both match, so http against https, or
                // the same host on another port, counts as a foreign address.
                if (!TextUtils.equals(target.getScheme(), site.getScheme()) || !TextUtils.equals(target.getAuthority(), site.getAuthority())) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, target));
                    } catch (ActivityNotFoundException e) {
                        Log.d(tag, "no app opens " + url);
                    }
                    return true;
                }
                // Same-site links load in this WebView; both branches return true so WebView does
                // not also handle the address itself.
                view.loadUrl(url);
                return true;
            }
        });

    }

    private void openImageChooserActivity() {
        // Accepts any openable content of any MIME type, whatever the chooser's title says.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == QRCODE_SCAN_RESULT_CODE) {
            IntentResult result =  IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
            if (result != null) {
                String qrString = result.getContents();
                // The page is answered only if qrscan stored both keys; the response is marked
                // success even when the scan carries no contents.
                if (qrscanSuccessKey != null && qrscanFailKey != null) {
                    JSNativeResponse<String> response = new JSNativeResponse<>(qrscanSuccessKey, qrscanFailKey);
                    response.isSuccess = true;
                    response.result = qrString;
                    commonCallback(response);
                }
            }
        } else if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // With no pending callback, the pick is ignored.
            if (null == uploadMessage && null == uploadMessageAboveL) return;
            // Cancelled or data-less results become null, and that null is still handed to the
            // old-style callback.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        } else {
            // Any other request code cancels a pending file request with null, checking the
            // old-style callback first.
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            } else if (uploadMessageAboveL != null) {
                uploadMessageAboveL.onReceiveValue(null);
                uploadMessageAboveL = null;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null)
            return;
        // results stays null on cancel or when no intent came back, and WebView receives that null
        // as no selection.
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // A data string replaces the clip list: with two picked items and a data string,
                // only the data string's single URI is passed.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // Answered and cleared on every path past the guard, including cancel.
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }


    public void getprog(){

        // Both preference values go straight into the static fields, replacing whatever was there.
        myprog =  PreferencesUtils.get(this, "my_save_history");
        myprog_workspace = PreferencesUtils.get(this, "save_history");


    }

    public void savetolocal(String filename,String content) throws FileNotFoundException {
        // Writes to an app-private file, replacing any existing one, with bytes in the platform
        // default charset; a FileNotFoundException from opening propagates, while write errors are
        // only printed.
        FileOutputStream fos = openFileOutput(filename, MODE_PRIVATE);
        try {
            fos.write(content.getBytes());
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the page history and closes the activity only when none is
        // left; other keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return false;
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, RobotCommunityActivity.class));
    }


    /* 这个内部类，定义了供 JS 调用的方法 */
    public class JSHook {

        @JavascriptInterface
        public void audioRecord(boolean shouldUploadFile, String successKey, String failKey) {
            RobotCommunityActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The dialog is built on the UI thread and kept in recordingDialog so that
                    // uploadAudioSuccess can hand it the server's text later.
                    recordingDialog = new AudioRecordingDialog(RobotCommunityActivity.this, shouldUploadFile,
                            new AudioRecordingDialog.AudioRecordDialogComplete() {
                        @Override
                        public void onSuccess(String text) {
                            JSNativeResponse<String> r = new JSNativeResponse<>(successKey, failKey);
                            r.isSuccess = true;
                            r.result = text;
                            commonCallback(r);
                        }

                        @Override
                        public void shouldUploadFile(String filePath) {
                            // The file goes up through the presenter with the robot's serial
                            // number as text; the reply reaches uploadAudioSuccess, not the page
                            // directly.
                            int deviceId = App.instance.getSerialNumber();
                            File file = new File(filePath);
                            mPresenter.uploadAudio(file, deviceId + "");
                        }
                    });
                    recordingDialog.show();
                }
            });
        }

        @JavascriptInterface
        public void uploadAudioRecord(String filePath, String successKey, String failKey) {

            Map<String, String> params = new HashMap<>();
            params.put("file", filePath);
            // Blocking POST on the bridge thread, sending filePath as the "file" parameter; the
            // outcome depends on the reply's success and message fields.
            String response = HttpRequestUtil.sendPost(API + "/sys/common/upload",null, null, params, "UTF-8", "UTF-8");
            JSNativeResponse<String> result = new JSNativeResponse<>(successKey, failKey);
            // A null or empty reply counts as failure.
            if (response == null || response.isEmpty()) {
                result.isSuccess = false;
                result.message = "上传失败";
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A reply lacking either field throws JSONException and is reported as failure
                    // with the exception text; otherwise the server's message becomes result.
                    boolean success = jsonObject.getBoolean("success");
                    String message = jsonObject.getString("message");
                    result.isSuccess = success;
                    result.result = message;
                } catch (JSONException e) {
                    e.printStackTrace();
                    result.isSuccess = false;
                    result.message = e.toString();
                }
            }
            commonCallback(result);
        }

        @JavascriptInterface
        public void startAudioRecord(String successKey, String failKey) {
            // The boolean from startRecord serves as both the success flag and the result.
            boolean status = startRecord();
            JSNativeResponse<Boolean> result = new JSNativeResponse<>(successKey, failKey);
            result.isSuccess = status;
            result.result = status;
            commonCallback(result);
        }

        @JavascriptInterface
        public void stopAudioRecord(String successKey, String failKey) {
            // Reports success with fileName whether or not a recording was running.
            stopRecord();
            JSNativeResponse<String> result = new JSNativeResponse<>(successKey, failKey);
            result.isSuccess = true;
            result.result = fileName;
            commonCallback(result);
        }

        @JavascriptInterface
        public void closeWindow() {
            finish();
        }

        @JavascriptInterface
        public void getCachedProgramsList(String successKey, String failKey) {
            RobotCommunityActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Reading the list and the program files happens on the UI thread.
                    ArrayList<ProgramFile> list = getLocalPrograms();
                    JSNativeResponse<ArrayList<ProgramFile>> result = new JSNativeResponse<>(successKey, failKey);
                    result.isSuccess = true;
                    result.result = list;
                    commonCallback(result);
                }
            });
        }

        @JavascriptInterface
        public void downloadProgram(String programString, String programName, String successKey, String failKey) {
            RobotCommunityActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // programString is Base64 text; saveProgram decodes it and stores it under
                    // programName.
                    boolean status = saveProgram(programString, programName);
                    JSNativeResponse<String> result = new JSNativeResponse<>(successKey, failKey);
                    if (status) {
                        result.isSuccess = true;
                    } else {
                        result.isSuccess = false;
                        result.message = "保存失败";
                    }
                    commonCallback(result);
                }
            });
        }

        @JavascriptInterface
        public void qrscan(String successKey, String failKey) {
            // The scanner's result arrives in onActivityResult, which answers the page with these
            // keys.
            qrscanSuccessKey = successKey;
            qrscanFailKey = failKey;
            IntentIntegrator integrator = new IntentIntegrator(RobotCommunityActivity.this);
            integrator.initiateScan();
        }

        @JavascriptInterface
        public void fetchUserRobots(String successKey, String failKey) {
            // The user info is read on the bridge thread and the captured value is used later on
            // the UI thread; a missing user or robot list gives an empty list, so the page always
            // gets success.
            UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();

            RobotCommunityActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JSNativeResponse<List<String>> result = new JSNativeResponse<>(successKey, failKey);
                    result.isSuccess = true;
                    List<String> list = null;
                    if (userInfo == null || userInfo.getDogNumbers() == null) {
                        list = new ArrayList<>();
                    } else {
                        list = userInfo.getDogNumbers();
                    }

                    result.result = list;
                    commonCallback(result);
                }
            });
        }

        @JavascriptInterface
        public void speechRecognize(String success, String failed, String content) {
            boolean isAvailable = SpeechRecognizer.isRecognitionAvailable(RobotCommunityActivity.this);
            Log.d(TAG, "speechRecognizeAvailable: " + isAvailable);

        }

        @JavascriptInterface
        public void javaMethod(String string){
            Log.d(tag, "JSHook.JavaMethod() called! + "+string);
        }

        @JavascriptInterface
        public void tostartRecord(){
            // Starts recording without answering the page.
            startRecord();
        }
        @JavascriptInterface
        public void tostopRecord(){
            // Stops, then uploads fileName synchronously under URL + "/substance/upload" on the
            // bridge thread; a null reply reaches rudioPath as the text null, because escapeJs
            // returns null and concatenation prints it.
            stopRecord();
            Map<String, String> params = new HashMap<>();
            params.put("file", fileName);
            final String response = HttpRequestUtil.sendPost(URL+"/substance/upload",
                    null, null, params, "UTF-8", "UTF-8");
            RobotCommunityActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:rudioPath('" + escapeJs(response) + "')");
                }
            });
        }

        @JavascriptInterface
        public void show_id(){
            RobotCommunityActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Passes the current user id to the page's show_id function.
                    webView.loadUrl("javascript:show_id('" + UserInfoManager.getInstance().getUserInfo().getUserId() + "')");
                }
            });
           }

        @JavascriptInterface
        public void show_workspace(){
            RobotCommunityActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Re-reads the preferences first so the page sees the latest "save_history"
                    // text.
                    getprog();
                    webView.loadUrl("javascript:show_workspace('" + escapeJs(myprog_workspace) + "')");
                }
            });
        }

        @JavascriptInterface
        public void htmlBack(){
            // Opens MainActivity on top without finishing this activity.
            Intent intent = new Intent(RobotCommunityActivity.this,MainActivity.class);
            startActivity(intent);

        }

        @JavascriptInterface
        public void import_prog(String filetext ,String prog_info){


            // filetext is a JSON BlocklyHistoryItem whose fileName names the file that receives
            // prog_info; the item is appended to the "save_history" list and a refresh_history
            // event is posted.
            RobotCommunityActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String content =  PreferencesUtils.get(RobotCommunityActivity.this, "save_history");


                    BlocklyHistoryItem gson_json = new Gson().fromJson(filetext , BlocklyHistoryItem.class);

                    try {
                        // The file is written before the list changes; if the stored list cannot
                        // be parsed below, the exception is swallowed and the file remains without
                        // a list entry.
                        savetolocal(gson_json.getFileName(), prog_info);
                        ToastUtils.show("下载成功");
                    } catch (FileNotFoundException e) {
                        ToastUtils.show(e.getMessage());
                        e.printStackTrace();
                    }

                    if (!TextUtils.isEmpty(content)) {
                        try {

                            List<BlocklyHistoryItem> historyList = new Gson().fromJson(content, new TypeToken<List<BlocklyHistoryItem>>(){}.getType());
                            historyList.add(gson_json);
                            PreferencesUtils.save(RobotCommunityActivity.this,"save_history",new Gson().toJson(historyList));
                        } catch (Exception ex) {
                        }
                    } else {
                        // No stored history yet: start a one-item list.
                        List<BlocklyHistoryItem> historyList = new ArrayList<>();
                        historyList.add(gson_json);
                        PreferencesUtils.save(RobotCommunityActivity.this, "save_history", new Gson().toJson(historyList));
                    }


                    // Posted in every case, also when the list update failed.
                    EventBus.getDefault().post("refresh_history");

                }
            });




            }

    }



    /**
     * One entry of the getCachedProgramsList reply: the display name plus the program text as
     * Base64 of its UTF-8 bytes.
     */
    class ProgramFile {
        String name;
        String content;

        ProgramFile(String name, String content) {
            this.name = name;
            this.content = content;
        }
    }


    /**
     * Builds the reply from "save_history": each entry's file is read and its text Base64-encoded;
     * an unparseable list or any other error ends the loop and returns the entries gathered so
     * far, possibly none.
     */
    ArrayList<ProgramFile> getLocalPrograms() {
        String content =  PreferencesUtils.get(this, "save_history");
        ArrayList<ProgramFile> programFiles = new ArrayList<>();

        if (!TextUtils.isEmpty(content)) {
            try {
                List<BlocklyHistoryItem> historyList = new Gson().fromJson(content, new TypeToken<List<BlocklyHistoryItem>>(){}.getType());
                for (int i = 0;i < historyList.size(); ++i) {
                    BlocklyHistoryItem item = historyList.get(i);

                    FileInputStream inputStream;
                    try {
                        inputStream = openFileInput(item.getFileName());
                    } catch (FileNotFoundException e) {
                        // This entry's file is gone or unreadable; the other entries are still listed.
                        continue;
                    }
                    if (inputStream != null) {
                        StringBuilder stringBuilder = new StringBuilder();
                        // A '\n' is appended after every line, so a file holding a\nb comes back
                        // as a\nb\n, and \r\n endings become \n.
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                        String receiveString = "";
                        while ((receiveString = bufferedReader.readLine()) != null) {
                            stringBuilder.append(receiveString);
                            stringBuilder.append('\n');
                        }
                        bufferedReader.close();
                        // The file's text overrides any prog_info the stored entry carried.
                        item.setProg_info(stringBuilder.toString());
                    }
                    String base64Content = "";
                    if (item.getProg_info() != null) {
                        // NO_WRAP keeps the Base64 on one line; with no text, content stays the
                        // empty string.
                        base64Content = Base64.encodeToString(item.getProg_info().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
                    }
                    ProgramFile programFile = new ProgramFile(item.getName(), base64Content);
                    programFiles.add(programFile);
                }
            } catch (Exception ex) {
            }
        }
        return programFiles;
    }

    
    boolean saveProgram(String programString, String programName) {
        String content =  PreferencesUtils.get(this, "save_history");
        List<BlocklyHistoryItem> historyList = new ArrayList<>();

        if (!TextUtils.isEmpty(content)) {
            try {
                // If the stored list cannot be parsed, the empty list is kept and the save below
                // replaces the old history with this single item.
                historyList = new Gson().fromJson(content, new TypeToken<List<BlocklyHistoryItem>>(){}.getType());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        BlocklyHistoryItem item = new BlocklyHistoryItem();
        item.setName(programName);
        // The program name serves as both display name and file name, so saving the same name
        // twice overwrites the file and adds a second entry.
        item.setFileName(programName);

        try {
            // Invalid Base64 throws IllegalArgumentException, caught below: false is returned and
            // the list is left untouched.
            byte[] s = Base64.decode(programString, Base64.DEFAULT);
            String str = new String(s, StandardCharsets.UTF_8);
            savetolocal(programName, str);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        historyList.add(item);
        PreferencesUtils.save(this, "save_history", new Gson().toJson(historyList));
        return true;
    }


    <T> void commonCallback(final JSNativeResponse<T> response) {
        // Callers include bridge-thread methods, so the page call is posted to the UI thread;
        // response.toString() is escaped and passed as one single-quoted string to the page's
        // commonCallback function.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:commonCallback('" + escapeJs(response.toString()) + "')");
            }
        });
    }

    // 转义后可安全放入 javascript: URL 中的单引号字符串
    private static String escapeJs(String value) {
        // null stays null, which concatenation at the call sites turns into the text null.
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("%", "\\u0025")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView's resources when the activity ends.
        webView.destroy();
        webView = null;
    }

    @Override
    public void initInject() {
        // Fills mPresenter through the activity's component.
        getActivityComponent().inject(this);
    }

    @Override
    public void initPresenter() {
        // Needs mPresenter to be injected already; registers this activity as the view that
        // receives upload results.
        mPresenter.attachView(this);
    }

    @Override
    public int getLayoutId() {
        // The same layout that onCreate sets directly.
        return R.layout.activity_community;
    }

    @Override
    public void uploadAudioSuccess(String text) {
        // Server text goes to the dialog only if audioRecord has created one.
        if (recordingDialog != null) {
            recordingDialog.uploadSuccess(text);
        }
        Log.d(TAG, "uploadAudioSuccess: " + text);
    }

    @Override
    public void uploadAudioFail() {

    }
}
