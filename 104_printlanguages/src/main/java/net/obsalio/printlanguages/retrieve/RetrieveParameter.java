/*
 * Typed tag for a retrieve parameter, pairing a value class with its capability class; the
 * constructor is private, so only this class can create tags.
 */
package net.obsalio.printlanguages.retrieve;

import net.obsalio.types.URICapability;
import net.obsalio.types.URIValue;
import net.obsalio.types.support.ValueTag;

/**
 * The RetrieveParameter class is the parent class of all parameters for Retriever.
 */

public final class RetrieveParameter<T, C> extends ValueTag<T, C> {

    /**
     * Both constants pair URIValue with URICapability, so get on the value maps returns URIValue
     * and get on the capability maps returns URICapability for them.
     */
    public static final RetrieveParameter<URIValue, URICapability> RETRIEVE_BACKCHANNEL_PARAM =
        new RetrieveParameter<>("RetrieveBackchannelParam", URIValue.class, URICapability.class);

    public static final RetrieveParameter<URIValue, URICapability> RETRIEVE_SOURCE_PARAM =
        new RetrieveParameter<>("RetrieveSourceParam", URIValue.class, URICapability.class);

	private static final long serialVersionUID = 2753982899194588489L;


	private RetrieveParameter( String name_p, Class<T> typeClass_p, Class<C> capabilityClass_p ) {

		super( name_p, typeClass_p, capabilityClass_p );

	}


	/**
	 * Delegates to ValueTag's readResolve, which selects the object that a deserialized tag is
	 * replaced by.
	 */
	@Override
	protected Object readResolve() {

		return super.readResolve();

	}

}
