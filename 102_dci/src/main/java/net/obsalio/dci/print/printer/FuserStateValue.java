package net.obsalio.dci.print.printer;

/**
 * Fuser state specifies both the under-temperature and over-temperature states 
 * associated with the fusing operation.
 * The detailed state of the fuser may be specified as warming up and cooling.
 */
public enum FuserStateValue {
	
	/**
	 * The fuser is under-temperature, possibly because it is 
	 * still warming up or being cleaned.
	 */
	FS_UNDER_TEMP_WARMING,
	
	
	/**
	 * The fuser is within operating temperature range.
	 */
	FS_OK,
	
	
	/**
	 * The fuser is under-temperature because it
	 * is being cleaned.
	 */
	FS_CLEANING,
	
	
	/**
	 * The fuser (with engine swathes) unit (or duplex unit 
	 * in base engine vocabulary) has exceeded the fuser operating temperature
	 * and is automatically cooling.
	 */
	FS_OVER_TEMP_COOLING
}
