/*
 * Holds ordering settings as three final fields: whether order matters, the attach-order
 * requirement level and whether connections are serialized.
 */
package net.obsalio.dci.jobs.active;

import net.obsalio.types.support.StructuredDataType;

public final class OrderInfo extends StructuredDataType {

	private static final long serialVersionUID = 5926750763528585003L;

	public final boolean orderImportant;

	public final OrderRequirements attachInOrder;

	public final boolean serializeConnections;

	public OrderInfo(boolean orderImportant_p, OrderRequirements attachInOrder_p,
			boolean serializeConnections_p) {
		super();
		this.orderImportant = orderImportant_p;
		// Only the enum level is checked, and only when assertions are on; the two booleans need
		// no check.
		assert (attachInOrder_p != null) : "attachInOrder is not optional";
		this.attachInOrder = attachInOrder_p;
		this.serializeConnections = serializeConnections_p;
	}

}
