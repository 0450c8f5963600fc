/*
 * Shows the user's verification status and lets them pick or photograph a card photo, crop it,
 * upload it and submit it for review. A picked or camera image goes through cropPhoto, and the
 * crop result is kept in photoBitmap and shown in photoIv. takePhoto writes that bitmap to a JPEG
 * and asks TagManager for an upload signature, while uploadPhoto sends a file through the
 * UploadManager built in onCreate. The static helpers take the activity as an argument so the
 * listener and callback classes can drive it through shared fields such as photoBitmap, uploadPath
 * and uploadManager. The screen is registered on EventBus from onCreate to onDestroy, and a
 * successful profile event rebuilds the view and closes it.
 */
package com.evlevia.android.zhuantou.ui.activity;

import de.greenrobot.event.EventBus;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.upload.Const;
import com.tencent.upload.UploadManager;
import com.tencent.upload.task.impl.PhotoUploadTask;
import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.config.AppConfig;
import com.evlevia.android.zhuantou.event.ProfileEvent;
import com.evlevia.android.zhuantou.log.LogFileWriter;
import com.evlevia.android.zhuantou.model.entity.ProfileEntity;
import com.evlevia.android.zhuantou.repository.ProfileManager;
import com.evlevia.android.zhuantou.repository.TagManager;
import com.evlevia.android.zhuantou.repository.UserManager;
import com.evlevia.android.zhuantou.util.StringUtil;

import java.io.File;
import java.util.UUID;

/**
 * <pre>
 * Description: 审核与认证
 * </pre>
 *
 */
public class AuthStatusActivity extends BaseActivity implements View.OnClickListener {

    static final String TAG = AuthStatusActivity.class.getSimpleName();

    // view
    private TextView uploadPhotoTv;
    private ImageView profileAvatarIv;
    private ImageView photoIv;
    TextView saveTv;
    private TextView authStatusTv;
    private TextView authDescTv;

    /**
     * Read by submitAuth, which sends the work card only when this is non-empty and photoBitmap is
     * set.
     */
    String uploadPath;

    /**
     * Cached profile read in initView; null makes the screen show the pending-submission texts.
     */
    ProfileEntity profile;
    Context context;

    /**
     * Appended to AppConfig.getProfileDir() to give the crop output file, which the camera branch
     * of onActivityResult also reads back.
     */
    private final String photoFileName = "take_photo_auth";
    /**
     * onActivityResult switches on these three request codes, so they must stay distinct.
     */
    private final int requestPickImage = 1000; // 图片选择
    private final int requestTakePhoto = 1001;// 拍照
    private final int requestCrop = 1002; // 裁剪

    // 上传
    UploadManager uploadManager = null;
    /**
     * Cropped photo from the crop activity; null until a crop returns data, and both takePhoto and
     * submitAuth rely on it.
     */
    Bitmap photoBitmap = null;

