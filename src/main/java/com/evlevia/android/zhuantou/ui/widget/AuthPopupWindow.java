/*
 * A full-screen, focusable popup with the mask colour as its background. The caller sets the
 * title, calls setupContent for the button labels and setupListeners to wire clicks, then sets the
 * PhotoSourceListener. All three buttons share one PopupClickListener built with this popup. A
 * click on popup_contain_rl goes to a DismissClickListener.
 */
package com.evlevia.android.zhuantou.ui.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evlevia.android.zhuantou.R;

/**
 * The photo source chooser: take a photo (0) or pick one from the gallery (1), told to the
 * PhotoSourceListener; cancel or a tap outside the buttons closes it.
 */
public final class AuthPopupWindow extends PopupWindow {

    /** Told the chosen source: 0 camera, 1 gallery. */
    public interface PhotoSourceListener {
        void onSourceSelected(int index);
    }

    /**
     * Package-private and null until setPhotoSourceListener is called.
     */
    PhotoSourceListener listener;

    public AuthPopupWindow(Activity activity) {
        // MATCH_PARENT both ways with focusable true makes the popup cover its window and take
        // touch and key input. The background drawable fills the area around the content with the
        // mask colour.
        super(activity.getLayoutInflater().inflate(R.layout.popup_auth_window, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.mask_transperant)));
    }

    public final void setTitle(String title) {
        ((TextView) getContentView().findViewById(R.id.popup_title_tv)).setText(title);
    }

    /** The two sources and cancel, in the order of their indexes. */
    public final void setupContent() {
        ((TextView) getContentView().findViewById(R.id.first_btn)).setText("拍照");
        ((TextView) getContentView().findViewById(R.id.second_btn)).setText("从相册选择");
        ((TextView) getContentView().findViewById(R.id.cancel_btn)).setText(R.string.cancel);
    }

    public final void setupListeners() {
        // One listener object serves all three buttons, so it must tell them apart by the view it
        // is given.
        View.OnClickListener click = new PopupClickListener(this);
        getContentView().findViewById(R.id.first_btn).setOnClickListener(click);
        getContentView().findViewById(R.id.second_btn).setOnClickListener(click);
        getContentView().findViewById(R.id.cancel_btn).setOnClickListener(click);
        getContentView().findViewById(R.id.popup_contain_rl).setOnClickListener(new DismissClickListener(this));
    }

    public final void setPhotoSourceListener(PhotoSourceListener listener) {
        this.listener = listener;
    }
}
