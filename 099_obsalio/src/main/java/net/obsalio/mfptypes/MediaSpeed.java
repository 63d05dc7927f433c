/*
 * Abstract base for media speed values.
 */
package net.obsalio.mfptypes;

import net.obsalio.types.support.StructuredDataType;

public abstract class MediaSpeed extends StructuredDataType
{
	private static final long serialVersionUID = 971362268419254380L;
	
	/**
	 * Being package-private, this constructor limits subclasses to this package.
	 */
	MediaSpeed()
	{
		
	}
}
