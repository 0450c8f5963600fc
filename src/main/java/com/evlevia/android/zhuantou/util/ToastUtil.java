package com.evlevia.android.zhuantou.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evlevia.android.zhuantou.R;

/**
 * The utility of the Toast.
 */
public final class ToastUtil {

	private static Toast toast;

	/**
	 * Shows toast near the top of the screen.
	 *
	 * @param context the context
	 * @param message the string resource id of the message to show
	 */
	public static void showToastById(final Context context, final int message) {
		showToast(context, context.getResources().getText(message));
	}

	/**
	 * Shows toast near the top of the screen.
	 *
	 * @param context the context
	 * @param message the message to show
	 */
	public static void showToast(final Context context,
			final CharSequence message) {
		if (!TextUtils.isEmpty(message)) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.toast_gray, null);

			TextView textView = (TextView) view.findViewById(R.id.show_text_tv);
			textView.setText(message);

			// One Toast is shared, so a new message replaces the one showing instead of queuing.
			// Duration and gravity are set only once, on creation.
			if (toast == null) {
				toast = new Toast(context);
				toast.setDuration(Toast.LENGTH_SHORT);

				// 60 dp below the top edge, for example 90 px at density 1.5.
				int offset = (int) TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 60, context.getResources()
								.getDisplayMetrics());

				toast.setGravity(Gravity.TOP, 0, offset);
			}

			toast.setView(view);
			toast.show();
		}
	}
}
