package net.obsalio.dci.documentparameters;

import net.obsalio.types.support.StructuredDataType;

/**
 * Signature image to use (wrapped string for extensible enumeration).
 */
public final class SignatureImageReference extends StructuredDataType {
    private static final long serialVersionUID = -4209908659775012636L;
    /**
     * Held as a string so values beyond a fixed enum can be carried; it may be null because
     * nothing asserts otherwise.
     */
    public final String formula;
    public SignatureImageReference(String _svr_formula) {
        super();
        this.formula = _svr_formula;
    }
}
