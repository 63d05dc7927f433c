package net.obsalio.dci.print.printer;

public final class OPCCartridgeSingleToner extends OPCCartridgeKind {
	
	private static final long serialVersionUID = 648535786503848522L;

	/**
	 * The single-toner kind wraps exactly one toner cartridge. It must not be null, which is only
	 * asserted.
	 */
	public OPCCartridgeSingleToner(TonerCartridge cartridge) {
		assert (cartridge != null) : "cartridge is not optional";
		this.cartridge = cartridge;
	}

	/**
	 * Currently single toner cartridge uses the same type of cartridge
	 * entity as designed for distribution over TFP.<br> 
	 * A related set of associations and restrictions are handled for this cartridge.
	 */
	public final TonerCartridge cartridge;

}
