package net.obsalio.dci.print;

/**
 * How SetSpec's tray specification should be handled.
 */
public enum TraySpecificationHandling {
	
	/**
	 * The tray should be ignored.
	 */
	TSH_IGNORE,
	
	/**
	 * The tray should be preferred, but another one may be used if necessary.
	 */
	TSH_PREFER,
	
	/**
	 * The tray should be strictly honored.
	 */
	TSH_HONOR,
	
	/**
	 * The tray should be considered as a hint.
	 */
	TSH_CONSIDER

}
