/*
 * Grid imposition variant for signatures that takes an input page count in place of
 * ImpositionGrid's input modulus and uses a signature-specific logical page list.
 */
package net.obsalio.dci.documentparameters;

public final class ImpositionGridSignature extends ImpositionDefinition {
    private static final long serialVersionUID = 1767282124966699102L;
    public final LogicalImpositionPageDefinitionForSignaturesOptListReq logicalPages;
    public final int inputPageCount;
    public final int gridWidth;
    public final int gridHeight;
    public final ImpositionBorderKind drawBorder;
    /**
     * inputPageCount, gridWidth and gridHeight are ints with no checks here; logicalPages and
     * drawBorder are asserted non-null only when assertions run.
     */
    public ImpositionGridSignature(LogicalImpositionPageDefinitionForSignaturesOptListReq logicalPages_p, int inputPageCount_p, int gridWidth_p, int gridHeight_p, ImpositionBorderKind drawBorder_p) {
        assert logicalPages_p != null : "logicalPages is not optional";
        this.logicalPages = logicalPages_p;
        this.inputPageCount = inputPageCount_p;
        this.gridWidth = gridWidth_p;
        this.gridHeight = gridHeight_p;
        assert drawBorder_p != null : "drawBorder is not optional";
        this.drawBorder = drawBorder_p;
    }
}
