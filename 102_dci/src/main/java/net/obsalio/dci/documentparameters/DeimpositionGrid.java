/*
 * Deimposition laid out as a grid, and one of the DeimpositionDefinition subclasses, which can
 * only be defined in this package.
 */
package net.obsalio.dci.documentparameters;

import net.obsalio.mfptypes.ItemNonNegativeNumberListReq;

////////////////////////////////////////////////////////////////////////////////
/** Deimposition of logical pages laid out in a grid of the given width and height.
  */

public final class DeimpositionGrid extends DeimpositionDefinition {
  private static final long serialVersionUID = 5754157362836337578L;
  /**
   * Required list that defines the logical pages.
   */
  public final LogicalDeimpositionPageDefinitionListReq logicalPages;
  /**
   * Required list of non-negative numbers giving the output group.
   */
  public final ItemNonNegativeNumberListReq outputGroup;
  public final int gridWidth;
  public final int gridHeight;

  public DeimpositionGrid(
    LogicalDeimpositionPageDefinitionListReq logicalPages_p,
    ItemNonNegativeNumberListReq outputGroup_p,
    int gridWidth_p,
    int gridHeight_p)
  {
    assert(null != logicalPages_p) : "logicalPages is not optional";
    logicalPages = logicalPages_p;
    assert(null != outputGroup_p) : "outputGroup is not optional";
    outputGroup = outputGroup_p;
    // The width and height are stored as plain ints with no check; a width of 2 and a height of 3,
    // for example, describe a grid of six cells.
    gridWidth = gridWidth_p;
    gridHeight = gridHeight_p;
  }
}
