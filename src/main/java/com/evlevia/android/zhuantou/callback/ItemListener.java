package com.evlevia.android.zhuantou.callback;

/**
 * An interface to notify listeners of new event arriving.
 */
public interface ItemListener {

	/**
	 * When an item get added.
	 *
	 * @param position the position of the item been added
	 * @param item the item been added
	 */
	void onItemAdded(int position, Object item);
	
	/**
	 * When an item get removed.
	 *
	 * @param position the position of the item been removed
	 * @param item the item been removed
	 */
	void onItemRemoved(int position, Object item);
}
