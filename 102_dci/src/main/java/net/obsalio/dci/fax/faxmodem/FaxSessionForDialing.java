package net.obsalio.dci.fax.faxmodem;

import net.obsalio.mfptypes.PhoneNumber;
import net.obsalio.types.CommonFailureEx;

/**
 * Represents a fax session used only for manual dialing purposes. 
 * This type of session does not involve sending or receiving any fax data.
 */
public interface FaxSessionForDialing
    extends FaxSession 
{
    /**
     * Returns the current dial state of the session.
     * @return the dial state of the session {@link FaxSessionDialState}.
     */
    FaxSessionDialState dialState();

    /**
     * Dials the provided phone number.
     * @param dialSequence_p the phone number to be dialled.
     * @throws CommonFailureEx when the given phone number cannot be represented using DTMF digits.
     */
    void dialDigits(PhoneNumber dialSequence_p) throws CommonFailureEx;

    /**
     * Indicates that all number digits are dialled, so that the session can start dialling.
     * @throws CommonFailureEx when done dialling before session is in the so-called dialling mode
     */
    void doneDialing() throws CommonFailureEx;

    /**
     * Hangs up a call (and ends the session if it was placed successfully).
     * It can also be used to quit from the dial mode.
     * @throws CommonFailureEx when on hook is called outside the "dial" mode or after a call has been made already
     */
    void onHook() throws CommonFailureEx;
}
