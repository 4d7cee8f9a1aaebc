/*
 * Lets the user replace the profile image. A button asks for camera and storage permissions, then
 * a dialog offers to take a photo or pick one from the gallery, and either image goes to the
 * system crop activity. The cropped file is shown in im_head and uploaded through the presenter,
 * and the returned file URL and id are sent back as a user update. On success the cached user info
 * gets the new logo URL and an event announces it. The picture URIs and the crop file live in
 * fields and are saved with the instance state, because the activity can be recreated while the
 * camera or crop screen is open.
 */
package com.belvono.robot.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.belvono.robot.R;
import com.belvono.robot.base.BaseInjectActivity;
import com.belvono.robot.callback.SelectImageCallBack;
import com.belvono.robot.config.Config;
import com.belvono.robot.mvp.contract.HeadImageContract;
import com.belvono.robot.mvp.model.FileUploadResponse;
import com.belvono.robot.mvp.model.UserInfo;
import com.belvono.robot.mvp.model.UserRequest;
import com.belvono.robot.mvp.present.HeadImagePresenter;
import com.belvono.robot.utils.AppUtils;
import com.belvono.robot.utils.DisplayUtil;
import com.belvono.robot.utils.GlideRoundTransformation;
import com.belvono.robot.utils.LogUtils;
import com.belvono.robot.utils.UserInfoManager;
import com.belvono.robot.widget.SelectImageDialog;
import com.belvono.robot.widget.SuccessDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Desc 设置头像
 */
public class HeadImageActivity extends BaseInjectActivity<HeadImagePresenter> implements HeadImageContract.View {

    @BindView(R.id.im_back)
    ImageView im_back;
    @BindView(R.id.tx_title)
    TextView tx_title;
    @BindView(R.id.bt_update)
    ImageView bt_update;
    @BindView(R.id.im_head)
    ImageView im_head;
    @BindView(R.id.rl_option)
    RelativeLayout rl_option;


    /**
     * Image to crop: the camera's output file or the URI the gallery returned. It is set before
     * the external activity starts and read again in onActivityResult.
     */
    private Uri iconUri;
    /**
     * File URI the crop activity writes to. It is paired with cropFile, the same path as a File
     * for upload.
     */
    private Uri cropImageUri;
    private File cropFile;

