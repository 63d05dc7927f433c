/*
 * Lists marking engine technologies; MarkerMode.technology holds one of these.
 */
package net.obsalio.dci.print.printer;

public enum MarkerTechnology {

	/**
	 * Laser
	 */
	MT_LASER
}
