/*
 * Callback receiving the changed license together with its state before the change.
 */
package net.obsalio.app.license;

public interface LicenseEventListener {
    public void licenseEventOccured(License license, ELicenseState oldState);
}
