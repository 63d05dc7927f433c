/*
 * Serializable holder for managed joblets kept as an ordered set; a null input collection is
 * rejected only by an assert, and the set is given bounds of 0 and Integer.MAX_VALUE.
 */
package net.obsalio.dci.jobs.active;

import java.util.Collection;

import net.obsalio.types.collections.XOAOrderedSet;
import net.obsalio.types.support.StructuredDataType;

public final class ManagedJobletOrdSet extends StructuredDataType {
  private static final long serialVersionUID = 3322223690882689650L;

  public final XOAOrderedSet<ManagedJoblet> values;

  public ManagedJobletOrdSet(Collection<ManagedJoblet> values_p) {
    assert values_p != null: "values is not optional";
    this.values = new XOAOrderedSet<ManagedJoblet>(values_p, 0, Integer.MAX_VALUE);
  }
}
