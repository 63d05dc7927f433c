package net.obsalio.printlanguages.printdataconnector;

import net.obsalio.types.support.ValueTag;

/*!
  Tag class for the predefined PrintDataStream constraints (Type Descriptor: printlanguages.printdataconnector).

  @XOADoc{
      title=Print DataStream Constraint,
      name=printdatastreamconstraint,
      purpose=The PrintDataStreamConstraintValues instance contains the constraint values of a print data stream created by a PrintDataConnector,
      comment=PrintDataStreamConstraintValues is immutable!
  }
  */
public final class PrintDataStreamConstraint<T,C> extends ValueTag<T,C>
{

  /**
   * No constants are declared and the constructor is private, so at present no constraint tag of
   * this type exists.
   */
  private PrintDataStreamConstraint(String name_p, Class<T> typeClass_p, Class<C> capabilityClass_p)
  {
    super(name_p, typeClass_p, capabilityClass_p);
  } /* constructor */	



  /**
   * Changing this number breaks deserialization of constraint tags serialized with the current
   * value.
   */
  private static final long serialVersionUID = -5561747750599026499L;
  /**
   * Routed through the base readResolve so that tag identity is kept after deserialization.
   */
  @Override
  protected Object readResolve()
  {
    return super.readResolve();
  } /* readResolve */
} /* class PrintDataStreamConstraint */
