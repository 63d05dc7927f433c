package net.obsalio.reportgenerator;

import net.obsalio.types.support.ValueSetMap;
import net.obsalio.types.support.ValueSetMapBase;

public class ReportParameterValuesCapability extends ValueSetMap {
  private static final long serialVersionUID = -5693719251835683119L;

  /*
   * Conversion constructor used by the Creator class
   * to create Capture object.
   * @param other Copies all elements from here to 'this'
   */
  protected ReportParameterValuesCapability(ValueSetMapBase other) {
    super(other);
  }

  /**
   * Returns the capability type C, not the value type, unlike ReportParameterValues.get.
   */
  @SuppressWarnings("unchecked")
  public <T, C> C get(ReportParameter<T,C> tag) {
    return super.getUnchecked(tag);
  }

  public <T, C> boolean containsTag(ReportParameter<T,C> tag) {
    return super.containsTagUnchecked(tag);
  }

  @Override
  public ReportParameterValuesCapabilityCreator uncapture() {
    return new ReportParameterValuesCapabilityCreator(this);
  }
}
