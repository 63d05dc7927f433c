/*
 * Typed attribute keys for a fax send, each pairing a name with a value class and a capability
 * class. The constructor is private, so the public constants are the only instances; the session
 * history entry key is also marked as a constant attribute.
 */
package net.obsalio.dci.fax.faxsending;

import net.obsalio.dci.attributebasics.AttributeBase;
import net.obsalio.dci.fax.faxmodem.FaxRemoteStationDescription;
import net.obsalio.dci.fax.faxmodem.FaxSessionHistoryEntry;
import net.obsalio.types.GenericCapability;
import net.obsalio.types.support.ConstantAttribute;

public final class FaxSendAttribute<T, C> extends AttributeBase<T, C>
{
    /**
     * Defines the recipient for the fax
     */
    public static final FaxSendAttribute<FaxRemoteStationDescription, GenericCapability> FAX_SEND_RECIPIENT_ATTR = new FaxSendAttribute<FaxRemoteStationDescription, GenericCapability>("FaxSendRecipientAttr", FaxRemoteStationDescription.class, GenericCapability.class);

    /**
     * Defines the history entry of the fax session
     */
    @ConstantAttribute
    public static final FaxSendAttribute<FaxSessionHistoryEntry, GenericCapability> FAX_SEND_SESSION_ATTR = new FaxSendAttribute<FaxSessionHistoryEntry, GenericCapability>("FaxSendSessionAttr", FaxSessionHistoryEntry.class, GenericCapability.class);

    private FaxSendAttribute(String name_p, Class<T> typeClass_p, Class<C> capabilityClass_p)
    {
        super(name_p, typeClass_p, capabilityClass_p);
    }

    /**
     * Overridden only to call the AttributeBase version. Java serialization calls readResolve
     * after reading an object and uses its return value in place of the instance it read.
     */
    @Override
    protected Object readResolve()
    {
        return super.readResolve();
    }

    private static final long serialVersionUID = -1052925216972875609L;
}
