package net.obsalio.solutionplatform.reportgenerator.controller;

/**
 * Implementations return the rendered text for one cell; ExtendableCellProvider picks one per
 * column by the service's columnId.
 */
public interface ISpecialCellProvider {

  /**
   * Getter for line value. This method can generate special content for classes, when simple property getter don't work or is some
   * composition of line property.
   *
   * @param line
   *            row line
   * @return Value of line column.
   */
  String getPropertyValue(final Object line) throws Exception;
}
