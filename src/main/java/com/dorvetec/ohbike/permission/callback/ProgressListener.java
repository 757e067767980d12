/*
 * Callback reporting progress as an integer code and status.
 */
package com.dorvetec.ohbike.permission.callback;

public interface ProgressListener {
	void onProgress(int code, int status);
}
