/*
 * An observable object that reports its current statuses, their highest severity and whether
 * intervention is needed.
 */
package net.obsalio.dci.statusbasics;

import net.obsalio.dci.events.Observable;

public interface StatusedInterface
extends Observable
{

    ObjectStatusSet objStatus();

    StatusSeverity maxStatusSeverity();

    boolean externalInterventionRequired();
}
