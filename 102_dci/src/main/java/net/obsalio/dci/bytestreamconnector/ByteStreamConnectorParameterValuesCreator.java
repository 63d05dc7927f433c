/*
 * Abstract editable builder for byte-stream connector parameter values: put and remove take
 * ByteStreamConnectorParameter tags using each tag's T type. Subclasses implement capture to
 * return the matching ByteStreamConnectorParameterValues.
 */
package net.obsalio.dci.bytestreamconnector;

import net.obsalio.dci.jobs.parameters.ConnectorParameterValuesCreator;
import net.obsalio.types.support.ValueMapBase;

public abstract class ByteStreamConnectorParameterValuesCreator extends ConnectorParameterValuesCreator {
    private static final long serialVersionUID = 8737016581039624446L;

    public ByteStreamConnectorParameterValuesCreator() {
        super();
    }
    protected ByteStreamConnectorParameterValuesCreator(ValueMapBase other) {
        super(other);
    }

    @SuppressWarnings("unchecked")
	public <T, C> T get(ByteStreamConnectorParameter<T, C> tag) {
        return getUnchecked(tag);
    }
    public <T,C> boolean containsTag(ByteStreamConnectorParameter<T,C> tag) {
        return containsTagUnchecked(tag);
    }

    /**
     * Stores the T value type, whereas the capability creator's put stores the C type for the same
     * kind of tag.
     */
    public <T, C> void put(ByteStreamConnectorParameter<T, C> tag, T value) {
        putUnsafe(tag, value);
    }
    @SuppressWarnings("unchecked")
	public <T,C> T remove(ByteStreamConnectorParameter<T,C> tag) {
        return removeUnchecked(tag);
    }

    @Override
	public abstract ByteStreamConnectorParameterValues capture();
}
