package net.obsalio.documentcreation.storing;

import net.obsalio.types.StringCapability;
import net.obsalio.types.URICapability;
import net.obsalio.types.URIValue;
import net.obsalio.types.support.ValueTag;

/**
 * Defines the available parameters of a document store.
 */
public final class StoreParameter<T, C> extends ValueTag<T, C>
{
	/**
	 * Base directory of the store destination
	 */
	public static final StoreParameter<URIValue, URICapability> STORE_DESTINATION_DIRECTORY_PARAM = new StoreParameter<>("StoreDestinationDirectoryParam", URIValue.class, URICapability.class);

	/**
	 * Destination file name pattern of document store
	 */
	public static final StoreParameter<String, StringCapability> STORE_DESTINATION_FILE_NAME_PATTERN_PARAM = new StoreParameter<>("StoreDestinationFileNamePatternParam", String.class, StringCapability.class);

	/**
	 * Destination method of document store
	 */
	public static final StoreParameter<StoreDestinationMethod, StoreDestinationMethodCapability> STORE_DESTINATION_METHOD_PARAM = new StoreParameter<>("StoreDestinationMethodParam", StoreDestinationMethod.class, StoreDestinationMethodCapability.class);

	/**
	 * Constructs and initializes a StoreParameter object.
	 * @param name_p The name of the entity
	 * @param typeClass_p The class of the contained values
	 * @param capabilityClass_p The class of the corresponding capability values
	 */
	private StoreParameter(String name_p, Class<T> typeClass_p, Class<C> capabilityClass_p)
	{
		// The constructor is private, so the three constants are the only tags; each binds a value
		// class to its capability class, so typed lookups can cast without checks.
		super(name_p, typeClass_p, capabilityClass_p);
	}

	/**
	 * Delegating readResolve keeps deserialization mapped back to the canonical tag constants, so
	 * identity comparisons of tags keep working.
	 */
	@Override
	protected Object readResolve()
	{
		return super.readResolve();
	}

	/**
	 * Keep stable; tags are serialized by name through the base class.
	 */
	private static final long serialVersionUID = 7489490388507859162L;
}
