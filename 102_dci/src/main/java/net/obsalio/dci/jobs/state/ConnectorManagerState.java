/*
 * Common base for connector manager states, holding only the intervention flag.
 */
package net.obsalio.dci.jobs.state;

import net.obsalio.types.support.StructuredDataType;

public abstract class ConnectorManagerState
    extends StructuredDataType
{
    private static final long serialVersionUID = -3716840561771759868L;

    // whether intervention is required
    public final boolean interventionRequired;

    /**
     * Package-private, so every subclass must be declared in this package.
     */
    ConnectorManagerState (
        final boolean interventionRequired_p )
    {
        this.interventionRequired = interventionRequired_p;
    }
}
