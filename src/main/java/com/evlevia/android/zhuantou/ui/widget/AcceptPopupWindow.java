/*
 * A full-screen, focusable popup over a mask-colored background that shows a hint with an accept
 * button and slides in from above when shown. Taps on the outer background, the close button or
 * the accept button all report to one OnAcceptListener. That listener has to be set before the
 * user can tap, and the popup never dismisses itself.
 */
package com.evlevia.android.zhuantou.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evlevia.android.zhuantou.R;

public final class AcceptPopupWindow extends PopupWindow implements View.OnClickListener {
    private View contentView;
    private View generalMessageView;
    private View messageView;
    private Context context;
    private View hintBackground;
    private View closeButton;
    private View insideBackground;
    private TextView acceptButton;
    private ImageView hintImage;
    private OnAcceptListener listener;
    private TextView titleTextView;
    private TextView tabTextViews[] = new TextView[6];

    public AcceptPopupWindow(Activity activity) {
        super(activity);
        context = activity;
        // Inflating with a null root means the layout's root parameters are ignored, and the
        // window's MATCH_PARENT size governs instead.
        contentView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_accept_window, null);
        hintBackground = contentView.findViewById(R.id.popup_hint_bg);
        hintBackground.setOnClickListener(this);
        closeButton = contentView.findViewById(R.id.popup_hint_close_bt);
        closeButton.setOnClickListener(this);
        insideBackground = contentView.findViewById(R.id.popup_hint_inside_bg);
        // The inside background gets this listener too, but its id falls to the default case. Taps
        // on the card therefore do nothing, and because the card is clickable they do not reach
        // the outer background.
        insideBackground.setOnClickListener(this);
        messageView = contentView.findViewById(R.id.popup_hint_mess);
        generalMessageView = contentView.findViewById(R.id.popup_hint_general_mess);
        hintImage = (ImageView) contentView.findViewById(R.id.popup_hint_im);
        titleTextView = (TextView) contentView.findViewById(R.id.popup_hint_title);
        acceptButton = (TextView) contentView.findViewById(R.id.popup_accept_genera_button);
        acceptButton.setOnClickListener(this);
        setContentView(contentView);
        activity.getWindowManager();
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable so the popup takes key input; its background is the mask color resource.
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(activity.getResources().getColor(R.color.mask_transperant));
                        setBackgroundDrawable(dw);
    }

    public final void setOnAcceptListener(OnAcceptListener acceptListener) {
        listener = acceptListener;
    }

    @Override
    public final void onClick(View view) {
        // All three handled ids call onAccept the same way, and the caller decides whether to
        // dismiss.
        switch (view.getId()) {
            case R.id.popup_hint_bg:
                listener.onAccept();
                break;
            case R.id.popup_hint_close_bt:
                listener.onAccept();
                break;
            case R.id.popup_accept_genera_button:
                listener.onAccept();
                break;
            default:
                break;
        }
    }

    @Override
    public final void showAtLocation(View view, int gravity, int x, int y) {
        super.showAtLocation(view, gravity, x, y);
        // The content starts 500 px above its place and animates translationY to 0 after the
        // window is shown.
        ViewCompat.setTranslationY(contentView, -500);
        ViewCompat.animate(contentView).translationY(0).start();
    }

    /**
     * Single callback for every way of leaving the hint.
     */
    public interface OnAcceptListener {
        void onAccept();
    }
}
