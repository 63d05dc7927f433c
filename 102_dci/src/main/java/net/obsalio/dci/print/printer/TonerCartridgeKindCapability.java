/*
 * Holds the permitted toner cartridge kinds as an XOASet built from the given collection, passing
 * 0 and Integer.MAX_VALUE with it as the collect input capability does.
 */
package net.obsalio.dci.print.printer;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

/**
 * The toner cartridge kinds allowed.
 */
public final class TonerCartridgeKindCapability extends StructuredDataType {

	private static final long serialVersionUID = 1L;

	public final XOASet<TonerCartridgeKind> allowedValues;

	public TonerCartridgeKindCapability(Collection<TonerCartridgeKind> allowedValues_p) {
		// Active only when assertions are enabled.
		assert (allowedValues_p != null) : "allowedValues is not optional";
		allowedValues = new XOASet<>(allowedValues_p, 0, Integer.MAX_VALUE);
	}
}
