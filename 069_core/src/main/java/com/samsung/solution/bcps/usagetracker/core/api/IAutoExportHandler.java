/*
 * Single-method callback contract whose call returns a boolean to its invoker.
 */
package com.samsung.solution.bcps.usagetracker.core.api;

public interface IAutoExportHandler {
	public boolean call();
}