    @Override
    public final void onMessage(Message msg) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri uri;
        Bitmap photo;
        switch (requestCode) {
            case requestPickImage:
                // A null Intent means nothing was picked, so no crop is started.
                if (data == null) {
                    return;
                }
                try {
                    uri = data.getData();

                    cropPhoto(uri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case requestTakePhoto:
                // A camera result with no Intent but RESULT_OK is read from the fixed temp file in
                // the profile directory, which is then cropped.
                if (data == null) {
                    if (resultCode == RESULT_OK) {
                        File temp = new File(AppConfig.getProfileDir() + photoFileName);
                        Uri tempuri = Uri.fromFile(temp);
                        cropPhoto(tempuri);
                    }

                    return;
                }
                if (data.getExtras() != null) {
                    uri = data.getData();
                    cropPhoto(uri);
                }
                break;
            case requestCrop:
                new StringBuilder("time3:").append(System.currentTimeMillis());
                LogFileWriter.init();
                // The crop is asked for return-data, so the bitmap arrives in the "data" extra; it
                // is stored for upload and shown at once.
                if (data != null) {
                    Bundle extras = data.getExtras();
                    photo = extras.getParcelable("data");
                    photoBitmap = photo;
                    photoIv.setImageBitmap(photo);
                }

                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void cropPhoto(Uri uri) {// 调用系统裁剪
        int version = Integer.valueOf(android.os.Build.VERSION.SDK_INT);
        final String cropPath = "com.android.camera.action.CROP";
        Intent intent = new Intent(cropPath);

        intent.setDataAndType(uri, "image/*");
        File temp = new File(AppConfig.getProfileDir() + photoFileName);
        intent.putExtra("crop", true);
        // Aspect and output are both 426 by 288, so the crop box and the returned bitmap share the
        // same 426:288 shape.
        intent.putExtra("aspectX", 426);
        intent.putExtra("aspectY", 288);
        intent.putExtra("outputX", 426);
        intent.putExtra("outputY", 288);
        intent.putExtra("return-data", true);

        // The crop is also pointed at the temp file, the same path the camera branch of
        // onActivityResult reads.
        intent.putExtra("output", Uri.fromFile(temp));
        startActivityForResult(intent, requestCrop);

    }

    // 获取上传签名后再上传照片
    /**
     * Writes the chosen card photo to path as a JPEG and starts its upload from there.
     */
    static void takePhoto(AuthStatusActivity activity, String path) {
        try {
            java.io.FileOutputStream out = new java.io.FileOutputStream(path);
            // Requires photoBitmap to be non-null; quality 90 trades size for detail, and on
            // IOException a toast is shown and no signature is requested.
            activity.photoBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (java.io.IOException e) {
            activity.showToast(activity.context, "文件系统繁忙");
            return;
        }
        requestUploadSign(activity, path);
    }

    static void requestUploadSign(AuthStatusActivity activity, String path) {
        // The loading view is shown before the asynchronous signature request; the path travels
        // with the activity in UploadSignCallback.
        activity.showLoading(activity);
        TagManager.getInstance().applyUpload("1", new UploadSignCallback(activity, path));
    }

    static void uploadPhoto(AuthStatusActivity activity, String sign, String bucket, String filePath) {
        PhotoUploadTask task = new PhotoUploadTask(filePath, new AuthUploadTaskListener(activity));
        task.setBucket(bucket);
        // A random UUID gives each upload its own file id, so repeated uploads of the same file do
        // not share one.
        task.setFileId("zt_fileId_" + UUID.randomUUID());
        task.setAuth(sign);
        // Uses the UploadManager created in onCreate, so this must not run before onCreate;
        // results go to AuthUploadTaskListener.
        activity.uploadManager.upload(task);
    }

    static void loadProfile(AuthStatusActivity activity) {
        // The fresh profile is delivered to AuthStatusCallback; until then the screen shows the
        // cached profile.
        ProfileManager.getInstance().loadMyProfile(new AuthStatusCallback(activity));
    }

    // 已上传照片时提交审核，否则提示上传
    static void submitAuth(AuthStatusActivity activity) {
        // Both an uploaded path and a cropped bitmap are needed; with either missing, only the
        // prompt toast appears.
        if (!StringUtil.isEmpty(activity.uploadPath) && activity.photoBitmap != null) {
            ProfileManager.getInstance().uploadWorkCard(activity.uploadPath, new WorkCardUploadCallback(activity));
        } else {
            activity.showToast(activity, "请上传名片或者工卡照");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Unlike the back key, this closes the screen without posting PROFILE_GET.
            case R.id.top_bar_left_rl:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_status);
        // Built before initView so any upload started from the screen finds uploadManager
        // non-null.
        uploadManager = new UploadManager(this, String.valueOf(AppConfig.appId), Const.FileType.Photo, "zhuantouAuth");
        initView();
        context = this;
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        // The status shown is the cached profile's until the fresh one arrives.
        loadProfile(this);

    }

    /**
     * Runs from onCreate and again on PROFILE_SUCC, re-reading the cached profile and re-attaching
     * every listener each time.
     */
    void initView() {
        profile = ProfileManager.getInstance().getProfile();
        initTopBar();
        leftLayout.setOnClickListener(this);

        setTopTitle("审核与认证");

        showLeftText();
        setLeftText(R.string.cancel);

        final DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();

        saveTv = (TextView) findViewById(R.id.save_tv);
        uploadPhotoTv = (TextView) findViewById(R.id.profile_upload_photo_tv);

        // Default save action; statuses 0 to 2 and 4 below replace it, and other statuses keep it.
        saveTv.setOnClickListener(new AuthStatusPhotoClickListener(this));
        authStatusTv = (TextView) findViewById(R.id.auth_status_tv);
        if (profile == null) {
            authStatusTv.setText("待提交审核");
            authDescTv = (TextView) findViewById(R.id.auth_desc_tv);
            authDescTv.setText("提交审核后24小时内，专头小秘书将会通过电话与您确认顾问价格与专头级别等信息");
            photoIv = (ImageView) findViewById(R.id.photo_iv);

        } else {
            authStatusTv.setText(profile.getAuth_status_desc());
            authDescTv = (TextView) findViewById(R.id.auth_desc_tv);
            authDescTv.setText(profile.getAuth_result());
            photoIv = (ImageView) findViewById(R.id.photo_iv);

            // 审核状态
            switch (profile.getAuth_status()) {
                // Statuses 0, 1 and 2 show the photo and switch the save action to
                // AuthPhotoClickListener.
                case 0:
                case 1:
                case 2:
                    photoIv.setVisibility(View.VISIBLE);
                    saveTv.setOnClickListener(new AuthPhotoClickListener(this));
                    break;

                // Status 4 hides the photo and upload prompt and turns the save button into a link
                // to the user's profile.
                case 4:
                    saveTv.setText("查看我的资料");
                    photoIv.setVisibility(View.INVISIBLE);
                    uploadPhotoTv.setVisibility(View.INVISIBLE);
                    saveTv.setOnClickListener(new AuthStatusProfileClickListener(this));
                    break;

                default:
                    break;
            }

        }

        // photoIv is assigned in both branches above, so it is non-null here.
        photoIv.setOnClickListener(new AuthStatusMenuClickListener(this));
        profileAvatarIv = (ImageView) findViewById(R.id.profile_photo_iv);

        // Requires UserManager to hold a user; the avatar is cached in memory and on disk.
        ImageLoader.getInstance().displayImage(UserManager.getInstance().getUser().getAvatar(), profileAvatarIv,
                displayOptions, new AuthStatusImageLoadListener(this));
    }

    /**
     * EventBus delivers ProfileEvent here on the main thread, so the view can be touched directly;
     * success rebuilds the view and closes the screen, and failure only hides the loading view.
     */
    public void onEventMainThread(ProfileEvent event) {

        switch (event) {

            case PROFILE_SUCC:
                dismissLoading();
                initView();
                finish();
                break;
            case PROFILE_FAIL:
                dismissLoading();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the register in onCreate, so no events reach a destroyed
        // screen.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // PROFILE_GET is posted before finishing so other subscribers can reload the profile
            // once this screen closes.
            EventBus.getDefault().post(ProfileEvent.PROFILE_GET);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
