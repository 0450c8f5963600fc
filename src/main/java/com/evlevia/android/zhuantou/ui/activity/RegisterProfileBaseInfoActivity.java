/*
 * Collects a user's base profile (avatar, name, gender, company, position, industries or
 * companies, company scale, work years and meeting cities) and submits it either as a new
 * registration or as an update of an existing profile. onCreate wires the views and, for existing
 * users, pre-fills them from the stored user. Row taps post messages to uiHandler, onMessage opens
 * a picker seeded from the selection maps, and applySelectedTags turns those maps into entity
 * lists and tag views. An avatar passes from gallery or camera through the system crop screen into
 * an upload request, and the next button validates fields in a fixed order before sending one
 * params map to ProfileManager.updateProfileInfo or UserManager.register.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.upload.Const;
import com.tencent.upload.UploadManager;
import com.tencent.upload.task.impl.PhotoUploadTask;
import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.i.PreferenceStore;
import com.evlevia.android.zhuantou.config.AppConfig;
import com.evlevia.android.zhuantou.log.LogFileWriter;
import com.evlevia.android.zhuantou.model.entity.CompanyEntity;
import com.evlevia.android.zhuantou.model.entity.CurrentCompanyEntity;
import com.evlevia.android.zhuantou.model.entity.IndustryEntity;
import com.evlevia.android.zhuantou.model.entity.TagEntity;
import com.evlevia.android.zhuantou.model.entity.TagGroupEntity;
import com.evlevia.android.zhuantou.model.entity.TagType;
import com.evlevia.android.zhuantou.model.entity.UserEntity;
import com.evlevia.android.zhuantou.repository.ProfileManager;
import com.evlevia.android.zhuantou.repository.TagManager;
import com.evlevia.android.zhuantou.repository.UserManager;
import com.evlevia.android.zhuantou.ui.widget.AuthPopupWindow;
import com.evlevia.android.zhuantou.ui.widget.SkillPickDialog;
import com.evlevia.android.zhuantou.ui.widget.TagPopupWindow;
import com.evlevia.android.zhuantou.ui.widget.TagsViewGroup;
import com.evlevia.android.zhuantou.util.KeyboardUtil;
import com.evlevia.android.zhuantou.util.StringUtil;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Implements OnClickListener itself, so every view registered with this as listener in onCreate
 * ends up in onClick, which dispatches on the view id.
 */
