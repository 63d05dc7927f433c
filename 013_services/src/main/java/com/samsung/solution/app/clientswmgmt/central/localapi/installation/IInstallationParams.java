package com.samsung.solution.app.clientswmgmt.central.localapi.installation;

/**
 * Values of the installation parameter map handed to the installers.
 */
public interface IInstallationParams {

    /**
     * Value of the OPERATION_TYPE parameter: build the full package, or only the download helper.
     */
    public enum OPERATION_TYPE {
        CREATE_DRIVER_PACKAGE,
        CREATE_HELPER
    }
}
