/*
 * Holds a named section and its list of tags. Only getters are shown, so the fields are filled
 * without these methods.
 */
package com.evlevia.android.zhuantou.model.entity;

import java.util.ArrayList;

public class TagGroupEntity {

    private String section_name;
    private ArrayList<TagEntity> section_tags;
    private String typeId;
    public TagGroupEntity()
    {

    }
    public ArrayList<TagEntity> getTags() {
        return this.section_tags;
    }
    public String getSectionName()
    {
        return this.section_name;
    }
}
