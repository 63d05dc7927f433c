package net.obsalio.dci.datatransfer;

/**
 * Set of stream constraints.
 */
public final class StreamConstraintsTSet
extends net.obsalio.types.support.StructuredDataType
{
  private static final long serialVersionUID = 1971201603332398053L;

  /**
   * SequenceElement 'constraints'
   */
  public final net.obsalio.types.collections.XOATSet<StreamConstraints> constraints;

  /**
   * Constructor. Note that the fields of this object may not be
   * modified afterwards.
   * @param constraints_p value to assign to constraints. May be empty, but not null.
   */
  public StreamConstraintsTSet(
    final java.util.Collection<StreamConstraints> constraints_p
  )
  {
    // The assert only runs with assertions enabled; an empty collection is valid, null is not.
    assert constraints_p != null : "constraints is not optional";
    // Bounds 0 to Integer.MAX_VALUE allow an empty set.
    constraints = new net.obsalio.types.collections.XOATSet<StreamConstraints>(constraints_p, 0, Integer.MAX_VALUE);
  }
}
