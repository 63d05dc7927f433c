/*
 * Contract for content that is fetched, tracks its completion and exposes its content by position.
 */
package com.samsung.solution.bcps.usagetracker.core.impl;

public interface Data {

	public static final int defaultTimeout = 5 * 60;
	
	public void fetched();
	public boolean isFetched();
	public boolean isCompleted();
	
	public Object getContent();
	public Object getContent(int index);
}
