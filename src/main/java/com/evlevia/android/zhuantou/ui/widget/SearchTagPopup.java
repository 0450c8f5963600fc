/*
 * Builds a full-screen search popup with a top search bar and a two-tab tag list; the area tab
 * shows TagManager groups 1 and 2 and the ability tab shows group 3. Its views and flags are
 * package-private fields shared with the listener classes it installs. Tab clicks and flings swap
 * the adapter's groups, the search-bar listeners switch between button and input modes and launch
 * keyword searches, and the done button launches a tag search. confirmReady is set only through
 * ConfirmHandler on message 1001 via the static messageHandler, while hasInput follows the search
 * text.
 */
package com.evlevia.android.zhuantou.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.text.TextPaint;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.model.entity.TagEntity;
import com.evlevia.android.zhuantou.model.entity.TagGroupEntity;
import com.evlevia.android.zhuantou.repository.TagManager;
import com.evlevia.android.zhuantou.ui.adapter.PopupSearchTagAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public final class SearchTagPopup {
    /**
     * Map handed to the tag adapter at construction; this class never reads it itself.
     */
    private HashMap<String, TagEntity> tagMap;
    /**
     * Groups for the area tab (parameters 1 and 2) and the ability tab (parameter 3), loaded in
     * the constructor and swapped into tagAdapter by the tab listeners.
     */
    ArrayList<TagGroupEntity> areaTags;
    ArrayList<TagGroupEntity> abilityTags;
    View topBarSearchButton;
    View topBarCommon;
    View searchWriteBackground;
    EditText searchEditText;
    TextView cancelTextView;
    private ListView tagListView;

    /**
     * One adapter serves both tabs; switching tabs replaces its groups and clears its selection
     * rather than building a new adapter.
     */
    PopupSearchTagAdapter tagAdapter;

    private View contentView;
    private ImageView closeImage;
    private View topBarSearch;
    PopupWindow popupWindow = null;
    GestureDetector gestureDetector;
    /**
     * Created in the field initializer, before the constructor builds gestureDetector around it.
     */
    private GestureDetector.OnGestureListener gestureListener = new TabSwipeListener(this);

    private ListView listView;
    private LayoutInflater layoutInflater;
    private TextView searchButtonText;
    TextView areaTextView;
    TextPaint areaPaint;
    ImageView areaIndicator;
    TextView abilityTextView;
    ImageView abilityIndicator;
    TextPaint abilityPaint;
    TextView doneTextView;
    private int confirmMessage = 1001;
    /**
     * Set by SearchTextWatcher whenever the box is non-empty before trimming; CancelClickListener
     * reads it to choose between searching and leaving search mode.
     */
    Boolean hasInput = false;
    /**
     * Set true only by ConfirmHandler and reset to false by each tab switch;
     * SearchConfirmClickListener does nothing while it is false.
     */
    Boolean confirmReady = false;
    int statusBarHeight = 0;
    InputMethodManager inputMethodManager;
    Context context;
    /**
     * Reassigned by each constructor, so message 1001 reaches the most recently built popup.
     */
    public static Handler messageHandler;
    /**
     * Created when the class is initialized and bound to that thread's looper;
     * OpenSearchClickListener posts the keyboard request to it.
     */
    public static Handler delayHandler = new Handler();

    /**
     * Screen width in pixels at construction; TabSwipeListener uses a third of it as the fling
     * threshold.
     */
    int screenWidth;

    public SearchTagPopup(Activity context) {

        this.context = context;
        inputMethodManager = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = layoutInflater.inflate(R.layout.popup_search_window_tag, null);
        
       // statusBarHeight is still 0 here, so this block always runs. The top padding keeps content
       // clear of the status bar and stays 0 if the platform dimen is not found.
       if(statusBarHeight == 0){
           int resourceId = this.context.getResources().getIdentifier("status_bar_height", "dimen", "android");    
            if(resourceId > 0) {    
                statusBarHeight = this.context.getResources().getDimensionPixelSize(resourceId); 
            }
           contentView.setPadding(0, statusBarHeight, 0, 0);
       }
       
        tagMap = new HashMap<String, TagEntity>();
        // popupWindow is null from its initializer, so the window is created here, full screen and
        // focusable.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
        }

        popupWindow.setFocusable(true);
        // 0x000000 has zero alpha, so the popup background is fully transparent.
        ColorDrawable dw = new ColorDrawable(0x000000);
        popupWindow.setBackgroundDrawable(dw);
        areaTextView = (TextView) contentView.findViewById(R.id.area_tv);
        // The area tab starts selected and bold, matching the adapter built below with areaTags;
        // the ability tab keeps normal weight.
        areaTextView.setSelected(true);
        areaPaint = areaTextView.getPaint();
        areaPaint.setFakeBoldText(true);
        areaIndicator = (ImageView) contentView.findViewById(R.id.area_indicator_iv);

        closeImage = (ImageView) contentView.findViewById(R.id.tag_close_im);
        closeImage.setOnClickListener(new SearchTagDismissClickListener(this));
        abilityTextView = (TextView) contentView.findViewById(R.id.ability_tv);
        abilityIndicator = (ImageView) contentView.findViewById(R.id.ability_indicator_iv);
        abilityPaint = abilityTextView.getPaint();

        areaTextView.setOnClickListener(new AreaTabClickListener(this));

        abilityTextView.setOnClickListener(new AbilityTabClickListener(this));

        topBarSearch = contentView.findViewById(R.id.top_bar_search);
        topBarSearchButton = contentView.findViewById(R.id.top_bar_search_bt);
        topBarCommon = contentView.findViewById(R.id.top_bar_common);
        searchWriteBackground = contentView.findViewById(R.id.popup_search_write_bg);
        searchEditText = (EditText) contentView.findViewById(R.id.top_bar_search_ed);
        searchEditText.requestFocus();

        topBarSearchButton.setOnClickListener(new OpenSearchClickListener(this));
        cancelTextView = (TextView) contentView.findViewById(R.id.top_bar_cancel);
        cancelTextView.setOnClickListener(new CancelClickListener(this));
        searchEditText.setOnKeyListener(new SearchBackKeyListener(this));
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
        searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
        gestureDetector = new GestureDetector(context, gestureListener);
        tagListView = (ListView) contentView.findViewById(R.id.tag_list_lv);
        // Touches on the tag list reach gestureDetector through GestureTouchListener, which lets
        // the list keep its own scrolling.
        tagListView.setOnTouchListener(new GestureTouchListener(this));
        searchButtonText = (TextView) contentView.findViewById(R.id.top_bar_search_bt_tv);
        // The search button label comes from the app config held by TagManager.
        searchButtonText.setText(TagManager.getInstance().getAppConfig().getWords().getSearch_input_words());
        listView = (ListView) contentView.findViewById(R.id.list_lv);
        doneTextView = (TextView) contentView.findViewById(R.id.done_tv);
        doneTextView.setSelected(false);
        // The Activity passed here is the one SearchByTagActivity is started from when done is
        // pressed.
        doneTextView.setOnClickListener(new SearchConfirmClickListener(this, context));
        ArrayList<Integer> areaParameters = new ArrayList<Integer>();
        areaParameters.add(1);
        areaParameters.add(2);

        // Both lists are null from their declarations, so each construction loads them from
        // TagManager.
        if (areaTags == null) {
            areaTags = TagManager.getInstance().getSearchTagGroups(areaParameters);
        }
        ArrayList<Integer> abilityParameters = new ArrayList<Integer>();
        abilityParameters.add(3);
        if (abilityTags == null) {
            abilityTags = TagManager.getInstance().getSearchTagGroups(abilityParameters);
        }
        // The adapter opens on the area groups.
        tagAdapter = new PopupSearchTagAdapter(context, areaTags, tagMap);
        tagListView.setAdapter(tagAdapter);
        tagAdapter.notifyDataSetChanged();
        screenWidth = context.getWindowManager().getDefaultDisplay().getWidth();
        // Installed last, once doneTextView exists, since the handler writes to it.
        messageHandler = new ConfirmHandler(this);
    }


    public final void show(View parent) {
        if (popupWindow != null) {
            popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.LEFT, 0, 100);

            // After placing the window at BOTTOM|LEFT with y 100, the content starts 1200 px up
            // and animates translationY to 0, sliding the popup down into view.
            ViewCompat.setTranslationY(contentView, -1200);


            ViewCompat.animate(contentView)
                    .translationY(0)
                    .start();
        }
    }

    public final boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }


    /**
     * Undoes OpenSearchClickListener: it shows the search button and common bar again, hides the
     * input area and closes the keyboard. CancelClickListener calls it when the box is empty, and
     * SearchBackKeyListener calls it on back.
     */
    public final void restoreTopBar() {
        topBarSearchButton.setVisibility(View.VISIBLE);
        topBarCommon.setVisibility(View.VISIBLE);
        searchWriteBackground.setVisibility(View.GONE);
        inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
    }
}
