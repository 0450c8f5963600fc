/*
 * Provides a static facade over one private SharedPreferences file: each setter writes one value
 * and commits it at once, and each getter reads it back with a fixed default. Keyed groups (main,
 * other, location, skills, resume, info, info_enterprise) build the stored key as a prefix joined
 * to the caller's key, so the setter and getter must be given the same key. List values are kept
 * as Gson JSON text. The tag, skill and resume readers turn that text back into ArrayLists through
 * this package's TypeToken subclasses, and return null when StringUtil.isEmpty judges the stored
 * text empty.
 */
package com.evlevia.android.zhuantou.i;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.evlevia.android.zhuantou.application.ApplicationContext;
import com.evlevia.android.zhuantou.util.StringUtil;
import com.evlevia.android.zhuantou.model.entity.GoodAtSolveEntity;
import com.evlevia.android.zhuantou.model.entity.ResumeEntity;
import com.evlevia.android.zhuantou.model.entity.TagEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * SharedPreference 数据管理器
 */
public final class PreferenceStore {

	private static String PREFERENCE_NAME = "common.zhuantou.preference";

	/**
	 * Both fields are built when the class first loads, so ApplicationContext.context must already
	 * be set by then; every setter shares this one editor.
	 */
	private static final SharedPreferences preferences = ApplicationContext.context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	private static final SharedPreferences.Editor editor = preferences.edit();

	/**
	 * The int is stored as its decimal text, so getLocationName returns a String; for example, 12
	 * is saved as "12".
	 */
	public static void setLocationName(int location_name) {
		editor.putString("location_name", String.valueOf(location_name));
		editor.commit();
	}

	public static void setExpiresAtTime(long s) {
		editor.putLong("login_token_expires_at", s);
		editor.commit();
	}

	public static void setUserName(String s) {
		editor.putString("login_username", s);
		editor.commit();
	}

	/**
	 * Unboxes t, so a null Boolean throws NullPointerException before anything is written.
	 */
	public static void setBoolean(String key, Boolean t) {
		editor.putBoolean(key, t.booleanValue());
		editor.commit();
	}

	public static void setMain(String key, String tag_list) {
		editor.putString("main" + key, tag_list);
		editor.commit();
	}

	/**
	 * A null or empty list is stored as an empty string rather than removed, so getSkills sees an
	 * empty value instead of a missing key.
	 */
	public static void setSkills(String key, ArrayList<GoodAtSolveEntity> tag_list) {

		if (tag_list != null && tag_list.size() > 0) {

			// Serialises with the SkillListToken type; for example, key "7" stores the JSON under
			// "skills7".
			String json = new Gson().toJson(tag_list, new SkillListToken().getType());
			editor.putString("skills" + key, json);
			editor.commit();
		} else {

			editor.putString("skills" + key, "");
			editor.commit();
		}
	}

	public static void setLogout(boolean logout) {
		editor.putBoolean("is_logout", logout);
		editor.commit();
	}

	public static void setWalletCount(int t) {
		editor.putInt("wallet_count", t);
		editor.commit();
	}

	public static void setBannerClickedDate(long t) {
		editor.putLong("banner_clicked_date", t);
		editor.commit();
	}

	public static void setNickName(String s) {
		editor.putString("account_nickname", s);
		editor.commit();
	}

	public static void setOther(String key, String tag_list) {
		editor.putString("other" + key, tag_list);
		editor.commit();
	}

	public static void setDebug(boolean s) {
		editor.putBoolean("is_debug", s);
		editor.commit();
	}

	public static void setUpdateShow(long time) {
		editor.putLong("update_show", time);
		editor.commit();
	}

	public static void setGender(String s) {
		editor.putString("account_gender", s);
		editor.commit();
	}

	public static void setLocation(String key, String tag_list) {
		editor.putString("location" + key, tag_list);
		editor.commit();
	}

	public static void setShowExperts(boolean s) {
		editor.putBoolean("is_show_experts", s);
		editor.commit();
	}

	public static void setAvatar(String s) {
		editor.putString("account_avatar", s);
		editor.commit();
	}

	/**
	 * Writes to the same "skills" + key slot as setSkills, so the text must be JSON of a
	 * GoodAtSolveEntity list for getSkills to parse it.
	 */
	public static void setSkillsRaw(String key, String skills) {
		editor.putString("skills" + key, skills);
		editor.commit();
	}

	public static void setPhone(String s) {
		editor.putString("account_phone", s);
		editor.commit();
	}

	public static void setResume(String key, String resume) {
		editor.putString("resume" + key, resume);
		editor.commit();
	}

	public static void setMToken(String s) {
		editor.putString("mtoken", s);
		editor.commit();
	}

	public static void setInfo(String key, String info) {
		editor.putString("info" + key, info);
		editor.commit();
	}

	public static void setAccessToken(String s) {
		editor.putString("access_token", s);
		editor.commit();
	}

	public static void setInfoEnterprise(String key, String info_enterprise) {
		editor.putString("info_enterprise" + key, info_enterprise);
		editor.commit();
	}

	public static void setImToken(String s) {
		editor.putString("im_access_token", s);
		editor.commit();
	}

	public static void setMuid(String s) {
		editor.putString("muid", s);
		editor.commit();
	}

	public static String getUserName() {
		return preferences.getString("login_username", "");
	}

	public static String getMain(String key) {
		return preferences.getString("main" + key, null);
	}

