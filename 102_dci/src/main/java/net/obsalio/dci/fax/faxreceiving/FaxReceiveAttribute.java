/*
 * Declares typed attribute keys for a received fax. Each key binds a name string to a value class
 * and a capability class, and both keys use GenericCapability. The T and C type arguments let
 * AttributeBase-based lookups return the value type without a cast. Since the constructor is
 * private, code creates no keys beyond these constants, and readResolve defers to AttributeBase on
 * deserialization.
 */
package net.obsalio.dci.fax.faxreceiving;

import net.obsalio.dci.attributebasics.AttributeBase;
import net.obsalio.dci.fax.faxmodem.FaxRemoteStationDescription;
import net.obsalio.dci.fax.faxmodem.FaxSessionHistoryEntry;
import net.obsalio.types.GenericCapability;
import net.obsalio.types.support.ConstantAttribute;

public final class FaxReceiveAttribute<T, C> extends AttributeBase<T, C> {
	@ConstantAttribute
	public static final FaxReceiveAttribute<FaxRemoteStationDescription, GenericCapability> FAX_RECEIVE_RECIPIENT_ATTR = new FaxReceiveAttribute<FaxRemoteStationDescription, GenericCapability>("FaxReceiveRecipientAttr", FaxRemoteStationDescription.class, GenericCapability.class);
	@ConstantAttribute
	public static final FaxReceiveAttribute<FaxSessionHistoryEntry, GenericCapability> FAX_RECEIVE_SESSION_ATTR = new FaxReceiveAttribute<FaxSessionHistoryEntry, GenericCapability>("FaxReceiveSessionAttr", FaxSessionHistoryEntry.class, GenericCapability.class);
	private static final long serialVersionUID = -1632406020124497281L;
	/**
	 * Private, so only this class can create keys; the generic signature makes the Class arguments
	 * match T and C at compile time.
	 */
	private FaxReceiveAttribute(String name_p, Class<T> typeClass_p, Class<C> capabilityClass_p) {
		super(name_p, typeClass_p, capabilityClass_p);
	}
	@Override
	protected Object readResolve() {
		return super.readResolve();
	}
}
