package net.obsalio.printlanguages.printdataconnector;

import net.obsalio.dci.datatransfer.StreamConstraints;
import net.obsalio.types.support.ValueMapBase;

/*!
  Instances of this class contain a set of connector specific values of StreamConstraints (Type Descriptor: printlanguages.printdataconnector).
  */
public final class PrintDataStreamConstraintValues extends StreamConstraints
{

  /**
   * Package-private; outside code obtains instances through
   * PrintDataStreamConstraintValuesCreator.capture.
   */
  PrintDataStreamConstraintValues(ValueMapBase other)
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
    // The cast holds because the creator's put accepts only a T for each tag.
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
    // Lookups are restricted to PrintDataStreamConstraint tags.
    return super.containsTagUnchecked(tag);
  } /* containsTag */

  /**
   * Returns a new creator over these values, so edits to it do not alter this object.
   */
  @Override
  public PrintDataStreamConstraintValuesCreator uncapture()
  {
    return new PrintDataStreamConstraintValuesCreator(this);
  } /* uncapture */

  private static final long serialVersionUID = -3962660530366061556L;



} /*  class PrintDataStreamConstraintValues  */
