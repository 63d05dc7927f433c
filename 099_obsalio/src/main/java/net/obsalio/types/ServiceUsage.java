package net.obsalio.types;

public abstract class ServiceUsage<T> {
    /**
     * getServices() must come before releaseServices(); callers release in finally.
     */
    public abstract boolean isReleased();

    public abstract T[] getServices();

    /**
     * @deprecated use {@link #getServiceDescriptionsNew()}; for the moment this is problematic for a variety of generics related reasons
     */
    @Deprecated
    public abstract ServiceSelector<T>[] getServiceDescriptions();

    public abstract ServiceDescription<T>[] getServiceDescriptionsNew();

    public abstract void releaseServices();
}
