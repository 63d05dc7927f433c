package net.obsalio.solutionplatform.reportgenerator.controller;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * This interface can be used for retrieve columns and data from configuration object.
 * 
 * @param <C>
 *          The config type from which columns are retrieved.
 * 
 * @param <O>
 *          The object which is used for construction of lines. All properties that are exposed by the
 *          {@link ILineList#getColumns(Object)} method are potentially read through the object's getter methods.
 * 
 * 
 */
public interface ILineList<C, O> {

  /**
   * Get columns.
   * 
   * Columns are represented as a IProperty.Id ID <-> IProperty.Id Name pairs. ID is used for referencing a line attribute, the Name is used
   * for displaying purpose, e.g. as a caption of a table column.
   * 
   * @param config
   *          Configuration object
   * 
   * @return <ID> <-> <Name> pairs
   */
  LinkedHashMap<String, String> getColumns(final C config) throws Exception;

  /**
   * Get an iterator for lines which will be rendered.
   * 
   * @param config
   *          Configuration object
   * @return
   *         <p />
   *         The returned object needs to have public get-methods for every ID from the columns map (procuced by the
   *         {@link ILineList#getColumns(Object)} method), e.g. the ID "ID" requires a method with the signature {@code get{ID}()}), for
   *         instance {@code getID()}.
   */
  Iterator<O> getIterator(final C config) throws Exception;
}
