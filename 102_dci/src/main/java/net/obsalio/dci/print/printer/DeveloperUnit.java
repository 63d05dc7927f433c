package net.obsalio.dci.print.printer;

/**
 * The Developer module, which is a self-contained part of an OPC cartridge.
 */
public interface DeveloperUnit extends PrintDevModule {

	/**
	 * The Developer module, which is a self-contained part of an OPC cartridge.
	 */
	OpticalPhotoconductorCartridge opcCartridge();
}
