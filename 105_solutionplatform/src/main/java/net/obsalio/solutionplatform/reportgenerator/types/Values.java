package net.obsalio.solutionplatform.reportgenerator.types;

import java.util.Collection;

import net.obsalio.types.collections.XOAList;
import net.obsalio.types.support.StructuredDataType;

/**
 * Struct contains list of values of given type
 *
 * @param <T>
 *          type of values in list
 */
public class Values<T> extends StructuredDataType {

  private static final long serialVersionUID = 4355090539518634493L;

  private final XOAList<T> values;

  /**
   * Creates a new instance.
   *
   * @param values
   *          list of values, mandatory field
   */
  public Values(final Collection<T> values) {
    assert values != null : "values is not optional";
    // Passing the maximum int as the upper bound means only the lower bound of zero is in force,
    // so an empty list is valid.
    this.values = new XOAList<T>(values, 0, Integer.MAX_VALUE);
  }

  public XOAList<T> getValues() {
    return values;
  }

}
