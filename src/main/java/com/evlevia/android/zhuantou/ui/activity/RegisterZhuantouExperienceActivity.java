/*
 * Collects work and education entries plus a self-introduction during registration and submits
 * them to the profile. Entries live in ResumeManager; when it holds none, onCreate parses the JSON
 * saved in PreferenceStore under the user's phone and puts a non-empty result back into
 * ResumeManager before binding the adapter. The list height is set by hand from the row count, and
 * onActivityResult recomputes it after an entry is added or edited. submitResumeWithIntroduction
 * sends the entries together with the introduction and the skill JSON saved by the ability screen,
 * picking the callback from ProfileManager.isBusy(); submitResume sends the entries alone.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.repository.ProfileManager;
import com.evlevia.android.zhuantou.repository.ResumeManager;
import com.evlevia.android.zhuantou.repository.UserManager;
import com.evlevia.android.zhuantou.model.entity.ResumeEntity;
import com.evlevia.android.zhuantou.i.PreferenceStore;
import com.evlevia.android.zhuantou.ui.adapter.ExperienceAdapter;
import com.evlevia.android.zhuantou.util.DisplayUtil;
import com.evlevia.android.zhuantou.util.StringUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class RegisterZhuantouExperienceActivity extends BaseActivity implements View.OnClickListener {
	
	private static final String TAG = RegisterZhuantouExperienceActivity.class.getSimpleName();
	Context		context;
	ExperienceAdapter resumeAdapter ;
	private ListView		listView;
	private TextView	nextTv;
	private View		footerView;

	private boolean		initialized	= true;

	String phone;
	EditText introEt;
	TextView inputCountTv;
	private LinearLayout aboutMeLayout;

	/**
	 * Sends only the resume list, with be_zt set to 0. The loading indicator is shown first and
	 * dismissed here only on the path where nothing is sent; that path shows a toast asking the
	 * user to add experience instead of calling the server.
	 */
	void submitResume() {
		showLoading(context);
		if (ResumeManager.getInstance().getResumes() != null
				&& ResumeManager.getInstance().getResumes().size() != 0) {
			Type listOfResume = new ResumeLinkedListTypeToken(this).getType();
			Gson gson = new Gson();
			HashMap<String, String> map = new HashMap<String, String>();
			ArrayList<ResumeEntity> list = ResumeManager.getInstance().getResumes();
			if (list != null && list.size() > 0) {
				map.put("resume", gson.toJson(ResumeManager.getInstance().getResumes(), listOfResume));
			} else {
				map.put("resume", "[]");
			}
			map.put("be_zt", "0");
			ProfileManager.getInstance().updateProfile(map, new ExperienceRegisterCallback(this));
		} else {
			dismissLoading();
			showToast(context, R.string.toast_add_experience);
		}
	}

	/**
	 * Removes the entry at this index from ResumeManager; it is static, so no instance is needed,
	 * and no adapter is refreshed here.
	 */
	static void deleteResume(int position) {
		ResumeManager.getInstance().removeResume(position);
	}

	// Sends the resume together with the introduction and the saved skills
	void submitResumeWithIntroduction() {
		// Checks run in order: no entries gives the add-experience toast, then an empty
		// introduction, then an empty resume JSON. The introduction is cached and the request sent
		// only when all three checks pass.
		if (ResumeManager.getInstance().getResumes() != null
				&& ResumeManager.getInstance().getResumes().size() != 0) {
			Type listOfResume = new ExperienceResumeListTypeToken(this).getType();
			String resume = null;
			Gson gson = new Gson();
			HashMap<String, String> map = new HashMap<String, String>();
			ArrayList<ResumeEntity> list = ResumeManager.getInstance().getResumes();
			if (list != null && list.size() > 0) {
				resume = gson.toJson(ResumeManager.getInstance().getResumes(), listOfResume);
				map.put("resume", resume);
			} else {
				map.put("resume", "[]");
			}
			String introduction = introEt.getText().toString();
			if (StringUtil.isEmpty(introduction)) {
				showToast(context, "请填写自我介绍");
			} else if (StringUtil.isEmpty(resume)) {
				showToast(context, "请输入履历");
			} else {
				PreferenceStore.setInfo(phone, introduction);
				// The skill fields are the raw JSON strings stored by the ability screen's
				// saveSkills, passed along without parsing.
				map.put("main_skill_info", PreferenceStore.getMain(phone));
				map.put("secondary_skill_info", PreferenceStore.getOther(phone));
				map.put("introduction", introduction);
				// Register type 4 sends be_zt as 1; every other type sends 0.
				if (UserManager.getInstance().getUser().getRegisterType() == 4) {
					map.put("be_zt", "1");
				} else {
					map.put("be_zt", "0");
				}
				// Loading is shown only after validation passes, so a failed check never leaves
				// the indicator up.
				showLoading(context);
				// Busy profiles use ExperienceSaveCallback and others use
				// ExperienceRegisterCallback, the same split that sets the next button's text in
				// onCreate.
				ProfileManager.getInstance().updateProfile(map, ProfileManager.getInstance().isBusy()
						? new ExperienceSaveCallback(this) : new ExperienceRegisterCallback(this));
			}
		} else {
			showToast(context, R.string.toast_add_experience);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_register_zhuantou_experience);
		resumeAdapter = new ExperienceAdapter(context);
		phone = UserManager.getInstance().getUser().getPhone();
		context = this;
		initTopBar();
		setTopTitle("完善履历");

		inputCountTv = (TextView)findViewById(R.id.input_count_tv);
		leftImageView.setBackgroundResource(R.drawable.nav_bar_back_arrow_icon);
		leftTextView.setText(R.string.register_back);
		leftLayout.setOnClickListener(this);
		introEt = (EditText) findViewById(R.id.intruduction_et);
		aboutMeLayout = (LinearLayout)findViewById(R.id.about_me_ly);
		// A saved introduction is restored with the cursor at its end, and the counter shows its
		// length. Below 10 characters it adds a minimum-length hint: 7 characters shows the count
		// with the hint, while 12 shows the count alone.
		String info = PreferenceStore.getInfo(phone);
		if (info != null){
			introEt = (EditText) findViewById(R.id.intruduction_et);
			introEt.setText(info);
			introEt.setSelection(info.length());
			if (info.length()>=0 && info.length()<10){
				inputCountTv.setText("已输入"+info.length()+"字，至少输入10字");
			}else if (info.length()>=10){
				inputCountTv.setText("已输入"+info.length()+"字");
			}
			
		}

		// The introduction block is hidden for busy profiles, so only the entries are edited
		// there.
		if (ProfileManager.getInstance().isBusy()){
			aboutMeLayout.setVisibility(View.GONE);
		}else{
			aboutMeLayout.setVisibility(View.VISIBLE);
		}
		// The watcher is attached after the restored text is set, so restoring does not trigger
		// it.
		introEt.addTextChangedListener(new ExperienceTextWatcher(this));
		nextTv = (TextView) findViewById(R.id.next_tv);
		if (ProfileManager.getInstance().isBusy()){
			nextTv.setText(R.string.register_done);
		}else{
			nextTv.setText(R.string.register_save_next);
		}
		nextTv.setOnClickListener(new RegisterExperienceClickListener(this));
		
		listView = (ListView) findViewById(R.id.experience_lv);
		footerView = View.inflate(context, R.layout.item_experience_add_foot, null);
		RelativeLayout companyRl = (RelativeLayout) footerView.findViewById(R.id.company_rl);
		RelativeLayout educationRl = (RelativeLayout) footerView.findViewById(R.id.education_rl);
		companyRl.setOnClickListener(new AddExperienceClickListener(this));
		educationRl.setOnClickListener(new EditExperienceClickListener(this));

		if (listView.getFooterViewsCount()>0){
			listView.removeFooterView(footerView);
		}
		listView.addFooterView(footerView);

		// This adapter instance is the one bound to the list and updated by onActivityResult.
		resumeAdapter = new ExperienceAdapter(context);
		ArrayList<ResumeEntity> array = ResumeManager.getInstance().getResumes();
		// Falls back to the stored copy only when ResumeManager has no entries. Only a non-empty
		// parsed list is written back, so an empty stored list never replaces ResumeManager's
		// state.
		if (array == null || array.size()==0) {
			Gson gson = new Gson();
			Type listOfResume = new ResumeListTypeToken(this).getType();
			String resume = PreferenceStore.getResume(phone);
			if (resume != null) {
				array = gson.fromJson(resume, listOfResume);
			} else {
				array = null;
			}
			if (array !=null && array.size() > 0) {
				ResumeManager.getInstance().setResumes(array);
			}
		}
		// Next is shown when entries came from either source.
		if (null != array && array.size() > 0) {
		 nextTv.setVisibility(View.VISIBLE);
		}

		listView.setAdapter(resumeAdapter);
		resumeAdapter.setItems(array);
		listView.setDividerHeight(1);
		listView.setDivider(getResources().getDrawable(R.drawable.divider_gray_1x1));
		listView.setOnItemLongClickListener(new DeleteExperienceLongClickListener(this));
		listView.setOnItemClickListener(new ExperienceItemClickListener(this));
		// Height is 80dp per counted row, converted by dpToPx, with 20 then subtracted. getCount
		// includes the footer, so two entries give dpToPx(240) - 20; a count of 0 keeps the layout
		// height.
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		int heightOld = params.height;
		int heightNew = 0;
		if (listView.getCount()>0){
			heightNew = DisplayUtil.dpToPx(context,listView.getCount()*80)-20;
		}else{
			heightNew = heightOld;
		}
		params.height = heightNew;
		listView.setLayoutParams(params);
		String desc = PreferenceStore.getInfo(phone);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both codes reload the items from ResumeManager. When the count, footer included, exceeds
		// 1, the list is resized to 80dp per row without the 20 subtracted in onCreate, scrolled
		// toward the end, and next is shown.
		switch (requestCode) {
		case 0:
			resumeAdapter.setItems(ResumeManager.getInstance().getResumes());
			int sizeCompany = listView.getCount();
			if (sizeCompany > 1){
				ViewGroup.LayoutParams params = listView.getLayoutParams();
				int heightOld = params.height;
				int heightNew = 0;
				if (listView.getCount()>0){
					heightNew = DisplayUtil.dpToPx(context,listView.getCount()*80);
				}else{
					heightNew = heightOld;
				}
				params.height = heightNew;
				listView.setLayoutParams(params);
				listView.setSelection(listView.getCount());
				nextTv.setVisibility(View.VISIBLE);
			}
			break;
		case 1:
			resumeAdapter.setItems(ResumeManager.getInstance().getResumes());
			int sizeAbility = listView.getCount();
			if (sizeAbility > 1){
				ViewGroup.LayoutParams params = listView.getLayoutParams();
				int heightOld = params.height;
				int heightNew = 0;
				if (listView.getCount()>0){
					heightNew = DisplayUtil.dpToPx(context,listView.getCount()*80);
				}else{
					heightNew = heightOld;
				}
				params.height = heightNew;
				listView.setLayoutParams(params);
				listView.setSelection(listView.getCount());
				nextTv.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_bar_left_rl:
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	@Override
	public final void onMessage(Message msg) {
		switch (msg.what) {
		
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen and consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
