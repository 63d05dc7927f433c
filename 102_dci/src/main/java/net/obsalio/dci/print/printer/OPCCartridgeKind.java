/*
 * Abstract base for OPC cartridge kinds; its package-private constructor keeps subclasses in this
 * package.
 */
package net.obsalio.dci.print.printer;

import net.obsalio.types.support.StructuredDataType;

public abstract class OPCCartridgeKind extends StructuredDataType {
		
	OPCCartridgeKind() {
	}
	
	private static final long serialVersionUID = 1580798020457287086L;

}
