package net.obsalio.printlanguages.printdataconnector;

import net.obsalio.dci.datatransfer.StreamConstraintsCapabilityCreator;
import net.obsalio.types.support.ValueSetMapBase;

/*!
   Creator for PrintDataStreamConstraintValuesCapability objects (Type Descriptor: printlanguages.printdataconnector).
  */
public final class PrintDataStreamConstraintValuesCapabilityCreator extends StreamConstraintsCapabilityCreator
{

  /**
   * Used by uncapture to start a new creator from an existing capability.
   */
  PrintDataStreamConstraintValuesCapabilityCreator(ValueSetMapBase other)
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
    return super.containsTagUnchecked(tag);
  } /* containsTag */



  // put /////////////////////////////////////////////////////////////////////////

  /*!
     Sets the specified capability `value` for the specified `tag`.

     @param tag
     a `PrintDataStreamConstraint` tag

     @param value
     a value set of the specified tag

     */
  public <T, C> void put(PrintDataStreamConstraint<T, C> tag, C value)
  {
    // putUnsafe does no type check; the generic signature is what ensures the value set matches
    // the tag's C.
    super.putUnsafe(tag, value);
  } /* put */



  // remove //////////////////////////////////////////////////////////////////////

  /*!
     Removes the specified `tag`.

     @param tag
     a `PrintDataStreamConstraint` tag

     */
  public <T, C> C remove(PrintDataStreamConstraint<T, C> tag)
  {
    // The removed value is cast to C without a check.
    return super.removeUnchecked(tag);
  } /* remove */



  /*!
    Puts all in given PrintDataStreamConstraintValuesCapability.

    @param values
    a reference to the PrintDataStreamConstraintValuesCapability to be used

    */
  public void putAll(PrintDataStreamConstraintValuesCapability values)
  {
    // Copies every entry of the given capability, as the base putAllUnsafe defines.
    super.putAllUnsafe(values);
  } /* putAll */


  public PrintDataStreamConstraintValuesCapabilityCreator()
  {} /* default constructor */

  /**
   * Each call builds a new capability object from the entries currently held.
   */
  @Override
  public PrintDataStreamConstraintValuesCapability capture()
  {
    return new PrintDataStreamConstraintValuesCapability(this);
  } /* capture */

  private static final long serialVersionUID = -1823053777682533661L;

} /* class PrintDataStreamConstraintValuesCapabilityCreator */
