package net.obsalio.dci.fax.faxmodem;

/**
 * Voice Fax handler dial methods.
 */
public enum FaxModemDialMode
{
    /** Dual-Tone Multi-frequency dial method. */
   FMDM_DTMF,

   /** Dial pulse dial method. */
   FMDM_PULSE;
}
