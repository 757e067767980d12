/*
 * getInstance always returns null, and cleanup, refreshState and clearState have empty bodies.
 */
package com.dorvetec.ohbike.session;

public class SessionHolder {

    public static SessionHolder getInstance() {
        return null;
    }

    public void cleanup() {}

	public void refreshState() {
		
	}
	
	public void clearState() {
		
	}
}
