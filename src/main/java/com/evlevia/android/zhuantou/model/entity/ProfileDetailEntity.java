/*
 * Holds resume entries, skill info, a profession level and a per-price value, each behind a getter
 * declared above its field.
 */
package com.evlevia.android.zhuantou.model.entity;

import java.util.ArrayList;

public class ProfileDetailEntity {
    public int getPer_price() {
        return per_price;
    }

    public int getProfession_level() {
        return profession_level;
    }

    public ArrayList<ResumeEntity> getResume() {
        return resume;
    }

    public ArrayList<SkillEntity> getSkill_info() {
        return skill_info;
    }

    private ArrayList<ResumeEntity> resume;

    private ArrayList<SkillEntity> skill_info;

    private int profession_level;

    private int per_price;

    private int gender;
}
