/*
 * Full-screen, half-transparent hint popup whose layout variant is chosen by the type passed to
 * the constructor. Type 1 shows the detail panel without binding its texts, type 2 shows the
 * general panel with a title and a button, and type 3 shows the detail panel with six title and
 * content texts. Any other type changes no visibility and binds neither panel. The show methods
 * fill whichever panel the type prepared, and showAtLocation slides the content in from above. The
 * mask and close button dismiss the popup, while the general button calls OnHintActionListener.
 */
package com.evlevia.android.zhuantou.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evlevia.android.zhuantou.R;

import java.util.List;

/**
 * 详细的提示列表的popupWindow
 */
public final class HintPopup extends PopupWindow implements android.view.View.OnClickListener {

    private Context context = null;

    private View contentView = null;

    // 背景整个区域
    private View backgroundView;
    // 关闭按钮
    private View closeButton;
    // 内部的背景
    private View insideBackgroundView;

    // 详细的
    private View messageView;
    
    // 普通的提示
    private View generalMessageView;

    // 图标
    private ImageView iconView;

    // 各个提示列表
    private TextView[] contentTexts = new TextView[6];

    // 标题
    private TextView titleText;
    
    // 按钮监听器
    private OnHintActionListener listener;
    
    /**
     * Set only for type 2, so showGeneralMessage needs a type-2 popup.
     */
    private TextView generalTitleText;
    
    /**
     * Set and given a click listener only for type 2; it is the only view whose click reaches
     * OnHintActionListener.
     */
    private TextView generalButton;

    /**
     * 构造方法
     * @param ctx 上下文
     * @param type 类型
     * 
     */
    public HintPopup(Activity ctx, int type) {

        super(ctx);

        context = ctx;

        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popup_hint_window, null);

        // 整个遮罩区域
        backgroundView = contentView.findViewById(R.id.popup_hint_bg);
        // Tapping the mask outside the card dismisses the popup.
        backgroundView.setOnClickListener(this);
        // 关闭弹出框
        closeButton = contentView.findViewById(R.id.popup_hint_close_bt);
        closeButton.setOnClickListener(this);
        // 内部背景
        insideBackgroundView = contentView.findViewById(R.id.popup_hint_inside_bg);
        // The inner card is registered only so that taps on it are consumed; onClick has no case
        // for it, so they do nothing.
        insideBackgroundView.setOnClickListener(this);

        // 详细信息
        messageView = contentView.findViewById(R.id.popup_hint_mess);
        generalMessageView = contentView.findViewById(R.id.popup_hint_general_mess);
        
        // 图标
        iconView = (ImageView) contentView.findViewById(R.id.popup_hint_im);
        // 标题
        titleText = (TextView) contentView.findViewById(R.id.popup_hint_title);

        // Type 1 shows the detail panel but leaves contentTexts empty, so showDetailMessage is
        // usable only after type 3.
        if (type == 1) {
            messageView.setVisibility(View.VISIBLE);
            generalMessageView.setVisibility(View.GONE);
        } else if (type == 2) {
            messageView.setVisibility(View.GONE);
            generalMessageView.setVisibility(View.VISIBLE);
            // 标题
            generalTitleText = (TextView) contentView.findViewById(R.id.popup_hint_general_title);
            // 按钮
            generalButton = (TextView) contentView.findViewById(R.id.popup_hint_genera_button);
            generalButton.setOnClickListener(this);
            
        } else if (type == 3) {
            messageView.setVisibility(View.VISIBLE);
            generalMessageView.setVisibility(View.GONE);
            contentTexts[0] = (TextView) contentView.findViewById(R.id.popup_hint_first_title);
            contentTexts[1] = (TextView) contentView.findViewById(R.id.popup_hint_first_content);
            contentTexts[2] = (TextView) contentView.findViewById(R.id.popup_hint_second_title);
            contentTexts[3] = (TextView) contentView.findViewById(R.id.popup_hint_second_content);
            contentTexts[4] = (TextView) contentView.findViewById(R.id.popup_hint_third_title);
            contentTexts[5] = (TextView) contentView.findViewById(R.id.popup_hint_third_content);
        }

        setContentView(contentView);

        ctx.getWindowManager();
        // Match-parent in both directions makes the popup a full-screen overlay, so the mask can
        // catch taps anywhere.
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        // A focusable popup takes focus and key events from the window beneath it while it is
        // showing.
        setFocusable(true);
        // 实例化一个ColorDrawable颜色为半透明
        setBackgroundDrawable(new ColorDrawable(ctx.getResources().getColor(R.color.mask_transperant)));

    }

    /**
     * 设置监听器
     * @param listener
     */
    public void setListener(OnHintActionListener listener) {
        this.listener = listener;
    }

    /**
     * 展示普通的提示信息
     * @param title 标题
     * @param buttonTitle 按钮上的字
     */
    public void showGeneralMessage(String title, String buttonTitle) {
        // Works only for type 2, since the general title and button are looked up only in that
        // case.
        generalTitleText.setText(title);
        generalButton.setText(buttonTitle);
        iconView.setImageResource(R.drawable.round_action_button_icon_clock);
    }
    
    /**
     * 显示详细的提示信息
     * @param title 标题
     * @param infos 详细的内容
     */
    public void showDetailMessage(String title, List<String> infos) {
        titleText.setText(title);
        iconView.setImageResource(R.drawable.pop_view_icon_profile_incomplete);
        // infos must hold at least six entries; entries 0 to 5 go to the three title/content pairs
        // in order, and any extra entries are ignored.
        contentTexts[0].setText(infos.get(0));
        contentTexts[1].setText(infos.get(1));
        contentTexts[2].setText(infos.get(2));
        contentTexts[3].setText(infos.get(3));
        contentTexts[4].setText(infos.get(4));
        contentTexts[5].setText(infos.get(5));
    }
    

    /**
     * 按钮回调
     */
    public interface OnHintActionListener {
        void onButtonClick();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.popup_hint_bg:
                dismiss();
                break;
            case R.id.popup_hint_close_bt:
                dismiss();
                break;
            case R.id.popup_hint_genera_button:
                // The listener must be set before the general button can be tapped; the popup
                // stays open after this call.
                listener.onButtonClick();
                break;
        } 
    }
    
    /**
     * 在显示的时候做动画
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // The content starts 500 pixels above its laid-out place and animates back to zero offset
        // after the window is shown.
        ViewCompat.setTranslationY(contentView, -500f);
        ViewCompat.animate(contentView).translationY(0).start();
    }
}
