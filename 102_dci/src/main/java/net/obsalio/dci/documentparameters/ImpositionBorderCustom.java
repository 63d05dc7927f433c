package net.obsalio.dci.documentparameters;

/**
 * Description of a Custom Border.
 */
public abstract class ImpositionBorderCustom extends ImpositionBorderKind {
    private static final long serialVersionUID = -6308537088959190503L;

    ImpositionBorderCustom() {}
}
