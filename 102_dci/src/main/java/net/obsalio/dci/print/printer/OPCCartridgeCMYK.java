package net.obsalio.dci.print.printer;

/**
 * In this configuration, the cartridge replaceable entity includes 
 * 4 process color such as CMYK.
 */
public final class OPCCartridgeCMYK extends OPCCartridgeKind {

	/**
	 * Adds no fields. The subtype alone identifies the CMYK cartridge kind.
	 */
	private static final long serialVersionUID = -3871530859980980963L;

}
