package net.obsalio.dci.print.printer;

/**
 * Fuser is local print engine module that fuses toner images transferred from 
 * any of the toner image transfer devices associated with the output engine.
 * Media is two-sided fixed in the first unit while third dimensions associated
 * with fixing is introduced by the Duplex Unit.
 */
public interface Fuser extends PrintDevModule {
	
	
	/**
   	 * Describes the state of the fixer or fuser when it is supported by the 
   	 * implementation with fixer units compatible with the local print engine 
	 * technology and architecture. 
	 */
	FuserState fuserState();
	
}
