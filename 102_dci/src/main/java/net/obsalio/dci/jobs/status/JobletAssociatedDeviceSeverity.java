/*
 * Device severity levels declared from informational to error, stored by
 * JobletAssociatedDeviceStatus.
 */
package net.obsalio.dci.jobs.status;

public enum JobletAssociatedDeviceSeverity {

    ADS_INFORMATIONAL,
    ADS_WARNING,
    ADS_ERROR;

}
