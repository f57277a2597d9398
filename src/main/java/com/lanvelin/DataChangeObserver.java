/*
 * Callback interface to signal that a data set has changed.
 */
package com.lanvelin;

public interface DataChangeObserver {
	public void onDatasetChanged();
}
