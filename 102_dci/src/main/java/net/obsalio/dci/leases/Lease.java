/*
 * Leased lifecycle object that reports its LeaseState and can obtain or relinquish its ticket.
 */
package net.obsalio.dci.leases;

import net.obsalio.dci.lifecycle.LifecycleObject;
import net.obsalio.types.CommonFailureEx;

public interface Lease extends LifecycleObject {
    LeaseState state();
    void relinquishTicket() throws CommonFailureEx;

    void obtainTicket() throws CommonFailureEx;
}
