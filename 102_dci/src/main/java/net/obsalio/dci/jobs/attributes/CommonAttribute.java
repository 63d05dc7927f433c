/*
 * Defines three shared timestamp attribute keys, each pairing a PointInTime value with a
 * PointInTimeCapability. The private constructor restricts keys to the constants declared here,
 * and readResolve defers to AttributeBase when a key is deserialized.
 */
package net.obsalio.dci.jobs.attributes;

import net.obsalio.dci.attributebasics.AttributeBase;
import net.obsalio.types.PointInTime;
import net.obsalio.types.PointInTimeCapability;
import net.obsalio.types.support.ConstantAttribute;

public final class CommonAttribute<T, C> extends AttributeBase<T, C> {

	private static final long serialVersionUID = -3820473390411244482L;

	@ConstantAttribute
	public static final CommonAttribute<PointInTime,
			PointInTimeCapability> COMMON_COMPLETED_AT_ATTR =
			new CommonAttribute<PointInTime, PointInTimeCapability>("CommonCompletedAtAttr",
			PointInTime.class, PointInTimeCapability.class);

	@ConstantAttribute
	public static final CommonAttribute<PointInTime,
			PointInTimeCapability> COMMON_CREATED_AT_ATTR =
			new CommonAttribute<PointInTime, PointInTimeCapability>("CommonCreatedAtAttr",
			PointInTime.class, PointInTimeCapability.class);

	@ConstantAttribute
	public static final CommonAttribute<PointInTime,
			PointInTimeCapability> COMMON_STARTED_PROCESSING_AT_ATTR =
			new CommonAttribute<PointInTime, PointInTimeCapability>("CommonStartedProcessingAtAttr",
			PointInTime.class, PointInTimeCapability.class);

	private CommonAttribute(String name_p, Class<T> typeClass_p, Class<C> capabilityClass_p) {
		super(name_p, typeClass_p, capabilityClass_p);
	}

	/**
	 * Serialization swaps the freshly read object for the result of AttributeBase's readResolve.
	 */
	@Override
	protected Object readResolve() {
		return super.readResolve();
	}
}
