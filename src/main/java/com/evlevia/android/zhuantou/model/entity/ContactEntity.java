package com.evlevia.android.zhuantou.model.entity;

/**
 * tag_config's contact_us; read by no code, only parsed.
 */
public class ContactEntity {
}
