package com.dallatec.close5.view.customgridview;

/**
 * Signals that the item at fromIndex should be moved to position toIndex.
 */
public interface OnRearrangeListener {
	/**
	 * Interface methods are implicitly public and abstract, so both modifiers add nothing.
	 */
	public abstract void onRearrange(int fromIndex, int toIndex);
}
