/*
 * Lazily created singleton that holds resume entries and skill-proof entries in memory, together
 * with the slot being edited in each list. Callers set resumeIndex or editIndex first, and then
 * updateResume or updateSkillProof copy fields into that slot; indices outside the list are
 * ignored. Changes to resumes are saved per phone number through PreferenceStore unless
 * ProfileManager reports busy. Skill-proof changes stay in memory only.
 */
package com.evlevia.android.zhuantou.repository;

import com.google.gson.Gson;
import com.evlevia.android.zhuantou.i.PreferenceStore;
import com.evlevia.android.zhuantou.model.entity.ResumeEntity;
import com.evlevia.android.zhuantou.model.entity.SkillProofEntity;
import com.evlevia.android.zhuantou.util.StringUtil;

import java.util.ArrayList;

public final class ResumeManager {
    private static ResumeManager instance;
    /**
     * Only stored and returned here; no other method reads it.
     */
    private int currentIndex = -1;
    /**
     * Slot in skillProofs that updateSkillProof writes; at -1 or past the end, updates are
     * skipped.
     */
    private int editIndex = -1;
    private boolean loaded = false;
    /**
     * Set only through setSkillProof together with editIndex and returned as is.
     */
    private SkillProofEntity skillProof;
    private ArrayList<SkillProofEntity> skillProofs = new ArrayList();
    /**
     * Slot in resumes used by updateResume and getCurrentResume; -1 makes the getter return null
     * and the update change nothing.
     */
    private int resumeIndex = -1;
    private ArrayList<ResumeEntity> resumes = new ArrayList();
    private ArrayList<ResumeEntity> pendingResumes = new ArrayList<ResumeEntity>();
    private ArrayList<ResumeEntity> draftResumes = new ArrayList<ResumeEntity>();

    /**
     * Starts at -1; only markReady changes it, to 1.
     */
    private int readyState = -1;


    public static ResumeManager getInstance() {
        if (instance == null) instance = new ResumeManager();
        return instance;
    }

    public final void setCurrentIndex(int index) {
        currentIndex = index;
    }

    public final void setSkillProof(int editIndex, SkillProofEntity skillProof) {
        this.skillProof = skillProof;
        this.editIndex = editIndex;
    }

    public final void addResume(ResumeEntity resume) {
        if (resume != null && !StringUtil.isEmpty(resume.getOrganization()) && resumes != null) {
            // inserted in front of the last entry
            int index = resumes.size() - 1;
            // An empty list gives -1, which is clamped to 0 so add(0, ...) stores the first entry.
            if (index < 0) index = 0;
            resumes.add(index, resume);

            // While ProfileManager is busy the list is not written, so a later saveResumes call
            // must persist it.
            if (!ProfileManager.getInstance().isBusy()) {
                saveResumes();
            }
        }
    }

    /**
     * Uses the same placement rule as addResume, keyed on a non-empty title, but the list is never
     * persisted.
     */
    public final void addSkillProof(SkillProofEntity skillProof) {
        if (skillProof != null && !StringUtil.isEmpty(skillProof.getTitle()) && skillProofs != null) {
            int index = skillProofs.size() - 1;
            if (index < 0) index = 0;
            skillProofs.add(index, skillProof);
        }
    }


    /**
     * Keeps the given list object itself, so changes made here also appear in the caller's
     * reference.
     */
    public final void setResumes(ArrayList<ResumeEntity> resumeEntities) {
        this.resumes = resumeEntities;
    }

    public final void setLoaded(boolean isLoaded) {
        loaded = isLoaded;
    }

    /**
     * Empties both lists in memory without writing anything to PreferenceStore.
     */
    public final void clearAll() {
        skillProofs.clear();
        resumes.clear();
    }

    public final void setResumeIndex(int index) {
        resumeIndex = index;
    }

    /**
     * Copies organization, position, start date and end date into the existing entry at
     * resumeIndex instead of replacing that object.
     */
    public final void updateResume(ResumeEntity resume) {
        if (resumes != null && resume != null && !StringUtil.isEmpty(resume.getOrganization())) {
            if (resumeIndex < resumes.size() && resumeIndex >= 0) {
                resumes.get(resumeIndex).setOrganization(resume.getOrganization());
                resumes.get(resumeIndex).setPosition(resume.getPosition());
                resumes.get(resumeIndex).setStartDate(resume.getStartDate());
                resumes.get(resumeIndex).setEndDate(resume.getEndDate());
            }

            // The save runs whenever the input is valid, even if the index check above skipped the
            // copy.
            if (!ProfileManager.getInstance().isBusy()) {
                saveResumes();
            }
        }
    }

    /**
     * Copies resource, title and process-and-result into the entry at editIndex; nothing is
     * persisted.
     */
    public final void updateSkillProof(SkillProofEntity skillProof) {
        if (skillProofs != null && skillProof != null && !StringUtil.isEmpty(skillProof.getTitle())) {
            if (editIndex < skillProofs.size() && editIndex >= 0) {
                skillProofs.get(editIndex).setResource(skillProof.getResource());
                skillProofs.get(editIndex).setTitle(skillProof.getTitle());
                skillProofs.get(editIndex).setProcessAndResult(skillProof.getProcessAndResult());
            }
        }
    }

    public final int getCurrentIndex() {
        return currentIndex;
    }

    public final void removeResume(int index) {
        if (resumes != null && index < resumes.size() && index >= 0) {
            resumes.remove(index);
            if (!ProfileManager.getInstance().isBusy())
                saveResumes();
        }
    }

    public final ArrayList<SkillProofEntity> getSkillProofs() {
        return skillProofs;
    }

    /**
     * Builds one string per skill proof from its toString, in list order.
     */
    public final ArrayList<String> getSkillProofTexts() {
        ArrayList<String> texts = new ArrayList();

        for (int i = 0; i < skillProofs.size(); i++) {
            texts.add(i, skillProofs.get(i).toString());
        }
        return texts;
    }

    public final boolean isLoaded() {
        return loaded;
    }

    public final SkillProofEntity getSkillProof() {
        return skillProof;
    }

    public final ResumeEntity getCurrentResume() {
        return resumeIndex >= 0 && resumes != null && resumes.size() > resumeIndex ? resumes.get(resumeIndex) : null;
    }

    public final ArrayList<ResumeEntity> getResumes() {
        return resumes;
    }

    public final ArrayList<ResumeEntity> getPendingResumes() {
        return pendingResumes;
    }

    public final ArrayList<ResumeEntity> getDraftResumes() {
        return draftResumes;
    }

    public final void markReady() {
        this.readyState = 1;
    }

    /**
     * Stores the list under the current user's phone number; an empty list stores null instead of
     * "[]". UserManager.init must have run first so that getUser returns a user.
     */
    public final void saveResumes() {
        String phone = UserManager.getInstance().getUser().getPhone();
        if (this.resumes.size() > 0) {
            PreferenceStore.setResume(phone, new Gson().toJson(this.resumes, new ResumeTagTypeToken(this).getType()));
        } else {
            PreferenceStore.setResume(phone, null);
        }
    }
}
