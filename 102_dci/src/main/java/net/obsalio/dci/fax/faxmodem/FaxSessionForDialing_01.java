package net.obsalio.dci.fax.faxmodem;

import net.obsalio.types.CommonFailureEx;

/**
 * Represents a fax session used only for manual dialing purposes. 
 * This type of session does not involve sending or receiving any fax data.
 */
public interface FaxSessionForDialing_01
    extends FaxSessionForDialing 
{
    /**
     * Manually enters the dial mode without requesting user from the workflow.
     * 
     * @throws CommonFailureEx if not {@link FaxCommonRunningSubState#FCRSS_OFF_HOOK off hook } already
     */
    void offHook() throws CommonFailureEx;
}
