/*
 * Aggregates a user's full profile: identity, verification, company and industry details, skills,
 * resume, prices, meeting counts and schedule. Setters exist for nine parts: area_info,
 * cur_company, enterprise_introduction, faved, good_at_solve_problems, introduction,
 * main_skill_info, resume and secondary_skill_info. Every other field has only a getter. Several
 * attributes come as an int code paired with a display name, such as profession level, position
 * type, staff scale and finance scale.
 */
package com.evlevia.android.zhuantou.model.entity;

import java.util.ArrayList;

public class ProfileHomeEntity{

   private  int is_anonymous;/*是否匿名*/
    private int has_meet_num;/*约见次数*/
    private int gender;/*性别*/
    private int meeting;/*是否开启约见*/
    private ArrayList<PriceEntity> price_list;/*价格列表*/
    private String staff_scale_name;/*企业公司规模*/
    /**
     * Each instance built by the constructor starts faved at 2, while the other ints start at 0.
     * getFaved returns 2 until setFaved or an outside assignment changes it.
     */
    private int faved = 2;/*是否关注了*/
    private CurrentCompanyEntity cur_company;/*当前公司*/
    private int has_consultant_background;/*是否专业背景*/
    /**
     * A list of Serializable IndustryEntity id and name pairs. The getter returns the list itself,
     * so edits made by callers show up here.
     */
    private ArrayList<IndustryEntity> industry_info;/*行业信息*/
    /**
     * The int code is spelled finace_scale and read by getFinace_scale, while its display text is
     * finance_scale_name.
     */
    private int finace_scale;/*融资规模id*/
    private int auth_status;/*实名状态*/
    private String auth_status_desc;/*实名描述*/

    private String introduction;/*个人介绍*/

    /**
     * profession_level_name and profession_level hold the same attribute as text and as an int
     * code. Nothing here keeps the two in step.
     */
    private String profession_level_name;/*专业水平*/
    private int profession_level;/*专业水平*/
    private String head;/*头像连接*/
    /**
     * Written by setGood_at_slove_problems, whose spelling differs from this field and from its
     * getter getGood_at_solve_problems.
     */
    private ArrayList<GoodAtSolveEntity> good_at_solve_problems;/*解决项*/
    private String auth_result;/*拒绝原因*/
    private ArrayList<TagEntity> main_skill_info;/*核心标签*/

    /**
     * Written by setResumes and read by getResume. The list is stored by reference, not copied.
     */
    private ArrayList<ResumeEntity> resume;/*经历*/

    private ArrayList<TagEntity> secondary_skill_info;/*技能标签*/
    private String finance_scale_name;/*融资规模*/

    private int wanted_meet_num;/*想约见的次数*/
    /**
     * Pairs a display name with the int code position_type, in the same way staff_scale_name pairs
     * with staff_scale.
     */
    private String position_type_name;/*公司类型*/

    private int position_type;/*公司类型*/
    private String name;/*用户名*/
    private int home_bg;/*默认背景图*/

    private int busy_status;/*忙闲状态*/

    private CounselorPlanEntity counselor_plan;/*行程安排*/

    private int user_type;/*用户类型*/


    private ArrayList<CompanyEntity> company_info;/*公司*/

    private int staff_scale;/*企业公司规模*/

    public ArrayList<TagEntity> getArea_info() {
        return area_info;
    }

    /**
     * Area is held here as a TagEntity list, while ProfileEntity keeps area as an int.
     */
    private ArrayList<TagEntity> area_info;/*地区*/

    private String enterprise_introduction;/*企业介绍*/
    public String getAuth_result() {
        return auth_result;
    }

    public int getAuth_status() {
        return auth_status;
    }

    public String getAuth_status_desc() {
        return auth_status_desc;
    }

    public int getBusy_status() {
        return busy_status;
    }

    public ArrayList<CompanyEntity> getCompany_info() {
        return company_info;
    }

    public CounselorPlanEntity getCounselor_plan() {
        return counselor_plan;
    }

    public CurrentCompanyEntity getCur_company() {
        return cur_company;
    }

    public String getEnterprise_introduction() {
        return enterprise_introduction;
    }

    public int getFaved() {
        return faved;
    }

    public int getFinace_scale() {
        return finace_scale;
    }

    public String getFinance_scale_name() {
        return finance_scale_name;
    }

    public int getGender() {
        return gender;
    }

    public ArrayList<GoodAtSolveEntity> getGood_at_solve_problems() {
        return good_at_solve_problems;
    }

    public int getHas_consultant_background() {
        return has_consultant_background;
    }

    public int getHas_meet_num() {
        return has_meet_num;
    }

    public String getHead() {
        return head;
    }

    public int getHome_bg() {
        return home_bg;
    }

    public ArrayList<IndustryEntity> getIndustry_info() {
        return industry_info;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getIs_anonymous() {
        return is_anonymous;
    }

    public ArrayList<TagEntity> getMain_skill_info() {
        return main_skill_info;
    }

    public int getMeeting() {
        return meeting;
    }

    public String getName() {
        return name;
    }

    public int getPosition_type() {
        return position_type;
    }

    public String getPosition_type_name() {
        return position_type_name;
    }

    public ArrayList<PriceEntity> getPrice_list() {
        return price_list;
    }

    public int getProfession_level() {
        return profession_level;
    }

    public String getProfession_level_name() {
        return profession_level_name;
    }

    public ArrayList<ResumeEntity> getResume() {
        return resume;
    }

    public ArrayList<TagEntity> getSecondary_skill_info() {
        return secondary_skill_info;
    }

    public int getStaff_scale() {
        return staff_scale;
    }

    public String getStaff_scale_name() {
        return staff_scale_name;
    }

    public int getUser_type() {
        return user_type;
    }

    public int getWanted_meet_num() {
        return wanted_meet_num;
    }

    public void setArea_info(ArrayList<TagEntity> areaInfo) {
        this.area_info = areaInfo;
    }

    /**
     * Stores the passed reference, so later changes to that CurrentCompanyEntity show through
     * getCur_company.
     */
    public void setCur_company(CurrentCompanyEntity curCompany) {
        this.cur_company = curCompany;
    }

    public void setEnterprise_introduction(String enterpriseIntroduction) {
        this.enterprise_introduction = enterpriseIntroduction;
    }

    /**
     * Overwrites the starting value of 2.
     */
    public void setFaved(int faved) {
        this.faved = faved;
    }

    public void setGood_at_slove_problems(ArrayList<GoodAtSolveEntity> goodAtSloveProblems) {
        this.good_at_solve_problems = goodAtSloveProblems;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setMain_skill_info(ArrayList<TagEntity> mainSkillInfo) {
        this.main_skill_info = mainSkillInfo;
    }

    public void setResumes(ArrayList<ResumeEntity> resumes) {
        this.resume = resumes;
    }

    public void setSecondary_skill_info(ArrayList<TagEntity> secondarySkillInfo) {
        this.secondary_skill_info = secondarySkillInfo;
    }
}
