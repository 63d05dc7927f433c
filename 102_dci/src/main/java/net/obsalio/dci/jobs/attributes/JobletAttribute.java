/*
 * Declares the typed attribute keys of a joblet: item counts, the processing-info list, and the
 * finishings, offsets, rotations and output stackers it used. Each key hands its name string,
 * value class and capability class to AttributeBase. Counts and processing info carry
 * @VolatileAttribute; the four used-resource keys carry no marker annotation. The private
 * constructor restricts keys to the constants declared in this class.
 */
package net.obsalio.dci.jobs.attributes;

import net.obsalio.dci.accountingbasics.CountableItemCountSet;
import net.obsalio.dci.accountingbasics.CountableItemCountSetCapability;
import net.obsalio.dci.attributebasics.AttributeBase;
import net.obsalio.mfptypes.FinishingList;
import net.obsalio.mfptypes.FinishingListCapability;
import net.obsalio.mfptypes.OffsetTypeSetReq;
import net.obsalio.mfptypes.OffsetTypeSetReqCapability;
import net.obsalio.mfptypes.OutputStackerSetReq;
import net.obsalio.mfptypes.OutputStackerSetReqCapability;
import net.obsalio.mfptypes.RotationTypeSetReq;
import net.obsalio.mfptypes.RotationTypeSetReqCapability;
import net.obsalio.types.support.VolatileAttribute;

public final class JobletAttribute<T, C> extends AttributeBase<T, C> {

	private static final long serialVersionUID = 3449848981039632798L;

	@VolatileAttribute
	public static final JobletAttribute<CountableItemCountSet,
			CountableItemCountSetCapability> JOBLET_COUNTS_ATTR =
			new JobletAttribute<CountableItemCountSet, CountableItemCountSetCapability>("JobletCountsAttr",
			CountableItemCountSet.class, CountableItemCountSetCapability.class);

	/**
	 * Like the offsets, rotates and stackers keys below, this one has neither a volatile nor a
	 * constant annotation.
	 */
	public static final JobletAttribute<FinishingList,
			FinishingListCapability> JOBLET_FINISHINGS_USED_ATTR =
			new JobletAttribute<FinishingList, FinishingListCapability>("JobletFinishingsUsedAttr",
			FinishingList.class, FinishingListCapability.class);

	public static final JobletAttribute<OffsetTypeSetReq,
			OffsetTypeSetReqCapability> JOBLET_OFFSETS_USED_ATTR =
			new JobletAttribute<OffsetTypeSetReq, OffsetTypeSetReqCapability>("JobletOffsetsUsedAttr",
			OffsetTypeSetReq.class, OffsetTypeSetReqCapability.class);

	/**
	 * The list value is paired with a list capability, mirroring the set-and-capability pairing
	 * the other keys use.
	 */
	@VolatileAttribute
	public static final JobletAttribute<JobletProcessingInfoList,
			JobletProcessingInfoListCapability> JOBLET_PROCESSING_INFO_ATTR =
			new JobletAttribute<JobletProcessingInfoList, JobletProcessingInfoListCapability>("JobletProcessingInfoAttr",
			JobletProcessingInfoList.class, JobletProcessingInfoListCapability.class);

	public static final JobletAttribute<RotationTypeSetReq,
			RotationTypeSetReqCapability> JOBLET_ROTATES_USED_ATTR =
			new JobletAttribute<RotationTypeSetReq, RotationTypeSetReqCapability>("JobletRotatesUsedAttr",
			RotationTypeSetReq.class, RotationTypeSetReqCapability.class);

	public static final JobletAttribute<OutputStackerSetReq,
			OutputStackerSetReqCapability> JOBLET_STACKERS_USED_ATTR =
			new JobletAttribute<OutputStackerSetReq, OutputStackerSetReqCapability>("JobletStackersUsedAttr",
			OutputStackerSetReq.class, OutputStackerSetReqCapability.class);

	private JobletAttribute(String name_p, Class<T> typeClass_p, Class<C> capabilityClass_p) {
		super(name_p, typeClass_p, capabilityClass_p);
	}

	/**
	 * Serialization substitutes the object this returns, taken from AttributeBase, for the key
	 * just read back.
	 */
	@Override
	protected Object readResolve() {
		return super.readResolve();
	}

}
