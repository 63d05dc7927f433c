/*
 * Abstract captured set of connector parameter tags that answers containsTag; concrete subclasses
 * provide uncapture to get an editable ByteStreamConnectorParameterValuesTagsCreator.
 */
package net.obsalio.dci.bytestreamconnector;

import net.obsalio.dci.jobs.parameters.ConnectorParameterValuesTags;
import net.obsalio.types.support.ValueTagSetBase;

public abstract class ByteStreamConnectorParameterValuesTags extends ConnectorParameterValuesTags {
    private static final long serialVersionUID = -2038462265351412167L;

    /**
     * Protected so subclasses can wrap an existing tag set.
     */
    protected ByteStreamConnectorParameterValuesTags(ValueTagSetBase other) {
        super(other);
    }

    public <T,C> boolean containsTag(ByteStreamConnectorParameter<T,C> tag) {
        return containsTagUnchecked(tag);
    }
    @Override
    public abstract ByteStreamConnectorParameterValuesTagsCreator uncapture();
}
