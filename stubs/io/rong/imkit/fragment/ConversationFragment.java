/*
 * Stand-in for RongCloud IMKit's ConversationFragment: an empty chat pane that keeps its
 * conversation URI (there is no IM server to load messages from).
 */
package io.rong.imkit.fragment;

import android.net.Uri;
import android.support.v4.app.Fragment;

public class ConversationFragment extends Fragment {
    private Uri uri;

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
