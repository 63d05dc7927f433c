package net.obsalio.audit.job;

/**
 * Input path to MFP for scanned material.
 * 
 */
public enum MediaPath {
    /**
     * Material is scanned from simplex ADF.
     */
    Simplex_ADF,

    /**
     * Material is scanned from duplex ADF.
     */
    Duplex_ADF,

    /**
     * Material is scanned from flatbed.
     */
    Flatbed,

    /**
     * Scan path is unknown.
     */
    Unknown,

    /**
     * Explicitly used when the enum is not available.
     */
    Not_Supported,

    /**
     * Reserved for return type.
     */
    Others,
}
