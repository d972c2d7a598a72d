package com.ixdatix.spucommunicator.mydiary.views;

/**
 * Has a single method, so any listener object or lambda can implement it.
 */
public interface OnLoadMoreListener {
	/**
	 * Called when more content should be loaded.
	 */
	void onLoadMore();
}
