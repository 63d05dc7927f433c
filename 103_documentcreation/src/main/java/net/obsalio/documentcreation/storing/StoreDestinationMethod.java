package net.obsalio.documentcreation.storing;

/**
 * This defines the various methods to store the file into a given destination.
 */
public enum StoreDestinationMethod {

    /**
     * The file will be stored with the given name without overwriting an existing file.
     */
    SDM_NEW,

    /**
     * The file will be stored with the given name, overwriting an existing file.
     */
    SDM_OVERWRITE,

    /**
     * The file will be stored with an automatically chosen name.
     */
    SDM_AUTO_NAME,

}
