/*
 * Grid imposition definition holding logical pages, an input modulus, the grid's width and height,
 * and a border kind.
 */
package net.obsalio.dci.documentparameters;

public final class ImpositionGrid extends ImpositionDefinition {
    private static final long serialVersionUID = -7000842000371898448L;
    public final LogicalImpositionPageDefinitionOptListReq logicalPages;
    public final int inputModulus;
    public final int gridWidth;
    public final int gridHeight;
    public final ImpositionBorderKind drawBorder;
    /**
     * The three int parameters are stored unchecked, so a 0 by 0 grid is accepted here; only the
     * page list and border arguments are asserted.
     */
    public ImpositionGrid(LogicalImpositionPageDefinitionOptListReq logicalPages_p, int inputModulus_p, int gridWidth_p, int gridHeight_p, ImpositionBorderKind drawBorder_p) {
        assert logicalPages_p != null : "logicalPages is not optional";
        this.logicalPages = logicalPages_p;
        this.inputModulus = inputModulus_p;
        this.gridWidth = gridWidth_p;
        this.gridHeight = gridHeight_p;
        assert drawBorder_p != null : "drawBorder is not optional";
        this.drawBorder = drawBorder_p;
    }
}
