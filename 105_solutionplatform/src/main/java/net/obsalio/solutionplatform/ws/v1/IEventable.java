package net.obsalio.solutionplatform.ws.v1;

/**
 * REST resource whose changes are published as events; the event topics of a resource are
 * declared in a sub-interface of {@link IEvents}.
 */
public interface IEventable
{
    /**
     * Holder of the event topics of a resource.
     */
    public interface IEvents
    {
    }
}
