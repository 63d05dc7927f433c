package net.obsalio.dci.print.printer;

import net.obsalio.mfptypes.FinisherName;
import net.obsalio.mfptypes.FinisherNameSetReq;

/**
 * An independent finisher unit.  
 * 
 * This in an optional companion device for the printing system.
 * 
 */
public interface Finisher extends PrintDevModule {
	
	
	/**
	 * Finisher capabilities.	
	 */
	FinisherAbilities finishingAbilities();
	
	/**
	 * The identification by which the satellite has reported itself.
	 */
	FinisherName primaryIdentification();
	
	
	/**
	 * Finisher specification defines the networked identities of the satellite device 
	 * as reported by the satellite, and possible user assigned friendly names.
	 */
	FinisherNameSetReq knownAs();
				
}
