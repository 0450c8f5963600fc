/*
 * Groups integer codes for tag kinds and selection states as interface constants.
 */
package com.evlevia.android.zhuantou.model.entity;

public interface TagType {
    /**
     * Codes are not unique across groups. FINACE_SCALE_SELECTED and TAG_ABLITY are both 3, and
     * STUFF_FIANCE_SCALE_SELECT and TAG_LEVEL are both 4, so a value alone cannot tell them apart.
     */
    public static final int FINACE_SCALE_SELECTED = 3;
    public static final int STUFF_FIANCE_SCALE_SELECT = 4;
    public static final int STUFF_SCALE_SELECTED = 2;
    public static final int TAG_ABLITY = 3;
    public static final int TAG_COMPANY = 1;
    public static final int TAG_EXPECTEDMEETINGTIME = 8;
    public static final int TAG_FIANCESCALE = 5;
    public static final int TAG_HOTCITY = 7;
    public static final int TAG_IMPRESS = 9;
    public static final int TAG_INDUSTRY = 2;
    public static final int TAG_KEY_WORD = 0;
    public static final int TAG_LEVEL = 4;
    public static final int TAG_STUFFSCALE = 6;
    public static final int TAG_USERCATEGORY = 10;
}
