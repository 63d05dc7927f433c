/*
 * Holds two string keys that name a provider id and a service id.
 */
package net.obsalio;

public interface IXoaConstants
{
    public static final String XoaProviderId = "xoa.providerId";
    public static final String XoaServiceId = "xoa.serviceId";
}
