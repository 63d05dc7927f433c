/*
 * Joblet factory event carrying the replacement CountableItemTemplate, the same type that
 * setCountableItemTemplate accepts and jobletCountableItemTemplate returns; the new template is
 * required and checked by an assert.
 */
package net.obsalio.dci.jobs.active;

import net.obsalio.dci.accountingbasics.CountableItemTemplate;
import net.obsalio.dci.events.Observable;

public final class JobletFactoryCountableItemTemplateChangedEv extends JobletFactoryEvent {
  private static final long serialVersionUID = -1336271235368102124L;

  public final CountableItemTemplate newTemplate;

  public JobletFactoryCountableItemTemplateChangedEv(Observable source_p, CountableItemTemplate newTemplate_p) {
    super(source_p);

    assert newTemplate_p != null : "newTemplate is not optional";
    this.newTemplate = newTemplate_p;
  }
}
