/*
 * Builds a full-width popup for filtering by region: a tag list backed by TagPopupAdapter, seven
 * toggleable location chips and a "none" chip. The constructor inflates the layout, restores each
 * chip's selected state from the caller's dataFlags list, and wires small listener classes that
 * read this object's package-private fields. The chip listeners and NoneClickListener keep the
 * chips, the "none" chip and dataFlags in step. The back button, the back key and the done button
 * all hand the adapter's selected tags to selectionListener. Callers set the listener and tag
 * groups, then call show and later dismiss.
 */
package com.evlevia.android.zhuantou.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.model.entity.TagEntity;
import com.evlevia.android.zhuantou.model.entity.TagGroupEntity;
import com.evlevia.android.zhuantou.ui.adapter.TagPopupAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 筛选地域的View
 */
public final class DataLocationPopup {

    private Context context = null;

    private LayoutInflater inflater = null;

    private PopupWindow popupWindow = null;

    // 筛选的listView
    private ListView listView;

    // 标题
    private TextView titleText;

    private TextView subTitleText;

    // 顶部view
    private RelativeLayout containerLayout;

    /**
     * The seven location chips, in order, match indices 0 to 6 of dataFlags. They are
     * package-private so that the per-chip toggle listeners and NoneClickListener can read and
     * change them.
     */
    TextView data1Text;
    TextView data2Text;
    TextView data3Text;
    TextView data4Text;
    TextView data5Text;
    TextView data6Text;
    TextView data7Text;

    // 确定不限
    TextView doneNoText;

    private ImageView backButton;

    private View rootView;

    private TextView doneText;

    // 适配器
    TagPopupAdapter tagAdapter;

    // 选择的监听器
    TagPopupAdapter.OnSelectionListener selectionListener;

    // 地域筛选的选中标记
    ArrayList<Integer> dataFlags;

    /**
     * 构造方法
     */
    public DataLocationPopup(Activity ctx, HashMap<String, TagEntity> allTags, ArrayList<Integer> datas) {
        // The layout is inflated with no parent, so its own root layout params are not applied;
        // the PopupWindow created below sets the width to match the parent and the height to wrap
        // content.
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.popup_window_data_location, null);
        // context must be set before updateNoneSelection runs at the end of the constructor,
        // because that method reads a color resource through it.
        context = ctx;

