/*
 * Arranges any child views in left-to-right rows that wrap at the group's width, with the same
 * 20px horizontal and 25px vertical gaps and the same measure and layout arithmetic as the tag
 * group.
 */
package com.evlevia.android.zhuantou.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class TagsViewGroup extends ViewGroup {

	public TagsViewGroup(Context context) {
		super(context);
	}

	public TagsViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Right edges accumulate as child width plus 20; when the next would pass r - l the child
	 * moves to x 0 of the next row, whose bottom is (height + 25) times row plus height, e.g. 75
	 * for the second row of 25px children.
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
	 * Counts rows with >= and adds the 20px gap for every child, then sizes height from the last
	 * child measured.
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
