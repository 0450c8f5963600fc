/*
 * Bottom popup offering a fixed set of option rows, with the visible and clickable rows chosen by
 * the type passed to the constructor. Every click goes through one onClick, which maps each option
 * row or the anonymous icon to an integer tag for OnOptionSelectedListener and logs Analytics
 * events for four of the rows. Taps on the background area or the bottom button dismiss it
 * instead. showAtLocation slides the content up from below.
 */
package com.evlevia.android.zhuantou.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.analytics.agent.Analytics;
import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.constant.Constants;
import com.evlevia.android.zhuantou.ui.activity.BaseActivity;

/**
 * 用户个人中心的popupWindow，包含"修改用户名"、"匿名信息"等 几种可选的操作选项
 */
public final class SharePopup extends PopupWindow implements android.view.View.OnClickListener {

    private Context context = null;

    private BaseActivity activity = null;

    private View contentView = null;
    
    private View generalRoot = null;

    // 选项视图
    private View[] optionViews = new View[7];
    
    // 取消按钮
    private Button confirmButton = null;
    
    /** 选项的监听器 */
    private OnOptionSelectedListener listener = null;
    
    /**
     * Public so callers can change the anonymous icon's image; tapping it reports tag 0.
     */
    public ImageView anonymousIcon = null;

    private CommonDialog pendingListener = null;

    /**
     * 做的分类默认设置
     */
    public SharePopup(Activity ctx, int type) {
        super(ctx);
        context = ctx;
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popup_bottom_show_general_window, null);

        // 匿名信息按钮
        anonymousIcon = (ImageView) contentView.findViewById(R.id.popup_anonymous_iv);
        anonymousIcon.setOnClickListener(this);

        // 取消按钮
        confirmButton = (Button) contentView.findViewById(R.id.button);
        confirmButton.setOnClickListener(this);
        // A tap on the root area outside the options dismisses the popup.
        generalRoot = contentView.findViewById(R.id.popup_general_rl);
        generalRoot.setOnClickListener(this);
        // 初始化这些有用的控件对象
        optionViews[0] = contentView.findViewById(R.id.popup_change_user_mes);
        optionViews[1] = contentView.findViewById(R.id.popup_share_v);
        optionViews[2] = contentView.findViewById(R.id.popup_general_four_line_v_1);
        optionViews[3] = contentView.findViewById(R.id.popup_general_four_line_v_2);
        optionViews[4] = contentView.findViewById(R.id.popup_general_four_line_v_3);
        optionViews[5] = contentView.findViewById(R.id.popup_general_four_line_v_4);
        optionViews[6] = contentView.findViewById(R.id.popup_general_four_line_v_5);
        // 按类型决定显示的选项和点击事件
        if (type == 1) {
            optionViews[0].setVisibility(View.VISIBLE);
            optionViews[1].setVisibility(View.VISIBLE);
            optionViews[4].setVisibility(View.GONE);
            optionViews[6].setVisibility(View.GONE);
            optionViews[2].setOnClickListener(this);
            optionViews[3].setOnClickListener(this);
            optionViews[5].setOnClickListener(this);
        } else if (type == 2) {
            // Type 2 matches type 1 except that the change-user row is hidden.
            optionViews[0].setVisibility(View.GONE);
            optionViews[1].setVisibility(View.VISIBLE);
            optionViews[4].setVisibility(View.GONE);
            optionViews[6].setVisibility(View.GONE);
            optionViews[2].setOnClickListener(this);
            optionViews[3].setOnClickListener(this);
            optionViews[5].setOnClickListener(this);
        } else if (type == 3) {
            // Type 3 hides the change-user row and v_1, v_2 and v_5, and wires only v_3 and v_4,
            // which report 8 and 9.
            optionViews[0].setVisibility(View.GONE);
            optionViews[1].setVisibility(View.VISIBLE);
            optionViews[2].setVisibility(View.GONE);
            optionViews[3].setVisibility(View.GONE);
            optionViews[6].setVisibility(View.GONE);
            optionViews[4].setOnClickListener(this);
            optionViews[5].setOnClickListener(this);
        } else if (type == 4) {
            // Type 4 wires v_3, v_4 and v_5, which report 8, 9 and 10, and hides v_1 and v_2.
            optionViews[0] = contentView.findViewById(R.id.popup_change_user_mes);
            optionViews[1] = contentView.findViewById(R.id.popup_share_v);
            optionViews[0].setVisibility(View.GONE);
            optionViews[1].setVisibility(View.VISIBLE);
            optionViews[2].setVisibility(View.GONE);
            optionViews[3].setVisibility(View.GONE);
            optionViews[4].setOnClickListener(this);
            optionViews[5].setOnClickListener(this);
            optionViews[6].setOnClickListener(this);
        } else if (type == 5) {
            // Type 5 hides v_3, v_4 and v_5 and wires v_1 and v_2 only. Any type other than 1 to 5
            // wires no option row.
            optionViews[0].setVisibility(View.GONE);
            optionViews[1].setVisibility(View.VISIBLE);
            optionViews[4].setVisibility(View.GONE);
            optionViews[6].setVisibility(View.GONE);
            optionViews[2].setOnClickListener(this);
            optionViews[3].setOnClickListener(this);
            optionViews[5].setVisibility(View.GONE);
        }

