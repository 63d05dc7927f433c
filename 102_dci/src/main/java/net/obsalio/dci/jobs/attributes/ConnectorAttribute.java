/*
 * Typed attribute keys for connectors; the single declared key reports the total stream size in
 * bytes as a Long, paired with a non-negative large-number capability. The private constructor
 * keeps new keys inside this class.
 */
package net.obsalio.dci.jobs.attributes;

import net.obsalio.dci.attributebasics.AttributeBase;
import net.obsalio.mfptypes.ItemNonNegativeLargeNumberCapability;
import net.obsalio.types.support.VolatileAttribute;

public final class ConnectorAttribute<T, C> extends AttributeBase<T, C> {

	private static final long serialVersionUID = -6208317375009121183L;

	@VolatileAttribute
	public static final ConnectorAttribute<Long,
			ItemNonNegativeLargeNumberCapability> CONNECTOR_TOTAL_STREAM_SIZE_IN_BYTES_ATTR =
			new ConnectorAttribute<Long, ItemNonNegativeLargeNumberCapability>("ConnectorTotalStreamSizeInBytesAttr",
			Long.class, ItemNonNegativeLargeNumberCapability.class);

	private ConnectorAttribute(String name_p, Class<T> typeClass_p, Class<C> capabilityClass_p) {
		super(name_p, typeClass_p, capabilityClass_p);
	}

	@Override
	protected Object readResolve() {
		return super.readResolve();
	}

}
