/*
 * Keeps a process-wide singleton that records activities on a stack of weak references, so an
 * entry never keeps its activity alive; push creates the stack on first use and then calls
 * LogFileWriter.init.
 */
package com.evlevia.android.zhuantou.h;

import android.app.Activity;

import com.evlevia.android.zhuantou.log.LogFileWriter;

import java.lang.ref.WeakReference;
import java.util.Stack;

public final class ActivityStack {
	private static ActivityStack instance;

	private Stack<WeakReference<Activity>> activities;

	private ActivityStack() {
	}

	public static ActivityStack getInstance() {

		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}

	public final void push(Activity activity) {

		// The stack is created lazily, on the first push rather than in the constructor.
		if (this.activities == null) {
			this.activities = new Stack<WeakReference<Activity>>();
		}
		this.activities.add(new WeakReference<Activity>(activity));
		new StringBuilder("size = ").append(this.activities.size());
		LogFileWriter.init();
	}

}
