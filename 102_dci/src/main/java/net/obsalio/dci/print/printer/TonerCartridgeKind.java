package net.obsalio.dci.print.printer;

import net.obsalio.types.support.DynamicEnum;

/**
 * Kind of toner cartridge used to make the dots of a page.
 */
public final class TonerCartridgeKind extends DynamicEnum<TonerCartridgeKind> {

	private static final long serialVersionUID = 1L;

	private TonerCartridgeKind(String value_p) {
		super(value_p);
	}

	public static TonerCartridgeKind findOrCreate(String name_p) {
		synchronized (DynamicEnum.class) {
			TonerCartridgeKind retval = DynamicEnum.getByName(TonerCartridgeKind.class, name_p);
			if (retval != null) return retval;
			return new TonerCartridgeKind(name_p);
		}
	}
}
