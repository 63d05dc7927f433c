/*
 * Imposition definition that lists logical page contents and their explicit locations separately,
 * with an input modulus and a border kind.
 */
package net.obsalio.dci.documentparameters;

public final class ImpositionExplicit extends ImpositionDefinition {
    private static final long serialVersionUID = 2001094119131403070L;
    public final LogicalImpositionPageDefinitionOptListReq logicalPageContents;
    public final int inputModulus;
    public final ImpositionBorderKind drawBorder;
    public final ExplictiLogicalPageDefListReq logicalPageLocations;
    /**
     * inputModulus is a plain int stored without a range check, so zero or negative values pass;
     * the three object arguments are asserted non-null only when assertions are enabled.
     */
    public ImpositionExplicit(LogicalImpositionPageDefinitionOptListReq logicalPageContents_p, int inputModulus_p, ImpositionBorderKind drawBorder_p, ExplictiLogicalPageDefListReq logicalPageLocations_p) {
        assert logicalPageContents_p != null : "logicalPageContents is not optional";
        this.logicalPageContents = logicalPageContents_p;
        this.inputModulus = inputModulus_p;
        assert drawBorder_p != null : "drawBorder is not optional";
        this.drawBorder = drawBorder_p;
        assert logicalPageLocations_p != null : "logicalPageLocations is not optional";
        this.logicalPageLocations = logicalPageLocations_p;
    }
}
