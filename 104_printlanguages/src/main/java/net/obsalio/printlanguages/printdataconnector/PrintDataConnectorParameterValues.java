package net.obsalio.printlanguages.printdataconnector;

import net.obsalio.dci.jobs.parameters.ConnectorParameterValues;
import net.obsalio.types.support.ValueMapBase;

/*!
  Connector Parameter (capability) values for a PrintDataConnector (Type Descriptor: printlanguages.printdataconnector).
  */
public abstract class PrintDataConnectorParameterValues extends ConnectorParameterValues
{

  /**
   * Builds these values from another value map; which entries are taken over is decided by the
   * base class.
   */
  protected PrintDataConnectorParameterValues(ValueMapBase other)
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
    // The cast is unchecked; it holds only if values were stored through the typed put, which ties
    // value type T to the tag.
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
    // Accepting only PrintDataConnectorParameter tags keeps lookups limited to this connector's
    // parameter namespace.
    return super.containsTagUnchecked(tag);
  } /* containsTag */

  /**
   * Subclasses must return the matching mutable creator, so a captured value map can be edited and
   * captured again.
   */
  @Override
  public abstract PrintDataConnectorParameterValuesCreator uncapture();


  private static final long serialVersionUID = -3528240071383091610L;



} /* class PrintDataConnectorParameterValues */
