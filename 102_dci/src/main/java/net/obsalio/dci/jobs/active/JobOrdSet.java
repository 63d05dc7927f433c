/*
 * Serializable holder for jobs kept as an ordered set, marked unique by its invariant; the
 * non-null requirement on the input collection is an assert, so it is enforced only when
 * assertions are enabled.
 */
package net.obsalio.dci.jobs.active;

import java.util.Collection;

import net.obsalio.types.collections.XOAOrderedSet;
import net.obsalio.types.support.StructuredDataType;

public final class JobOrdSet extends StructuredDataType {
  private static final long serialVersionUID = -873214298314679368L;

  /**
   * @invariant values UNIQUE
   */
  public final XOAOrderedSet<Job> values;

  public JobOrdSet(Collection<Job> values_p) {
    assert values_p != null: "values is not optional";
    this.values = new XOAOrderedSet<Job>(values_p, 0, Integer.MAX_VALUE);
  }
}
