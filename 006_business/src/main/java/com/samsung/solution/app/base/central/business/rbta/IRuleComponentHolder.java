/*
 * Contract for any object that exposes one rule component of type T.
 */
package com.samsung.solution.app.base.central.business.rbta;

public interface IRuleComponentHolder<T> {
	
	T getRuleComponent();
	

}
