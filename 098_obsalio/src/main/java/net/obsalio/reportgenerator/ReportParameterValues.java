package net.obsalio.reportgenerator;

import net.obsalio.types.support.ValueMap;
import net.obsalio.types.support.ValueMapBase;

/**
 * HashMap for holding generic related values.
 */
public class ReportParameterValues extends ValueMap {
  private static final long serialVersionUID = 295423518873980296L;

  /*
   * Conversion constructor used by the Creator class to create Capture object.
   * @param other Copies all elements from here to 'this'
   */
  protected ReportParameterValues(ValueMapBase other) {
    super(other);
  }

  /**
   * The cast is sound only if entries were stored through the typed put, which ties values to T.
   */
  @SuppressWarnings("unchecked")
  public <T, C> T get(ReportParameter<T,C> tag) {
    return super.getUnchecked(tag);
  }

  public <T, C> boolean containsTag(ReportParameter<T,C> tag) {
    return super.containsTagUnchecked(tag);
  }

  @Override
  public ReportParameterValuesCreator uncapture() {
    return new ReportParameterValuesCreator(this);
  }
}
