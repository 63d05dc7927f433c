package net.obsalio.dci.doctreeconnector;

import net.obsalio.dci.attributebasics.AttributeBase;
import net.obsalio.mfptypes.ItemNonNegativeNumberCapability;
import net.obsalio.types.support.VolatileAttribute;

/**
 * Typed attribute key pairing a value type T with a capability type C. The constructor is private,
 * so the static constants below are the only instances.
 */
public final class DocTreeConnectorAttribute<T, C> extends AttributeBase<T, C>
{
    /**
     * Serialized form identifier; changing it breaks reading of previously serialized attribute
     * keys.
     */
    private static final long serialVersionUID = 617912042395526598L;

    /**
     * Private so no caller can mint a new key outside this class.
     */
    private DocTreeConnectorAttribute(String name_p, Class<T> typeClass_p, Class<C> capabilityClass_p)
    {
        super(name_p, typeClass_p, capabilityClass_p);
    }
    
    /**
     * The total number of sides with productive load for the documentTree defined so far by the source entity
     */
    @VolatileAttribute
    public static final DocTreeConnectorAttribute<Integer, ItemNonNegativeNumberCapability> DOC_TREE_CONNECTOR_TOTAL_PRODUCTION_SIDES_ATTR = 
            new DocTreeConnectorAttribute<>("DocTreeConnectorTotalProductionSidesAttr", Integer.class, ItemNonNegativeNumberCapability.class);
    
    /**
     * The total number of sides, productive and non productive, for the documentTree defined so far by the source entity
     */
    @VolatileAttribute
    public static final DocTreeConnectorAttribute<Integer, ItemNonNegativeNumberCapability> DOC_TREE_CONNECTOR_TOTAL_SIDES_ATTR = 
            new DocTreeConnectorAttribute<>("DocTreeConnectorTotalSidesAttr", Integer.class, ItemNonNegativeNumberCapability.class);

    /** {@inheritDoc} */
    @Override
    protected Object readResolve() { return super.readResolve(); } 
}
