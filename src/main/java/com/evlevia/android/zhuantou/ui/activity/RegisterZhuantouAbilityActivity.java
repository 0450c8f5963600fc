/*
 * Lets the signed-in user choose a main ability tag and secondary ability tags during
 * registration, and stores those choices per phone number. onCreate builds the screen and passes
 * the ability tag groups from TagManager to the click listeners. It then calls loadSavedSkills,
 * which needs phone, both maps, mainSkillTv, tagGroupAdd and nextTv to be set up first. The two
 * maps keyed by tag id are the shared state: loadSavedSkills fills them from PreferenceStore,
 * saveSkills writes them back as JSON, and submitSkills sends them to
 * ProfileManager.updateProfile. checkSkillsSelected reports whether both maps are non-empty and
 * shows a toast naming the one that is missing.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.event.LoginEvent;
import com.evlevia.android.zhuantou.repository.ProfileManager;
import com.evlevia.android.zhuantou.repository.TagManager;
import com.evlevia.android.zhuantou.repository.UserManager;
import com.evlevia.android.zhuantou.model.entity.TagEntity;
import com.evlevia.android.zhuantou.model.entity.TagGroupEntity;
import com.evlevia.android.zhuantou.model.entity.TagType;
import com.evlevia.android.zhuantou.i.PreferenceStore;
import com.evlevia.android.zhuantou.ui.widget.TagGroupAdd;
import com.evlevia.android.zhuantou.ui.widget.TagPopupWindow;
import com.evlevia.android.zhuantou.ui.widget.SkillPickDialog;
import com.evlevia.android.zhuantou.util.KeyboardUtil;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class RegisterZhuantouAbilityActivity extends BaseActivity implements View.OnClickListener {
	private String TAG = RegisterZhuantouAbilityActivity.class.getSimpleName();
	String		phone;
	Context		context;
	SkillPickDialog tagSelectDialog;
	TagPopupWindow tagPickerDialog;
	TextView 	secondarySkillTv;
	private EditText	profileEt;
	TextView nextTv;

	/**
	 * Set to ProfileManager.isBusy() as the last step of onCreate.
	 */
	private boolean registerDone = false;
	
	/**
	 * Chosen secondary tags, keyed by the tag id as a string, so adding the same id twice replaces
	 * the entry instead of duplicating it.
	 */
	HashMap<String,TagEntity> selectedSecondaryTags;
	/**
	 * Chosen main tags, keyed the same way as the secondary map.
	 */
	HashMap<String, TagEntity> selectedMainTags;
	TagGroupAdd tagGroupAdd;
	TextView mainSkillTv;
	int pendingCount;

	/**
	 * Restores earlier choices for this phone by parsing each stored JSON string into a TagEntity
	 * list and putting every entry into its map by id. When a stored value is null, that map and
	 * its views are left unchanged.
	 */
	private void loadSavedSkills() {
		Gson gson = new Gson();
		// The token's getType() supplies the Gson Type used to read both stored strings back as
		// lists of TagEntity.
		Type listOfTags5 = new AbilityTagListTypeTokenAlt(RegisterZhuantouAbilityActivity.this).getType();
		String main = PreferenceStore.getMain(phone);
		if (main != null) {
			ArrayList<TagEntity> maxList = gson.fromJson(main, listOfTags5);
			for (TagEntity entity : maxList) {
				selectedMainTags.put(String.valueOf(entity.getId()),entity);
				// Each pass overwrites the text, so with saved main tags A then B the view shows
				// B.
				mainSkillTv.setText(entity.getName());
			}
		}
		String other = PreferenceStore.getOther(phone);
		if (other != null) {
			ArrayList<TagEntity> minimumList = gson.fromJson(other, listOfTags5);
			ArrayList<String> tagNames = new ArrayList<String>();
			for (TagEntity entity : minimumList) {
				selectedSecondaryTags.put(String.valueOf(entity.getId()), entity);
				tagNames.add(entity.getName());
			}
			// The tag group and the next button become visible only when secondary tags were
			// saved; otherwise they keep their layout visibility.
			tagGroupAdd.setTags(tagNames);

			tagGroupAdd.setVisibility(View.VISIBLE);
			nextTv.setVisibility(View.VISIBLE);
		}
	}

	// Both a main and at least one secondary skill must be chosen before continuing
	boolean checkSkillsSelected() {
		// The main map is checked first, so when both maps are empty only the main-tag toast
		// appears. The method returns true only when each map holds at least one entry.
		boolean selected = false;
		if (selectedMainTags != null && selectedMainTags.size() > 0) {
			if (selectedSecondaryTags != null && selectedSecondaryTags.size() > 0) {
				selected = true;
			} else {
				showToast(context, "请选择辅能力标签");
			}
		} else {
			showToast(context, "请选择主能力标签");
		}
		return selected;
	}

	/**
	 * Serializes both maps' values and sends them as the skill fields, with an empty resume array
	 * and be_zt set to 0. AbilitySaveCallback receives the result. Tag order in the JSON follows
	 * HashMap iteration, not the order in which tags were picked.
	 */
	void submitSkills() {
		HashMap<String, String> map = new HashMap<String, String>();
		Gson gson = new Gson();
		Type listOfTags = new AbilityTagListTypeTokenSecond(this).getType();
		String main = gson.toJson(selectedMainTags.values(), listOfTags);
		String other = gson.toJson(selectedSecondaryTags.values(), listOfTags);
		map.put("resume", "[]");
		map.put("main_skill_info", main);
		map.put("secondary_skill_info", other);
		map.put("be_zt", "0");
		ProfileManager.getInstance().updateProfile(map, new AbilitySaveCallback(this));
	}

	/**
	 * Writes both maps as JSON under this phone. loadSavedSkills reads the same entries back, and
	 * the experience screen sends them unchanged as its skill fields.
	 */
	void saveSkills() {
		Gson gson = new Gson();
		Type listOfTags = new AbilityTagListTypeToken(this).getType();
		String main = gson.toJson(selectedMainTags.values(), listOfTags);
		PreferenceStore.setMain(phone, main);
		String other = gson.toJson(selectedSecondaryTags.values(), listOfTags);
		PreferenceStore.setOther(phone, other);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// phone keys every PreferenceStore read and write, so it has to be set before
		// loadSavedSkills runs at the end of onCreate.
		phone = UserManager.getInstance().getUser().getPhone();

		selectedSecondaryTags = new HashMap<String, TagEntity>();
		selectedMainTags = new HashMap<String, TagEntity>();

		setContentView(R.layout.activity_register_zhuantou_ability);

		initTopBar();
		setTopTitle("完善能力");
		
		leftImageView.setBackgroundResource(R.drawable.nav_bar_back_arrow_icon);
		leftTextView.setText(R.string.register_back);
		leftLayout.setOnClickListener(this);

		secondarySkillTv = (TextView) findViewById(R.id.tag_group_tips_tv);
		profileEt  =(EditText)findViewById(R.id.profile_et);
		secondarySkillTv.setVisibility(View.VISIBLE);
		nextTv = (TextView) findViewById(R.id.next_tv);
		// When ProfileManager is busy, the button reads as done and the secondary-tag tip is
		// hidden; otherwise it reads as save-and-next.
		if (ProfileManager.getInstance().isBusy()){
			nextTv.setText(R.string.register_done);
			secondarySkillTv.setVisibility(View.GONE);
		}else{
			nextTv.setText(R.string.register_save_next);

		}
		nextTv.setOnClickListener(new RegisterAbilityNextClickListener(this));
		
		// The main-skill listener and the secondary-skill listener share this one list of ability
		// tag groups.
		LinkedList<TagGroupEntity> list = TagManager.getInstance().getTagGroups(TagType.TAG_ABLITY);
		mainSkillTv = (TextView) findViewById(R.id.main_skill_tv);
		mainSkillTv.setOnClickListener(new RegisterAbilityCoreClickListener(this,list));
		 
		tagGroupAdd= (TagGroupAdd)findViewById(R.id.tag_group_add);
		tagGroupAdd.setHintText("+");
		tagGroupAdd.enableInput();
		tagGroupAdd.setOnAddListener(new RegisterAbilityOtherClickListener(this,list));
		// Called only after every view and both maps exist, because it writes into all of them.
		loadSavedSkills();
		// Registers for LoginEvent delivery; onDestroy unregisters.
		EventBus.getDefault().register(this);
		registerDone = ProfileManager.getInstance().isBusy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any returning result unregisters the activity from the bus. After that, REGISTER_FINISH
		// events no longer reach onEventMainThread.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_bar_left_rl:
			KeyboardUtil.hideKeyboard(context);
			finish();
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Closes the screen when registration finishes; every other LoginEvent value is ignored.
	 */
	public void onEventMainThread(LoginEvent loginEvent) {
		switch (loginEvent) {
		case REGISTER_FINISH:
			finish();
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen and consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Ignores every message.
	 */
	@Override
	public final void onMessage(Message msg) {
		
	}
}
