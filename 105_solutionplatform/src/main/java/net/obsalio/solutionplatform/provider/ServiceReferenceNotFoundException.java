/*
 * Checked exception carrying only a message; it is declared by
 * IRemoteOsgiServiceProvider.getOsgiService.
 */
package net.obsalio.solutionplatform.provider;

public class ServiceReferenceNotFoundException extends Exception {

    private static final long serialVersionUID = -2096104731310396443L;

    public ServiceReferenceNotFoundException(String errorMsg) {
        super(errorMsg);
    }
}
