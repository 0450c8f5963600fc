/*
 * Holds one private String field and declares no methods to read it.
 */
package com.evlevia.android.zhuantou.model.entity;

public class FreeTimeEntity {
        private String freetime;
}
