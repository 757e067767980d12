package com.dorvetec.ohbike.ohbikewebview;

public interface ToggleListener {

	/**
	 * Reports that toggle btn switched to state.
	 */
	public void onStateChanged(int btn, boolean state);

}
