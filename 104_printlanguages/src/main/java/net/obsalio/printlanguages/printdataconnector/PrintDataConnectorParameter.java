package net.obsalio.printlanguages.printdataconnector;

import net.obsalio.types.TimePeriod;
import net.obsalio.types.TimePeriodCapability;
import net.obsalio.types.support.ValueTag;

/*!
  Constants and Tags used for setting, requesting and using connector parameter values of the PrintDataConnector (Type Descriptor: printlanguages.printdataconnector).
  */
public final class PrintDataConnectorParameter<T,C> extends ValueTag<T,C>
{

  /*!
    Time-out for operations (reading, writing, etc.) on the PrintDataConnector stream.
     */
  public static final PrintDataConnectorParameter<TimePeriod, TimePeriodCapability>
  PRINT_DATA_CONNECTOR_TIME_OUT_PARAM =
  new PrintDataConnectorParameter<TimePeriod, TimePeriodCapability>("PrintDataConnectorTimeOutParam"
      , TimePeriod.class
      , TimePeriodCapability.class);

  /**
   * Private, so PRINT_DATA_CONNECTOR_TIME_OUT_PARAM is the only parameter tag of this type.
   */
  private PrintDataConnectorParameter(String name_p, Class<T> typeClass_p, Class<C> capabilityClass_p)
  {
    super(name_p, typeClass_p, capabilityClass_p);
  } /* constructor */


  /**
   * Changing this number breaks reading of parameter tags serialized with the current value.
   */
  private static final long serialVersionUID = 5064165543806112144L;
  /**
   * Deserialization goes through the base readResolve so that identity checks against the constant
   * above keep working.
   */
  @Override
  protected Object readResolve()
  {
    return super.readResolve();
  } /* readResolve */



} /* class PrintDataConnectorParameter */
