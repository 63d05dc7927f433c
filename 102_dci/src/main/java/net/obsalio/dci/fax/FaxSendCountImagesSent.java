/*
 * Countable item for sent fax images, holding their image accounting characteristics, which must
 * not be null.
 */
package net.obsalio.dci.fax;

import net.obsalio.mfptypes.images.ImageAccountingCharacteristics;

public final class FaxSendCountImagesSent extends FaxSendCountableItem
{
	private static final long serialVersionUID = -8730475830502942101L;
	
	public final ImageAccountingCharacteristics imageCharacteristics;
		
	public FaxSendCountImagesSent(final ImageAccountingCharacteristics imageCharacteristics_p)
	{
		// Checked only with assertions enabled.
		assert(imageCharacteristics_p != null) : "imageCharacteristics is not optional";
		
		this.imageCharacteristics = imageCharacteristics_p;
	}
	
}
