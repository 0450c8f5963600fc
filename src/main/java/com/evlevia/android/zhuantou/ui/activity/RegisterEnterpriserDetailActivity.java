/*
 * Runs the enterprise registration's detail step in one ListView that switches between two pages:
 * an achievement list built on SkillProofAdapter and a work and education list built on
 * ExperienceAdapter. onCreate picks the first page from the profile's from_tab. ResumeManager's
 * current index records which page is showing, and onClick and onActivityResult read that index
 * back. Each page switch swaps the list's footer and adapter. The next button checks the active
 * page, serialises the proof texts and resumes with Gson, and sends them through
 * ProfileManager.updateProfile with a RegisterDetailCallback.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.model.entity.ResumeEntity;
import com.evlevia.android.zhuantou.model.entity.SkillEntity;
import com.evlevia.android.zhuantou.model.entity.SkillProofEntity;
import com.evlevia.android.zhuantou.repository.ProfileManager;
import com.evlevia.android.zhuantou.repository.ResumeManager;
import com.evlevia.android.zhuantou.ui.adapter.ExperienceAdapter;
import com.evlevia.android.zhuantou.ui.adapter.SkillProofAdapter;
import com.evlevia.android.zhuantou.util.KeyboardUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 注册资料填写--经验信息
 */
public class RegisterEnterpriserDetailActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Step indicator bars. Both pages hide the third bar and select the first. Only the experience
	 * page selects the second bar as well.
	 */
	private RelativeLayout bar1Layout;
	private RelativeLayout bar2Layout;
	private RelativeLayout bar3Layout;
	private TextView bar1TextView;
	private TextView bar2TextView;
	private TextView nextButton;
	private TextView firstStepButton;
	private ListView infoListView;
	private ImageView indicatorIcon;
	private TextView tipsTextView;
	/**
	 * Set to this activity in onCreate. It is used to inflate footers and build adapters, and it
	 * is passed to toasts, the loading view and the keyboard helper.
	 */
	Context context;
	/**
	 * Null until showAchievementPage has run, which is why onActivityResult checks it before
	 * notifying.
	 */
	private SkillProofAdapter skillAdapter;
	/**
	 * Set only by showExperiencePage.
	 */
	private ExperienceAdapter resumeAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_register_enterpriser_detail);
		initTopBar();
		// Looked up before either page is built, because showExperiencePage hides this hint view
		// straight away.
		hintTextView = (TextView) findViewById(R.id.hint_tv);
		bar1Layout = (RelativeLayout) findViewById(R.id.indicator_bar1_rl);
		bar2Layout = (RelativeLayout) findViewById(R.id.indicator_bar2_rl);
		bar3Layout = (RelativeLayout) findViewById(R.id.indicator_bar3_rl);
		bar1TextView = (TextView) findViewById(R.id.indicator_bar1_tv);
		bar2TextView = (TextView) findViewById(R.id.indicator_bar2_tv);
		nextButton = (TextView) findViewById(R.id.next_tv);
		firstStepButton = (TextView) findViewById(R.id.first_step_tv);
		infoListView = (ListView) findViewById(R.id.info_lv);
		tipsTextView = (TextView) findViewById(R.id.indicator_tips_tv);
		dividerImage = (ImageView) findViewById(R.id.divider_iv);
		// A from_tab of 2 opens on the achievement page. Any other value opens on the experience
		// page.
		if (ProfileManager.getInstance().getProfile().getFrom_tab() == 2) {
			showAchievementPage();
		} else {
			showExperiencePage();
		}
	}

	// 显示工作经历
	final void showExperiencePage() {
		// Setting the index to 0 makes the next button require at least one resume instead of an
		// achievement entry.
		ResumeManager.getInstance().setCurrentIndex(0);
		titleView.setText(R.string.register_more_info);
		leftImageView.setBackgroundResource(R.drawable.nav_bar_back_arrow_icon);
		leftTextView.setText(R.string.register_back);
		leftLayout.setOnClickListener(this);
		hintTextView.setVisibility(View.GONE);
		bar1Layout.setSelected(true);
		bar2Layout.setSelected(true);
		bar3Layout.setVisibility(View.GONE);
		bar1TextView.setText(R.string.register_enterprise_achievement);
		bar2TextView.setText(R.string.register_experience);
		nextButton.setOnClickListener(this);
		nextButton.setText(R.string.register_done);
		firstStepButton.setVisibility(View.VISIBLE);
		firstStepButton.setOnClickListener(this);
		// A new footer is inflated on every switch. Its company row opens the add flow and its
		// education row opens the edit flow, and both listeners keep a reference to this activity.
		experienceFooterView = View.inflate(context,
				R.layout.item_experience_add_foot, null);
		RelativeLayout companyLayout = (RelativeLayout) experienceFooterView
				.findViewById(R.id.company_rl);
		RelativeLayout educationLayout = (RelativeLayout) experienceFooterView
				.findViewById(R.id.education_rl);
		companyLayout
				.setOnClickListener(new AddWorkExperienceClickListener(this));
		educationLayout
				.setOnClickListener(new EditWorkExperienceClickListener(this));
		// Only one footer is kept. When any footer is present, the achievement footer is removed
		// before this one is added. On the first display from onCreate the count is 0, so the
		// removal is skipped.
		if (infoListView.getFooterViewsCount() > 0) {
			infoListView.removeFooterView(achievementFooterView);
		}
		infoListView.addFooterView(experienceFooterView);
		// A new adapter is built on every switch from the resume list that ResumeManager holds.
		resumeAdapter = new ExperienceAdapter(context);
		ArrayList<ResumeEntity> resumes = ResumeManager.getInstance()
				.getResumes();
		resumeAdapter.setItems(resumes);
		infoListView.setAdapter(resumeAdapter);
		infoListView.setDividerHeight(1);
		infoListView.setDivider(getResources().getDrawable(
				R.drawable.divider_gray_1x1));
		indicatorIcon = (ImageView) findViewById(R.id.indicator_tips_iv);
		indicatorIcon.setBackgroundResource(R.drawable.experience_icon);
		tipsTextView.setText(R.string.register_input_career_education);
	}

	// 显示企业业绩
	private void showAchievementPage() {
		// Index 2 marks the achievement page: onClick then requires an achievement entry, and a
		// saved upload goes on to the experience page. Indexes 0 and 1 are the experience page's.
		ResumeManager.getInstance().setCurrentIndex(2);
		titleView.setText(R.string.register_more_info);
		leftImageView.setBackgroundResource(R.drawable.nav_bar_back_arrow_icon);
		leftTextView.setText(R.string.register_back);
		leftLayout.setOnClickListener(this);
		bar1Layout.setSelected(true);
		bar3Layout.setVisibility(View.GONE);
		bar1TextView.setText(R.string.register_enterprise_achievement);
		bar2TextView.setText(R.string.register_experience);
		nextButton.setOnClickListener(this);
		// The achievement page is the first step, so it hides the button that returns to it.
		firstStepButton.setVisibility(View.GONE);
		achievementFooterView = View.inflate(context,
				R.layout.item_enterprise_skill_add_foot, null);
		TextView headTV = (TextView) achievementFooterView
				.findViewById(R.id.head_tv);
		headTV.setText(R.string.register_enterprise_achievenment_add);
		// The whole footer, not just a row, opens the add-skill flow.
		achievementFooterView
				.setOnClickListener(new RegisterAddSkillClickListener(this));
		// This mirrors the experience page: any existing footer is taken to be the experience
		// footer and is removed first.
		if (infoListView.getFooterViewsCount() > 0) {
			infoListView.removeFooterView(experienceFooterView);
		}
		infoListView.addFooterView(achievementFooterView);
		skillAdapter = new SkillProofAdapter(context);
		ArrayList<SkillProofEntity> skillProofs = ResumeManager.getInstance()
				.getSkillProofs();
		skillAdapter.setItems(skillProofs);
		infoListView.setAdapter(skillAdapter);
		infoListView.setDividerHeight(1);
		infoListView.setDivider(getResources().getDrawable(
				R.drawable.divider_gray_1x1));
		indicatorIcon = (ImageView) findViewById(R.id.indicator_tips_iv);
		indicatorIcon
				.setBackgroundResource(R.drawable.enterprise_achievement_icon);
		tipsTextView.setText(R.string.register_input_enterprise_achievement);
	}

	private View achievementFooterView;
	private View experienceFooterView;
	private SkillProofEntity currentSkillProof;
	private String tag = RegisterEnterpriserDetailActivity.class
			.getSimpleName();
	private TextView hintTextView;
	private ImageView dividerImage;

	@Override
	public void onClick(View v) {
		Type resumeListType;
		Gson gson2;
		// Starts true, and only the next button's checks clear it.
		boolean finish = true;
		switch (v.getId()) {
		case R.id.top_bar_left_rl:
			KeyboardUtil.hideKeyboard(context);
			// The dialog's OK button uses FinishClickListener and its cancel button uses
			// SubmitClickListener, both holding this activity.
			showDialogWithButtons("确定将会清理数据", R.string.ok,
					new FinishClickListener(this), R.string.cancel,
					new SubmitClickListener(this));
			break;
		case R.id.first_step_tv:
			// Going back rebuilds the achievement page, which also sets the ResumeManager index
			// back to 2.
			showAchievementPage();
			break;
		case R.id.next_tv:
			finish = true;
			ArrayList<ResumeEntity> resumes;
			int index = ResumeManager.getInstance().getCurrentIndex();
			// Indexes 0 and 1 need a non-empty resume list. Any other index needs at least one
			// proof text, checked through getSkillProofTexts and not through the proof entities.
			if (index == 1 || index == 0) {
				resumes = ResumeManager.getInstance().getResumes();
				if (resumes == null || resumes.size() == 0) {
					finish = false;
					showToast(context, R.string.toast_add_experience);
				}
			} else {
				ResumeManager.getInstance().getSkillProofTexts();
				if (ResumeManager.getInstance().getSkillProofTexts().size() == 0) {
					finish = false;
					showToast(context, R.string.toast_add_enterprise_achievement);
				}
			}
			// Nothing is sent when the check fails; the toast is the only feedback.
			if (finish) {
				showLoading(context);
				HashMap<String, String> map = new HashMap<String, String>();
				// The type token gives Gson the generic list type, so the list is serialised with
				// that declared element type.
				resumeListType = new RegisterSkillListTypeToken(this).getType();
				ArrayList<ResumeEntity> tempList = new ArrayList<ResumeEntity>();
				gson2 = new Gson();
				ArrayList<SkillEntity> skills = new ArrayList<SkillEntity>();
				// All proof texts go into one SkillEntity with id "1", named by the achievement
				// string, so skill_info is always a one-element array.
				SkillEntity skill = new SkillEntity();
				skill.setSkillId("1");
				skill.setSkillName(getResources().getString(
						R.string.register_enterprise_achievement));
				skill.setSkillProof(ResumeManager.getInstance()
						.getSkillProofTexts());
				skills.add(skill);
				String skillsToJson = gson2.toJson(skills, resumeListType);
				resumeListType = new RegisterResumeListTypeToken(this).getType();
				resumes = ResumeManager.getInstance().getResumes();
				// A null or empty resume list is sent as the literal "[]", so the resume field is
				// always a JSON array string.
				if (resumes != null && resumes.size() > 0) {
					String resumeToJson = gson2.toJson(
							ResumeManager.getInstance().getResumes(),
							resumeListType);
					map.put("resume", resumeToJson);
				} else {
					map.put("resume", "[]");
				}

				map.put("skill_info", skillsToJson);
				// These three fields are always sent as "0", whichever page started the submit.
				map.put("be_zt", "0");
				map.put("profession_level", "0");
				map.put("from_tab", "0");
				// The loading view is shown before the request starts. The reply is handled by
				// RegisterDetailCallback, which holds this activity.
				ProfileManager.getInstance().updateProfile(map,
						new RegisterDetailCallback(this));
			}
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 2:
			// The achievement editor left its field's index (1 to 3): mark this page again.
			ResumeManager.getInstance().setCurrentIndex(2);
			// The proof ResumeManager currently holds is stored. It is added when isLoaded is true
			// and updated in place otherwise. The result code is not checked.
			currentSkillProof = ResumeManager.getInstance().getSkillProof();
			if (ResumeManager.getInstance().isLoaded()) {
				ResumeManager.getInstance().addSkillProof(currentSkillProof);
			} else {
				ResumeManager.getInstance().updateSkillProof(currentSkillProof);
			}
			// The hint and the divider are visible only while the proof list is empty.
			if (ResumeManager.getInstance().getSkillProofs().size() > 0) {
				hintTextView.setVisibility(View.GONE);
				dividerImage.setVisibility(View.GONE);
			} else {
				hintTextView.setVisibility(View.VISIBLE);
				dividerImage.setVisibility(View.VISIBLE);
			}
			if (skillAdapter != null) {
				skillAdapter.notifyDataSetChanged();
			}
			break;
		// Request codes 0 and 1 only redraw the experience list.
		case 0:
		case 1:
			resumeAdapter.notifyDataSetChanged();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key shows the same clear-data confirmation, with Exit and RegisterSubmit
		// listeners. Returning true consumes the key, so the activity does not close unless the
		// dialog closes it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showDialogWithButtons("确定将会清理数据", R.string.ok,
					new ExitClickListener(this), R.string.cancel,
					new RegisterSubmitClickListener(this));
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final void onMessage(Message msg) {

	}
}