        // statusBarHeight is an instance field initialised to 0 before this body runs, so this
        // block runs for every new popup. It looks up the platform's status_bar_height dimension
        // and pads the root's top by it, or by 0 when the resource id is not found.
        if (statusBarHeight == 0) {
            int resourceId = ctx.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = ctx.getResources().getDimensionPixelSize(resourceId);
            }
            rootView.setPadding(0, statusBarHeight, 0, 0);
        }

        // The caller's list itself is kept, not a copy, so the chip listeners write their 1/0
        // states straight back into the list the caller passed.
        dataFlags = datas;
        // popupWindow is always null at this point, so a new window is created; passing true makes
        // it focusable.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(rootView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        }
        // 允许外部触摸
        popupWindow.setOutsideTouchable(true);

        // 顶部整块视图
        containerLayout = (RelativeLayout) rootView.findViewById(R.id.popup_contain_rl);
        // The container must be able to take focus in touch mode to receive the key events handled
        // by DataLocationKeyListener.
        containerLayout.setFocusableInTouchMode(true);
        // 监听返回键事件
        containerLayout.setOnKeyListener(new DataLocationKeyListener(this));

        backButton = (ImageView) rootView.findViewById(R.id.left_iv);
        backButton.setOnClickListener(new BackClickListener(this));

        titleText = (TextView) rootView.findViewById(R.id.title_tv);
        subTitleText = (TextView) rootView.findViewById(R.id.sub_title_tv);
        // 选择的List
        listView = (ListView) rootView.findViewById(R.id.list_lv);
        // 确定
        doneText = (TextView) rootView.findViewById(R.id.done_tv);
        doneText.setOnClickListener(new DoneClickListener(this));

        // The adapter is built once from allTags; setTagGroups and setTagClickListener later
        // configure this same instance.
        tagAdapter = new TagPopupAdapter(ctx, allTags);
        listView.setAdapter(tagAdapter);
        tagAdapter.notifyDataSetChanged();

        // data集合
        data1Text = (TextView) rootView.findViewById(R.id.data_1_tv);
        data1Text.setOnClickListener(new Data1ToggleListener(this));
        // Chip N takes its state from dataFlags index N-1, where 1 means selected. A shorter list
        // leaves the remaining chips unselected; for example, [1, 0, 1] selects chips 1 and 3
        // only.
        if (dataFlags != null && dataFlags.size() > 0) {
            data1Text.setSelected(dataFlags.get(0) == 1);
        }

        data2Text = (TextView) rootView.findViewById(R.id.data_2_tv);
        data2Text.setOnClickListener(new Data2ToggleListener(this));
        if (dataFlags != null && dataFlags.size() > 1) {
            data2Text.setSelected(dataFlags.get(1) == 1);
        }

        data3Text = (TextView) rootView.findViewById(R.id.data_3_tv);
        data3Text.setOnClickListener(new Data3ToggleListener(this));
        if (dataFlags != null && dataFlags.size() > 2) {
            data3Text.setSelected(dataFlags.get(2) == 1);
        }

        data4Text = (TextView) rootView.findViewById(R.id.data_4_tv);
        data4Text.setOnClickListener(new Data4ToggleListener(this));
        if (dataFlags != null && dataFlags.size() > 3) {
            data4Text.setSelected(dataFlags.get(3) == 1);
        }

        data5Text = (TextView) rootView.findViewById(R.id.data_5_tv);
        data5Text.setOnClickListener(new Data5ToggleListener(this));
        if (dataFlags != null && dataFlags.size() > 4) {
            data5Text.setSelected(dataFlags.get(4) == 1);
        }

        data6Text = (TextView) rootView.findViewById(R.id.data_6_tv);
        data6Text.setOnClickListener(new Data6ToggleListener(this));
        if (dataFlags != null && dataFlags.size() > 5) {
            data6Text.setSelected(dataFlags.get(5) == 1);
        }

        data7Text = (TextView) rootView.findViewById(R.id.data_7_tv);
        data7Text.setOnClickListener(new Data7ToggleListener(this));
        if (dataFlags != null && dataFlags.size() > 6) {
            data7Text.setSelected(dataFlags.get(6) == 1);
        }

        doneNoText = (TextView) rootView.findViewById(R.id.done_no_tv);
        // This runs only after all seven chips are restored and doneNoText is found, since it
        // reads every chip and writes to doneNoText.
        updateNoneSelection(); 

        doneNoText.setOnClickListener(new NoneClickListener(this));
    }

    /**
     * 更新noone的状态
     */
    final void updateNoneSelection() {
        // The "none" chip is selected, with white text, exactly when no location chip is selected;
        // otherwise it is deselected and shown in light gray. For example, turning on chip 4 alone
        // deselects it.
        if (data1Text.isSelected() || data2Text.isSelected() || data3Text.isSelected() || data4Text.isSelected() || data5Text.isSelected() || data6Text.isSelected() || data7Text.isSelected()) {
            doneNoText.setSelected(false);
            doneNoText.setTextColor(context.getResources().getColor(R.color.common_light_gray));
        } else {
            doneNoText.setSelected(true);
            doneNoText.setTextColor(0xFFFFFFFF);
        }
    }

    /**
     * 关闭
     */
    public void dismiss() {
        // Dismissing an already hidden window is passed straight to PopupWindow.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * 展示
     */
    public void show(View content) {
        if (popupWindow != null) {
            // Bottom gravity with zero offsets, inside the window that holds content; the popup's
            // height wraps its content.
            popupWindow.showAtLocation(content, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 设置选择结果分流监听器
     */
    public void setSelectionListener(TagPopupAdapter.OnSelectionListener listener) {
        this.selectionListener = listener;
    }

    /**
     * 数字变化的监听器
     */
    public void setTagClickListener(TagPopupAdapter.OnCountChangeListener countListener) {
        // This forwards the count listener to the adapter, which always exists after construction.
        this.tagAdapter.setCountListener(countListener);
    }

    /**
     * 子标题设置
     */
    public void setSubTitle(String subTitle) {
        // Sets the text shown under the title.
        subTitleText.setText(subTitle);
    }

    /**
     * 设置标签组列表
     */
    public void setTagGroups(List<TagGroupEntity> tagGroups) {
        // Hands the groups to the adapter; any refresh of the list is up to the adapter.
        this.tagAdapter.setTagGroups(tagGroups);
    }

    /**
     * 判断是否正在显示
     */
    public boolean isShown() {
        // Reports false whenever the window is not currently showing.
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * 设置默认标题
     */
    public void setDefaultTitle() {
        // Sets the title from a fixed string resource.
        this.titleText.setText(R.string.register_chose_city);
    }

    /**
     * 状态栏高度
     */
    int statusBarHeight = 0;
}
