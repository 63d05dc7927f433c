package net.obsalio.printlanguages.printdataconnector;

import net.obsalio.dci.datatransfer.StreamConstraintsTagsCreator;
import net.obsalio.types.support.ValueTagSetBase;

/*!
   Creator for a PrintDataStreamConstraintValuesTags object (Type Descriptor: printlanguages.printdataconnector).
  */
public final class PrintDataStreamConstraintValuesTagsCreator extends StreamConstraintsTagsCreator
{

  /**
   * Used by uncapture to copy an existing tag set.
   */
  PrintDataStreamConstraintValuesTagsCreator(ValueTagSetBase other)
  {
    super(other);
  } /* constructor */



  public PrintDataStreamConstraintValuesTagsCreator()
  {} /* default constructor */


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
    Adds the specified `tag`.

    @param tag
    a `PrintDataStreamConstraint` tag

    */
  public <T, C> void add(PrintDataStreamConstraint<T, C> tag)
  {
    // The signature restricts what is added to constraint tags; addUnsafe does no check of its
    // own.
    super.addUnsafe(tag);
  } /* add */


  /*!
    Removes the specified `tag`.

    @param tag
    a `PrintDataStreamConstraint` tag

    @return
    `true`, if this component contained the specified tag; `false`, otherwise

    */
  public <T, C> boolean remove(PrintDataStreamConstraint<T, C> tag)
  {
    // Returns false if the tag was not present.
    return super.removeUnchecked(tag);
  } /* remove */

  /*!
    Adds all tags to this values tags.

    @param values
    a reference to the PrintDataStreamConstraintValuesTags to be used

    */
  public void addAll(PrintDataStreamConstraintValuesTags values)
  {
    // Adds every tag of the given set, as the base addAllUnsafe defines.
    super.addAllUnsafe(values);
  } /* addAll */

  /**
   * Each call builds a new tags object from the current tags.
   */
  @Override
  public PrintDataStreamConstraintValuesTags capture()
  {
    return new PrintDataStreamConstraintValuesTags(this);
  } /* capture */

  private static final long serialVersionUID = -3603596703616117299L;
}
