package com.brarolia.library.api;

/**
 * Synchronize user key callback
 */
public interface OnSyncUserKeysCallback {

	/**
	 * Synchronize data callback
	 * @param state
	 * @param data
	 */
	public void syncResponse(int state, String data);

	/**
	 * Synchronize data exception callback
	 * @param e
	 */
	public void syncFailed(Throwable e);

}
