/*
 * Set finishing capability that wraps one fold capability in a final public field. The constructor
 * asserts it is non-null, so with assertions disabled a null is stored as given.
 */
package net.obsalio.mfptypes.media;

import net.obsalio.mfptypes.SetFoldCapability;

public final class MediaSetFoldFinishingCapability extends MediaSetFinishingCapabilityBase{
	
	private static final long serialVersionUID = 8045402320996609425L;
	
	public final SetFoldCapability foldCapabilities;
	
	public MediaSetFoldFinishingCapability(SetFoldCapability foldCapabilities_p) {
		assert foldCapabilities_p != null : "foldCapabilities is not optional";
		foldCapabilities = foldCapabilities_p;
	}


}
