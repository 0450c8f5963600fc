package com.evlevia.android.zhuantou.model.entity;

/**
 * One entry of an expert's price_list; read by no code, only parsed.
 */
public class DateInfoEntity {
}