public class RegisterProfileBaseInfoActivity extends BaseActivity implements
        View.OnClickListener {
    static final String TAG = RegisterProfileBaseInfoActivity.class.getSimpleName();

    /**
     * Gender codes sent as the gender param: 2 is male and 1 is female. gender stays 0 until a
     * button is tapped or a stored value is loaded, and 0 blocks registration unless the register
     * type is 4.
     */
    private final int GENDER_MALE = 2;
    private final int GENDER_FEMALE = 1;
    private int gender = 0;
    /**
     * Request codes for startActivityForResult are pick 1000, take 1001 and crop 1002. The message
     * codes continue from them: industry 1003, scale 1004, city 1004+2=1006 and year 1003+4=1007.
     * applySelectedTags switches on these same literal numbers, so changing a base value here
     * breaks that match.
     */
    private final int REQUEST_PICK_PHOTO = 1000;
    private final int REQUEST_TAKE_PHOTO = REQUEST_PICK_PHOTO + 1;
    private final int REQUEST_CROP = REQUEST_TAKE_PHOTO + 1;
    private final int MSG_INDUSTRY = REQUEST_CROP + 1;
    private final int MSG_SCALE = MSG_INDUSTRY + 1;
    private final int MSG_CITY = MSG_SCALE + 2;
    private final int MSG_YEAR = MSG_INDUSTRY + 4;
    /**
     * File names under AppConfig.getProfileDir(): the crop output is written to AVATAR_FILE_NAME,
     * and the camera result is read from TAKE_PHOTO_FILE_NAME when no result data comes back.
     */
    private final String AVATAR_FILE_NAME = "avatar";
    private final String TAKE_PHOTO_FILE_NAME = "take_photo_avatar";
    private final String PICK_PHOTO_FILE_NAME = "pick_photo_avatar";
    File avatarFile;
    Context context;
    private HashMap<String, String> params;

    ArrayList<String> selectedNames;
    EditText nameEdit;
    private EditText companyEdit;
    private EditText positionEdit;
    TextView industryText;
    TextView cityText;
    private ImageView photoImage;

    private TextView maleText;
    private TextView femaleText;
    ImageView anonymousIcon;
    private RelativeLayout anonymousRow;
    TextView yearText;
    TextView scaleText;

    int pickerState = 0;
    SkillPickDialog industryPicker;
    /**
     * Picker selections keyed by the tag id as text. The same map object is handed to the
     * SkillPickDialog and later read by applySelectedTags, so its contents persist each time a
     * picker is reopened.
     */
    HashMap<String, TagEntity> selectedIndustries;
    TagsViewGroup industryTags;
    HashMap<String, TagEntity> selectedCities;
    TagsViewGroup cityTags;
    private RelativeLayout stuffsRow;
    private RelativeLayout industryRow;
    private RelativeLayout cityRow;
    private RelativeLayout yearRow;

    /**
     * Single-choice selections for TagPopupWindow. selectedYears uses the key "0"; selectedScales
     * uses "0" for finance scale and "1" for staff scale.
     */
    HashMap<String, TagEntity> selectedYears;
    HashMap<String, TagEntity> selectedScales;
    TagPopupWindow tagPicker;
    UploadManager uploadManager = null;
    boolean fromSettings = false;
    private DisplayImageOptions imageOptions;
    /**
     * Chosen scale and work-year ids and names. The ids stay null until a pick or loadCurrentUser
     * sets them, and the next button refuses to submit while either scale id is null.
     */
    String financeScaleId;
    String staffScaleId;
    String professionLevelId;
    String financeScaleName;
    String staffScaleName;
    String professionLevelName;

    private UserEntity currentUser;
    CurrentCompanyEntity currentCompany;
    /**
     * Entity lists that Gson serializes into the company_info, industry_info and area_info params.
     * applySelectedTags rebuilds them from the selection maps.
     */
    ArrayList<IndustryEntity> industries;
    ArrayList<CompanyEntity> companies;
    ArrayList<TagEntity> areas;

    /**
     * Sent as the head param. The registration path requires it to be non-empty, while the update
     * path falls back to the stored user's avatar.
     */
    String avatarUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_profile_base_info);
        context = this;
        // Captures ProfileManager's busy flag once at creation. Later code reads this field,
        // though some checks still query isBusy directly.
        fromSettings = ProfileManager.getInstance().isBusy();
        // Built with the app id and a photo file type so that uploadAvatar can enqueue tasks on
        // it. It must exist before any upload starts.
        uploadManager = new UploadManager(context, String.valueOf(AppConfig.appId), Const.FileType.Photo,
                "zhuantouPhoto");
        companies = new ArrayList<CompanyEntity>();
        industries = new ArrayList<IndustryEntity>();
        areas = new ArrayList<TagEntity>();
        selectedScales = new HashMap<String, TagEntity>();
        selectedYears = new HashMap<String, TagEntity>();
        selectedIndustries = new HashMap<String, TagEntity>();
        selectedCities = new HashMap<String, TagEntity>();
        // Memory and disk caching for the avatar that ImageLoader displays below.
        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        // initTopBar comes from BaseActivity. The back layout routes its taps to onClick under the
        // top_bar_left_rl id.
        initTopBar();
        titleView.setText("基本资料");
        leftImageView.setBackgroundResource(R.drawable.nav_bar_back_arrow_icon);
        leftTextView.setText(R.string.register_back);
        leftLayout.setOnClickListener(this);

        nextButton = (TextView) findViewById(R.id.profile_baseinfo_next_tv);
        nextButton.setOnClickListener(this);

        maleText = (TextView) findViewById(R.id.profile_male_tv);
        maleText.setOnClickListener(this);
        maleText.setSelected(false);
        femaleText = (TextView) findViewById(R.id.profile_female_tv);
        femaleText.setOnClickListener(this);
        femaleText.setSelected(false);
        anonymousIcon = (ImageView) findViewById(R.id.profile_anonymous_iv);
        anonymousIcon.setOnClickListener(this);
        anonymousRow = (RelativeLayout) findViewById(R.id.profile_anonymous_rl);
        yearRow = (RelativeLayout) findViewById(R.id.profile_year_rl);
        yearRow.setOnClickListener(this);
        // The anonymous toggle and the work-years row appear only for register types 2 and 4. This
        // matches the next button, which demands work years only for those types.
        if (UserManager.getInstance().getUser().getRegisterType() != 2 &&
                UserManager.getInstance().getUser().getRegisterType() != 4) {
            anonymousRow.setVisibility(View.GONE);
            yearRow.setVisibility(View.GONE);
        } else {
            anonymousRow.setVisibility(View.VISIBLE);
            yearRow.setVisibility(View.VISIBLE);
        }
        companyEdit = (EditText) findViewById(R.id.profile_company_et);
        positionEdit = (EditText) findViewById(R.id.profile_position_et);
        photoImage = (ImageView) findViewById(R.id.profile_photo_iv);
        photoImage.setOnClickListener(this);
        industryRow = (RelativeLayout) findViewById(R.id.profile_industry_rl);
        industryRow.setOnClickListener(this);
        industryText = (TextView) findViewById(R.id.profile_industry_et);
        yearText = (TextView) findViewById(R.id.profile_year_et);
        stuffsRow = (RelativeLayout) findViewById(R.id.profile_stuffs_rl);
        stuffsRow.setOnClickListener(this);
        scaleText = (TextView) findViewById(R.id.profile_stuffs_et);
        cityRow = (RelativeLayout) findViewById(R.id.profile_city_rl);
        cityRow.setOnClickListener(this);
        cityText = (TextView) findViewById(R.id.profile_city_et);
        industryTags = (TagsViewGroup) findViewById(R.id.profile_industry_vg);
        cityTags = (TagsViewGroup) findViewById(R.id.profile_city_vg);
        nameEdit = (EditText) findViewById(R.id.profile_name_et);

        // Integer.valueOf parses the stored gender text, so a non-numeric value throws here. The
        // parsed value is later sent unchanged as the gender param.
        if (ProfileManager.getInstance().isBusy() ||
                UserManager.getInstance().getUser().getRegisterType() == 4) {
            gender = Integer.valueOf(UserManager.getInstance().getUser().getGender());

        }
        // Existing users (busy, or register type 4) see their stored avatar and name. The gender
        // buttons are hidden because the gender loaded above is submitted as is.
        if (UserManager.getInstance().getUser().getRegisterType() == 4 || ProfileManager
                .getInstance()
                .isBusy()) {
            // Load user photo
            ImageLoader.getInstance().displayImage(UserManager.getInstance().getUser().getAvatar(),
                    photoImage, imageOptions, new AvatarLoadingListener(this));
            // Load user name
            nameEdit.setText(UserManager.getInstance().getUser().getUserName());
            nameEdit.setSelection(UserManager.getInstance().getUser().getUserName().length()); //将光标移至文字末尾
            femaleText.setVisibility(View.GONE);
            maleText.setVisibility(View.GONE);
        }

        // Only the settings path restores company, position, scale, work years, industries and
        // cities.
        if (fromSettings) {
            loadCurrentUser();
        }
        showKeyboard();
        // Defaults to false. When true, the update request adds be_zt=1.
        isChangeMode = getIntent().getBooleanExtra("isChange", false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Drives the avatar pipeline: a gallery or camera result goes to startCrop, and the crop
     * result is shown and uploaded. Codes 2002, 2004 and 2005 copy an input_data string back into
     * the name, position or company field. The early returns (an empty pick, or a camera result
     * without data) skip the super call.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String result = null;
        switch (requestCode) {
            case REQUEST_PICK_PHOTO:
                if (data != null) {
                    try {
                        startCrop(data.getData());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    return;
                }
                break;
            case REQUEST_TAKE_PHOTO:
                if (data != null) {
                    // A camera result that carries data with extras is cropped from its data URI;
                    // data without extras is ignored.
                    if (data.getExtras() != null) {
                        startCrop(data.getData());
                    }
                } else {
                    // Without result data, the camera is taken to have written
                    // TAKE_PHOTO_FILE_NAME in the profile dir. That file is cropped only on
                    // RESULT_OK.
                    if (resultCode == RESULT_OK) {
                        File pickFile = new File(AppConfig.getProfileDir() + TAKE_PHOTO_FILE_NAME);
                        startCrop(Uri.fromFile(pickFile));
                    }
                    return;
                }
                break;
            case REQUEST_CROP:
                // Process crop image.
                new StringBuilder("time3:").append(System.currentTimeMillis());
                LogFileWriter.init();
                if (data != null) {
                    // startCrop asks for return-data, so the bitmap arrives as the "data"
                    // parcelable. getExtras must be non-null here, otherwise this line throws.
                    Bitmap bmap = (Bitmap) (data.getExtras().getParcelable("data"));
                    photoImage.setImageBitmap(bmap);
                    nameEdit.requestFocus();

                    // Save profile avatar
                    String avatarName = AppConfig.getProfileDir() + "avatar";

                    // The loading indicator appears before applyUpload is called with type "1".
                    // AvatarUploadCallback receives the activity and this file path for the next
                    // step.
                    showLoading(context);
                    TagManager.getInstance().applyUpload("1", new AvatarUploadCallback(this, avatarName));
                }

                break;
            // Text-input results copy input_data only when it is non-empty, so a blank or missing
            // result keeps the field's current text.
            case 2002:
                if (data != null) {
                    result = data.getExtras().getString("input_data");
                }
                if (!StringUtil.isEmpty(result)) {
                    nameEdit.setText(result);
                }
                break;
            case 2004:
                if (data != null) {
                    result = data.getExtras().getString("input_data");
                }
                if (!StringUtil.isEmpty(result)) {
                    positionEdit.setText(result);
                }
                break;
            case 2005:
                if (data != null) {
                    result = data.getExtras().getString("input_data");
                }
                if (!StringUtil.isEmpty(result)) {
                    companyEdit.setText(result);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Start system crop activity
     */
    private void startCrop(Uri sourceUri) {
        int version = Build.VERSION.SDK_INT;
        // Uses the camera app's crop action on the source URI. The 1:1 aspect and the 300 by 300
        // output keep the avatar square.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(sourceUri, "image/*");
        File outputFile = new File(AppConfig.getProfileDir() + AVATAR_FILE_NAME);
        intent.putExtra("crop", true);

        // Specify the cropping area
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // Specify the output file size
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);

        // Both return-data and EXTRA_OUTPUT are set. onActivityResult reads the returned bitmap,
        // and the upload step is given the file path under the profile dir.
        intent.putExtra("return-data", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outputFile));

        startActivityForResult(intent, REQUEST_CROP);
    }

    // Uploads the cropped avatar file to the given bucket with the given authorization
    static void uploadAvatar(RegisterProfileBaseInfoActivity activity, String auth, String bucket,
                             String filePath) {
        // Each task gets a new random UUID-based file id plus the caller's bucket and auth.
        // AvatarUploadListener keeps the activity to receive the result.
        PhotoUploadTask imageUploadTask = new PhotoUploadTask(filePath, new AvatarUploadListener(activity));
        imageUploadTask.setBucket(bucket);
        imageUploadTask.setFileId("zt_fileId_" + UUID.randomUUID());
        imageUploadTask.setAuth(auth);
        activity.uploadManager.upload(imageUploadTask);
    }

    /**
     * Set from the isChange extra in onCreate and read only when the next button sends an update.
     */
    private boolean isChangeMode;

    /**
     * Dispatches on the view id. The picker rows do not open pickers directly: they post a Message
     * carrying the tapped view to uiHandler, and onMessage uses that view as the picker's anchor.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.profile_photo_iv:
                hideKeyboard();
                // Popup offering gallery or camera, with AvatarSourceListener receiving the
                // choice. It is shown at the bottom centre through nextButton's window.
                AuthPopupWindow aw = new AuthPopupWindow(this);
                aw.setTitle("选择照片或者拍照");
                aw.setupContent();
                aw.setupListeners();
                aw.setPhotoSourceListener(new AvatarSourceListener(this));
                aw.showAtLocation(nextButton, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                break;
            // Selecting one gender deselects the other, so at most one button is selected and
            // gender holds the code of the last tap.
            case R.id.profile_male_tv:
                if (!maleText.isSelected()) {
                    maleText.setSelected(true);
                }
                femaleText.setSelected(false);
                gender = GENDER_MALE;
                break;
            case R.id.profile_female_tv:
                if (!femaleText.isSelected()) {
                    femaleText.setSelected(true);
                }
                maleText.setSelected(false);
                gender = GENDER_FEMALE;

                break;
            case R.id.profile_anonymous_iv:
                // Turning anonymity on goes through a confirmation dialog with StepClickListener,
                // while turning it off is immediate. The selected state is sent as is_anonymous
                // "1" or "0".
                if (!anonymousIcon.isSelected()) {
                    showAnonymousDialog(getResources()
                            .getString(R.string.dialog_anonymous_msg),
                            new StepClickListener(this));
                } else {
                    anonymousIcon.setSelected(false);
                }
                break;
            case R.id.profile_industry_rl:
                // Message.obtain takes a pooled message. obj carries the row view, which onMessage
                // casts back to View.
                Message msg = Message.obtain();
                msg.obj = view;
                msg.what = MSG_INDUSTRY;
                uiHandler.sendMessage(msg);
                this.hideKeyboard();
                break;
            case R.id.profile_year_rl:
                Message msg6 = Message.obtain();
                msg6.obj = view;
                msg6.what = MSG_YEAR;
                uiHandler.sendMessage(msg6);
                this.hideKeyboard();

                break;
            case R.id.profile_stuffs_rl:
                Message msg1 = Message.obtain();
                msg1.obj = view;
                msg1.what = MSG_SCALE;
                uiHandler.sendMessage(msg1);
                this.hideKeyboard();
                break;
            case R.id.profile_city_rl:
                Message msg3 = Message.obtain();
                msg3.obj = view;
                msg3.what = MSG_CITY;
                uiHandler.sendMessage(msg3);
                this.hideKeyboard();
                break;
            case R.id.profile_baseinfo_next_tv:
                // There are two submit paths. Register type 4 or the settings path updates the
                // existing profile; every other case registers a new account with phone, password
                // and token. In both paths each failed check shows one toast and stops, in the
                // order written.
                if (UserManager.getInstance().getUser().getRegisterType() == 4
                        || fromSettings) {
                    // In the update path the JSON strings are built before validation, so they are
                    // computed even when a check below fails. Each list serializes as a JSON array
                    // through its TypeToken.
                    currentCompany = new CurrentCompanyEntity();
                    currentCompany.setCompany(companyEdit.getText().toString().trim());
                    currentCompany.setCompany_id("0");
                    currentCompany.setPosition(positionEdit.getText().toString());
                    UserManager.getInstance();
                    Gson gson = new Gson();
                    Type type2 = new TypeToken<ArrayList<CompanyEntity>>() {
                    }.getType();
                    String containsCompany = gson.toJson(companies, type2);
                    Type type3 = new TypeToken<ArrayList<IndustryEntity>>() {
                    }.getType();
                    String containsIndustry = gson.toJson(industries, type3);
                    String currentStr = gson.toJson(currentCompany);
                    Type type4 = new TypeToken<ArrayList<TagEntity>>() {
                    }.getType();
                    String userArea = gson.toJson(areas, type4);
                    // Falls back to the stored avatar, so an update without a new photo still
                    // sends a head value.
                    if (StringUtil.isEmpty(avatarUrl)) {
                        avatarUrl = UserManager.getInstance().getUser().getAvatar();
                    }
                    if (TextUtils.isEmpty(companyEdit.getText())) {
                        showToast(context, R.string.toast_register_input_company);
                    } else if (TextUtils.isEmpty(nameEdit.getText())) {
                        showToast(context, R.string.toast_register_input_name);
                    } else if (TextUtils.isEmpty(positionEdit.getText())) {
                        showToast(context, R.string.toast_register_input_position);
                    } else if ((industries == null || industries.size() == 0) && (companies ==
                            null || companies
                            .size() == 0)) {
                        // Reached only when both lists are empty; one industry or one company is
                        // enough to pass.
                        showToast(context, R.string.toast_register_chose_industry);
                    } else if (staffScaleId == null || financeScaleId == null) {
                        showToast(context, R.string.toast_register_chose_company_scale);
                    } else {
                        // Work years are required only for register types 2 and 4, and the break
                        // leaves the switch without submitting. Other types send an empty
                        // profession_level.
                        if (UserManager.getInstance().getUser().getRegisterType() == 2
                                ||
                                UserManager.getInstance().getUser().getRegisterType() == 4) {
                            if (TextUtils.isEmpty(professionLevelName)) {
                                showToast(context, "请选择工作年限");
                                break;
                            }
                        } else {
                            professionLevelId = "";
                        }
                        params = new HashMap<>();
                        params.put("user_type",
                                "" + UserManager.getInstance().getUser().getAccountType());
                        params.put("name", nameEdit.getText().toString().trim());
                        params.put("gender", String.valueOf(gender));
                        params.put("cur_company", currentStr);
                        params.put("is_anonymous", anonymousIcon.isSelected() ? "1" : "0");
                        params.put("company_info", containsCompany);
                        params.put("industry_info", containsIndustry);
                        params.put("head", avatarUrl);
                        params.put("area_info", userArea);
                        params.put("profession_level", professionLevelId);
                        params.put("staff_scale", staffScaleId);
                        params.put("finance_scale", financeScaleId);
                        if (isChangeMode) params.put("be_zt", "1");
                        showLoading(context);
                        // The request runs with the loading indicator shown. BaseInfoSaveCallback
                        // receives the activity for the outcome.
                        ProfileManager.getInstance().updateProfileInfo(params,
                                new BaseInfoSaveCallback(this));
                    }
                } else {
                    // The registration path has no avatar fallback, so avatarUrl must already be
                    // non-empty.
                    if (TextUtils.isEmpty(avatarUrl)) {
                        showToast(context, R.string.toast_head_fail);
                    } else if (TextUtils.isEmpty(nameEdit.getText())) {
                        showToast(context, R.string.toast_register_input_name);
                    } else if (gender == 0
                            && UserManager.getInstance().getUser().getRegisterType() != 4) {
                        // gender is 0 when neither gender button was tapped.
                        showToast(context, R.string.toast_register_chose_gender);
                    } else if (TextUtils.isEmpty(companyEdit.getText())) {
                        showToast(context, R.string.toast_register_input_company);
                    } else if (TextUtils.isEmpty(positionEdit.getText())) {
                        showToast(context, R.string.toast_register_input_position);
                    } else if ((industries == null || industries.size() == 0) && (companies ==
                            null || companies
                            .size() == 0)) {
                        showToast(context, R.string.toast_register_chose_industry);
                    } else {
                        if (UserManager.getInstance().getUser().getRegisterType() == 2
                                ||
                                UserManager.getInstance().getUser().getRegisterType() == 4) {
                            if (TextUtils.isEmpty(professionLevelName)) {
                                showToast(context, "请选择工作年限");
                                break;
                            }
                        } else {
                            professionLevelId = "";
                        }
                        // Unlike the update path, scale is checked here after work years, and at
                        // least one meeting city is required.
                        if (staffScaleId == null || financeScaleId == null) {
                            showToast(context, R.string.toast_register_chose_company_scale);
                        } else if (areas == null || areas.size() == 0) {
                            showToast(context, "请选择约见城市");
                        } else {
                            currentCompany = new CurrentCompanyEntity();
                            currentCompany.setCompany(companyEdit.getText().toString().trim());
                            currentCompany.setCompany_id("0");
                            currentCompany.setPosition(positionEdit.getText().toString());
                            UserEntity user = UserManager.getInstance().getUser();
                            Gson gson = new Gson();
                            Type type2 = new TypeToken<ArrayList<CompanyEntity>>() {
                            }.getType();
                            String containsCompany = gson.toJson(companies, type2);
                            Type type3 = new TypeToken<ArrayList<IndustryEntity>>() {
                            }.getType();
                            String containsIndustry = gson.toJson(industries, type3);
                            String currentStr = gson.toJson(currentCompany);
                            Type type4 = new TypeToken<ArrayList<TagEntity>>() {
                            }.getType();
                            String userArea = gson.toJson(areas, type4);
                            params = new HashMap<>();
                            // Registration also sends the phone, the registration password and the
                            // token held on the user object, plus the register type.
                            params.put("phone", user.getPhone());
                            params.put("passwd", user.getRegisterPwd());
                            params.put("mtoken", user.getMToken());
                            params.put("user_type",
                                    "" + UserManager.getInstance().getUser().getAccountType());
                            params.put("name", nameEdit.getText().toString().trim());
                            params.put("gender", String.valueOf(gender));
                            params.put("cur_company", currentStr);
                            params.put("register_type", String.valueOf(user.getRegisterType()));
                            params.put("is_anonymous", anonymousIcon.isSelected() ? "1" : "0");
                            params.put("company_info", containsCompany);
                            params.put("industry_info", containsIndustry);
                            params.put("head", avatarUrl);
                            params.put("area_info", userArea);
                            params.put("profession_level", professionLevelId);
                            params.put("staff_scale", staffScaleId);
                            params.put("finance_scale", financeScaleId);
                            showLoading(context);
                            // Sends the same profile fields as the update path through
                            // UserManager.register instead, with RegisterCallback receiving the
                            // activity.
                            UserManager.getInstance().register(params, new RegisterCallback(this));
                        }
                    }
                }
                break;
            case R.id.top_bar_left_rl:
                leftLayout.setOnClickListener(
                        new DiscardChangesClickListener(this));
                break;
        }
    }

    private TextView nextButton;

    /**
     * Rebuilds a tag group from names. A null or empty list hides the group; otherwise all
     * existing children are removed and one selected TextView is added per name, so repeated calls
     * replace the tags rather than append to them.
     */
    private void showTags(ArrayList<String> selectedNames, TagsViewGroup view) {
        if (selectedNames == null || selectedNames.size() == 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            TextView[] selectButtons = new TextView[selectedNames.size()];
            if (view.getChildCount() > 0) {
                view.removeAllViews();
            }
            for (int i = 0; i < selectedNames.size(); i++) {
                TextView wb = new TextView(context);
                int verticalPadding = 15;
                int horizontalPadding = 25;
                // setPadding takes pixels: 25 left and right, 15 top and bottom.
                wb.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                String tag = selectedNames.get(i);
                selectButtons[i] = wb;
                selectButtons[i].setSelected(true);
                selectButtons[i].setText(tag);
                selectButtons[i].setBackgroundResource(R.drawable.tag_selector_bg);
                selectButtons[i].setTextColor(context.getResources()
                        .getColorStateList(R.color.tag_text_color_selector));
                view.addView(selectButtons[i]);
            }
        }
    }

    // Applies the tags chosen in the picker opened for the given message code
    static void applySelectedTags(RegisterProfileBaseInfoActivity activity, int what) {
        // what uses the message codes: 1003 for industries and companies, 1004 for scale, 1006 for
        // cities and 1007 for work years. Any other value does nothing.
        switch (what) {
            case 1003:
                // selectedNames is null after loadCurrentUser finishes its industry block, so it
                // is recreated here before reuse.
                if (activity.selectedNames == null) {
                    activity.selectedNames = new ArrayList<String>();
                }
                activity.selectedNames.clear();
                // Both lists are cleared and rebuilt from the map on every call, so they mirror
                // the current picker selection. Names follow HashMap iteration order, not the
                // order the tags were tapped.
                if (activity.companies != null) {
                    activity.companies.clear();
                }
                if (activity.industries != null) {
                    activity.industries.clear();
                }
                for (TagEntity tag : activity.selectedIndustries.values()) {
                    // Type 1 tags become companies with the id as text, type 2 tags become
                    // industries, and any other type is dropped.
                    switch (tag.getType()) {
                        case 1: {
                            CompanyEntity company = new CompanyEntity();
                            company.setId(String.valueOf(tag.getId()));
                            company.setName(tag.getName());
                            activity.companies.add(company);
                            activity.selectedNames.add(tag.getName());
                            break;
                        }
                        case 2: {
                            IndustryEntity industry = new IndustryEntity();
                            industry.setId(tag.getId());
                            industry.setName(tag.getName());
                            activity.industries.add(industry);
                            activity.selectedNames.add(tag.getName());
                            break;
                        }
                        default:
                            break;
                    }
                }
                // The picker closes and the tags replace the hint only when at least one industry
                // was chosen. With only companies chosen, the toast shows and the picker stays
                // open.
                if (activity.industries != null && activity.industries.size() != 0) {
                    if (activity.industryPicker != null) {
                        activity.industryPicker.dismiss();
                    }
                    activity.industryText.setVisibility(View.GONE);
                    activity.showTags(activity.selectedNames, activity.industryTags);
                } else {
                    activity.showToast(activity.context, R.string.toast_register_chose_industry);
                }
                break;
            case 1004:
                // Both keys must be present: get returns null for a missing "1" (staff) or "0"
                // (finance), and getName then throws. The row shows finance then staff, so finance
                // "X" with staff "Y" reads "X/Y".
                activity.staffScaleName = activity.selectedScales.get("1").getName();
                activity.staffScaleId = String.valueOf(activity.selectedScales.get("1").getId());
                activity.financeScaleName = activity.selectedScales.get("0").getName();
                activity.financeScaleId = String.valueOf(activity.selectedScales.get("0").getId());
                activity.scaleText.setText(activity.financeScaleName + "/" + activity.staffScaleName);
                activity.scaleText.setTextColor(activity.getResources()
                        .getColor(R.color.common_bottom_bar_selected_bg));
                break;
            case 1006:
                if (activity.selectedNames == null) {
                    activity.selectedNames = new ArrayList<String>();
                }
                activity.selectedNames.clear();
                // Cities are copied into fresh TagEntity objects that hold only id and name.
                activity.areas.clear();
                for (TagEntity tag : activity.selectedCities.values()) {
                    TagEntity area = new TagEntity();
                    area.setId(tag.getId());
                    area.setName(tag.getName());
                    activity.areas.add(area);
                    activity.selectedNames.add(tag.getName());
                }
                if (activity.areas != null && activity.areas.size() != 0) {
                    // The city picker is stored in the industryPicker field, so this dismisses the
                    // city dialog.
                    if (activity.industryPicker != null) {
                        activity.industryPicker.dismiss();
                    }
                    activity.cityText.setVisibility(View.GONE);
                    activity.showTags(activity.selectedNames, activity.cityTags);
                } else {
                    activity.showToast(activity.context, "请选择约见城市");
                }
                break;
            case 1007:
                // Key "0" must be present. The id is kept as text for the profession_level param.
                activity.professionLevelId = String.valueOf(activity.selectedYears.get("0").getId());
                activity.professionLevelName = activity.selectedYears.get("0").getName();
                activity.yearText.setText(activity.professionLevelName);
                activity.yearText.setTextColor(activity.getResources()
                        .getColor(R.color.common_bottom_bar_selected_bg));
                break;
            default:
                break;
        }
    }

    /**
     * Pre-fills the settings screen from the stored user and rebuilds the selection maps, so the
     * pickers open with the saved choices. getCurrentCompanyEntity must return non-null, otherwise
     * the first lines throw.
     */
    private void loadCurrentUser() {
        currentUser = UserManager.getInstance().getUser();
        if (currentUser != null) {
            String position = currentUser.getCurrentCompanyEntity().getPosition();
            String company = currentUser.getCurrentCompanyEntity().getCompany();
            if (!StringUtil.isEmpty(position)) {
                positionEdit.setText(position);
                positionEdit.setSelection(position.length());
            }
            if (!StringUtil.isEmpty(company)) {
                companyEdit.setText(company);
                companyEdit.setSelection(company.length());
            }
            if (fromSettings) {
                // Scale is restored only when both names exist. The row shows staff then finance
                // separated by a space, unlike the finance/staff form used after a pick.
                if (!StringUtil.isEmpty(UserManager.getInstance().getUser().getStaffScaleName()) &&
                        !StringUtil.isEmpty(UserManager.getInstance().getUser().getFinanceScaleName())) {
                    scaleText.setText(UserManager.getInstance().getUser().getStaffScaleName() + " " +
                            UserManager.getInstance().getUser().getFinanceScaleName());
                    scaleText.setTextColor(
                            getResources().getColor(R.color.common_bottom_bar_selected_bg));
                    financeScaleName = UserManager.getInstance().getUser().getFinanceScaleName();
                    staffScaleName = UserManager.getInstance().getUser().getStaffScaleName();

                    // The finance id is found by matching the stored name within the first
                    // TAG_FIANCESCALE group. With no match, financeScaleId stays null and
                    // submission is blocked until a scale is picked again. The staff id is taken
                    // directly from the user.
                    List<TagGroupEntity> tgs = TagManager.getInstance().getTagGroups(TagType.TAG_FIANCESCALE);
                    for (int i = 0; i < tgs.get(0).getTags().size(); i++) {
                        if (financeScaleName.equals(tgs.get(0).getTags().get(i).getName())) {
                            financeScaleId = "" + tgs.get(0).getTags().get(i).getId();
                        }
                    }
                    staffScaleId = "" + UserManager.getInstance().getUser().getStaffScale();
                }

                if (!StringUtil.isEmpty(UserManager.getInstance().getUser()
                        .getProfessionLevelName())) {
                    yearText.setText(UserManager.getInstance().getUser().getProfessionLevelName());
                    professionLevelName = UserManager.getInstance().getUser()
                            .getProfessionLevelName();
                    professionLevelId = UserManager.getInstance().getUser().getProfessionLevel();
                    yearText.setTextColor(
                            getResources().getColor(R.color.common_bottom_bar_selected_bg));
                }

                // Runs when the user has at least one industry or company. A null list is replaced
                // by an empty one so that both loops below can iterate.
                if ((UserManager.getInstance().getUser().getIndustryEntities() != null &&
                        UserManager.getInstance().getUser().getIndustryEntities().size() > 0) ||
                        (UserManager.getInstance().getUser().getCompanyInfo() != null &&
                        UserManager.getInstance().getUser().getCompanyInfo()
                                .size() > 0)) {
                    industries = UserManager.getInstance().getUser().getIndustryEntities() != null
                            ? UserManager.getInstance().getUser().getIndustryEntities()
                            : new ArrayList<IndustryEntity>();
                    companies = UserManager.getInstance().getUser().getCompanyInfo() != null
                            ? UserManager.getInstance().getUser().getCompanyInfo()
                            : new ArrayList<CompanyEntity>();
                    selectedNames = new ArrayList<String>();
                    for (int i = 0; i < industries.size(); i++) {
                        selectedNames.add(industries.get(i).getName());
                        TagEntity tag = new TagEntity();
                        tag.setName(industries.get(i).getName());
                        tag.setType(2);
                        tag.setId(industries.get(i).getId());
                        // Keys are the id as text for both kinds. A company whose id text equals
                        // an industry's shares its key, and because companies are put later, the
                        // company entry replaces the industry entry.
                        selectedIndustries.put(industries.get(i).getId() + "", tag);
                    }

                    for (int j = 0; j < companies.size(); j++) {
                        selectedNames.add(companies.get(j).getName());
                        TagEntity tag = new TagEntity();
                        tag.setName(companies.get(j).getName());
                        tag.setType(1);
                        // Company ids are stored as text, so Integer.parseInt throws
                        // NumberFormatException on a non-numeric id.
                        tag.setId(Integer.parseInt(companies.get(j).getId()));
                        selectedIndustries.put(companies.get(j).getId() + "", tag);
                    }

                    industryText.setVisibility(View.GONE);
                    showTags(selectedNames, industryTags);
                    // Cleared so that applySelectedTags starts from a fresh list; the city block
                    // below creates its own list.
                    selectedNames = null;
                }

                // Cities come from PreferenceStore keyed by the user's phone, not from the user
                // object, and each tag keeps its stored type.
                if (PreferenceStore.getLocationTags(UserManager.getInstance().getUser().getPhone())
                        .size() > 0) {
                    areas = PreferenceStore.getLocationTags(
                            UserManager.getInstance().getUser().getPhone());
                    selectedNames = new ArrayList<String>();
                    for (int k = 0; k < areas.size(); k++) {
                        selectedNames.add(areas.get(k).getName());
                        TagEntity tag = new TagEntity();
                        tag.setName(areas.get(k).getName());
                        tag.setType(areas.get(k).getType());
                        tag.setId(areas.get(k).getId());
                        selectedCities.put(areas.get(k).getId() + "", tag);
                    }
                    cityText.setVisibility(View.GONE);
                    showTags(selectedNames, cityTags);
                }
            }
        }

    }

    // Instantiate and display the tag picker requested by onClick
    @Override
    public final void onMessage(Message msg) {
        // Each case loads tag groups from TagManager, dismisses a picker that is still showing,
        // and opens a new one on the same selection map, so earlier choices carry over.
        List<TagGroupEntity> currentTags = null;
        final View parent = (View) msg.obj;
        pickerState = 0;
        List<Integer> groupIds = null;

        switch (msg.what) {
            case MSG_INDUSTRY:
                // Groups 1 and 2 feed the industry picker. applySelectedTags later maps tag types
                // 1 and 2 to companies and industries.
                groupIds = new ArrayList<Integer>();
                groupIds.add(1);
                groupIds.add(2);
                currentTags = TagManager.getInstance().getTagGroupsByIds(groupIds);
                if (industryPicker != null && industryPicker.isShowing()) {
                    industryPicker.dismiss();
                    industryPicker = null;
                }
                industryPicker = new SkillPickDialog(this, selectedIndustries);
                industryPicker.setTags(currentTags);
                industryPicker.setTitle(R.string.register_chose_industry);
                // The counter starts at "selected 0 of 6", and TagCountListener is attached for
                // count changes.
                industryPicker.setSubTitle("已选0/共6个");
                industryPicker.setCountListener(new TagCountListener(this));
                industryPicker.setSelectedListener(new TagsSelectedListener(this));
                industryPicker.show(parent);
                break;

            case MSG_SCALE:
                groupIds = new ArrayList<Integer>();
                groupIds.add(5);
                groupIds.add(6);
                currentTags = TagManager.getInstance().getTagGroupsByIds(groupIds);
                // When a finance name exists, staffScaleId is re-derived by matching
                // staffScaleName in the second group (index 1). This requires currentTags to hold
                // at least two groups.
                if (!StringUtil.isEmpty(financeScaleName)) {
                    for (int i = 0; i < currentTags.get(1).getTags().size(); i++) {
                        if (staffScaleName.equals(currentTags.get(1).getTags().get(i).getName())) {
                            staffScaleId = "" + currentTags.get(1).getTags().get(i).getId();
                        }
                    }
                }

                // Seeds the popup with the current finance ("0") and staff ("1") choices. Both ids
                // must be numeric text, because Integer.parseInt throws otherwise.
                if (!StringUtil.isEmpty(financeScaleId)) {
                    TagEntity tagEntity = new TagEntity();
                    tagEntity.setId(Integer.parseInt(financeScaleId));
                    tagEntity.setName(financeScaleName);
                    selectedScales.put("0", tagEntity);

                    TagEntity tagEntity2 = new TagEntity();
                    tagEntity2.setId(Integer.parseInt(staffScaleId));
                    tagEntity2.setName(staffScaleName);
                    selectedScales.put("1", tagEntity2);
                }

                if (tagPicker != null && tagPicker.isShowing()) {
                    tagPicker.dismiss();
                    tagPicker = null;
                }
                tagPicker = new TagPopupWindow(this, selectedScales);
                tagPicker.setTags(currentTags);
                tagPicker.setSelectedTab(REQUEST_CROP);
                tagPicker.setScaleTitle();
                tagPicker.setPageChangedListener(new ScaleIndexListener(this));
                tagPicker.setTagSelectListener(new ScaleSelectionValidator(this));
                tagPicker.show(parent);
                break;

            case MSG_CITY:
                // Cities reuse the industryPicker field and the SkillPickDialog class, with
                // selectedCities as the map.
                currentTags = TagManager.getInstance().getTagGroups(TagType.TAG_HOTCITY);
                if (industryPicker != null && industryPicker.isShowing()) {
                    industryPicker.dismiss();
                    industryPicker = null;
                }
                industryPicker = new SkillPickDialog(this, selectedCities);
                industryPicker.setTags(currentTags);
                industryPicker.setTitle(R.string.register_chose_city);
                industryPicker.setSubTitle("已选0/共6个");
                industryPicker.setCountListener(new TagCountTracker(this));
                industryPicker.setSelectedListener(new IndustryTagListener(this));
                industryPicker.show(parent);
                break;
            case MSG_YEAR:
                // subList(0, 1) keeps only the first level group, so TAG_LEVEL must return at
                // least one group or subList throws.
                currentTags = TagManager.getInstance().getTagGroups(TagType.TAG_LEVEL).subList(0, 1);
                // Re-derives the id from the stored name, so a name restored by loadCurrentUser
                // maps to the id in the current tag list.
                if (!StringUtil.isEmpty(professionLevelName)) {
                    for (int i = 0; i < currentTags.get(0).getTags().size(); i++) {
                        if (professionLevelName
                                .equals(currentTags.get(0).getTags().get(i).getName())) {
                            professionLevelId = "" + currentTags.get(0).getTags().get(i).getId();
                        }
                    }
                }

                if (!StringUtil.isEmpty(professionLevelId)) {
                    TagEntity tagEntity = new TagEntity();
                    tagEntity.setId(Integer.parseInt(professionLevelId));
                    tagEntity.setName(professionLevelName);
                    selectedYears.put("0", tagEntity);
                }

                if (tagPicker != null && tagPicker.isShowing()) {
                    tagPicker.dismiss();
                    tagPicker = null;
                }
                tagPicker = new TagPopupWindow(this, selectedYears);
                tagPicker.setTags(currentTags);
                tagPicker.setTitle("选择工作年限");
                tagPicker.setPageChangedListener(new ScaleIndexTracker(this));
                tagPicker.setTagSelectListener(new FinanceScaleListener(this));
                tagPicker.show(parent);
                break;
            default:

                break;

        }
    }

    /**
     * Back is always consumed. With a picker showing, nothing more happens here. Otherwise the
     * keyboard hides and a dialog asks whether to discard the unsubmitted changes, with
     * NextClickListener on cancel and CloseClickListener on ok.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //当按下返回键时，返回提醒界面
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((industryPicker != null && industryPicker.isShowing()) ||
                    (tagPicker != null && tagPicker.isShowing())) {
                // Do nothing
            } else {
                KeyboardUtil.hideKeyboard(context);
                showDialogWithButtons("资料未提交，确认放弃更改吗？", R.string.cancel, new NextClickListener(this),
                        R.string.ok, new CloseClickListener(this));
            }
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }
}
