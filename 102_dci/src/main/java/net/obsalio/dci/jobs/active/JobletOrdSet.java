/*
 * Serializable holder for joblets kept as an ordered set, the type the factory returns from
 * activeWork(); a null input collection is rejected only by an assert.
 */
package net.obsalio.dci.jobs.active;

import java.util.Collection;

import net.obsalio.types.collections.XOAOrderedSet;
import net.obsalio.types.support.StructuredDataType;

public final class JobletOrdSet extends StructuredDataType {
  private static final long serialVersionUID = -2043159598502877942L;

  public final XOAOrderedSet<Joblet> values;

  public JobletOrdSet(Collection<Joblet> values_p) {
    assert values_p != null: "values is not optional";
    this.values = new XOAOrderedSet<Joblet>(values_p, 0, Integer.MAX_VALUE);
  }
}
