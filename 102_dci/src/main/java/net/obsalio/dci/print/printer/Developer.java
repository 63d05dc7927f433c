package net.obsalio.dci.print.printer;

/**
 * Developer cartridge
 */
public interface Developer extends PrintDevModule {
	
	/**
	 * Developer cartridge
	 */
	OpticalPhotoconductorCartridge opcCartridge();

}
