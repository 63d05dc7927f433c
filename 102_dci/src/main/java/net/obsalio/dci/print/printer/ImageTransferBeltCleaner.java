package net.obsalio.dci.print.printer;

/**
 * A module to remove the residual toner and recycle after image transfer 
 * from the image transfer belt to the medium during printing.
 * This can be a cartridge module or regular module.
 */
public interface ImageTransferBeltCleaner extends PrintDevModule {
	
	/**
 	 * The transfer belt whose residual toner is removed by this module.
	 */
	ImageTransferBelt associatedImageTransferBelt();
	
}
