/*
 * Models the signed-in user's profile with split storage. Plain profile fields such as area,
 * scales and company data live on the instance and are serialized with it. Name, nick name,
 * gender, muid, tokens, avatar, phone and expiry are read from and written straight to
 * PreferenceStore. Those store-backed values are shared by all instances, so a setter on one
 * instance changes what every other instance returns. Access token, IM token, M token, avatar and
 * phone pass through AesUtil with a per-field seed on the way in and out, while muid, nick name,
 * user name, gender and expiry are stored as given.
 */
package com.evlevia.android.zhuantou.model.entity;

import com.evlevia.android.zhuantou.i.PreferenceStore;
import com.evlevia.android.zhuantou.crypto.AesUtil;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;

public class UserEntity implements Serializable {
    /**
     * Seeds used with AesUtil. Each getter decrypts with the same constant its setter encrypts
     * with; for example, getPhone and setPhone both use PHONE_SEED, so keep each pair matched.
     */
    private static final String AVATAR_SEED = "avatar_sd";
    private static final String IM_TOKEN_SEED = "im_token_sd";
    private static final String MT_TOKEN_SEED = "mt_token_sd";
    private static final String PHONE_SEED = "phone_sd";
    private static final String TOKEN_SEED = "token_sd";
    /**
     * A fixed serialization version id, so serialized instances stay readable after compatible
     * field changes.
     */
    private static final long serialVersionUID = 1;
    private String ProfessionLevel;
    private String ProfessionLevelName;
    private int accountType;
    private int area;
    private String avatar;
    private int authStatus;
    private String backgroundUrl;
    private String birthday;
    private int homeBg;
    private CurrentCompanyEntity currentCompanyEntity;
    private String curCompanyInfo;
    private String description;
    private int enterpriseScale;
    private String imToken;
    private int isAnonymous;
    private String male;
    private String phone;
    private String registerPwd;
    private int registerType;
    private String roleType;
    private String singnature;
    private String userName;
    private String userNick;
    private int FinanceScale;
    private String FinanceScaleName;
    private int StaffScale;
    private String StaffScaleName;
    private int userType;
    private ArrayList<IndustryEntity> industryEntities;
    /**
     * Transient, so it is not serialized; after deserialization it is null instead of the empty
     * array the no-arg constructor sets.
     */
    private transient JSONArray companyInfoJSONArray;
    private ArrayList<CompanyEntity> companyInfo;
    private String companyInfos;
    private String industryInfos;
    private TagEntity yearEntity;


    /**
     * Gives string fields empty defaults, sets area to -1, user type and register type to 1, and
     * male to "m". companyInfo, the scale names and the profession fields stay null.
     */
    public UserEntity() {
        this.avatar = "";
        this.userName = "";
        this.userNick = "";
        this.description = "";
        this.birthday = "";
        this.male = "m";
        this.singnature = "";
        this.userType = 1;
        this.backgroundUrl = "";
        this.area = -1;
        this.registerType = 1;
        this.isAnonymous = 0;
        this.enterpriseScale = 0;
        this.currentCompanyEntity = null;
        this.companyInfoJSONArray = new JSONArray();
        this.curCompanyInfo = "";
        this.companyInfos = "";
        this.industryInfos = "";
        this.phone = "";
        this.industryEntities = new ArrayList<>();
    }

