package com.samsung.solution.xoah.targetplatformext.internal.ssfactory.db.impl;

/**
 * 
 * IDialectResolver represents an interface for resolving Hibernate Dialect in
 * use for Hibernate configuration.<br>
 * 
 */
public interface IDialectResolver {

	/**
	 * Returns the Hibernate dialect name, or null when none can be determined.
	 */
	public abstract String resolveDialect();

}
