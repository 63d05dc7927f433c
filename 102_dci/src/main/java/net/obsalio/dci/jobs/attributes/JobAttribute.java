/*
 * Typed attribute keys for jobs: the data purge completion status paired with its capability set,
 * and a simple integer ID paired with a positive-number capability. Both carry @ConstantAttribute,
 * and the private constructor limits keys to those declared here.
 */
package net.obsalio.dci.jobs.attributes;

import net.obsalio.dci.attributebasics.AttributeBase;
import net.obsalio.mfptypes.ItemPositiveNumberCapability;
import net.obsalio.types.support.ConstantAttribute;

public final class JobAttribute<T, C> extends AttributeBase<T, C> {

	private static final long serialVersionUID = -454982532623717250L;

	@ConstantAttribute
	public static final JobAttribute<DataPurgeCompletionStatus,
			DataPurgeCompletionStatusCapability> JOB_DATA_PURGE_COMPLETION_STATUS_ATTR =
			new JobAttribute<DataPurgeCompletionStatus, DataPurgeCompletionStatusCapability>("JobDataPurgeCompletionStatusAttr",
			DataPurgeCompletionStatus.class, DataPurgeCompletionStatusCapability.class);

	/**
	 * The value type is Integer while the capability is ItemPositiveNumberCapability, so the
	 * allowed IDs are described by a positive-number capability.
	 */
	@ConstantAttribute
	public static final JobAttribute<Integer,
			ItemPositiveNumberCapability> JOB_SIMPLE_ID_ATTR =
			new JobAttribute<Integer, ItemPositiveNumberCapability>("JobSimpleIDAttr",
			Integer.class, ItemPositiveNumberCapability.class);

	private JobAttribute(String name_p, Class<T> typeClass_p, Class<C> capabilityClass_p) {
		super(name_p, typeClass_p, capabilityClass_p);
	}

	/**
	 * Serialization replaces the object just read with the result of AttributeBase's readResolve.
	 */
	@Override
	protected Object readResolve() {
		return super.readResolve();
	}

}
