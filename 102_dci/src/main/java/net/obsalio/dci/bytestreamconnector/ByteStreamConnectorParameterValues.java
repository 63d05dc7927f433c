/*
 * Abstract read-only form of byte-stream connector parameter values keyed by
 * ByteStreamConnectorParameter tags, with get returning each tag's T type. Subclasses must supply
 * uncapture, which must return a ByteStreamConnectorParameterValuesCreator.
 */
package net.obsalio.dci.bytestreamconnector;

import net.obsalio.dci.jobs.parameters.ConnectorParameterValues;
import net.obsalio.types.support.ValueMapBase;

public abstract class ByteStreamConnectorParameterValues extends ConnectorParameterValues {
    private static final long serialVersionUID = -4266864267448716490L;

    protected ByteStreamConnectorParameterValues(ValueMapBase other) {
        super(other);
    }

    @SuppressWarnings("unchecked")
	public <T, C> T get(ByteStreamConnectorParameter<T, C> tag) {
        return getUnchecked(tag);
    }
    public <T,C> boolean containsTag(ByteStreamConnectorParameter<T,C> tag) {
        return containsTagUnchecked(tag);
    }
    @Override
	public abstract ByteStreamConnectorParameterValuesCreator uncapture();
}
