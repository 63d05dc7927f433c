package net.obsalio.printlanguages.printdataconnector;

import net.obsalio.dci.datatransfer.StreamConstraintsTags;
import net.obsalio.types.support.ValueTagSetBase;

/*!
   Tags list of a PrintDataStreamConstraintValues object (Type Descriptor: printlanguages.printdataconnector).
  */
public final class PrintDataStreamConstraintValuesTags extends StreamConstraintsTags
{

  /**
   * Package-private; instances come from the tags creator's capture.
   */
  PrintDataStreamConstraintValuesTags(ValueTagSetBase other)
  {
    super(other);
  } /* constructor */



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

  /*!
     Returns a creator initialized with these tags.

     @return
     a new PrintDataStreamConstraintValuesTagsCreator
     */
  @Override
  public PrintDataStreamConstraintValuesTagsCreator uncapture()
  {
    // Each call returns a new creator, leaving this tag set unchanged.
    return new PrintDataStreamConstraintValuesTagsCreator(this);
  } /* uncapture */

  private static final long serialVersionUID = -5337810162309611977L;



} /* class PrintDataStreamConstraintValuesTags */
