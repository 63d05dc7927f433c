/*
 * Names the security management service collection once for this package's classes.
 */
package net.obsalio.solutionplatform.ws.v1.securitymgt;

interface IServiceCollection {
    public static final String SERVICE_COLLECTION = "securitymgtsvc";
}
