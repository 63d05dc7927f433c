/*
 * Declares the typed attribute keys of the store feature, each tying a value type to its
 * capability type: the destination used, as a URI, and the files stored, as a URI list. Both keys
 * are built once in the static initializer through the private constructor, so no other instances
 * come from this class. The destination is marked constant and the stored files volatile, and
 * readResolve delegates to AttributeBase on deserialization.
 */
package net.obsalio.documentcreation.storing;

import net.obsalio.dci.attributebasics.AttributeBase;
import net.obsalio.types.URICapability;
import net.obsalio.types.URIList;
import net.obsalio.types.URIListCapability;
import net.obsalio.types.URIValue;
import net.obsalio.types.support.ConstantAttribute;
import net.obsalio.types.support.VolatileAttribute;

/**
 * This defines the various attributes existing in the store feature.
 */
public final class StoreAttribute<T, C> extends AttributeBase<T, C> {

    /**
     * Constant.
     * The storing destination used.
     */
    @ConstantAttribute
    public final static StoreAttribute<URIValue, URICapability> STORE_DESTINATION_USED_ATTR;

    /**
     * Volatile.
     * The files actually stored.
     */
    @VolatileAttribute
    public final static StoreAttribute<URIList, URIListCapability> STORE_FILES_STORED_ATTR;

    static {
        STORE_DESTINATION_USED_ATTR = new StoreAttribute<>("StoreDestinationUsedAttr", URIValue.class, URICapability.class);

        STORE_FILES_STORED_ATTR = new StoreAttribute<>("StoreFilesStoredAttr", URIList.class, URIListCapability.class);
    }

    private StoreAttribute(String name_p, Class<T> typeClass_p, Class<C> capabilityClass_p) {
        super(name_p, typeClass_p, capabilityClass_p);
    }

    private static final long serialVersionUID = 4258148193598281832L;

    protected @Override Object readResolve() {
        return super.readResolve();
    }
}
