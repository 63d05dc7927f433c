/*
 * Common base for connector states: each subclass adds one phase kind to the intervention flag and
 * to the consumer and producer addition states kept here, all final and set in the constructor.
 */
package net.obsalio.dci.jobs.state;

import net.obsalio.types.support.StructuredDataType;

/**
 * Base class for the states of a connector.
 */
public abstract class ConnectorState
    extends StructuredDataType
{
    private static final long serialVersionUID = 5053832527872923279L;

    // whether intervention is required
    public final boolean interventionRequired;

    // whether consumer and producer connections can still be added
    public final ConnectionTypeAdditionState consumerAdditionState;
    public final ConnectionTypeAdditionState producerAdditionState;

    /**
     * Package-private constructor, so subclasses must be declared in this package.
     */
    ConnectorState (
        final boolean interventionRequired_p,
        final ConnectionTypeAdditionState consumerAdditionState_p,
        final ConnectionTypeAdditionState producerAdditionState_p )
    {
        this.interventionRequired = interventionRequired_p;
        // Both addition states must be non-null, but these asserts only fire when assertions are
        // enabled.
        assert ( consumerAdditionState_p != null ) : "consumerAdditionState is not optional";
        this.consumerAdditionState = consumerAdditionState_p;
        assert ( producerAdditionState_p != null ) : "producerAdditionState is not optional";
        this.producerAdditionState = producerAdditionState_p;
    }
}
