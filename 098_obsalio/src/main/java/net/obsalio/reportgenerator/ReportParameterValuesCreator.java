package net.obsalio.reportgenerator;

import net.obsalio.types.support.ValueMapBase;
import net.obsalio.types.support.ValueMapCreator;

/**
 * HashMap for holding generic related values.
 */
public class ReportParameterValuesCreator extends ValueMapCreator {
  private static final long serialVersionUID = -1970530708366377420L;

  /** Default constructors. */
  public ReportParameterValuesCreator() {
    super();
  }

  /**
   * Copy constructor.
   * @param other
   *          Copies all element from here to 'this'. The elements in the
   *          initialization parameter will be assigned in memory, that means
   *          the elements in the new collection will refer to the elements in
   *          the old one
   */
  public ReportParameterValuesCreator(ValueMapBase other) {
    super(other);
  }

  /**
   * Cast is sound because put only stores a T for each tag.
   */
  @SuppressWarnings("unchecked")
  public <T, C> T get(ReportParameter<T,C> tag) {
    return super.getUnchecked(tag);
  }

  public <T, C> boolean containsTag(ReportParameter<T,C> tag) {
    return super.containsTagUnchecked(tag);
  }

  /**
   * Only this typed put should add entries, so get and remove casts stay valid.
   */
  public <T,C> void put(ReportParameter<T,C> key, T value) {
    super.putUnsafe(key, value);
  }

  @SuppressWarnings("unchecked")
  public <T,C> T remove(ReportParameter<T,C> param) {
    return super.removeUnchecked(param);
  }

  public void putAll(ReportParameterValues values) {
    super.putAllUnsafe(values);
  }

  @Override
  public ReportParameterValues capture() {
    return new ReportParameterValues(this);
  }
}
