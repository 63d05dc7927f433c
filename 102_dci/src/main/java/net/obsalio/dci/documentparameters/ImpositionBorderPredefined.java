/*
 * Border kind that names one of the fixed ImpositionBorderPredefinedKind values, which include
 * BK_NONE for no border; the kind is required.
 */
package net.obsalio.dci.documentparameters;

public final class ImpositionBorderPredefined extends ImpositionBorderKind {
    private static final long serialVersionUID = -1032082837365158088L;
    public final ImpositionBorderPredefinedKind kind;
    public ImpositionBorderPredefined(ImpositionBorderPredefinedKind kind_p) {
        assert kind_p != null : "kind is not optional";
        this.kind = kind_p;
    }
}
