/*
 * Supplies the "tokenmgtsvc" path segment for this package's resource URLs.
 */
package net.obsalio.solutionplatform.ws.v1.tokenmgt;

interface IServiceCollection {
    public static final String SERVICE_COLLECTION = "tokenmgtsvc";         
}
