package net.obsalio.printlanguages.printdataconnector;

import net.obsalio.dci.jobs.parameters.ConnectorParameterValuesTagsCreator;
import net.obsalio.types.support.ValueTagSetBase;

/*!
  Creator for Connector Parameter maps of PrintDataConnectors (Type Descriptor: printlanguages.printdataconnector).
  */
public abstract class PrintDataConnectorParameterValuesTagsCreator extends ConnectorParameterValuesTagsCreator
{

  protected PrintDataConnectorParameterValuesTagsCreator(ValueTagSetBase other)
  {
    super(other);
  } /* constructor */



  // containsTag /////////////////////////////////////////////////////////////////

  /*!
     Determines if this component contains the specified `tag`.

     @param tag
     a `PrintDataConnectorParameter` tag

     @return
     `true`, if this component contains the specified `tag`; `false`, otherwise

     */
  public <T, C> boolean containsTag(PrintDataConnectorParameter<T, C> tag)
  {
    return super.containsTagUnchecked(tag);
  } /* containsTag */



  // add /////////////////////////////////////////////////////////////////////////

  /*!
     Adds the specified `tag`.

     @param tag
     a `PrintDataConnectorParameter` tag

     */
  public <T, C> void add(PrintDataConnectorParameter<T, C> tag)
  {
    // addUnsafe does no check of its own; the signature restricts what is added to parameter tags.
    super.addUnsafe(tag);
  } /* add */



  // remove //////////////////////////////////////////////////////////////////////

  /*!
     Removes the specified `tag`.

     @param tag
     a `PrintDataConnectorParameter` tag

     @return
     `true`, if this component contained the specified tag; `false`, otherwise

     */
  public <T, C> boolean remove(PrintDataConnectorParameter<T, C> tag)
  {
    // Returns true only if the tag was present, so a duplicate remove returns false.
    return super.removeUnchecked(tag);
  } /* remove */



  /**
   * Starts with no tags; tags are added with add.
   */
  public PrintDataConnectorParameterValuesTagsCreator()
  {} /* default constructor */


  /**
   * Subclasses build the tags object from the tags currently held.
   */
  @Override
  public abstract PrintDataConnectorParameterValuesTags capture();


  private static final long serialVersionUID = 5246012475876986154L;



} /* class PrintDataConnectorParameterValuesTagsCreator */
