/*
 * Countable item for sheets produced on fax receive, holding their media accounting
 * characteristics, which must not be null.
 */
package net.obsalio.dci.fax;

import net.obsalio.mfptypes.media.MediaAccountingCharacteristics;

public final class FaxReceiveCountSheetsProduced extends FaxReceiveCountableItem
{
	private static final long serialVersionUID = -2493430181464456644L;
	
	public final MediaAccountingCharacteristics mediaCharacteristics;
		
	public FaxReceiveCountSheetsProduced(final MediaAccountingCharacteristics mediaCharacteristics_p)
	{
		// Checked only with assertions enabled.
		assert(mediaCharacteristics_p != null) : "mediaCharacteristics is not optional";
		
		this.mediaCharacteristics = mediaCharacteristics_p;
	}
	
}
