/*
 * Tracks a time-limited lock for local UI authentication. lock() stamps the current time,
 * isLocked() reports true only while that stamp is younger than the timeout, and unlock() clears
 * both. All three share state under one monitor, so a lock lapses by itself without unlock().
 */
package com.samsung.solution.bcps.secuthrulite.login.lui.login;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.login.AuthenticationLockForLUI;

public class AuthentcationLockForLUIImpl implements AuthenticationLockForLUI {

	/**
	 * Timeout in milliseconds, compared with the time elapsed since lock().
	 */
	private int authenticationTimeoutForLUI = 30000;
    
    private boolean isLocked = false;

    private Object syncObject = new Object();
    
    private long previousLockTime;

    public AuthentcationLockForLUIImpl() {

    }

	
    /**
     * Both conditions are needed. With the default 30000 ms, a lock taken at t reads true at
     * t+29999 and false from t+30000, even though the flag stays set.
     */
    public boolean isLocked(){
        synchronized (syncObject) {
            if(isLocked && inTimeout()){
                return true;
            }
            return false;
        }
    }
 

    @Override
    public void lock() {
        synchronized (syncObject) {
            isLocked = true;
            previousLockTime = System.currentTimeMillis();
        }
        
    }
    
    private boolean inTimeout(){
        
        return (System.currentTimeMillis() - previousLockTime) < authenticationTimeoutForLUI;
        
    }

    @Override
    public void unlock() {
        synchronized (syncObject) {
        	if (isLocked) {
				isLocked = false;
				previousLockTime = 0;
			}
        }
    }

    
    public int getAuthenticationTimeoutForLUI() {
        return authenticationTimeoutForLUI;
    }

    public void setAuthenticationTimeoutForLUI(int authenticationTimeoutForLUI) {
        this.authenticationTimeoutForLUI = authenticationTimeoutForLUI;
	}
}
