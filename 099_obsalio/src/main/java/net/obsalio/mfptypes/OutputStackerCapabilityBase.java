/*
 * Abstract base for the stacker capability variants.
 */
package net.obsalio.mfptypes;

import net.obsalio.types.support.StructuredDataType;

public abstract class OutputStackerCapabilityBase extends StructuredDataType
{
	private static final long serialVersionUID = 280188297338698059L;

	/**
	 * The package-private constructor keeps subclasses in this package.
	 */
	OutputStackerCapabilityBase()
	{
		
	}
}
