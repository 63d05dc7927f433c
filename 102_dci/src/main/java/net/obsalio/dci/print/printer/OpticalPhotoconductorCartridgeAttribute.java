/*
 * Declares typed attribute keys for an OPC cartridge, each pairing a value class T with a
 * capability class C; the private constructor means only code in this class creates instances.
 */
package net.obsalio.dci.print.printer;

import net.obsalio.dci.attributebasics.AttributeBase;
import net.obsalio.mfptypes.ItemNonNegativeNumberCapability;
import net.obsalio.types.support.VolatileAttribute;

public final class OpticalPhotoconductorCartridgeAttribute<T, C>
extends AttributeBase<T, C> {
	
	private static final long serialVersionUID = 6636411866176231562L;

	private OpticalPhotoconductorCartridgeAttribute(String name, Class<T> typeClass, Class<C> capabilityClass) {
		super(name, typeClass, capabilityClass);
	}
	
   	/**
   	 * Image count: an Integer value with ItemNonNegativeNumberCapability, named
   	 * "OPCImageCountAttr".
   	 */
   	@VolatileAttribute
	public static final OpticalPhotoconductorCartridgeAttribute<Integer, ItemNonNegativeNumberCapability> OPC_IMAGE_COUNT_ATTR = 
		new OpticalPhotoconductorCartridgeAttribute<Integer, ItemNonNegativeNumberCapability>(
			"OPCImageCountAttr", Integer.class, ItemNonNegativeNumberCapability.class);
   	
   	
   	/**
   	 * Delegates to AttributeBase unchanged; Java serialization calls it on each deserialized
   	 * instance.
   	 */
   	@Override
	protected Object readResolve() {
		return super.readResolve();
	}

}
