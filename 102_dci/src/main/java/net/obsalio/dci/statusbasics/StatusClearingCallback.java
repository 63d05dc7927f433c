/*
 * A single clear operation that can fail by throwing CommonFailureEx.
 */
package net.obsalio.dci.statusbasics;

import net.obsalio.types.CommonFailureEx;
import net.obsalio.types.InterfaceBase;

public interface StatusClearingCallback
extends InterfaceBase
{
    void clear()
    throws CommonFailureEx;
}