	/**
	 * Defaults to true, so with nothing stored the user counts as logged out.
	 */
	public static boolean isLogout() {
		return preferences.getBoolean("is_logout", true);
	}

	public static boolean isDebug() {
		return preferences.getBoolean("is_debug", false);
	}

	/**
	 * Returns -1 when no expiry time has been stored.
	 */
	public static long getExpiresAtTime() {
		return preferences.getLong("login_token_expires_at", -1);
	}

	public static long getBannerClickedDate() {
		return preferences.getLong("banner_clicked_date", 0);
	}

	/**
	 * Parses the "skills" + key text back into a list, and returns null when the key is absent or
	 * StringUtil.isEmpty judges the text empty.
	 */
	public static ArrayList<GoodAtSolveEntity> getSkills(String key) {
		ArrayList<GoodAtSolveEntity> skills = null;
		String json = preferences.getString("skills" + key, null);
		if (!StringUtil.isEmpty(json)) {
			skills = new Gson().fromJson(json, new SkillEntityListToken().getType());
		}
		return skills;
	}

	public static String getOther(String key) {
		return preferences.getString("other" + key, null);
	}

	/**
	 * Sets the flag to true; isExpertDateHide reads false until this runs.
	 */
	public static void setExpertDateHide() {
		editor.putBoolean("is_expert_date_hide", true);
		editor.commit();
	}

	public static String getNickName() {
		return preferences.getString("account_nickname", "");
	}

	/**
	 * Returns the text form of the int saved by setLocationName, or a fixed default when none was
	 * saved.
	 */
	public static String getLocationName() {
		return preferences.getString("location_name", "5947");
	}

	public static String getResume(String key) {
		return preferences.getString("resume" + key, null);
	}

	public static int getWalletCount() {
		return preferences.getInt("wallet_count", 0);
	}

	/**
	 * Reads through getMain, so key "3" resolves to the entry "main3"; a missing entry yields
	 * null, not an empty list.
	 */
	public static ArrayList<TagEntity> getMainTags(String key) {
		ArrayList<TagEntity> tag_list = null;
		String json = getMain(key);
		if (!StringUtil.isEmpty(json)) {
			Type listToken = new MainTagListToken().getType();
			tag_list = new Gson().fromJson(json, listToken);
		}
		return tag_list;
	}

	/**
	 * Follows the same flow as getMainTags, but over the "other" + key entry read through
	 * getOther.
	 */
	public static ArrayList<TagEntity> getOtherTags(String key) {
		ArrayList<TagEntity> tag_list = null;
		String json = getOther(key);
		if (!StringUtil.isEmpty(json)) {
			Type listToken = new OtherTagListToken().getType();
			tag_list = new Gson().fromJson(json, listToken);
		}
		return tag_list;
	}

	/**
	 * Reads the "location" + key entry directly rather than through a getter, then parses it the
	 * same way as the other tag readers.
	 */
	public static ArrayList<TagEntity> getLocationTags(String key) {
		ArrayList<TagEntity> tag_list = null;
		String json = preferences.getString("location" + key, null);
		if (!StringUtil.isEmpty(json)) {
			Type listToken = new LocationTagListToken().getType();
			tag_list = new Gson().fromJson(json, listToken);
		}
		return tag_list;
	}

	public static boolean isExpertDateHide() {
		return preferences.getBoolean("is_expert_date_hide", false);
	}

	/**
	 * Defaults to true, so experts are shown until setShowExperts(false) is stored.
	 */
	public static boolean isShowExperts() {
		return preferences.getBoolean("is_show_experts", true);
	}

	public static String getLocationNameChina() {
		return preferences.getString("location_name_china", "深圳");
	}

	public static String getAvatar() {
		return preferences.getString("account_avatar", "");
	}

	public static void setLocationNameChina(String s) {
		editor.putString("location_name_china", s);
		editor.commit();
	}

	public static String getPhone() {
		return preferences.getString("account_phone", "");
	}

	/**
	 * Parses the JSON saved by setResume under "resume" + key into ResumeEntity objects, and
	 * returns null when nothing usable is stored.
	 */
	public static ArrayList<ResumeEntity> getResumes(String key) {
		ArrayList<ResumeEntity> resume_list = null;
		String json = getResume(key);
		if (!StringUtil.isEmpty(json)) {
			Type listToken = new ResumeListToken().getType();
			resume_list = new Gson().fromJson(json, listToken);
		}
		return resume_list;
	}

	public static String getMToken() {
		return preferences.getString("mtoken", "");
	}

	public static String getInfo(String key) {
		return preferences.getString("info" + key, null);
	}

	public static String getInfoEnterprise(String key) {
		return preferences.getString("info_enterprise" + key, null);
	}

	public static String getAccessToken() {
		return preferences.getString("access_token", "");
	}

	public static String getImToken() {
		// With no token saved, returns a fixed placeholder string instead of empty text.
		return preferences.getString("im_access_token", "rong_default_token");
	}

	public static long getUpdateShow() {
		return preferences.getLong("update_show", 0);
	}

	public static String getMuid() {
		return preferences.getString("muid", "");
	}

	public static String getGender() {
		return preferences.getString("account_gender", "0");
	}

	/**
	 * Reads any boolean key written by setBoolean; an absent key gives TRUE.
	 */
	public static Boolean getBoolean(String key) {
		return Boolean.valueOf(preferences.getBoolean(key, true));
	}

}
