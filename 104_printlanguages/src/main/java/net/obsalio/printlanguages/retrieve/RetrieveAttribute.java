package net.obsalio.printlanguages.retrieve;

import net.obsalio.dci.attributebasics.AttributeBase;

/**
 * The RetrieveAttribute class is the parent of all attributes on Retrievers.
 */

public final class RetrieveAttribute<T, C> extends AttributeBase<T, C> {

	private static final long serialVersionUID = -7638737132814644601L;


	/**
	 * The constructor is private and no constants are declared here, so no instance of this class
	 * can be created from outside it.
	 */
	private RetrieveAttribute( String name_p, Class<T> typeClass_p, Class<C> capabilityClass_p ) {

		super( name_p, typeClass_p, capabilityClass_p );

	}


	/**
	 * Deserialization goes through the superclass's readResolve, so any canonical-instance
	 * handling there also applies to this type.
	 */
	@Override
	protected Object readResolve() {

		return super.readResolve();

	}

}
