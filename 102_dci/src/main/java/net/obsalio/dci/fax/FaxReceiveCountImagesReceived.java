/*
 * Countable item for received fax images, holding their image accounting characteristics, which
 * must not be null.
 */
package net.obsalio.dci.fax;

import net.obsalio.mfptypes.images.ImageAccountingCharacteristics;

public final class FaxReceiveCountImagesReceived extends FaxReceiveCountableItem
{
	private static final long serialVersionUID = 3409026806484484365L;
	
	public final ImageAccountingCharacteristics imageCharacteristics;
		
	public FaxReceiveCountImagesReceived(final ImageAccountingCharacteristics imageCharacteristics_p)
	{
		// Checked only with assertions enabled.
		assert(imageCharacteristics_p != null) : "imageCharacteristics is not optional";
		
		this.imageCharacteristics = imageCharacteristics_p;
	}
	
}
