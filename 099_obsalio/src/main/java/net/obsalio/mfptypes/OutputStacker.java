/*
 * Abstract base for output stacker choices.
 */
package net.obsalio.mfptypes;

import net.obsalio.types.support.StructuredDataType;

public abstract class OutputStacker extends StructuredDataType
{
	private static final long serialVersionUID = 6292524981353784397L;

	/**
	 * The package-private constructor keeps subclasses in this package.
	 */
	OutputStacker()
	{
		
	}
}
