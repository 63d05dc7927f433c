/*
 * Immutable map key pairing a service id with a provider id. equals compares both fields and
 * treats null as equal only to null. hashCode is 31 times the service hash plus the provider hash,
 * with 0 for null, so keys that are equal always hash alike.
 */
package com.samsung.solution.app.devicemgt.site.business.discovery;

/**
 * Identifies a discovery SPI service by its service id and provider id, for use as a map key.
 */
public class SiteDiscoverySpiServiceKey {

    private final String serviceId;
    private final String providerId;

    public SiteDiscoverySpiServiceKey(String serviceId, String providerId) {
        this.serviceId = serviceId;
        this.providerId = providerId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getProviderId() {
        return providerId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SiteDiscoverySpiServiceKey)) {
            return false;
        }
        SiteDiscoverySpiServiceKey other = (SiteDiscoverySpiServiceKey) obj;
        return (serviceId == null ? other.serviceId == null : serviceId.equals(other.serviceId))
                && (providerId == null ? other.providerId == null : providerId.equals(other.providerId));
    }

    @Override
    public int hashCode() {
        // Example: if both ids are null, the hash is 31*0+0 = 0. Int overflow only wraps the sum.
        return 31 * (serviceId == null ? 0 : serviceId.hashCode()) + (providerId == null ? 0 : providerId.hashCode());
    }

    @Override
    public String toString() {
        return "SiteDiscoverySpiServiceKey[serviceId=" + serviceId + ", providerId=" + providerId + "]";
    }
}