    /**
     * Created on first use and reused for later taps.
     */
    private SelectImageDialog selectImageDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_head_image_layout;
    }

    @Override
    public void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public void initPresenter() {
        mPresenter.attachView(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        tx_title.setText("头像");
        ViewGroup.LayoutParams params = rl_option.getLayoutParams();
        // Height in pixels is the screen height minus 66.5 converted by getRealPx. For example, a
        // 1920 px screen and a converted value of 200 give 1720.
        params.height = AppUtils.getScreenHeight() - (AppUtils.getRealPx(66.5f));
        rl_option.setLayoutParams(params);
        im_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        bt_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RxPermissions permissions = new RxPermissions(HeadImageActivity.this);
                // RxPermissions emits one Boolean for the three permissions, true only when all
                // are granted. A single denial means the dialog never opens and nothing is shown.
                permissions.request(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    showDialog();
                                }
                            }
                        });
            }
        });
        // Shows the current logo only if a user is cached and has a non-empty URL. The image is
        // center-cropped, then rounded with a 10 dp radius.
        if (UserInfoManager.getInstance().getUserInfo() != null) {
            if (!TextUtils.isEmpty(UserInfoManager.getInstance().getUserInfo().getLogoUrl())) {
                Glide.with(this).load(UserInfoManager.getInstance().getUserInfo().getLogoUrl())
                        .transform(new CenterCrop(this),
                                new GlideRoundTransformation(this, DisplayUtil.INSTANCE.dip2px(10))).into(im_head);
            }
        }
    }

    /**
     * Reuses one dialog, dismissing it if it is still visible and setting the callback again
     * before showing it.
     */
    private void showDialog() {
        if (selectImageDialog == null) {
            selectImageDialog = new SelectImageDialog(this);
        }
        if (selectImageDialog.isShowing()) {
            selectImageDialog.dismiss();
        }
        selectImageDialog.setSelectImageCallBack(new SelectImageCallBack() {
            @Override
            public void onTakePhoto() {
                takeOrChoosePhotos(true);
            }

            @Override
            public void onSelectPhotoFromMobile() {
                takeOrChoosePhotos(false);
            }

            @Override
            public void onSavePhoto() {

            }
        });
        selectImageDialog.show();
    }

    /**
     * true launches the camera with request 800, false the gallery picker with 801. Both results
     * come back to onActivityResult, which passes the image on to cropping.
     */
    private void takeOrChoosePhotos(boolean isGetPhoto) {
        if (isGetPhoto) {   //拍照
            // The camera writes to external storage, so without mounted storage the method stops
            // with a toast.
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                showToast(getString(R.string.no_sd_card));
                return;
            }
            File pathFile = new File(Config.PHOTO_PATH);
            if (!pathFile.exists()) {
                pathFile.mkdirs();      //创建file
            }
            File backFile = new File(Config.PHOTO_PATH_BACK); //最终被截取的图片路径
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // From Android N a file URI passed in an intent raises FileUriExposedException. So a
            // FileProvider content URI is used, and read and write access is granted to every app
            // that resolves the capture intent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //通过FileProvider创建一个content类型的Uri
                iconUri = FileProvider.getUriForFile(this, "com.huafu.fileProvider", backFile);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                List<ResolveInfo> resInfoList = this.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    this.grantUriPermission(packageName, iconUri,  Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
            } else {
                iconUri = Uri.fromFile(backFile);
            }
            // The camera saves the full-size picture to this URI, so its result intent may carry
            // no data; onActivityResult handles that case.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, iconUri);
            startActivityForResult(intent, 800);
        } else {    //选择
            Intent getAlbum = new Intent(Intent.ACTION_PICK, null);
            getAlbum.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(getAlbum, 801);
        }
    }

    /**
     * Sends the image to the system crop activity with request 802. It asks for a square of
     * dip2px(80) pixels per side, written as JPEG to a new file on external storage instead of
     * being returned in the intent.
     */
    private void startCropImage(Uri uri) {
        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        cropIntent.setDataAndType(uri, "image/*");
        cropIntent.putExtra("crop", "true");
        // aspectX and aspectY of 2 and 2 give a 1:1 ratio, matching the equal outputX and outputY.
        cropIntent.putExtra("aspectX", 2);
        cropIntent.putExtra("aspectY", 2);
        cropIntent.putExtra("scale", true);
        cropIntent.putExtra("outputX", DisplayUtil.INSTANCE.dip2px(80));
        cropIntent.putExtra("outputY", DisplayUtil.INSTANCE.dip2px(80));
        File file = new File(Environment.getExternalStorageDirectory() + "/huafu");
        if (!file.exists()) {
            file.mkdirs();
        }
        // The millisecond timestamp gives each crop a fresh file name, so a new crop never
        // overwrites an earlier one.
        cropFile = new File(Environment.getExternalStorageDirectory() + "/huafu/" + "crop_head_image" + System.currentTimeMillis() + ".jpg");
        cropImageUri = Uri.fromFile(cropFile);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cropIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, cropImageUri);    //截取图片后的保存路径uri
        cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // return-data false keeps the bitmap out of the result intent; the image is read from
        // cropFile instead.
        cropIntent.putExtra("return-data", false);
        cropIntent.putExtra("noFaceDetection", true);
        startActivityForResult(cropIntent, 802);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results for any request are ignored, leaving the current image
        // unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (data != null) {
            switch (requestCode) {      //照相
                case 800:
                    startCropImage(iconUri);
                    break;
                case 801:   //选择
                    // Only a returned URI is used; otherwise the pick is dropped silently.
                    if (data.getData() != null) {
                        iconUri = data.getData();       //获取到的图片路径
                        startCropImage(iconUri);
                    }
                    break;
                case 802:
                    // Relies on cropFile and cropImageUri having been set by startCropImage, or
                    // restored in onRestoreInstanceState after recreation.
                    LogUtils.INSTANCE.d(cropFile.getAbsolutePath() + "");
                    Glide.with(this).load(cropImageUri)
                            .transform(new CenterCrop(this),
                                    new GlideRoundTransformation(this, DisplayUtil.INSTANCE.dip2px(10))).into(im_head);
                    // The new image is shown locally first and uploaded only when a user is
                    // cached.
                    if (UserInfoManager.getInstance().getUserInfo() != null) {
                        mPresenter.uploadFile(cropFile);
                    }
                    break;
            }
        } else {
            // Only request 800 is handled without data. A camera result can arrive without data
            // because EXTRA_OUTPUT was given, and iconUri then still points at the file the camera
            // wrote, possibly restored after recreation.
            if (requestCode == 800 && iconUri != null) {
                startCropImage(iconUri);
            }
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved because the activity may be destroyed while the camera or crop app is in front,
        // and these fields are needed when the result arrives.
        outState.putParcelable("iconUri", iconUri);
        outState.putParcelable("cropImageUri", cropImageUri);
        if (cropFile != null) {
            outState.putString("cropFile", cropFile.getAbsolutePath());
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        iconUri = savedInstanceState.getParcelable("iconUri");
        cropImageUri = savedInstanceState.getParcelable("cropImageUri");
        // cropFile is rebuilt only if a path was saved, since it stays null until the first crop
        // starts.
        String cropPath = savedInstanceState.getString("cropFile");
        if (cropPath != null) {
            cropFile = new File(cropPath);
        }
    }

    @Override
    public void uploadSuccess(FileUploadResponse response) {
        updateHead(response);
    }

    /**
     * Sends the uploaded file's URL and id as a user update; the presenter reports back through
     * updateSuccess.
     */
    private void updateHead(FileUploadResponse fileResponse) {
        UserRequest userRequest = new UserRequest();
        userRequest.setHeadImgUrl(fileResponse.getFileUrl());
        userRequest.setHeadImaId(fileResponse.getFileId());
        mPresenter.updateUserInfo(userRequest);
    }

    @Override
    public void updateSuccess(String fileUrl) {
        final SuccessDialog successDialog = new SuccessDialog(this, "更换成功");
        successDialog.show();
        // The Handler uses the looper of the thread that calls updateSuccess and closes the dialog
        // after 2000 ms.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                successDialog.dismiss();
            }
        }, 2000);
        // The cached user info is updated in place and stored again, so later reads of it see the
        // new logo URL.
        if (UserInfoManager.getInstance().getUserInfo() != null) {
            UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
            userInfo.setLogoUrl(fileUrl);
            UserInfoManager.getInstance().setUserInfo(userInfo);
        }
        // Broadcasts the plain string "uploadSuccess" on the default EventBus, so subscribers must
        // accept a String event to receive it.
        EventBus.getDefault().post("uploadSuccess");
    }
}
