/*
 * Contract for an observable object that also reports its LifecycleState and its ObjectIdentity.
 */
package net.obsalio.dci.lifecycle;

import net.obsalio.dci.events.Observable;
import net.obsalio.types.InterfaceBase;
import net.obsalio.types.ObjectIdentity;

public interface LifecycleObject extends InterfaceBase, Observable {
    LifecycleState lifecycleState();
    ObjectIdentity identity();
}
