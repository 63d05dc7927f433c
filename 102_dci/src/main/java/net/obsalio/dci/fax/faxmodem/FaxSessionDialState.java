package net.obsalio.dci.fax.faxmodem;

/**
 * Describes the dial state during a VoiceFax session.
 */
public enum FaxSessionDialState
{
    /**
     * Dialing tone heard.
     */
    FSDS_DIAL_TONE,

    /**
     * Dialing (DTMF tones heard).
     * The VoiceFax session has entered dialing mode, but dialing is not
     * done yet - the user has not chosen one yet.
     */
    FSDS_DIALING,

    /**
     * Dialing complete, the user has chosen to place the call
     * (ring or connecting state entered).
     */
    FSDS_DIALED,

    /**
     * Dialing complete, or ADF completed (busy or connected state entered).
     */
    FSDS_ON_HOOK,

    /**
     * Disconnected from the remote station.
     */
    FSDS_DISCONNECTED,

    /**
     * Ringing, acting as a fax station with no user
     * interaction (auto answer, there present user could of course
     * answer the call manually; ring state entered).
     */
    FSDS_RINGING,

    /**
     * Answer mode, acting as a fax station with no user
     * interaction (auto or manual answer; answered state entered).
     */
    FSDS_ANSWERED;
}
