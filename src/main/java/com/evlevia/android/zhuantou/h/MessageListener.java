/*
 * Callback that WeakHandler passes each delivered Message to.
 */
package com.evlevia.android.zhuantou.h;

import android.os.Message;

public interface MessageListener {

	void onMessage(Message message);

}
