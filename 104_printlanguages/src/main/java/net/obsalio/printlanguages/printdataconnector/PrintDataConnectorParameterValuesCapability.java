package net.obsalio.printlanguages.printdataconnector;

import net.obsalio.dci.jobs.parameters.ConnectorParameterValuesCapability;
import net.obsalio.types.support.ValueSetMapBase;

/*!
  Capabilities for supported connector Parameters of PrintDataConnectors (Type Descriptor: printlanguages.printdataconnector).
  */
public abstract class PrintDataConnectorParameterValuesCapability extends ConnectorParameterValuesCapability
{

  /**
   * Builds this capability from another value-set map; the base class decides how its entries are
   * taken over.
   */
  protected PrintDataConnectorParameterValuesCapability(ValueSetMapBase other)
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
    // The unchecked cast to C is valid only because put in the creator requires a C that matches
    // the tag.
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
    // The typed signature restricts lookups to PrintDataConnectorParameter tags.
    return super.containsTagUnchecked(tag);
  } /* containsTag */

  /**
   * Subclasses return a mutable creator from which a new capability can be captured.
   */
  @Override
  public abstract PrintDataConnectorParameterValuesCapabilityCreator uncapture();


  private static final long serialVersionUID = -6169621646395645883L;



} /* class PrintDataConnectorParameterValuesCapability */
