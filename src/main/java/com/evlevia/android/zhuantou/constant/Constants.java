/*
 * String ids for analytics events. They are compile-time constants, so their values are inlined
 * into callers, and changing a value means recompiling those callers.
 */
package com.evlevia.android.zhuantou.constant;

/**
 * Event ids reported to the analytics agent.
 */
public final class Constants {
    /**
     * Each value so far equals the constant's name in lower case, so an id seen in the reports
     * maps straight back to its constant.
     */
    public static final String EVENT_ABOUT = "event_about";
    public static final String EVENT_ENTERPRISER_PROFILE = "event_enterpriser_profile";
    public static final String EVENT_EXPERIENCE_SAVE = "event_experience_save";
    public static final String EVENT_HELP = "event_help";
    public static final String EVENT_LINE_1 = "event_line_1";
    public static final String EVENT_LINE_2 = "event_line_2";
    public static final String EVENT_LINE_3 = "event_line_3";
    public static final String EVENT_LINE_4 = "event_line_4";
    public static final String EVENT_LOGIN_CLICK = "event_login_click";
    public static final String EVENT_LOGOUT = "event_logout";
    public static final String EVENT_NEW_GUIDER = "event_new_guider";
    public static final String EVENT_PROFILE_CLICK = "event_profile_click";
    public static final String EVENT_PROFILE_MORE = "event_profile_more";
    public static final String EVENT_SEARCH_CLICK = "event_search_click";
    public static final String EVENT_SEARCH_POPUP = "event_search_popup";
    /**
     * From here on the ids have no event_ prefix, but each still equals the lower-cased constant
     * name.
     */
    public static final String EXPERT_CHANGE = "expert_change";
    public static final String LOCATION_TAG_SELECTED = "location_tag_selected";
    public static final String ORDER_MORE_EVENT = "order_more_event";
    public static final String PROFILE_COMMENTS = "profile_comments";
    public static final String PROFILE_FOLLOWED = "profile_followed";
    public static final String PROFILE_MEET = "profile_meet";
    public static final String PROFILE_MODIFY = "profile_modify";
    public static final String PROFILE_SECRETARY = "profile_secretary";
    public static final String PROFILE_SETTING = "profile_setting";
    public static final String PROFILE_WALLET = "profile_wallet";
    public static final String SEARCH_KEYWORD_EVENT = "search_keyword_event";
    public static final String SEARCH_TAG_EVENT = "search_tag_event";
    public static final String AUTH_STATUS = "auth_status";
    /**
     * The only constant with a camelCase name; its value still uses the snake_case form of the
     * others.
     */
    public static final String shareSource = "share_source";
}
