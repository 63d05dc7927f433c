/*
 * Countable item for impressions produced on fax receive, holding their image accounting
 * characteristics, which must not be null.
 */
package net.obsalio.dci.fax;

import net.obsalio.mfptypes.images.ImageAccountingCharacteristics;

public final class FaxReceiveCountImpressionsProduced extends FaxReceiveCountableItem
{
	private static final long serialVersionUID = -1335047844108243430L;
	
	public final ImageAccountingCharacteristics imageCharacteristics;
		
	public FaxReceiveCountImpressionsProduced(final ImageAccountingCharacteristics imageCharacteristics_p)
	{
		// Checked only with assertions enabled.
		assert(imageCharacteristics_p != null) : "imageCharacteristics is not optional";
		
		this.imageCharacteristics = imageCharacteristics_p;
	}
	
}
