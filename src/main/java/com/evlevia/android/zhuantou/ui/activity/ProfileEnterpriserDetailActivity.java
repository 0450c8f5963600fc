/*
 * Shows one user's profile page, picked by the "tomuid" intent extra, with sections that change
 * with the profile's user type and with whether the page is in owner (edit) mode. onCreate builds
 * the views and adapters and posts ProfileLoadRunnable. Results come back through ProfileManager
 * and AuthManager callbacks and the onMessage codes, and populateProfile rebuilds every section
 * from the shared fields profileHome, commentTotal and followList. The owner's edits go through
 * static helpers that send JSON to ProfileManager, and PROFILE_GET events lay values stored in
 * PreferenceStore, keyed by phone, over profileHome before the page is redrawn.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.c.a.b_2;
import de.greenrobot.event.EventBus;
import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.constant.Constants;
import com.evlevia.android.zhuantou.event.LoginEvent;
import com.evlevia.android.zhuantou.event.MessageHolder;
import com.evlevia.android.zhuantou.event.ProfileEvent;
import com.evlevia.android.zhuantou.log.LogFileWriter;
import com.evlevia.android.zhuantou.model.entity.CommentEntity;
import com.evlevia.android.zhuantou.model.entity.CommentTotalEntity;
import com.evlevia.android.zhuantou.model.entity.CompanyEntity;
import com.evlevia.android.zhuantou.model.entity.FollowListEntity;
import com.evlevia.android.zhuantou.model.entity.GoodAtSolveEntity;
import com.evlevia.android.zhuantou.model.entity.IndustryEntity;
import com.evlevia.android.zhuantou.model.entity.ProfileHomeEntity;
import com.evlevia.android.zhuantou.model.entity.ResumeEntity;
import com.evlevia.android.zhuantou.model.entity.TagEntity;
import com.evlevia.android.zhuantou.i.PreferenceStore;
import com.evlevia.android.zhuantou.repository.AuthManager;
import com.evlevia.android.zhuantou.repository.ProfileManager;
import com.evlevia.android.zhuantou.repository.WeChatShare;
import com.evlevia.android.zhuantou.repository.WeChatPayManager;
import com.evlevia.android.zhuantou.repository.UserManager;
import com.evlevia.android.zhuantou.ui.adapter.ProfileCommentAdapter;
import com.evlevia.android.zhuantou.ui.adapter.FollowListAdapter;
import com.evlevia.android.zhuantou.ui.adapter.ResumeAdapter;
import com.evlevia.android.zhuantou.ui.adapter.SkillAdapter;
import com.evlevia.android.zhuantou.ui.adapter.TagAdapter;
import com.evlevia.android.zhuantou.ui.widget.DataLocationPopup;
import com.evlevia.android.zhuantou.ui.widget.EditDialog;
import com.evlevia.android.zhuantou.ui.widget.SharePopup;
import com.evlevia.android.zhuantou.ui.widget.TagGroupAdd;
import com.evlevia.android.zhuantou.util.BitmapLoader;
import com.evlevia.android.zhuantou.util.DisplayUtil;
import com.evlevia.android.zhuantou.util.StringUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * The static helpers below take the activity as an argument and reach its package-private fields
 * (profileHome, headUrl, introduction, goodAtSolveList and so on) directly, so those fields are
 * shared state between the activity and its listener and callback classes.
 */
public class ProfileEnterpriserDetailActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = ProfileEnterpriserDetailActivity.class.getSimpleName();

    /**
     * Scrolled back to the top after each rebuild by populateProfile and initCommentSection.
     */
    ScrollView scrollView;
    Context context;
    Intent intent;

    /**
     * Pull-to-refresh container; PullRefreshHandler is its handler and populateProfile calls
     * refreshComplete on it when a rebuild ends.
     */
    private PtrClassicFrameLayout refreshLayout;

    private TagAdapter tagAdapter;

    private TagGroupAdd tagGroup;
    private ListView solveProblemListView;
    private ProfileCommentAdapter commentAdapter;
    private ListView commentListView;
    private ListView recommendListView;
    private FollowListAdapter recommendAdapter;
    private ResumeAdapter resumeAdapter;
    private ListView resumeListView;

    /**
     * Area tags keyed by String.valueOf(tag id), so two tags with the same id keep one entry;
     * saveLocationInfo sends its values as area_info.
     */
    HashMap<String, TagEntity> areaTagMap;
    // One entry per weekday starting on Monday; 1 marks a free day.
    ArrayList<Integer> freeTimes;
    private LinearLayout modifyBaseInfoLayout;
    private LinearLayout modifyAbilitysLayout;
    private LinearLayout modifySkillLayout;
    private LinearLayout modifyAboutMeLayout;
    private LinearLayout modifyLocationLayout;
    DataLocationPopup dataLocationPopup;

    /**
     * Passed to loadComments in the 1002 message handler; nothing in this class changes it from 0.
     */
    private int pageState = 0;
    /**
     * Read once in onCreate from ProfileManager's busy flag; true turns on the modify_* edit links
     * and hides visitor-only parts such as comments, praise and recommendations.
     */
    private boolean isOwnerView = false;
    private ImageView emptyImage;
    private View loadingFailLayout;

    private ImageView headImage;

    private DisplayImageOptions displayImageOptions;

    EditDialog editDialog;
    RelativeLayout followLayout;
    TextView followedTextView;

    /**
     * Muid of the profile being shown, taken from the "tomuid" extra; stays null when the extra is
     * missing, and isSelfProfile is then false.
     */
    String tomuid;

    /**
     * Rebuilds the whole page from profileHome, commentTotal and followList, so it can run again
     * after every load, save or event. When profileHome is null it shows only the loading-failure
     * view and clears the title. Otherwise it fills the header, hands the sections to the init*
     * helpers, and sets the size and visibility of each list.
     */
    private void populateProfile() {

        if (UserManager.getInstance().getUser().getMuid().equals(tomuid)) {
            setTopTitle("我");
        }

        profileBgImage = (ImageView) findViewById(R.id.profile_bg_iv);
        leftImageView.setBackgroundResource(R.drawable.nav_bar_back_arrow_icon);
        leftTextView.setText(R.string.register_back);
        leftLayout.setOnClickListener(this);

        rightImageView.setBackgroundResource(R.drawable.nav_bar_more_icon);
        rightLayout1.setOnClickListener(this);

        // initCommentSection is not reached on this path, so the delayed MESSAGE_TYPE_SHOW_EMPTY
        // that would hide loadingFailLayout is never scheduled and the failure view stays on
        // screen.
        if (profileHome == null) {
            emptyImage.setVisibility(View.GONE);
            loadingFailLayout.setVisibility(View.VISIBLE);
            setTopTitle("");
        } else {
            String homeBg = String.valueOf(profileHome.getHome_bg());
            LogFileWriter.init();
            // home_bg is 1-based: a value of 3 picks headerBackgrounds[2], and 0 or less falls
            // back to index 8, the anonymous background.
            if (profileHome != null && profileHome.getHome_bg() > 0) {
                profileBgImage.setBackgroundResource(headerBackgrounds[profileHome.getHome_bg() - 1]);
            } else {
                profileBgImage.setBackgroundResource(headerBackgrounds[8]);

            }

            // Gender 1 gives the "her" title and any other value the "him" title; for every
            // user_type other than 1 the next check replaces it with "关于专头".
            gender = profileHome.getGender();
            if (profileHome.getGender() == 1) {
                setTopTitle("关于她");
            } else {
                setTopTitle("关于他");
            }

            if (profileHome.getUser_type() != 1) {
                setTopTitle("关于专头");
            }

            ImageView userTypeTipsView = (ImageView) findViewById(R.id.user_type_tips_iv);
            headImage = (ImageView) findViewById(R.id.user_head_iv);
            headImage.setDrawingCacheEnabled(true);
            if (profileHome.getUser_type() == 1) {
                userTypeTipsView.setBackgroundResource(R.drawable.qiyejia_icon_realname);
            } else {
                userTypeTipsView.setBackgroundResource(R.drawable.zhuantou_icon_realname);
            }

            TextView authDescView = (TextView) findViewById(R.id.auth_desc_tv);
            // Only auth_status 4 counts as verified; every other value gets the gray "未认证" badge.
            if (profileHome.getAuth_status() == 4) {
                authDescView.setText("已认证");
                authDescView.setBackgroundResource(R.drawable.btn_orange_solid40_bg);
            } else {
                authDescView.setText("未认证");
                authDescView.setBackgroundResource(R.drawable.btn_gray_solid40_bg);
            }

            TextView descView = (TextView) findViewById(R.id.desc_tv);
            TextView subDescView = (TextView) findViewById(R.id.sub_desc_tv);
            TextView userNameView = (TextView) findViewById(R.id.user_name_tv);

            // Set in either branch below and read again after them to swap the type badge for the
            // anonymous icon.
            int isAnonymous = 0;
            // On the user's own page the name and anonymous flag come from the logged-in user in
            // UserManager, so local changes show even before profileHome is reloaded; the company
            // and avatar still come from profileHome.
            if (isSelfProfile()) {

                UserManager.getInstance().getUser().getCurrentCompanyEntity();
                userNameView.setText(UserManager.getInstance().getUser().getUserName());
                if (profileHome.getCur_company() != null) {
                    descView.setText(profileHome.getCur_company().getCompany());
                    subDescView.setText(profileHome.getCur_company().getPosition());
                }

                headUrl = profileHome.getHead();
                isAnonymous = UserManager.getInstance().getUser().getIsAnonymous();
                // Anonymous users with no head URL get the monkey placeholder drawable and the
                // image loader is skipped.
                if (isAnonymous == 1) {
                    if (StringUtil.isEmpty(headUrl)) {
                        headImage.setImageDrawable(getResources().getDrawable(R.drawable.placeholder_monkey_round_48));
                    } else {
                        ImageLoader.getInstance().displayImage(headUrl, headImage, displayImageOptions, new ProfileImageLoadListener(this));
                    }

                } else {
                    ImageLoader.getInstance().displayImage(headUrl, headImage, displayImageOptions, new ProfileAvatarLoadListener(this));
                }

            } else {
                userNameView.setText(profileHome.getName());
                if (profileHome.getCur_company() != null) {
                    descView.setText(profileHome.getCur_company().getCompany());
                    subDescView.setText(profileHome.getCur_company().getPosition());
                }

                headUrl = profileHome.getHead();
                isAnonymous = profileHome.getIs_anonymous();
                if (isAnonymous == 1) {

                    if (StringUtil.isEmpty(headUrl)) {
                        headImage.setImageDrawable(getResources().getDrawable(R.drawable.placeholder_monkey_round_48));
                    } else {
                        ImageLoader.getInstance().displayImage(headUrl, headImage, displayImageOptions, new ImageLoadListener(this));
                    }

                } else {
                    ImageLoader.getInstance().displayImage(headUrl, headImage, displayImageOptions, new AvatarLoadListener(this));
                }

            }

            // Runs after the user-type badge was set above, so the anonymous icon wins over the
            // enterprise or zhuantou badge.
            if (isAnonymous == 1) {
                userTypeTipsView.setBackgroundResource(R.drawable.zhuantou_icon_anonymous);
            }

            modifyBaseInfoLayout = (LinearLayout) findViewById(R.id.modify_baseinfo_ly);
            // The owner sees the base-info edit link, and RegisterProfileClickListener handles
            // taps on it; visitors have it hidden.
            if (isOwnerView) {
                modifyBaseInfoLayout.setVisibility(View.VISIBLE);
                modifyBaseInfoLayout.setOnClickListener(new RegisterProfileClickListener(this));
            } else {
                modifyBaseInfoLayout.setVisibility(View.GONE);
            }

            // initSkillSection reads profileHome without a null check, so it must only run here,
            // inside the non-null branch.
            initSkillSection();

            initSolveProblemSection();

            resumeListView = (ListView) findViewById(R.id.resume_lv);
            resumeListView.setAdapter(resumeAdapter);

            // The resume list is given an explicit height: 70 dp per entry, plus 60 dp while
            // ProfileManager is busy (owner mode). Three resumes give 210 dp, or 270 dp in owner
            // mode.
            ViewGroup.LayoutParams params = resumeListView.getLayoutParams();
            if (profileHome != null) {
                if (profileHome != null && profileHome.getResume() != null) {
                    resumeAdapter.clear();
                    resumeAdapter.addResumes(profileHome.getResume());

                    if (ProfileManager.getInstance().isBusy()) {
                        params.height = DisplayUtil.dpToPx(context, profileHome.getResume().size() * 70 + 60);
                    } else {
                        params.height = DisplayUtil.dpToPx(context, profileHome.getResume().size() * 70);
                    }

                    resumeListView.setLayoutParams(params);
                }
            }
            resumeListView.setVisibility(View.VISIBLE);

            View aboutView = findViewById(R.id.about_il);
            TextView modifyAboutMeView = (TextView) findViewById(R.id.modify_about_me_tv);

            View aboutEnterpriserView = findViewById(R.id.about_enterpriser_il);
            View modifyAboutEnterpriserLayout = findViewById(R.id.modify_about_enterpriser_ly);

            if (profileHome != null) {
                TextView aboutZhuantouView = (TextView) findViewById(R.id.about_zhuantou_tv);

                // introduction keeps the text shown here so that showEditIntroductionDialog can
                // prefill the editor. For user_type 1 it holds the enterprise introduction; for
                // any other type it holds the personal introduction.
                if (profileHome.getUser_type() == 1) {
                    aboutZhuantouView.setText(profileHome.getEnterprise_introduction());
                    introduction = profileHome.getEnterprise_introduction();
                    modifyAboutMeView.setText("修改企业简介");

                    aboutEnterpriserView.setVisibility(View.GONE);
                } else {
                    introduction = profileHome.getIntroduction();
                    aboutZhuantouView.setText(profileHome.getIntroduction());
                    modifyAboutMeView.setText("修改关于我的介绍");

                    aboutEnterpriserView.setVisibility(View.GONE);
                }

                // Only user_type 3 shows the separate enterprise block as well, and its text is
                // kept in enterpriseIntroduction for the second editor (which = 1).
                if (profileHome.getUser_type() == 3) {
                    aboutEnterpriserView.setVisibility(View.VISIBLE);
                    TextView aboutEnterpriserView1 = (TextView) findViewById(R.id.about_enterpriser_tv);
                    aboutEnterpriserView1.setText(profileHome.getEnterprise_introduction());
                    enterpriseIntroduction = profileHome.getEnterprise_introduction();
                }
            }

            TextView aboutMeTipsView = (TextView) findViewById(R.id.about_me_tips_tv);
            // This label follows the userType field, while the text above follows
            // profileHome.getUser_type().
            if (userType == 1) {
                aboutMeTipsView.setText("企业简介");
            } else {
                aboutMeTipsView.setText("关于专头");
            }

            modifyAboutMeLayout = (LinearLayout) findViewById(R.id.modify_about_me_ly);

            // Visitors lose the about block only when the introduction is empty and the page is
            // someone else's; the owner always gets both edit links.
            if (isOwnerView) {
                modifyAboutMeLayout.setVisibility(View.VISIBLE);
                modifyAboutEnterpriserLayout.setVisibility(View.VISIBLE);

            } else {
                if (StringUtil.isEmpty(introduction) && !isSelfProfile()) {
                    aboutView.setVisibility(View.GONE);
                } else {
                    aboutView.setVisibility(View.VISIBLE);
                }

                modifyAboutMeLayout.setVisibility(View.GONE);
                modifyAboutEnterpriserLayout.setVisibility(View.GONE);
            }

            // Both edit links open the introduction editor, ProfileTabZeroClickListener for the
            // personal text and ProfileTabOneClickListener for the enterprise text, matching
            // showEditIntroductionDialog's which = 0 and which = 1.
            modifyAboutMeLayout.setOnClickListener(new ProfileTabZeroClickListener(this));
            modifyAboutEnterpriserLayout.setOnClickListener(new ProfileTabOneClickListener(this));

            initLocationSection();

            View priceLayout = findViewById(R.id.price_il);
            TextView priceView = (TextView) findViewById(R.id.price_tv);
            TextView wantMeetView = (TextView) findViewById(R.id.want_meet_tv);
            TextView meetView = (TextView) findViewById(R.id.meet_tv);

            if (profileHome != null) {
                // Only the first entry of price_list is shown, so the list must hold at least one
                // price.
                priceView.setText((profileHome.getPrice_list().get(0).getPrice() + "元"));
                wantMeetView.setText(profileHome.getWanted_meet_num() + "人想约");
                meetView.setText(profileHome.getHas_meet_num() + "人已约");
            }
            // The price block shows only to visitors of a profile whose user_type is not 1.
            if (!isOwnerView && profileHome.getUser_type() != 1) {
                priceLayout.setVisibility(View.VISIBLE);
            } else {
                priceLayout.setVisibility(View.GONE);
            }

            initPraiseSection();

            initCommentSection();

            // Users never see the date and follow buttons on their own page.
            LinearLayout dateButtonLayout = (LinearLayout) findViewById(R.id.date_btn_rl);
            if (isSelfProfile()) {
                dateButtonLayout.setVisibility(View.GONE);
            } else {
                dateButtonLayout.setVisibility(View.VISIBLE);
            }
            if (profileHome != null) {
                dateLayout = (RelativeLayout) findViewById(R.id.date_rl);
                followLayout = (RelativeLayout) findViewById(R.id.folowed_rl);

                followedTextView = (TextView) findViewById(R.id.profile_followed_tv);

                // faved 1 marks the profile as already followed: the button is selected, outlined
                // in orange and reads "已关注".
                faved = profileHome.getFaved();
                if (faved == 1) {
                    followLayout.setSelected(true);

                    followLayout.setBackgroundResource(R.drawable.btn_orange_line_no_solid4_bg);
                    followedTextView.setText("已关注");
                } else {
                    followLayout.setSelected(false);

                    followLayout.setBackgroundResource(R.drawable.btn_gray_line_no_solid4_bg);
                    followedTextView.setText("关注");
                }

                if (profileHome.getUser_type() == 1) {
                    dateLayout.setVisibility(View.GONE);
                } else {
                    dateLayout.setVisibility(View.VISIBLE);
                }

                followLayout.setOnClickListener(new FollowClickListener(this));

                dateTextView = (TextView) findViewById(R.id.date_tv);

                dateLayout.setOnClickListener(new ConsultClickListener(this));
                // auth_status 0 to 2 set "去约见" and 4 leaves the text alone; any other value shows
                // the still-in-review toast. The busy and meeting checks below always set the text
                // again, so only the toast remains from this switch.
                switch (profileHome.getAuth_status()) {
                    case 0:
                    case 1:
                    case 2:
                        dateTextView.setText("去约见");

                        break;
                    case 4:

                        break;
                    default:
                        showToast(context, "你的资料还在审核中，暂不可约见");
                        break;
                }

                // busy_status is checked before meeting: a busy profile shows "暂不接单" even if a
                // meeting is pending. In both of these cases the button is made unclickable and
                // gray, and otherwise it is enabled as "去约见".
                if (profileHome.getBusy_status() == 1) {
                    dateTextView.setText("暂不接单");
                    dateLayout.setClickable(false);
                    dateLayout.setSelected(false);
                    dateTextView.setTextColor(getResources().getColor(R.color.common_light_gray));
                    dateLayout.setBackgroundResource(R.drawable.btn_gray_line_no_solid4_bg);
                } else if (profileHome.getMeeting() == 1) {
                    dateTextView.setText("已邀约");
                    dateLayout.setClickable(false);
                    dateLayout.setSelected(false);
                    dateTextView.setTextColor(getResources().getColor(R.color.common_light_gray));
                    dateLayout.setBackgroundResource(R.drawable.btn_gray_line_no_solid4_bg);
                } else {
                    dateTextView.setText("去约见");
                    dateLayout.setClickable(true);
                    dateLayout.setSelected(true);
                    dateLayout.setBackgroundResource(R.drawable.btn_login_bg);
                }
            }

            recommendListView = (ListView) findViewById(R.id.recomment_zhuantou_lv);
            params = recommendListView.getLayoutParams();
            if (followList != null && followList.getPerson_list() != null && followList.getPerson_list().size() > 0) {

                // Height is capped at 324 dp; below four people it is n × 90 + 54 dp, so two
                // people give 234 dp, and three give 324 dp, the same as the cap.
                int height = 324;
                if (followList.getPerson_list().size() < 4) {
                    height = followList.getPerson_list().size() * 90 + 54;
                }

                params.height = DisplayUtil.dpToPx(context, height);
                recommendListView.setLayoutParams(params);

                recommendAdapter.setFollowList(followList);
                recommendListView.setAdapter(recommendAdapter);
            } else {
                recommendListView.setVisibility(View.GONE);
            }

            // This runs after the empty check above, so on a visitor's page the list is made
            // visible even when followList gave nothing to show.
            if (isOwnerView) {
                recommendListView.setVisibility(View.GONE);
            } else {
                recommendListView.setVisibility(View.VISIBLE);
            }

            // initCommentSection also ran earlier in this method; this second call re-measures the
            // comment list after the recommendations are set up and schedules
            // MESSAGE_TYPE_SHOW_EMPTY once more.
            initCommentSection();
        }

        // Runs on both the failure and the success path, so a pull-to-refresh always ends here.
        refreshLayout.refreshComplete();
        scrollView.scrollTo(0, 0);
    }

    /**
     * Shares the shown profile (tomuid) to WeChat with channel 0, while shareToTimeline uses 1.
     * Nothing happens, and the popup stays open, unless WeChatPayManager reports WeChat ready.
     */
    static void shareToSession(ProfileEnterpriserDetailActivity activity, SharePopup popup) {
        if (WeChatPayManager.getInstance().isWechatReady()) {
            // The avatar bitmap is read from the image loader's disk cache only when the URL is
            // there; otherwise headBitmap keeps whatever an earlier share left in it, or stays
            // null.
            if (!StringUtil.isEmpty(activity.headUrl) && ImageLoader.getInstance().getDiskCache().get(activity.headUrl) != null) {
                activity.headBitmap = BitmapLoader.loadBitmap(ImageLoader.getInstance().getDiskCache().get(activity.headUrl).getAbsolutePath());
            }
            // For an anonymous profile the placeholder replaces any cached avatar, so the real
            // face is never attached to the share.
            if (activity.profileHome != null && activity.profileHome.getIs_anonymous() == 1) {
                activity.headBitmap = BitmapFactory.decodeResource(activity.context.getResources(),
                        R.drawable.placeholder_monkey_round_48);
            }
            WeChatShare.shareToChannel(0, activity.context, activity.headBitmap,
                    WeChatPayManager.getInstance().getWxApi(), activity.tomuid);
            popup.dismissIfShowing();
        }
    }

    /**
     * Sends the full "good at solving" list to ProfileManager as a JSON array of
     * GoodAtSolveEntity. When add is true the list is reloaded from PreferenceStore under the
     * current phone and the new title is appended. When add is false the list is sent unchanged
     * with loading shown, so any removal must already be applied to activity.goodAtSolveList.
     */
    static void updateGoodAtSolve(ProfileEnterpriserDetailActivity activity, boolean add, String title) {
        if (add) {
            GoodAtSolveEntity entity = new GoodAtSolveEntity();
            activity.goodAtSolveList = PreferenceStore.getSkills(activity.phone);
            entity.setTitle(title);
            // PreferenceStore may return null for a user with no stored skills; the list then
            // starts empty, so the first added title yields a one-element array.
            if (activity.goodAtSolveList == null) {
                activity.goodAtSolveList = new ArrayList<>();
            }
            activity.goodAtSolveList.add(entity);
        } else {
            activity.showLoading(activity.context);
        }
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<GoodAtSolveEntity>>() {
        }.getType();
        String json = gson.toJson(activity.goodAtSolveList, type);
        // ProfileSaveCallback gets the add flag, so it can tell an addition apart from the removal
        // path that showed loading.
        ProfileManager.getInstance().updateGoodAt(json, new ProfileSaveCallback(activity, add));
    }

    /**
     * Opens a text editor prefilled with the current text. which 0 edits introduction, titled as
     * an enterprise or personal introduction by userType; any other value edits
     * enterpriseIntroduction. SkillSaveConfirmCallback gets the same which so it can save to the
     * matching field.
     */
    static void showEditIntroductionDialog(ProfileEnterpriserDetailActivity activity, int which) {
        EditDialog dialog = new EditDialog(activity);
        if (which == 0) {
            if (activity.userType == 1) {
                dialog.setTitle("企业简介");
            } else {
                dialog.setTitle("关于我的介绍");
            }
            dialog.setInputText(activity.introduction);
        } else {
            dialog.setTitle("企业简介");
            dialog.setInputText(activity.enterpriseIntroduction);
        }
        dialog.showDialog();
        dialog.setSubmitListener(new SkillSaveConfirmCallback(activity, dialog, which));
    }

    /**
     * Same steps as shareToSession, but with share channel 1.
     */
    static void shareToTimeline(ProfileEnterpriserDetailActivity activity, SharePopup popup) {
        if (WeChatPayManager.getInstance().isWechatReady()) {
            if (!StringUtil.isEmpty(activity.headUrl) && ImageLoader.getInstance().getDiskCache().get(activity.headUrl) != null) {
                activity.headBitmap = BitmapLoader.loadBitmap(ImageLoader.getInstance().getDiskCache().get(activity.headUrl).getAbsolutePath());
            }
            if (activity.profileHome != null && activity.profileHome.getIs_anonymous() == 1) {
                activity.headBitmap = BitmapFactory.decodeResource(activity.context.getResources(),
                        R.drawable.placeholder_monkey_round_48);
            }
            WeChatShare.shareToChannel(1, activity.context, activity.headBitmap,
                    WeChatPayManager.getInstance().getWxApi(), activity.tomuid);
            popup.dismissIfShowing();
        }
    }

    /**
     * Sends anonymousFlag, the opposite of the current anonymous state as worked out in onClick,
     * through UserManager; AnonymousToggleCallback gets the popup so it can act on it afterwards.
     */
    static void updateAnonymous(ProfileEnterpriserDetailActivity activity, SharePopup popup) {
        UserManager.getInstance().setAnonymous(activity.anonymousFlag, new AnonymousToggleCallback(activity, popup));
    }

    /**
     * True when the logged-in user's muid equals tomuid; a null tomuid gives false because
     * String.equals(null) is false.
     */
    private boolean isSelfProfile() {

        return UserManager.getInstance().getUser().getMuid().equals(tomuid);
    }

    private TextView dateTextView;
    private RelativeLayout dateLayout;

    private TextView tab1TextView;
    private TextView tab2TextView;
    private TextView tab3TextView;

    private int gender = 1;

    String introduction = null;
    String enterpriseIntroduction = null;

    String phone;

    /**
     * Copied from profileHome.getFaved() in populateProfile; 1 means followed, and
     * FollowClickListener can read it to decide which way to toggle.
     */
    int faved = 0;

    /**
     * Fills the skill or company-info block and the tag group. For userType 1 it shows only the
     * staff and finance scales plus company and industry tags. Otherwise it shows position type,
     * main skill and profession level, with secondary skills as tags. The caller must make sure
     * profileHome is not null.
     */
    private void initSkillSection() {

        LinearLayout tab1Layout = (LinearLayout) findViewById(R.id.tab1_ly);
        LinearLayout tab3Layout = (LinearLayout) findViewById(R.id.tab3_ly);

        tab1TextView = (TextView) findViewById(R.id.tab1_2_tv);

        TextView tab2TitleView = (TextView) findViewById(R.id.tab2_1_tv);
        tab2TextView = (TextView) findViewById(R.id.tab2_2_tv);

        tab3TextView = (TextView) findViewById(R.id.tab3_2_tv);

        tagGroup = (TagGroupAdd) findViewById(R.id.tag_group_tg);
        modifyAbilitysLayout = (LinearLayout) findViewById(R.id.modify_abilitys_ly);
        TextView modifyAbilityView = (TextView) findViewById(R.id.modify_ability_tv);

        // Position type and level are filled only when a current company exists; an empty position
        // type name shows "审核中".
        if (profileHome.getCur_company() != null) {

            if (StringUtil.isEmpty(profileHome.getPosition_type_name())) {
                tab1TextView.setText("审核中");
            } else {
                tab1TextView.setText(profileHome.getPosition_type_name());
            }

            tab3TextView.setText(profileHome.getProfession_level_name());
        }

        ArrayList<TagEntity> skills = profileHome.getMain_skill_info();

        // userType 1 hides the first and third tabs and turns the middle tab into company scale,
        // e.g. "staff scale name" + " " + "finance scale name".
        if (userType == 1) {

            tab1Layout.setVisibility(View.GONE);
            tab3Layout.setVisibility(View.GONE);

            tab2TitleView.setText("企业规模");

            modifyAbilityView.setText("修改企业信息");

            tab2TextView.setTextColor(getResources().getColor(R.color.common_tips_orange));
            tab2TextView.setText(profileHome.getStaff_scale_name() + " " + profileHome.getFinance_scale_name());

        } else {

            tab2TitleView.setText("最擅长");

            tab1Layout.setVisibility(View.VISIBLE);
            tab3Layout.setVisibility(View.VISIBLE);

            modifyAbilityView.setText("修改能力标签");

            tab3TextView.setText(profileHome.getProfession_level_name());
            // Only the first main skill is shown in the middle tab; an empty or null list leaves
            // the tab's previous text.
            if (skills != null && skills.size() > 0) {
                tab2TextView.setText(profileHome.getMain_skill_info().get(0).getName());
            }
        }

        ArrayList<String> checkedTags = new ArrayList<>();

        // Company names are added first, then industry names, into one tag list; setTags is called
        // only when at least one name was collected, so an empty profile leaves the tag group's
        // earlier tags in place.
        if (userType == 1) {
            if (profileHome.getCompany_info() != null && profileHome.getCompany_info().size() > 0) {
                for (CompanyEntity tagEntity : profileHome.getCompany_info()) {
                    checkedTags.add(tagEntity.getName());
                }
            }

            if (profileHome.getIndustry_info() != null && profileHome.getIndustry_info().size() > 0) {
                for (IndustryEntity tagEntity : profileHome.getIndustry_info()) {
                    checkedTags.add(tagEntity.getName());
                }
            }
            if (checkedTags.size() > 0) {
                tagGroup.setTags(checkedTags);
            }

        } else {
            if (profileHome.getSecondary_skill_info() != null && profileHome.getSecondary_skill_info().size() > 0) {
                for (TagEntity tagEntity : profileHome.getSecondary_skill_info()) {
                    checkedTags.add(tagEntity.getName());
                }
                tagGroup.setTags(checkedTags);
            }
        }

        // The ability edit link shows only in owner mode and opens EnterpriserEditClickListener.
        if (isOwnerView) {
            modifyAbilitysLayout.setVisibility(View.VISIBLE);
            modifyAbilitysLayout.setOnClickListener(new EnterpriserEditClickListener(this));
        } else {
            modifyAbilitysLayout.setVisibility(View.GONE);
        }

    }

    private SkillAdapter skillAdapter;

    /**
     * Current "good at solving" entries; set by initSolveProblemSection and updated in place by
     * updateGoodAtSolve before being sent to the server.
     */
    ArrayList<GoodAtSolveEntity> goodAtSolveList;

    /**
     * Shows the "good at solving" titles as both a text block and a SkillAdapter list. The owner
     * reads them from PreferenceStore under the phone, so local edits show before the server copy;
     * visitors read them from profileHome. The whole block is hidden for userType 1.
     */
    private void initSolveProblemSection() {

        LinearLayout skillLayout = (LinearLayout) findViewById(R.id.skill_ly);
        if (userType == 1) {
            skillLayout.setVisibility(View.GONE);
        } else {
            skillLayout.setVisibility(View.VISIBLE);
        }

        solveProblemListView = (ListView) findViewById(R.id.list_solve_problem_lv);
        TextView contentView = (TextView) findViewById(R.id.content_tv);

        View skillsLayout = findViewById(R.id.skills_il);

        if (profileHome != null) {
            if (tomuid != null && tomuid.equals(UserManager.getInstance().getUser().getMuid())) {

                goodAtSolveList = PreferenceStore.getSkills(phone);
            } else {
                goodAtSolveList = profileHome.getGood_at_solve_problems();
            }

            // Height is built in pixels: 25 dp for each entry with a non-null title, so three
            // titles give dpToPx(75), plus contentView's height. getHeight reports the last layout
            // pass, not the text just set, and is 0 before the first layout.
            if (goodAtSolveList != null && goodAtSolveList.size() > 0) {
                StringBuilder builder = new StringBuilder();

                int height = 0;
                for (GoodAtSolveEntity goodAtSolveEntity : goodAtSolveList) {
                    if (goodAtSolveEntity != null && goodAtSolveEntity.getTitle() != null) {

                        builder.append(goodAtSolveEntity.getTitle());
                        builder.append("\n");
                        height += DisplayUtil.dpToPx(context, 25);
                    }
                }
                if (builder.toString() != null) {
                    contentView.setText(builder.toString().trim());

                    height += contentView.getHeight();
                    String s = " CONTET H:" + contentView.getHeight();
                    LogFileWriter.init();
                }

                LogFileWriter.init();

                solveProblemListView.setVisibility(View.VISIBLE);

                ViewGroup.LayoutParams params = solveProblemListView.getLayoutParams();
                params.height = height;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                solveProblemListView.setLayoutParams(params);

                skillsLayout.setVisibility(View.VISIBLE);

                // The list and the delete listener are attached only when entries exist;
                // TagDeleteChoiceListener is what lets a title be removed from the list.
                solveProblemListView.setAdapter(skillAdapter);
                skillAdapter.setSkills(goodAtSolveList);
                skillAdapter.setListener(new TagDeleteChoiceListener(this));

            } else {
                // An empty list hides the block, but the owner check below shows it again for
                // non-enterprise owners so the add link is reachable.
                skillLayout.setVisibility(View.GONE);
            }
        }

        modifySkillLayout = (LinearLayout) findViewById(R.id.modify_skill_in_ly);
        modifySkillLayout.setOnClickListener(new ProfileFillClickListener(this));
        if (isOwnerView && userType != 1) {
            skillLayout.setVisibility(View.VISIBLE);
            modifySkillLayout.setVisibility(View.VISIBLE);
        } else {
            modifySkillLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the free-days and areas block, hidden for userType 1, and wires the owner's edit link.
     * Days come from freeTimes and areas from profileHome.getArea_info(), which also fills
     * areaTagMap for saveLocationInfo.
     */
    private void initLocationSection() {

        View locationIl = findViewById(R.id.location_il);
        if (userType == 1) {
            locationIl.setVisibility(View.GONE);
        } else {
            locationIl.setVisibility(View.VISIBLE);
        }

        modifyLocationLayout = (LinearLayout) findViewById(R.id.modify_location_ly);
        TextView hasTimeDateView = (TextView) findViewById(R.id.has_time_date_tv);
        TextView locationView = (TextView) findViewById(R.id.location_tv);

        if (isOwnerView) {
            modifyLocationLayout.setVisibility(View.VISIBLE);
        } else {
            modifyLocationLayout.setVisibility(View.GONE);
        }

        StringBuilder builder = new StringBuilder();

        // Index 0 to 6 map to Monday through Sunday and only the value 1 adds the day;
        // [1,0,1,0,0,0,0] gives "周一 周三 ", and entries past index 6 are ignored.
        if (freeTimes != null && freeTimes.size() > 0) {
            for (int i = 0; i < freeTimes.size(); i++) {
                if (i == 0) {
                    if (freeTimes.get(i) == 1) {
                        builder.append("周一 ");
                    }
                }
                if (i == 1) {
                    if (freeTimes.get(i) == 1) {
                        builder.append("周二 ");
                    }
                }
                if (i == 2) {
                    if (freeTimes.get(i) == 1) {
                        builder.append("周三 ");
                    }
                }
                if (i == 3) {
                    if (freeTimes.get(i) == 1) {
                        builder.append("周四 ");
                    }
                }
                if (i == 4) {
                    if (freeTimes.get(i) == 1) {
                        builder.append("周五 ");
                    }
                }
                if (i == 5) {
                    if (freeTimes.get(i) == 1) {
                        builder.append("周六 ");
                    }
                }
                if (i == 6) {
                    if (freeTimes.get(i) == 1) {
                        builder.append("周日 ");
                    }
                }
            }
        }

        // No free days, or an empty freeTimes, shows "暂无时间".
        if (StringUtil.isEmpty(builder.toString())) {
            hasTimeDateView.setText("暂无时间");
        } else {
            hasTimeDateView.setText(builder.toString());
        }

        if (profileHome != null) {

            Gson gson = new Gson();
            Type type = new TypeToken<List<TagEntity>>() {
            }.getType();

            // getArea_info() must not be null here. The builder is reused after being emptied, and
            // each area name is followed by a space.
            if (profileHome.getArea_info().size() > 0) {
                builder.delete(0, builder.length());
                for (TagEntity tagEntity : profileHome.getArea_info()) {
                    builder.append(tagEntity.getName() + " ");
                    // This method only adds to areaTagMap, so entries from an earlier load stay in
                    // the map and are sent again by saveLocationInfo.
                    areaTagMap.put(String.valueOf(tagEntity.getId()), tagEntity);
                }

                locationView.setText(builder.toString());

            }
        }

        // TagSelectClickListener is attached whether or not the link is visible; visitors cannot
        // reach it because the link is hidden.
        modifyLocationLayout.setOnClickListener(new TagSelectClickListener(this));
    }

    private ListView praiseListView;

    /**
     * Shows the praise tags that have a count above zero, 50 dp per tag, only to visitors of a
     * non-enterprise profile. It also shows or hides the date_rl layout by user type and self
     * view.
     */
    private void initPraiseSection() {

        praiseListView = (ListView) findViewById(R.id.ablity_comment_lv);
        praiseListView.setAdapter(tagAdapter);

        ViewGroup.LayoutParams params = praiseListView.getLayoutParams();

        // Tags with a zero count are dropped: counts 3, 0, 1 and 2 keep three tags and give 150
        // dp.
        if (commentTotal != null && commentTotal.getPraise_tagEntities() != null && commentTotal.getPraise_tagEntities().size() > 0) {
            ArrayList<TagEntity> tags = new ArrayList<>();

            for (TagEntity tag : commentTotal.getPraise_tagEntities()) {
                if (tag.getCnt() > 0) {
                    tags.add(tag);
                }
            }

            // When every count is zero the height and adapter are left as they were, yet the list
            // may still be made visible below.
            if (tags.size() > 0) {
                params.height = DisplayUtil.dpToPx(context, tags.size() * 50);
                praiseListView.setLayoutParams(params);

                tagAdapter.setTags(tags);

            }

            if (!isOwnerView) {
                praiseListView.setVisibility(View.VISIBLE);
            } else {
                praiseListView.setVisibility(View.GONE);
            }

        } else {
            praiseListView.setVisibility(View.GONE);
        }

        RelativeLayout dateLayout = (RelativeLayout) findViewById(R.id.date_rl);
        // userType 1 hides both the praise list and the date button, whatever the visitor check
        // above decided.
        if (userType == 1) {
            praiseListView.setVisibility(View.GONE);
            dateLayout.setVisibility(View.GONE);
        } else {
            dateLayout.setVisibility(View.VISIBLE);
        }

        // Checked last so that users never see the date button on their own page.
        if (isSelfProfile()) {
            dateLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Sizes and fills the comment list from commentTotal, using the hidden text view
     * comment_content_tv to measure text. At most three comments are sized, but the adapter gets
     * the full commentTotal. It ends by scheduling MESSAGE_TYPE_SHOW_EMPTY, which hides the empty
     * and failure views.
     */
    private void initCommentSection() {
        View commentIl = findViewById(R.id.comment_il);
        TextView commentContentView = (TextView) commentIl.findViewById(R.id.comment_content_tv);

        commentListView = (ListView) commentIl.findViewById(R.id.comment_lv);
        ViewGroup.LayoutParams params = commentListView.getLayoutParams();

        ArrayList<CommentEntity> list = new ArrayList<>();

        if (commentTotal != null && commentTotal.getComments() != null && commentTotal.getComments().size() > 0) {

            // With four or more comments the base is 339 dp and the first three are used; with
            // fewer the base is n × 95 + 54 dp, so two comments give 244.
            int height = 339;
            if (commentTotal.getComments().size() < 4) {
                list.addAll(commentTotal.getComments());
                height = commentTotal.getComments().size() * 95 + 54;
            } else {
                // subList shares the CommentEntity objects with commentTotal, so the impress tags
                // set on them below are what the adapter later sees.
                list.addAll(commentTotal.getComments().subList(0, 3));
            }

            if (list.size() > 0) {
                StringBuilder contentBuilder = new StringBuilder();

                StringBuilder tagsBuilder = new StringBuilder();
                StringBuilder viewTagsBuilder = new StringBuilder();

                // Each comment's impression tags are joined with " | ". viewTagsBuilder is reset
                // for each comment and stored on it with setImpress_tags; tagsBuilder collects
                // every comment's tags, one line per comment, for measuring.
                for (CommentEntity commentEntity : list) {
                    if (commentEntity.getImpress_tagEntities() != null && commentEntity.getImpress_tagEntities().size() > 0) {
                        viewTagsBuilder.setLength(0);
                        for (TagEntity tag : commentEntity.getImpress_tagEntities()) {
                            tagsBuilder.append(tag.getName());
                            tagsBuilder.append(" | ");

                            viewTagsBuilder.append(tag.getName());
                            viewTagsBuilder.append(" | ");
                        }
                        // Each comment that has tags adds dpToPx(10), and each with content adds
                        // dpToPx(8) below; these pixel amounts are added to the dp base.
                        commentEntity.setImpress_tags(viewTagsBuilder.toString());
                        height += DisplayUtil.dpToPx(context, 10);
                        tagsBuilder.append("\n");
                    }

                    if (commentEntity != null && commentEntity.getContent() != null) {

                        contentBuilder.append(commentEntity.getContent());
                        contentBuilder.append("\n");
                        height += DisplayUtil.dpToPx(context, 8);
                    }

                    String s = " Comment :" + commentEntity.getContent();
                    LogFileWriter.init();
                }

                // The sum, including the increments that were already converted, is passed through
                // dpToPx again to get the final pixel height.
                height = DisplayUtil.dpToPx(context, height);

                if (contentBuilder.toString() != null) {
                    // The measuring view is first given the joined content and then the joined
                    // tags; each getHeight is added to the total, and the view keeps the tag text
                    // at the end.
                    commentContentView.setText(contentBuilder.toString().trim());

                    height += commentContentView.getHeight();
                    String s = " Comment H:" + commentContentView.getHeight();
                    LogFileWriter.init();
                }
                commentContentView.setText(tagsBuilder.toString().trim());
                height += commentContentView.getHeight();
                String s = " Comment tags H:" + commentContentView.getHeight();
                LogFileWriter.init();

                LogFileWriter.init();
            } else {
                height = 0;
            }

            params.height = height;
            commentListView.setLayoutParams(params);

            // The adapter gets profileHome and the whole commentTotal, not the trimmed list, so
            // the three-comment limit only affects the height.
            commentAdapter.setData(profileHome, commentTotal);

            commentListView.setAdapter(commentAdapter);
        } else {
            commentIl.setVisibility(View.GONE);
        }

        // Owner mode always hides comments. Any other view makes them visible, even when there
        // were no comments and the block was hidden above.
        if (isOwnerView) {
            commentIl.setVisibility(View.GONE);
        } else {
            commentIl.setVisibility(View.VISIBLE);
        }

        scrollView.scrollTo(0, 0);
        // The 10 ms delay lets this run after the current layout work; onMessage then hides
        // emptyImage and loadingFailLayout.
        uiHandler.sendEmptyMessageDelayed(MESSAGE_TYPE_SHOW_EMPTY, 10L);

    }

    /**
     * onMessage codes; 1002 is handled there as a literal and has no constant.
     */
    private final static int MESSAGE_TYPE_SHOW_EMPTY = 1009;

    private final static int MESSAGE_TYPE_DISMISS_COMMENT_PROGRESS = 1006;
    private final static int MESSAGE_TYPE_REGISTER_DATA = 1007;
    private final static int MESSAGE_TYPE_NOTIFY_DATASET = 1008;

    private final static int MESSAGE_RECOMMEND_FOLLOW = 1003;
    private final static int MESSAGE_LOAD_DATA = 1001;

    /**
     * Shows loading and requests the profile for tomuid; ProfileHomeCallback receives the result.
     */
    final void loadProfileData() {
        showLoading(this);
        ProfileManager.getInstance().loadProfileHome(tomuid, new ProfileHomeCallback(this));
    }

    /**
     * Areas and free times are sent together in one update, with loading shown until
     * ProfileSaveResultCallback runs.
     */
    static void saveLocationInfo(ProfileEnterpriserDetailActivity activity) {
        activity.showLoading(activity.context);
        HashMap map = new HashMap<>();
        Gson gson = new Gson();
        Type type = new TypeToken<Collection<TagEntity>>() {
        }.getType();
        // Only the map's values are sent, so the id keys are not part of the JSON.
        String areaJson = gson.toJson(activity.areaTagMap.values(), type);
        Type type1 = new TypeToken<ArrayList<Integer>>() {
        }.getType();
        String freeTimesJson = gson.toJson(activity.freeTimes, type1);
        LogFileWriter.init();
        map.put("area_info", areaJson);
        // freeTimesJson is already a JSON array and is wrapped in brackets again: freeTimes
        // [1,0,1] becomes {"free_times":[[1,0,1]]}.
        map.put("counselor_plan", "{\"free_times\":[" + freeTimesJson + "]}");
        ProfileManager.getInstance().updateProfileInfo(map, new ProfileSaveResultCallback(activity, areaJson));
    }

    /**
     * Runs only for the logged-in user's own profile with a loaded profileHome. Everything is
     * stored under that user's phone, which is the key the PROFILE_GET handler and
     * updateGoodAtSolve read back.
     */
    static void saveProfileToPreference(ProfileEnterpriserDetailActivity activity) {
        if (UserManager.getInstance().getUser().getMuid().equals(activity.tomuid) && activity.profileHome != null) {
            ArrayList<TagEntity> mainSkills = activity.profileHome.getMain_skill_info();
            ArrayList<TagEntity> secondarySkills = activity.profileHome.getSecondary_skill_info();
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<TagEntity>>() {
            }.getType();
            String userPhone = UserManager.getInstance().getUser().getPhone();
            // Main and secondary skills, resume, areas, "good at solving" list and personal
            // introduction each go to their own PreferenceStore entry under the same phone.
            PreferenceStore.setMain(userPhone, gson.toJson(mainSkills, type));
            PreferenceStore.setOther(userPhone, gson.toJson(secondarySkills, type));
            ArrayList<ResumeEntity> resume = activity.profileHome.getResume();
            String resumeJson = new Gson().toJson(resume, new TypeToken<ArrayList<ResumeEntity>>() {
            }.getType());
            PreferenceStore.setResume(UserManager.getInstance().getUser().getPhone(), resumeJson);
            ArrayList<TagEntity> areaInfo = activity.profileHome.getArea_info();
            Gson gson1 = new Gson();
            Type type1 = new TypeToken<ArrayList<TagEntity>>() {
            }.getType();
            PreferenceStore.setLocation(UserManager.getInstance().getUser().getPhone(),
                    gson1.toJson(areaInfo, type1));
            ArrayList<GoodAtSolveEntity> goodAtSolveProblems = activity.profileHome.getGood_at_solve_problems();
            Gson gson2 = new Gson();
            Type type2 = new TypeToken<ArrayList<GoodAtSolveEntity>>() {
            }.getType();
            PreferenceStore.setSkillsRaw(UserManager.getInstance().getUser().getPhone(),
                    gson2.toJson(goodAtSolveProblems, type2));
            String introduction = activity.profileHome.getIntroduction();
            PreferenceStore.setInfo(UserManager.getInstance().getUser().getPhone(), introduction);
            // The current company is copied onto the logged-in user, which is where the
            // PROFILE_GET handler reads it back.
            UserManager.getInstance().getUser().setCurCompanyInfo(activity.profileHome.getCur_company());
        }
    }

    /**
     * Opens an empty editor for a feedback or complaint text; ReportReasonCallback receives what
     * the user submits.
     */
    static void showFeedbackDialog(ProfileEnterpriserDetailActivity activity) {
        EditDialog dialog = new EditDialog(activity);
        dialog.setTitle(activity.context.getString(R.string.popup_edit_feedback_complaints));
        dialog.showDialog();
        dialog.setSubmitListener(new ReportReasonCallback(activity, dialog));
    }

    @Override
    public final void onMessage(Message msg) {
        // Codes here are posted by the runnables and callbacks created in this class; each one
        // either starts a request or redraws part of the page.
        switch (msg.what) {
            // Fetches the followed or recommended list for tomuid with an empty second argument;
            // FollowListCallback receives it.
            case MESSAGE_RECOMMEND_FOLLOW:
                AuthManager.getInstance().fetchFollowedList(tomuid, "", new FollowListCallback(this));
                break;
            case MESSAGE_LOAD_DATA:
                loadProfileData();
                break;
            // A new FollowListAdapter is made for each 1002 message, before populateProfile uses
            // it, and the comments load is then started.
            case 1002:
                recommendAdapter = new FollowListAdapter(this, tomuid, userType);
                populateProfile();

                ProfileManager.getInstance().loadComments(tomuid, pageState, new CommentTotalCallback(this));
                break;
            // Redraws first and then hides loading, while MESSAGE_TYPE_REGISTER_DATA does the same
            // two steps in the other order.
            case MESSAGE_TYPE_DISMISS_COMMENT_PROGRESS:
                populateProfile();
                dismissLoading();
                break;
            case MESSAGE_TYPE_REGISTER_DATA:
                dismissLoading();
                populateProfile();
                break;
            // Only the comment section is redrawn, for when commentTotal changes without the rest
            // of the profile.
            case MESSAGE_TYPE_NOTIFY_DATASET:
                initCommentSection();
                break;
            case MESSAGE_TYPE_SHOW_EMPTY:
                emptyImage.setVisibility(View.GONE);
                loadingFailLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    int anonymousFlag;

    /**
     * Clears ProfileManager's busy flag when owner mode ends, so the next profile opened is not in
     * owner mode; isOwnerView was read from that flag in onCreate.
     */
    @Override
    public void finish() {
        super.finish();

        if (isOwnerView) {
            ProfileManager.getInstance().setBusy(false);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.top_bar_left_rl:
                finish();
                break;

            // Own page: SharePopup mode 1 with an anonymous switch. Anyone else's page: mode 2
            // with MenuItemListener.
            case R.id.top_bar_right_rl_1:

                if (isSelfProfile()) {
                    SharePopup modifySharePopup = new SharePopup(this, 1);
                    modifySharePopup.showAtLocation(rightImageView2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                    // anonymousFlag is the value to switch to: currently anonymous (1) gives 0,
                    // and any other state gives 1; updateAnonymous later sends it.
                    anonymousFlag = UserManager.getInstance().getUser().getIsAnonymous() == 1 ? 0 : 1;
                    // The switch icon shows the current state, selected when the user is anonymous
                    // now.
                    modifySharePopup.anonymousIcon.setSelected(UserManager.getInstance().getUser().getIsAnonymous() == 1 ? true : false);
                    modifySharePopup.setListener(new AnonymousMenuListener(this, modifySharePopup));
                } else {
                    SharePopup sharePopup = new SharePopup(this, 2);
                    sharePopup.showAtLocation(rightImageView2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    sharePopup.setListener(new MenuItemListener(this, sharePopup));
                }

                b_2.a(context, Constants.EVENT_PROFILE_MORE);
                break;
            // Tapping the failure view retries after 100 ms through ReloadRunnable.
            case R.id.loading_fail_layout:
                refreshLayout.postDelayed(new ReloadRunnable(this), 100L);
                break;
            default:
                break;

        }
    }

    /**
     * Filled by the load callbacks and read by populateProfile and the section helpers; null until
     * the first profile load completes.
     */
    ProfileHomeEntity profileHome;
    CommentTotalEntity commentTotal;
    private ImageView profileBgImage;

    /**
     * headUrl is the avatar URL from profileHome, also used as the disk-cache key when sharing.
     * headBitmap is only set by the share helpers and is recycled in onDestroy.
     */
    String headUrl;
    Bitmap headBitmap;
    FollowListEntity followList;

    /**
     * Reads tomuid and the owner-mode flag before any view work, sets up the top bar and
     * pull-to-refresh, and then creates the adapters and the shared collections. The first load is
     * posted 100 ms later through ProfileLoadRunnable, so it runs after onCreate has created the
     * adapters and collections populateProfile needs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_enterpriser_detail);

        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("tomuid")) {
            tomuid = getIntent().getExtras().getString("tomuid");
        }

        // Owner mode is fixed for the life of this activity; changing the busy flag later does not
        // switch it, but finish clears it.
        isOwnerView = ProfileManager.getInstance().isBusy();
        context = this;

        initTopBar();

        intent = new Intent();

        leftImageView.setBackgroundResource(R.drawable.nav_bar_back_arrow_icon);
        leftTextView.setText(R.string.register_back);
        leftLayout.setOnClickListener(this);

        emptyImage = (ImageView) findViewById(R.id.empty_iv);

        scrollView = (ScrollView) findViewById(R.id.rotate_header_scroll_view);

        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_to_refresh_fl);
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(new PullRefreshHandler(this));

        refreshLayout.postDelayed(new ProfileLoadRunnable(this), 100L);

        loadingFailLayout = findViewById(R.id.loading_fail_layout);
        loadingFailLayout.setOnClickListener(this);

        // Registration here is matched by unregister in onDestroy; the onEventMainThread methods
        // receive events in between.
        EventBus.getDefault().register(this);

        // Avatars are cached in memory and on disk; the disk copy is what shareToSession and
        // shareToTimeline read.
        displayImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();

        skillAdapter = new SkillAdapter();
        resumeAdapter = new ResumeAdapter(this);

        tagAdapter = new TagAdapter(this);
        commentAdapter = new ProfileCommentAdapter(this, tomuid);

        // Created empty on each create; initLocationSection adds to them.
        areaTagMap = new HashMap<>();
        freeTimes = new ArrayList<>();

        // Phone of the logged-in user at create time, the key for reading the owner's "good at
        // solving" list from PreferenceStore.
        phone = UserManager.getInstance().getUser().getPhone();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycles the share bitmap only if one was made and not already recycled, then clears the
        // field.
        if (headBitmap != null && !headBitmap.isRecycled()) {
            headBitmap.recycle();
            headBitmap = null;
        }

        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives login events; LOGIN_OK and every other value do nothing.
     */
    public void onEventMainThread(LoginEvent event) {
        switch (event) {
            case LOGIN_OK:

                break;
            default:
                break;
        }
    }

    /**
     * On PROFILE_GET the locally stored values for the logged-in user's phone are laid over
     * profileHome and the page is redrawn. When profileHome is null nothing is overlaid and
     * populateProfile shows the failure view.
     */
    public void onEventMainThread(ProfileEvent event) {

        switch (event) {
            case PROFILE_GET:

                String mphone = UserManager.getInstance().getUser().getPhone();

                if (profileHome != null) {
                    profileHome.setResumes(PreferenceStore.getResumes(mphone));
                    profileHome.setArea_info(PreferenceStore.getLocationTags(mphone));
                    profileHome.setCur_company(UserManager.getInstance().getUser().getCurrentCompanyEntity());

                    profileHome.setGood_at_slove_problems(PreferenceStore.getSkills(mphone));

                    // userType 1 takes only the enterprise introduction, 2 only the personal one,
                    // 3 both; any other value leaves both introductions as loaded.
                    if (userType == 1) {
                        profileHome.setEnterprise_introduction(PreferenceStore.getInfo(mphone));
                    } else {
                        if (userType == 2) {
                            profileHome.setIntroduction(PreferenceStore.getInfo(mphone));
                        } else {
                            if (userType == 3) {
                                profileHome.setIntroduction(PreferenceStore.getInfo(mphone));
                                profileHome.setEnterprise_introduction(PreferenceStore.getInfoEnterprise(mphone));
                            }
                        }
                    }

                    profileHome.setMain_skill_info(PreferenceStore.getMainTags(mphone));
                    profileHome.setSecondary_skill_info(PreferenceStore.getOtherTags(mphone));

                }

                // Runs even when profileHome is null, which leaves the failure view shown.
                populateProfile();

                break;
            default:
                break;
        }

    }

    /**
     * STRONG_TIP messages open a confirm dialog with the message text and ActionClickListener;
     * every other type is ignored.
     */
    public void onEventMainThread(MessageHolder event) {

        switch (event.getType()) {
            case MessageHolder.MessageType.STRONG_TIP:
                showConfirmDialog(event.getMessage(), new ActionClickListener(this));
                break;
            default:
                break;
        }
    }

    /**
     * Back goes through finish and returns true, so the owner-mode busy flag is cleared the same
     * way as with the top-bar back button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * When request 2004 comes back with result 10, the date button switches to the unclickable
     * "已邀约" state without reloading the profile.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 2004 && resultCode == 10) {

            dateTextView.setText("已邀约");
            dateLayout.setClickable(false);
            dateTextView.setTextColor(getResources().getColor(R.color.common_light_gray));
            dateLayout.setBackgroundResource(R.drawable.btn_orange_line_no_solid4_bg);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Read by every section helper to choose between the enterprise layout (1) and the others;
     * nothing in this class assigns it.
     */
    int userType;

    /**
     * Nine header backgrounds: home_bg 1 to 8 select the first eight, and index 8 is the anonymous
     * background used when home_bg is 0 or less.
     */
    private final int[] headerBackgrounds = new int[]{R.drawable.profile_header_background_1, R.drawable.profile_header_background_2, R.drawable.profile_header_background_3,
            R.drawable.profile_header_background_4, R.drawable.profile_header_background_5, R.drawable.profile_header_background_6,
            R.drawable.profile_header_background_7, R.drawable.profile_header_background_8, R.drawable.profile_anonymous_bg};
}
