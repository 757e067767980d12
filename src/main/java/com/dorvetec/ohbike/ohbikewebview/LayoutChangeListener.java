package com.dorvetec.ohbike.ohbikewebview;

public interface LayoutChangeListener {

	/**
	 * Reports the layout's bottom after a height correction, and whether the layout changed.
	 */
	public void onLayoutChanged(int bottom, boolean changed);

}
