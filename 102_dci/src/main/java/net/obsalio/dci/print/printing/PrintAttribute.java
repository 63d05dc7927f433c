package net.obsalio.dci.print.printing;

import net.obsalio.dci.attributebasics.AttributeBase;
import net.obsalio.mfptypes.ItemNonNegativeNumberCapability;
import net.obsalio.types.support.VolatileAttribute;

/**
 * PrintAttribute<T,C> models a particular characteristic that a print object declares,
 * with value type T and capability type C.
 *
 */
public final class PrintAttribute<T, C> extends AttributeBase<T, C> {
	
	/**
	 * Changing this id breaks deserialization of attribute tags already written out.
	 */
	private static final long serialVersionUID = 7736454455722151011L;
	
	
	//======================================================================
   
	/** This keeps a private Constructor */
	private PrintAttribute(String name_p, Class<T> typeClass_p, Class<C> capabilityClass_p)
	{
		// The constructor is private, so the two constants below are the only instances;
		// readResolve depends on that fixed set.
		super(name_p, typeClass_p, capabilityClass_p);
	}
	

	
	//==========================================================================
	//Define Custom public final instances for use in Application models
    @VolatileAttribute
    public static final PrintAttribute<Integer, ItemNonNegativeNumberCapability> PRINT_IMPRESSIONS_COMPLETED_ATTR = new PrintAttribute<>(
        "PrintImpressionsCompletedAttr",
        Integer.class,
        ItemNonNegativeNumberCapability.class);

    /**
     * Marked volatile like the impressions counter, so its value can change while the print object
     * is live and should be reread, not cached.
     */
    @VolatileAttribute
    public static final PrintAttribute<Integer, ItemNonNegativeNumberCapability> PRINT_SHEETS_COMPLETED_ATTR = new PrintAttribute<>(
        "PrintSheetsCompletedAttr",
        Integer.class,
        ItemNonNegativeNumberCapability.class);
    //====================================================================================
	
	/**
	 * this method is to resolve from serialization
	 * @return the resolved instance
	 */
	@Override
	protected Object readResolve()
	{
		// Delegates so a deserialized tag resolves back to its canonical instance; identity
		// comparison of tags depends on this.
		return super.readResolve();
	}
}
