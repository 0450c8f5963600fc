/*
 * Lays out clickable text tags in wrapping rows. setTags rebuilds the children, one TextView per
 * string, tagged with its list index and given a TagChoiceClickListener; onMeasure counts how many
 * rows they fill at the given width and onLayout places them left to right, starting a new row
 * when one would overflow. The constructor reads styled colors, sizes and spacings, falling back
 * to the defaults declared here; selectedIndexes and selectionCount are package-visible state.
 */
package com.evlevia.android.zhuantou.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.ResourceIds;

import java.util.ArrayList;

public class TagsMutilChoseGroup extends ViewGroup {
	/**
	 * Returned as-is by getSelectedIndexes, so callers see later changes to this list.
	 */
	ArrayList<Integer> selectedIndexes = new ArrayList<Integer>();
	// ---------view attr start ---------
	private final int unsetColor = -1;
	private final int defaultTextColor = Color.rgb(73, 193, 32);
	private final int accentColor = Color.rgb(73, 193, 32);
	private final int grayColor = Color.rgb(170, 170, 170);
	private final int translucentBlack = Color.argb(128, 0, 0, 0);
	private final int darkTextColor = Color.argb(222, 0, 0, 0);

	private final int defaultCheckedBackground = Color.rgb(73, 193, 32);
	private final int defaultCheckedTextColor = -1;
	private final int defaultUncheckedTextColor = -1;
	private final int defaultCheckedBorder = Color.rgb(73, 193, 32);
	private final int defaultUncheckedBackground = Color.rgb(237, 237, 237);

