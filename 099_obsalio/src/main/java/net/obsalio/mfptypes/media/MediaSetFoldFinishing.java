/*
 * Set finishing variant that carries one fold setting; with assertions enabled, a null fold is
 * rejected.
 */
package net.obsalio.mfptypes.media;

import net.obsalio.mfptypes.SetFold;

public final class MediaSetFoldFinishing extends MediaSetFinishing{
	
	private static final long serialVersionUID = -176851981955156669L;
	
	public final SetFold fold;

	public MediaSetFoldFinishing(SetFold fold_p) {
		assert fold_p != null : "fold is not optional";
		fold = fold_p;
	}

}
