package net.obsalio.printlanguages.printdataconnector;

import net.obsalio.dci.jobs.parameters.ConnectorParameterValuesCapabilityCreator;
import net.obsalio.types.support.ValueSetMapBase;

/*!
  Capability creator for connector Parameters supported by PrintDataConnectors (Type Descriptor: printlanguages.printdataconnector).
  */
public abstract class PrintDataConnectorParameterValuesCapabilityCreator extends ConnectorParameterValuesCapabilityCreator
{

  /**
   * Copies the entries of an existing value-set map, as the base class defines, into a new
   * creator.
   */
  protected PrintDataConnectorParameterValuesCapabilityCreator(ValueSetMapBase other)
  {
    super(other);
  } /* constructor */



  /*!
     Returns the value set for the specified `tag` or `null`.

     @param tag
     a `PrintDataConnectorParameter` tag

     @return
     the value set for the specified `tag` (as of type `C`) or `null`

     */
  public <T, C> C get(PrintDataConnectorParameter<T, C> tag)
  {
    // The cast is sound only for entries that were stored through the typed put.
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
     Sets the specified capability `value` for the specified `tag`.

     @param tag
     a `PrintDataConnectorParameter` tag

     @param value
     a value set of the specified tag

     */
  public <T, C> void put(PrintDataConnectorParameter<T, C> tag, C value)
  {
    // putUnsafe skips the base type check; the generic signature is what ties value type C to the
    // tag.
    super.putUnsafe(tag, value);
  } /* put */



  // remove //////////////////////////////////////////////////////////////////////

  /*!
     Removes the specified `tag`.

     @param tag
     a `PrintDataConnectorParameter` tag

     */
  public <T, C> C remove(PrintDataConnectorParameter<T, C> tag)
  {
    // Returns the removed value set, or whatever the base returns when the tag is absent, cast to
    // C without a check.
    return super.removeUnchecked(tag);
  } /* remove */



  /**
   * Starts empty, so capability entries are added one tag at a time with put.
   */
  public PrintDataConnectorParameterValuesCapabilityCreator()
  {} /* default constructor */


  /**
   * Subclasses freeze the current entries into a capability object; later edits to this creator go
   * through a separate map.
   */
  @Override
  public abstract PrintDataConnectorParameterValuesCapability capture();


  private static final long serialVersionUID = -7747719432459085926L;



} /* class PrintDataConnectorParameterValuesCapabilityCreator */
