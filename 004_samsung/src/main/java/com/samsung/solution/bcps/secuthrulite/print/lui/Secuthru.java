/*
 * Declares a single operation, smartRelease, that takes a redirect target string.
 */
package com.samsung.solution.bcps.secuthrulite.print.lui;

public interface Secuthru {

	public void smartRelease(String redirectTo);

}
