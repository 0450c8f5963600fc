/*
 * Runs a keyword search from the keyboard. Editor action id 4 or an Enter key press builds a
 * type-0 TagEntity from the trimmed text and opens SearchByTagActivity, with the same steps as
 * CancelClickListener.
 */
package com.evlevia.android.zhuantou.ui.widget;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import com.evlevia.android.zhuantou.constant.Constants;
import com.evlevia.android.zhuantou.model.entity.TagEntity;
import com.evlevia.android.zhuantou.ui.activity.SearchByTagActivity;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchTagPopup owner;

    SearchEditorActionListener(SearchTagPopup owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        boolean result = false;
        // Key code 66 is KEYCODE_ENTER, and keyEvent is null-checked before getKeyCode. Action 0
        // below is ACTION_DOWN, so an Enter press acts once rather than on both down and up.
        if (i == 4 || keyEvent != null && keyEvent.getKeyCode() == 66) {
            // IME actions may arrive without a key event
            if (keyEvent == null || keyEvent.getAction() == 0) {
                // Whitespace-only input counts as empty after trim and only shows the toast.
                if (owner.searchEditText.getText().toString().trim().length() == 0) {
                    Toast.makeText(owner.context, "\u8bf7\u8f93\u5165\u641c\u7d22\u5185\u5bb9", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent();
                    TagEntity tag = new TagEntity();
                    tag.setType(0);
                    tag.setName(owner.searchEditText.getText().toString().trim());
                    intent.putExtra("search_tag", tag);
                    intent.setClass(owner.context, SearchByTagActivity.class);
                    owner.context.startActivity(intent);
                    // Hiding the keyboard and clearing the box after starting the activity readies
                    // the popup for the next search; clearing also resets hasInput through
                    // SearchTextWatcher.
                    owner.inputMethodManager.hideSoftInputFromWindow(owner.searchEditText.getWindowToken(), 0);
                    owner.searchEditText.setText("");
                    com.c.a.b_2.a(owner.context, Constants.SEARCH_KEYWORD_EVENT);
                }
            }
            // true is returned for every matched action, even on empty input, so the editor does
            // no default handling of it.
            return true;
        }
        return result;
    }
}
