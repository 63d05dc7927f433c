package net.obsalio.printlanguages.printdataconnector;

import net.obsalio.dci.datatransfer.StreamConstraintsCreator;
import net.obsalio.types.support.ValueMapBase;

/*!
   Creator for PrintDataStreamConstraintValues objects (Type Descriptor: printlanguages.printdataconnector).
  */
public final class PrintDataStreamConstraintValuesCreator extends StreamConstraintsCreator
{

  /**
   * Used by uncapture to start a new creator from existing values.
   */
  PrintDataStreamConstraintValuesCreator(ValueMapBase other)
  {
    super(other);
  } /* constructor */



  /*!
     Returns the attribute value for the specified `tag` or `null`.

     @param tag
     a `PrintDataStreamConstraint` tag

     @return
     the attribute value for the specified `tag` (as of type `T`) or `null`

     */
  public <T, C> T get(PrintDataStreamConstraint<T, C> tag)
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
     Sets the specified attribute `value` for the specified `tag`.

     @param tag
     a `PrintDataStreamConstraint` tag

     @param value
     an attribute value of the specified tag

     */
  public <T, C> void put(PrintDataStreamConstraint<T, C> tag, T value)
  {
    // The signature ensures the value is a T for the tag; putUnsafe does not check it.
    super.putUnsafe(tag, value);
  } /* put */



  // remove //////////////////////////////////////////////////////////////////////

  /*!
     Removes the specified `tag`.

     @param tag
     a `PrintDataStreamConstraint` tag

     */
  public <T, C> T remove(PrintDataStreamConstraint<T, C> tag)
  {
    // The removed value is returned cast to T without a check.
    return super.removeUnchecked(tag);
  } /* remove */



  /*!
    Puts all in given PrintDataStreamConstraintValues.

    @param values
    a reference to the PrintDataStreamConstraintValues to be used

    */
  public void putAll(PrintDataStreamConstraintValues values)
  {
    // Merges all entries of the given values, as the base putAllUnsafe defines.
    super.putAllUnsafe(values);
  } /* putAll */


  public PrintDataStreamConstraintValuesCreator()
  {} /* default constructor */

  /**
   * Each call builds a new immutable values object.
   */
  @Override
  public PrintDataStreamConstraintValues capture()
  {
    return new PrintDataStreamConstraintValues(this);
  } /* capture */


  private static final long serialVersionUID = 8361180163540655171L;
} /* class PrintDataStreamConstraintValuesCreator */
