package net.obsalio.dci.fax.faxmodem;

/**
 * Represents values of Volume settings types of the device.
 */
public enum FaxModemDevVolumeKind
{
    /** Sets ringer volume. */
    FMDVK_RINGER,
    
    /** Sets "complete" volume. */
    FMDVK_COMPLETE,

    /** Sets "manual dial" volume. Deprecated. */
    @Deprecated
    FMDVK_MANUAL_DIAL,

    /** Sets "auto dial" volume. Deprecated. */
    @Deprecated
    FMDVK_AUTO_DIAL,

    /** Sets speaker-phone speaker volume. */
    FMDVK_SPEAKER,

    /** Sets dial tone volume. */
    FMDVK_DIAL_TONE;
}