    /**
     * Only the userName field is set here. Other reference fields, lists included, stay null and
     * ints are 0, unlike the no-arg constructor. getUserName reads PreferenceStore, not this
     * field.
     */
    public UserEntity(String userName) {
        this.userName = userName;
    }

    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof UserEntity)) {
            return false;
        }
        // Both names come from getUserName, which reads PreferenceStore rather than either
        // instance's fields, so the result depends on the stored name alone.
        return getUserName().equals(((UserEntity) obj).getUserName());
    }

    // Sensitive values are kept encrypted in the preference store.
    public String getAccessToken() {
        // Reads the encrypted value from the store and decrypts it on every call; nothing is
        // cached on this object.
        return AesUtil.decrypt(TOKEN_SEED, PreferenceStore.getAccessToken());
    }

    public int getAccountType() {
        return this.accountType;
    }

    public int getArea() {
        return this.area;
    }

    public int getAuthStatus() {
        return this.authStatus;
    }

    public String getAvatar() {
        return AesUtil.decrypt(AVATAR_SEED, PreferenceStore.getAvatar());
    }

    public String getBirthday() {
        return this.birthday;
    }

    public ArrayList<CompanyEntity> getCompanyInfo() {
        return this.companyInfo;
    }

    public CurrentCompanyEntity getCurrentCompanyEntity() {
        return this.currentCompanyEntity;
    }

    public String getDescription() {
        return this.description;
    }

    /**
     * Expiry is kept in PreferenceStore as a plain long and is not encrypted, unlike the tokens.
     */
    public long getExpiresAtTime() {
        return PreferenceStore.getExpiresAtTime();
    }

    public int getFinanceScale() {
        return this.FinanceScale;
    }

    public String getFinanceScaleName() {
        return this.FinanceScaleName;
    }

    /**
     * Reads the stored gender, not the male field that the constructor sets to "m".
     */
    public String getGender() {
        return PreferenceStore.getGender();
    }

    public int getHomeBg() {
        return this.homeBg;
    }

    public String getImToken() {
        return AesUtil.decrypt(IM_TOKEN_SEED, PreferenceStore.getImToken());
    }

    public ArrayList<IndustryEntity> getIndustryEntities() {
        return this.industryEntities;
    }

    public int getIsAnonymous() {
        return this.isAnonymous;
    }

    public String getMToken() {
        return AesUtil.decrypt(MT_TOKEN_SEED, PreferenceStore.getMToken());
    }

    public String getMuid() {
        return PreferenceStore.getMuid();
    }

    public String getNickName() {
        return PreferenceStore.getNickName();
    }

    public String getPhone() {
        return AesUtil.decrypt(PHONE_SEED, PreferenceStore.getPhone());
    }

    public String getProfessionLevel() {
        return this.ProfessionLevel;
    }

    public String getProfessionLevelName() {
        return this.ProfessionLevelName;
    }

    public String getRegisterPwd() {
        return this.registerPwd;
    }

    public int getRegisterType() {
        return this.registerType;
    }

    public String getSignature() {
        return this.singnature;
    }

    public int getStaffScale() {
        return this.StaffScale;
    }

    public String getStaffScaleName() {
        return this.StaffScaleName;
    }

    public String getUserName() {
        return PreferenceStore.getUserName();
    }

    public int getUserType() {
        return this.userType;
    }

    public TagEntity getYearEntity() {
        return this.yearEntity;
    }

    public int hashCode() {
        // Uses the same stored name as equals, so objects that are equal get equal hash codes.
        return getUserName().hashCode() * 17;
    }

    public void setAccessToken(String accessToken) {
        // Encrypts with TOKEN_SEED before storing, so PreferenceStore receives only the encrypted
        // form from this setter.
        PreferenceStore.setAccessToken(AesUtil.encrypt(TOKEN_SEED, accessToken));
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public void setAvatar(String avatar) {
        PreferenceStore.setAvatar(AesUtil.encrypt(AVATAR_SEED, avatar));
    }

    public void setBg(int bg) {
        this.homeBg = bg;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCompanyInfo(ArrayList<CompanyEntity> companyInfo) {
        this.companyInfo = companyInfo;
    }

    /**
     * Stores into currentCompanyEntity; the curCompanyInfo string field is not touched here.
     */
    public void setCurCompanyInfo(CurrentCompanyEntity curCompanyInfo) {
        this.currentCompanyEntity = curCompanyInfo;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Writes straight to PreferenceStore, so every instance sees the new expiry.
     */
    public void setExpiresAtTime(long expiresAt) {
        PreferenceStore.setExpiresAtTime(expiresAt);
    }

    public void setFinanceScale(int finanCescale) {
        this.FinanceScale = finanCescale;
    }

    public void setFinanceScaleName(String financeScalename) {
        this.FinanceScaleName = financeScalename;
    }

    public void setGender(String gender) {
        PreferenceStore.setGender(gender);
    }

    public void setImToken(String imToken) {
        PreferenceStore.setImToken(AesUtil.encrypt(IM_TOKEN_SEED, imToken));
    }

    public void setIndustryEntities(ArrayList<IndustryEntity> industryEntities) {
        this.industryEntities = industryEntities;
    }

    public void setIsAnonymous(int isAnonymous) {
        this.isAnonymous = isAnonymous;
    }

    public void setMToken(String token) {
        PreferenceStore.setMToken(AesUtil.encrypt(MT_TOKEN_SEED, token));
    }

    public void setMuid(String muid) {
        PreferenceStore.setMuid(muid);
    }

    public void setNickName(String nickName) {
        PreferenceStore.setNickName(nickName);
    }

    public void setPhone(String phone) {
        // Encrypted with PHONE_SEED, which getPhone reverses with the same seed.
        PreferenceStore.setPhone(AesUtil.encrypt(PHONE_SEED, phone));
    }

    public void setProfessionLevel(String professionLevel) {
        this.ProfessionLevel = professionLevel;
    }

    public void setProfessionLevelName(String professionLevelName) {
        this.ProfessionLevelName = professionLevelName;
    }

    public void setRegisterPwd(String registerPwd) {
        this.registerPwd = registerPwd;
    }

    public void setRegisterType(int registerType) {
        this.registerType = registerType;
    }

    public void setSignature(String signature) {
        this.singnature = signature;
    }

    public void setStaffScale(int staffScale) {
        this.StaffScale = staffScale;
    }

    public void setStaffScaleName(String staffScalename) {
        this.StaffScaleName = staffScalename;
    }

    /**
     * Sets area, which defaults to -1 in the no-arg constructor and to 0 in the name constructor.
     */
    public void setUserArea(int area) {
        this.area = area;
    }

    public void setUserName(String userName) {
        // Writes only to PreferenceStore and leaves the userName field as it was, so equals,
        // hashCode and getUserName all see the new name.
        PreferenceStore.setUserName(userName);
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setYearEntity(TagEntity yearEntity) {
        this.yearEntity = yearEntity;
    }
}
