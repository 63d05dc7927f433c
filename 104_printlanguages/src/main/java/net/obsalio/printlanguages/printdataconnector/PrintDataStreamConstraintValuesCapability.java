package net.obsalio.printlanguages.printdataconnector;

import net.obsalio.dci.datatransfer.StreamConstraintsCapability;
import net.obsalio.types.support.ValueSetMapBase;

/*!
   Value set capability of a PrintDataStream object (Type Descriptor: printlanguages.printdataconnector).
  */
public final class PrintDataStreamConstraintValuesCapability extends StreamConstraintsCapability
{

  /**
   * Package-private; instances come from PrintDataStreamConstraintValuesCapabilityCreator.capture.
   */
  PrintDataStreamConstraintValuesCapability(ValueSetMapBase other)
  {
    super(other);
  } /* constructor */



  /*!
     Returns the value set for the specified `tag` or `null`.
     @param tag
     a `PrintDataStreamConstraint` tag
     @return
     the value set for the specified `tag` (as of type `C`) or `null`
     */
  public <T, C> C get(PrintDataStreamConstraint<T, C> tag)
  {
    // The unchecked cast relies on the creator's typed put.
    return super.getUnchecked(tag);
  } /* get */



  // containsTag /////////////////////////////////////////////////////////////////

  /*!
     Determines if this component contains the specified `tag`.

     @param tag
     a `PrintDataStreamConstraint` tag

     @return
     `true`, if this component contains the specified `tag`; `false`, otherwise

     */
  public <T, C> boolean containsTag(PrintDataStreamConstraint<T, C> tag)
  {
    // Only PrintDataStreamConstraint tags can be looked up.
    return super.containsTagUnchecked(tag);
  } /* containsTag */

  /**
   * Returns a new editable creator built from this capability.
   */
  @Override
  public PrintDataStreamConstraintValuesCapabilityCreator uncapture()
  {
    return new PrintDataStreamConstraintValuesCapabilityCreator(this);
  } /* uncapture */

  private static final long serialVersionUID = 1422623951515841920L;



} /* class PrintDataStreamConstraintValuesCapability */
