package net.obsalio.solutionplatform.reportgenerator.controller;

/**
 * API for cell provider
 *
 */
public interface ICellProvider {
  /***
   * Getter for line value
   *
   * @param line
   *            line object
   * @param name
   *            column name
   * @return
   *          value of cell
   * @throws Exception
   */
  String getPropertyValue(final Object line, final String name) throws Exception;
}
