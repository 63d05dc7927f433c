/*
 * Declares the accounting counters of a printing device as typed attribute keys; each pairs an
 * Integer value with ItemNonNegativeNumberCapability and a fixed name, and only code in this class
 * creates them.
 */
package net.obsalio.dci.print.printer;

import net.obsalio.dci.attributebasics.AttributeBase;
import net.obsalio.mfptypes.ItemNonNegativeNumberCapability;
import net.obsalio.types.support.VolatileAttribute;

public final class PrintDevAccountingAttribute<T, C>
extends AttributeBase<T, C> {

	private static final long serialVersionUID = 1800785538436342690L;

	/**
	 * Private, so a new counter is added as a further constant in this class.
	 */
	private PrintDevAccountingAttribute(String name, Class<T> typeClass, Class<C> capabilityClass) {
		super(name, typeClass, capabilityClass);
	}
		
   	@VolatileAttribute
   	public static final PrintDevAccountingAttribute<Integer, ItemNonNegativeNumberCapability> PRINT_DEV_IMPRESSIONS_COMPLETED_ATTR = 
	   	new PrintDevAccountingAttribute<Integer, ItemNonNegativeNumberCapability>(
	   		"PrintDevImpressionsCompletedAttr", Integer.class, ItemNonNegativeNumberCapability.class);
   	
   	
   	/**
   	 * Sheets completed, counted apart from the impressions completed above.
   	 */
   	@VolatileAttribute
   	public static final PrintDevAccountingAttribute<Integer, ItemNonNegativeNumberCapability> PRINT_DEV_SHEETS_COMPLETED_ATTR = 
	   	new PrintDevAccountingAttribute<Integer, ItemNonNegativeNumberCapability>(
	   		"PrintDevSheetsCompletedAttr", Integer.class, ItemNonNegativeNumberCapability.class);
   	

   	/**
   	 * Passes through to AttributeBase's readResolve, which serialization calls on a deserialized
   	 * instance.
   	 */
   	@Override
	protected Object readResolve() {
		return super.readResolve();
	}
}