        setContentView(contentView);
        setWidth(LayoutParams.MATCH_PARENT);
        // Wrap-content height keeps the popup at the size of its options rather than full screen.
        setHeight(LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // 背景透明
        setBackgroundDrawable(new ColorDrawable(ctx.getResources().getColor(R.color.mask_transperant)));
    }

    /**
     * 保证在显示过的情况下销毁
     */
    public void dismissIfShowing() {
        // Dismisses only when the popup is currently showing.
        if (this != null && this.isShowing()) {
            this.dismiss();
        }
    }

    /**
     * 选项的点击监听器
     * 
     * @param listener
     */
    public void setListener(OnOptionSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * 选项的点击事件监听器
     */
    public interface OnOptionSelectedListener {
        /**
         * tag is 0 for the anonymous icon and 6 to 10 for line rows v_1 to v_5.
         */
        public void onOptionSelected(int tag);
    }

    @Override
    public void onClick(View v) {
        // Option taps never dismiss the popup; the listener receives the tag and must be set
        // before any option row is tapped. For example, tapping v_4 in a type-3 popup reports 9
        // and then logs EVENT_LINE_4.
        switch (v.getId()) {
            case R.id.popup_general_rl:
                dismiss();
                break;
            case R.id.popup_anonymous_iv:
                listener.onOptionSelected(0);
                break;
            case R.id.popup_general_four_line_v_5:
                listener.onOptionSelected(10);
                break;
            case R.id.popup_general_four_line_v_1:
                listener.onOptionSelected(6);
                // The analytics event is sent after the listener returns, and only for rows v_1 to
                // v_4.
                Analytics.onEvent(context, Constants.EVENT_LINE_1);
                break;
            case R.id.popup_general_four_line_v_2:
                listener.onOptionSelected(7);
                Analytics.onEvent(context, Constants.EVENT_LINE_2);
                break;
            case R.id.popup_general_four_line_v_3:
                listener.onOptionSelected(8);
                Analytics.onEvent(context, Constants.EVENT_LINE_3);
                break;
            case R.id.popup_general_four_line_v_4:
                listener.onOptionSelected(9);
                Analytics.onEvent(context, Constants.EVENT_LINE_4);
                break;
            case R.id.button:
                dismiss();
                break;
        }
    }

    /**
     * 在显示的时候做动画
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // The content starts 500 pixels below its laid-out place and animates up to zero offset
        // once the window is shown.
        ViewCompat.setTranslationY(contentView, 500f);
        ViewCompat.animate(contentView).translationY(0).start();
    }
}
