package net.obsalio.printlanguages.printdataconnector;

import net.obsalio.dci.jobs.parameters.ConnectorParameterValuesCreator;
import net.obsalio.types.support.ValueMapBase;

/*!
  Creator for Connector Parameter values of PrintDataConnectors (Type Descriptor: printlanguages.printdataconnector).
  */
public abstract class PrintDataConnectorParameterValuesCreator extends ConnectorParameterValuesCreator
{

  /**
   * Starts from the entries of another value map, taken over as the base class defines.
   */
  protected PrintDataConnectorParameterValuesCreator(ValueMapBase other)
  {
    super(other);
  } /* constructor */



  /*!
     Returns the attribute value for the specified `tag` or `null`.

     @param tag
     a `PrintDataConnectorParameter` tag

     @return
     the attribute value for the specified `tag` (as of type `T`) or `null`

     */
  public <T, C> T get(PrintDataConnectorParameter<T, C> tag)
  {
    // The unchecked cast relies on put having stored a T for this tag.
    return super.getUnchecked(tag);
  } /* get */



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



  // put /////////////////////////////////////////////////////////////////////////

  /*!
     Sets the specified attribute `value` for the specified `tag`.

     @param tag
     a `PrintDataConnectorParameter` tag

     @param value
     an attribute value of the specified tag

     */
  public <T, C> void put(PrintDataConnectorParameter<T, C> tag, T value)
  {
    // Type safety rests on the generic signature: the value must be a T for this tag because
    // putUnsafe does not check it.
    super.putUnsafe(tag, value);
  } /* put */



  // remove //////////////////////////////////////////////////////////////////////

  /*!
     Removes the specified `tag`.

     @param tag
     a `PrintDataConnectorParameter` tag

     */
  public <T, C> T remove(PrintDataConnectorParameter<T, C> tag)
  {
    // Returns the removed value cast to T without a check; a missing tag yields whatever the base
    // returns.
    return super.removeUnchecked(tag);
  } /* remove */



  /**
   * Creates an empty creator, to which parameter values are then added with put.
   */
  public PrintDataConnectorParameterValuesCreator()
  {} /* default constructor */


  /**
   * Subclasses build the parameter values object from the entries currently held.
   */
  @Override
  public abstract PrintDataConnectorParameterValues capture();


  private static final long serialVersionUID = -4324179306187620437L;



} /* class PrintDataConnectorParameterValuesCreator */
