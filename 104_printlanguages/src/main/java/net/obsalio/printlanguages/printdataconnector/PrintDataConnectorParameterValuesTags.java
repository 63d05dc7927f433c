package net.obsalio.printlanguages.printdataconnector;

import net.obsalio.dci.jobs.parameters.ConnectorParameterValuesTags;
import net.obsalio.types.support.ValueTagSetBase;

/*!
  Tags of Connector Parameters of PrintDataConnectors (Type Descriptor: printlanguages.printdataconnector).
  */
public abstract class PrintDataConnectorParameterValuesTags extends ConnectorParameterValuesTags
{

  /**
   * Built from another tag set, taken over as the base class defines.
   */
  protected PrintDataConnectorParameterValuesTags(ValueTagSetBase other)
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
    // Membership is checked only for PrintDataConnectorParameter tags.
    return super.containsTagUnchecked(tag);
  } /* containsTag */

  /**
   * Subclasses return a creator, so the tag set can be edited and captured again.
   */
  @Override
  public abstract PrintDataConnectorParameterValuesTagsCreator uncapture();


  private static final long serialVersionUID = 3909005027725012237L;



} /* class PrintDataConnectorParameterValuesTags */
