/*
 * Progress indicator that drops messages sent to show and prints each change set id and page size
 * to standard output.
 */
package com.samsung.solutions.migration.liquibase;

import scriptella.interactive.ProgressIndicatorBase;

/**
 * Implementation of ProgressIndicator interface.
 */
public class ProgressIndicatorImpl extends ProgressIndicatorBase {
	
    /**
     * Left empty, so messages passed here produce no output.
     */
    protected void show(String message, double progress) { }
    
    public void showProgress(double pageSize, String changeSetId) {
    	System.out.println("ProgressIndicatorImpl.showProgress()" + changeSetId);
    	System.out.println("ProgressIndicatorImpl.showProgress()" + pageSize);
    }

}
