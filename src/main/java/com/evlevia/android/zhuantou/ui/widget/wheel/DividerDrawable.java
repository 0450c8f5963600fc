/*
 * Draws the selection dividers of a WeekSelectWheel: two horizontal lines, at the y values in
 * slots 0 and 1 of WeekSelectWheel.getDividerY, spanning the middle two-thirds of the wheel width
 * with the wheel's dividerPaint.
 */
package com.evlevia.android.zhuantou.ui.widget.wheel;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

final class DividerDrawable extends Drawable {
	final WeekSelectWheel wheel;

	DividerDrawable(WeekSelectWheel paramWheelView) {
		this.wheel = paramWheelView;
	}

	@Override
	public final void draw(Canvas paramCanvas) {
		// Multiplying before dividing keeps integer precision; a width of 600 gives lines from x
		// 100 to x 500.
		paramCanvas.drawLine(this.wheel.width * 1 / 6, WeekSelectWheel.getDividerY(this.wheel)[0], this.wheel.width * 5 / 6, WeekSelectWheel.getDividerY(this.wheel)[0],
				this.wheel.dividerPaint);
		paramCanvas.drawLine(this.wheel.width * 1 / 6, WeekSelectWheel.getDividerY(this.wheel)[1], this.wheel.width * 5 / 6, WeekSelectWheel.getDividerY(this.wheel)[1],
				this.wheel.dividerPaint);
	}

	@Override
	public final int getOpacity() {
		return 0;
	}

	@Override
	public final void setAlpha(int paramInt) {
	}

	@Override
	public final void setColorFilter(ColorFilter paramColorFilter) {
	}
}
