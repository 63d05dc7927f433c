package net.obsalio.dci.fax.faxreceiving;

import net.obsalio.types.support.StructuredDataType;

/**
 * Abstract value type for FAX_RECEIVE_SOURCE_PARAM. Its package-private constructor limits
 * subclasses to this package.
 */
public abstract class FaxReceiveSource extends StructuredDataType {
	private static final long serialVersionUID = 2773543291947047755L;
	FaxReceiveSource() {
		super();
	}
}
