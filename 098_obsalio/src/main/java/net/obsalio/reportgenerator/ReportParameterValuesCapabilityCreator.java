package net.obsalio.reportgenerator;

import net.obsalio.types.support.ValueSetMapBase;
import net.obsalio.types.support.ValueSetMapCreator;

/**
 * This class provides a write-enabled version of {@link
 * ReportParameterValuesCapability}.
 */
public class ReportParameterValuesCapabilityCreator extends ValueSetMapCreator {
  private static final long serialVersionUID = 7212718348669209308L;

  /** Default constructors. */
  public ReportParameterValuesCapabilityCreator() {
    super();
  }

  /*
   * Conversion constructor.
   * @param source Initial values that is copied to the created object.
   */
  protected ReportParameterValuesCapabilityCreator(ValueSetMapBase source) {
    super(source);
  }

  /**
   * Get a certain ReportParameter capability value.
   * @param param ReportParameter instance to be retrieved.
   * @return ReportParameter value.
   */
  @SuppressWarnings( "unchecked" )
  public <T,C> C get(ReportParameter<T,C> param) {
    return super.getUnchecked(param);
  }

  /**
   * Checks if specific ReportParameter value is defined.
   * @param tag ReportParameter instance to be checked.
   * @return true if the value has been set.
   */
  public <T, C> boolean containsTag(ReportParameter<T,C> tag) {
    return super.containsTagUnchecked(tag);
  }

  /**
   * Put a ReportParameter capability value into the creator.
   * @param key ReportParameter instance to be replaced.
   * @param value New value for the parameter.
   */
  public <T,C> void put(ReportParameter<T,C> key, C value) {
    super.putUnsafe(key, value);
  }

  /**
   * Remove a ReportParameter value from the capabilities.
   * @param param ReportParameter instance to be removed.
   * @return the removed value.
   */
  @SuppressWarnings( "unchecked" )
  public <T,C> C remove(ReportParameter<T,C> param) {
    return super.removeUnchecked(param);
  }

  /**
   * Copies all elements from 'values' to this.
   * Any existing values with same {@code ReportParameter}
   * will be updated with values from 'values'.
   * @param values Source values
   */
  public void putAll(ReportParameterValuesCapability values) {
    super.putAllUnsafe(values);
  }

  /**
   * Makes an immutable {@link ReportParameterValuesCapability} object.
   * <p>In unmodifiable classes, all elements in the object cannot be modified
   * from outside of this package. The elements may be modified by other
   * methods or classes in this package, however. For example, an
   * unmodifiable class that extends collection class (e.g. {@link
   * java.util.ArrayList}) cannot modify the elements in super class of it.
   * However other creator class "Creator" extends the
   * same class can modify the contents in the
   * super class. And an unmodifiable class "Capture" can
   * refer to the contents which was modified by "Creator".
   * <p>This method is a preferred way to make an unmodifiable object, which
   * is safer. <b>DO NOT</b> edit the original values placed in this
   * <code>Creator</code> after calling this method.
   * @return Unmodifiable object.
   */
  @Override
  public ReportParameterValuesCapability capture() {
    return new ReportParameterValuesCapability(this);
  }
}
