/*
 * Combines status, lifecycle and attribute interfaces without declaring any members itself.
 */
package net.obsalio.dci.jobs.active;

import net.obsalio.dci.attributebasics.AttributedInterface;
import net.obsalio.dci.lifecycle.LifecycleObject;
import net.obsalio.dci.statusbasics.StatusedInterface;

public interface Stage extends StatusedInterface, LifecycleObject, AttributedInterface {

}
