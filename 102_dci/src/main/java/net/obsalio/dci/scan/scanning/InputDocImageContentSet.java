/*
 * Set of content types present on a scanned image, drawn from InputDocImageContentType.
 */
package net.obsalio.dci.scan.scanning;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

public final class InputDocImageContentSet extends StructuredDataType {

	private static final long serialVersionUID = 2363935443445224756L;

	/** Document content types on the image. */
	public final XOASet<InputDocImageContentType> contentTypes;

	public InputDocImageContentSet(Collection<InputDocImageContentType> contentTypes_p) {

		assert(contentTypes_p != null) : "contentTypes is not optional";
		// The collection is passed to a new XOASet together with 0 and Integer.MAX_VALUE as bound
		// arguments.
		contentTypes = new XOASet<InputDocImageContentType>(contentTypes_p, 0, Integer.MAX_VALUE);

	}

}