	int selectionCount = 0;
	/**
	 * Text color of tag.
	 */
	private int textColor;
	/**
	 * Border color of normal tag.
	 */
	private int borderColor;
	/**
	 * Background color of checked tag.
	 */
	private int checkedBackground;
	/**
	 * Text color of checked tag.
	 */
	private int checkedTextColor;
	/**
	 * Text color of unchecked tag.
	 */
	private int uncheckedTextColor;
	/**
	 * Border color of checked tag.
	 */
	private int checkedBorderColor;
	/**
	 * Background color of unchecked tag.
	 */
	private int uncheckedBackground;
	/**
	 * Border Width of tag.
	 */
	private float borderWidth;
	/**
	 * Field initializers run after the ViewGroup constructor, so getResources() is already usable
	 * in dpToPx here.
	 */
	private final float defaultBorderWidth = dpToPx(0.5f);
	/**
	 * Text size of tag.
	 */
	private float textSize;
	private final float defaultTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics());
	/**
	 * Left and Right padding of tag.
	 */
	private int horizontalPadding;
	private final float defaultHorizontalPadding = dpToPx(8);
	/**
	 * Top and bottom padding of tag.
	 */
	private int verticalPadding;
	private final float defaultVerticalPadding = dpToPx(4);
	/**
	 * The horizontal spacing between tags.
	 */
	private int horizontalSpacing;
	private final float defaultHorizontalSpacing = dpToPx(12);
	/**
	 * The vertical spacing between tags.
	 */
	private int verticalSpacing;
	private final float defaultVerticalSpacing = dpToPx(3);

	// ---------view attr end ---------

	/**
	 * Convert dp to px.
	 * 
	 * @param dp
	 * @return px
	 */
	private float dpToPx(float dp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	public TagsMutilChoseGroup(Context paramContext) {
		this(paramContext, null);
	}

	public TagsMutilChoseGroup(Context paramContext, AttributeSet paramAttributeSet) {
		this(paramContext, paramAttributeSet, R.attr.tagGroupStyle);
	}

	/**
	 * Attribute values are read by fixed index; any that is absent takes the matching default,
	 * e.g. textColor falls back to accentColor.
	 */
	public TagsMutilChoseGroup(Context paramContext, AttributeSet paramAttributeSet, int defStyle) {
		super(paramContext, paramAttributeSet, defStyle);

		TypedArray array = paramContext.obtainStyledAttributes(paramAttributeSet, ResourceIds.StyleableIds.scrollStyleable, defStyle, R.style.TagGroup);
		// Any exception while reading is swallowed, leaving the fields read so far set and the
		// rest at zero.
		try {
			textColor = array.getColor(3, accentColor);

			borderColor = array.getColor(4, unsetColor);
			checkedBackground = array.getColor(8, defaultCheckedBackground);
			checkedTextColor = array.getColor(9, unsetColor);
			uncheckedTextColor = array.getColor(10, unsetColor);
			checkedBorderColor = array.getColor(11, defaultCheckedBorder);
			uncheckedBackground = array.getColor(12, defaultUncheckedBackground);

			borderWidth = array.getDimension(13, defaultBorderWidth);
			textSize = array.getDimension(14, defaultTextSize);
			horizontalPadding = (int) array.getDimension(15, defaultHorizontalPadding);
			verticalPadding = (int) array.getDimension(16, defaultVerticalPadding);
			horizontalSpacing = (int) array.getDimension(17, defaultHorizontalSpacing);
			verticalSpacing = (int) array.getDimension(18, defaultVerticalSpacing);

		} catch (Exception e) {
		}
	}

	public final ArrayList<Integer> getSelectedIndexes() {
		return selectedIndexes;
	}

	public final void setTags(ArrayList<String> tags) {

		removeAllViews();
		for (int i = 0; i < tags.size(); i++) {
			String s = tags.get(i);
			TextView tv = new TextView(getContext());
			tv.setText(s);
			// Stores the list index on each view so it can be recovered from the view alone.
			tv.setTag(i);
			// Padding is fixed in raw pixels, not taken from horizontalPadding and
			// verticalPadding.
			tv.setPadding(25, 15, 25, 15);
			tv.setBackgroundResource(R.drawable.tag_selector_bg);
			tv.setTextColor(getResources().getColorStateList(R.color.tag_text_color_selector));
			tv.setOnClickListener(new TagChoiceClickListener(this, tv));
			addView(tv);
		}

	}

	/**
	 * Coordinates are relative to this view, so width starts as the first child's own width and
	 * later children add wd plus a 20px gap; height is the current row's bottom, using the current
	 * child's height plus 25px per earlier row. Example, 300px wide group, 40px tall children of
	 * widths 100, 120 and 90: the first spans 0..100, the second 120..240, the third would end at
	 * 350, so it wraps to row 1 at 0..90 with top 65 and bottom 105.
	 */
	@Override
	protected void onLayout(boolean flag, int paramInt1, int paramInt2, int paramInt3, int paramInt4) {

		int count = getChildCount();
		int width = paramInt1;
		int row = 0;// 当前行号（控制换行）
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			int wd = child.getMeasuredWidth();
			int lineHeight = child.getMeasuredHeight();
			if (i == 0) {
				width += wd - paramInt1;
			} else {
				width += wd + 20;// 设置参数中的左右边距
			}
			int height = (lineHeight + 25) * row + lineHeight;// 设置上下边距。

			if (width > (paramInt3 - paramInt1)) {
				row++;
				height = (lineHeight + 25) * row + lineHeight;
				width = wd;
			}
			child.layout(width - wd, height - lineHeight, width, height);

		}
	}

	/**
	 * Width is always the size in the spec. Each child adds its width plus 20 to a running row
	 * width, and a new row starts once that reaches the spec width; height is the last child's
	 * height times rows plus 25 per gap, e.g. 3 rows of 40px give 170. With no children it asks
	 * for height 0.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 获取当前容器的宽度，即父容器传入的宽度
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int rawWidth = 0;
		int rawHeight = 0;
		int colum = 1;// 默认一行（控制换行）
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// 设置子View的大小
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			rawWidth += child.getMeasuredWidth() + 20; // 获取View的宽度
			rawHeight = child.getMeasuredHeight();// 获取View高度

			if (rawWidth >= width) {// 换行
				colum++;// 换行
				rawWidth = child.getMeasuredWidth(); // 重置rawWidth
			}

		}

		// 设置容器所需的大小
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(rawHeight * colum + 25 * (colum - 1), heightMeasureSpec));
	}

}
