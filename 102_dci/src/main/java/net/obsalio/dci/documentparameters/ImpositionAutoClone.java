/*
 * Imposition definition that pairs one logical page definition with a border kind.
 */
package net.obsalio.dci.documentparameters;

public final class ImpositionAutoClone extends ImpositionDefinition {
    private static final long serialVersionUID = -7463097368416947855L;
    public final LogicalImpositionPageDefinition logicalPage;
    public final ImpositionBorderKind drawBorder;
    /**
     * Both fields are required; the asserts check them only when assertions are enabled, so with
     * them off a null can still be stored.
     */
    public ImpositionAutoClone(LogicalImpositionPageDefinition logicalPage_p, ImpositionBorderKind drawBorder_p) {
        assert logicalPage_p != null : "logicalPage is not optional";
        this.logicalPage = logicalPage_p;
        assert drawBorder_p != null : "drawBorder is not optional";
        this.drawBorder = drawBorder_p;
    }
}
