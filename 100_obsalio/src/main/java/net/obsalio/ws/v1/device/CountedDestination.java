package net.obsalio.ws.v1.device;

/**
 * A destination counted by a scan counter.
 */
public enum CountedDestination {
    CD_EMAIL,
    CD_FTP,
    CD_OTHER,
    CD_PRINTER,
    CD_SCAN_HOST,
    CD_SMB,
    CD_USB,
    CD_WEBDAV
}
