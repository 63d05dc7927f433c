/*
 * Abstract mutable set of connector parameter tags, where add and remove change membership and a
 * subclass's capture produces ByteStreamConnectorParameterValuesTags.
 */
package net.obsalio.dci.bytestreamconnector;

import net.obsalio.dci.jobs.parameters.ConnectorParameterValuesTagsCreator;
import net.obsalio.types.support.ValueTagSetBase;

public abstract class ByteStreamConnectorParameterValuesTagsCreator extends ConnectorParameterValuesTagsCreator {
    private static final long serialVersionUID = -5746118995612431493L;

    public ByteStreamConnectorParameterValuesTagsCreator() {
        super();
    }
    protected ByteStreamConnectorParameterValuesTagsCreator(ValueTagSetBase other) {
        super(other);
    }

    public <T,C> boolean containsTag(ByteStreamConnectorParameter<T,C> tag) {
        return containsTagUnchecked(tag);
    }

    public <T, C> void add(ByteStreamConnectorParameter<T, C> tag) {
        addUnsafe(tag);
    }
    /**
     * Reports a boolean from removeUnchecked instead of a removed entry, since the set holds only
     * tags.
     */
    public <T,C> boolean remove(ByteStreamConnectorParameter<T,C> tag) {
        return removeUnchecked(tag);
    }

    @Override
    public abstract ByteStreamConnectorParameterValuesTags capture();
}
