package net.obsalio.dci.print.printer;

import net.obsalio.dci.attributebasics.AttributeBase;

/**
 * Attribute of the printing device object derived from a generic device attribute.
 */
public final class PrintDevAttribute<T, C>
extends AttributeBase<T, C> {

	private static final long serialVersionUID = -4590090695562047557L;

	/**
	 * The constructor is private and this class declares no constants, so no instances are created
	 * here.
	 */
	private PrintDevAttribute(String name, Class<T> typeClass, Class<C> capabilityClass) {
		super(name, typeClass, capabilityClass);
	}
		
   	@Override
	protected Object readResolve() {
		return super.readResolve();
	}

}
