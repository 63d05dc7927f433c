package net.obsalio.dci.jobs.active;

import net.obsalio.dci.attributebasics.AttributedInterface;
import net.obsalio.dci.jobs.history.ActivatedNodeHistoryEntry;
import net.obsalio.dci.lifecycle.LifecycleObject;
import net.obsalio.dci.statusbasics.StatusedInterface;
import net.obsalio.types.CommonFailureEx;

/**
 * A <code>ManagedActiveNode</code> instance encapsulates a single active unit
 * of work and contains other resources necessary to accept and process commands.
 */
public interface ManagedActiveNode extends StatusedInterface, LifecycleObject, AttributedInterface {
  /**
   * The node managed by this wrapper.
   */
  ActiveNode activeNode();

  /**
   * Archives this node and returns its history. Any failure surfaces as CommonFailureEx.
   */
  ActivatedNodeHistoryEntry archive() throws CommonFailureEx;
}
