/*
 * Supplies the "domainmgtsvc" path segment for this package's resource URLs.
 */
package net.obsalio.solutionplatform.ws.v1.domainmgt;

interface IServiceCollection {
    public static final String SERVICE_COLLECTION = "domainmgtsvc";
}
