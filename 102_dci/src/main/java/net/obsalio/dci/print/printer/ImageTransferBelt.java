package net.obsalio.dci.print.printer;

/**
 * The transfer device is local print engine module
 * which is controlled by the commands from the local print engine architecture
 * to the interface of the transfer device.
 * 
 * Transfer device transfers media from the “secondary paper transfer” location. 
 * The media has been discharged from the photoconductor with a drum or belt
 * as the electrostatic image transfer cartridge.
 */
public interface ImageTransferBelt extends PrintDevModule {
	
}
