/*
 * Defines the typed parameter tags for fax receiving: four Boolean switches constrained by
 * BooleanCapability, and one FaxReceiveSource constrained by GenericCapability. A tag's T and C
 * drive the typed overloads in the FaxReceiveParameterValues classes. For example,
 * get(FAX_RECEIVE_ENABLE_BATCH_PARAM) returns a Boolean, and the matching capability get returns a
 * BooleanCapability.
 */
package net.obsalio.dci.fax.faxreceiving;

import net.obsalio.types.BooleanCapability;
import net.obsalio.types.GenericCapability;
import net.obsalio.types.support.ValueTag;

public final class FaxReceiveParameter<T, C> extends ValueTag<T, C> {
	public static final FaxReceiveParameter<Boolean, BooleanCapability> FAX_RECEIVE_ENABLE_BATCH_PARAM = new FaxReceiveParameter<Boolean, BooleanCapability>("FaxReceiveEnableBatchParam", Boolean.class, BooleanCapability.class);
	public static final FaxReceiveParameter<Boolean, BooleanCapability> FAX_RECEIVE_RTI_DATE_TIME_ENABLED_PARAM = new FaxReceiveParameter<Boolean, BooleanCapability>("FaxReceiveRTIDateTimeEnabledParam", Boolean.class, BooleanCapability.class);
	public static final FaxReceiveParameter<Boolean, BooleanCapability> FAX_RECEIVE_RTI_MARK_FIRST_PAGE_ENABLED_PARAM = new FaxReceiveParameter<Boolean, BooleanCapability>("FaxReceiveRTIMarkFirstPageEnabledParam", Boolean.class, BooleanCapability.class);
	public static final FaxReceiveParameter<Boolean, BooleanCapability> FAX_RECEIVE_RTI_SENDER_INFO_ENABLED_PARAM = new FaxReceiveParameter<Boolean, BooleanCapability>("FaxReceiveRTISenderInfoEnabledParam", Boolean.class, BooleanCapability.class);
	/**
	 * The value type is the abstract FaxReceiveSource, so any subclass, such as
	 * FaxReceiveSourceExplicit, fits as a value.
	 */
	public static final FaxReceiveParameter<FaxReceiveSource, GenericCapability> FAX_RECEIVE_SOURCE_PARAM = new FaxReceiveParameter<FaxReceiveSource, GenericCapability>("FaxReceiveSourceParam", FaxReceiveSource.class, GenericCapability.class);
	private static final long serialVersionUID = 8498598207327826989L;
	/**
	 * Private, so these five constants are the only tags created in code.
	 */
	private FaxReceiveParameter(String name_p, Class<T> typeClass_p, Class<C> capabilityClass_p) {
		super(name_p, typeClass_p, capabilityClass_p);
	}
	@Override
	protected Object readResolve() {
		return super.readResolve();
	}
}
