/*
 * Builds CounterView's text from its prefix, suffix and current value.
 */
package com.evlevia.android.zhuantou.ui.widget.textcounter;

/** Turns CounterView's current value into its text. */
public interface TextFormatter {
    String format(String prefix, String suffix, float count);
}
