/*
 * Holds one skill record (id, name, proof strings and a level) and builds a toString that joins
 * labels and values.
 */
package com.evlevia.android.zhuantou.model.entity;

import java.util.ArrayList;

public class SkillEntity {
    private String skill_id;
    private String skill_name;
    private ArrayList<String> skill_proof;

    private int skill_level;

    public String getSkillId() {
        return this.skill_id;
    }

    public String getSkill_name() {
        return this.skill_name;
    }

    public void setSkillId(String skillId) {
        this.skill_id = skillId;
    }

    public void setSkillName(String skillName) {
        this.skill_name = skillName;
    }

    /**
     * Null or empty lists are ignored, so the previous proof list stays in place; this setter
     * cannot clear it.
     */
    public void setSkillProof(ArrayList<String> skillProofs) {
        if (skillProofs != null && skillProofs.size() > 0) {
            this.skill_proof = skillProofs;
        }
    }

    public ArrayList<String> getSkillProofs() {
        return this.skill_proof;
    }

    public int getSkill_level() {
        return this.skill_level;
    }

    public String toString() {
        // Labels and values run together with no separators. For example, id "7", name "Go" and no
        // proofs gives skill_id7skill_nameGoskill_proofnull.
        StringBuilder sb = new StringBuilder();
        sb.append("skill_id");
        sb.append(this.skill_id);
        sb.append("skill_name");
        sb.append(this.skill_name);
        sb.append("skill_proof");
        sb.append(this.skill_proof);
        return sb.toString();
    }
}
