/*
 * Lets the holder of a status ask whether a password is needed, then call clearConfirmation with
 * one and get a boolean back.
 */
package net.obsalio.dci.jobs.status;

import net.obsalio.types.CommonFailureEx;
import net.obsalio.types.InterfaceBase;

public interface ClearConfirmationCallback extends InterfaceBase {

    boolean passwordRequired();
    
    boolean clearConfirmation(String password) throws CommonFailureEx;
    
}
