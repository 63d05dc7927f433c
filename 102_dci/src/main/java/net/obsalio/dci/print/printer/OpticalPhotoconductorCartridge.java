package net.obsalio.dci.print.printer;

/**
 * Optical photoconductor unit or imaging unit provides process features<br>
 * including image transfer and which are associated with delivering toner image<br>
 * to the image transfer belt in cooperation with the toner manager.<br>
 * 
 * Toner manager can provide both the supply of fuel and the supply of carrier<br> 
 * and related triboelectric charges depending on the target architecture<br>
 * of the imaging process, but certain functional capabilities and means of<br>
 * control in current systems are often on footprints of serial or parallel processes.
 * 
 * In longer term the processes of imaging, charging and developing, fusing and 
 * image transfer and control of ratio of supply of carrier and fuel can be 
 * shared - especially if the long term bindings of PRT attribute sets to various
 * architectures are not anticipated.
 */
public interface OpticalPhotoconductorCartridge extends PrintDevModule {

	/**
	 * Returns the cartridge kind: OPCCartridgeCMYK for four process colors, or
	 * OPCCartridgeSingleToner wrapping one toner cartridge.
	 */
	OPCCartridgeKind opcCartridgeKind();

}
