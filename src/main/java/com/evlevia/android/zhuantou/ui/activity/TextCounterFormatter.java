/*
 * Places the counter between prefix and suffix with US digit grouping. A count of 12345 gives
 * "12,345" and 1234.5 gives "1,234.5", because the default number instance keeps up to three
 * fraction digits.
 */
package com.evlevia.android.zhuantou.ui.activity;

import java.text.NumberFormat;
import java.util.Locale;

import com.evlevia.android.zhuantou.ui.widget.textcounter.TextFormatter;

class TextCounterFormatter implements TextFormatter {
    final SearchByTagActivity activity;

    TextCounterFormatter(SearchByTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public String format(String prefix, String suffix, float count) {
        return prefix + NumberFormat.getNumberInstance(Locale.US).format(count) + suffix;
    }
}
