package net.obsalio.dci.print;

import net.obsalio.mfptypes.media.MediaSetFinishingInfo;
import net.obsalio.mfptypes.media.MediaSetFinishingInfoCapability;
import net.obsalio.types.support.ValueTag;

/**
 * Set accounting characteristic tag. Each tag defines a key and the type and capability type associated with it.
 * 
 * @param <T> The type of objects to associate with the tag.
 * @param <C> The type of capability information to associate with the tag.
 */
public final class SetAccountingCharacteristic<T, C> extends ValueTag<T, C> {

	/**
	 * Changing this value makes previously serialized tags fail to deserialize.
	 */
	private static final long serialVersionUID = -2853246256921254341L;

	/**
	 * Creation of tag.
	 * 
	 * @param name_p The name of the tag.
	 * @param typeClass_p The class for the value type.
	 * @param capabilityClass_p The class for the capability type.
	 */
	private SetAccountingCharacteristic(String name_p, Class<T> typeClass_p, Class<C> capabilityClass_p) {
		// The constructor is private, so SET_FINISHING_CHAR is the only tag this class can create.
		super(name_p, typeClass_p, capabilityClass_p);
	}

	/**
	 * If this tag matches one of the defined tags, this method returns that tag.
	 * 
	 * @return The defined tag with the same name, or this tag if there is no match.
	 */
	@Override
	protected Object readResolve() {
		// Java serialization calls this after reading a tag; per its contract it swaps in the
		// defined constant with the same name, so deserialized tags stay equal to it.
		return super.readResolve();
	}


	/**
	 * Set finishing characteristic tag.
	 */
	public static final SetAccountingCharacteristic<MediaSetFinishingInfo, MediaSetFinishingInfoCapability> 
	SET_FINISHING_CHAR = new SetAccountingCharacteristic<MediaSetFinishingInfo, MediaSetFinishingInfoCapability>(
			"SetFinishingChar", MediaSetFinishingInfo.class, MediaSetFinishingInfoCapability.class);

}
