/*
 * Three states for whether connections of one type can still be added.
 */
package net.obsalio.dci.jobs.state;

public enum ConnectionTypeAdditionState
{
    CTAS_HELD_OPEN,
    CTAS_OPEN,
    CTAS_CLOSED;
}
