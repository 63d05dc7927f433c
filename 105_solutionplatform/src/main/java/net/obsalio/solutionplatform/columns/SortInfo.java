/*
 * Has no fields or methods; ColumnModel only assigns a new instance as its sort info.
 */
package net.obsalio.solutionplatform.columns;

public class SortInfo {
}
