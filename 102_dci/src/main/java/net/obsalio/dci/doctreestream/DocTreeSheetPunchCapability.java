package net.obsalio.dci.doctreestream;

import net.obsalio.mfptypes.FinishingSimplePunchCapability;

/**
 * Sheet punching support.
 *
 * @see FinishingSimplePunchCapability
 */
public final class DocTreeSheetPunchCapability extends DocTreeSheetFinishingCapabilityBase {

    /**
     * Generated serial version UID
     */
    private static final long serialVersionUID = 3794570284870412582L;

    /**
     * Supported sheet punches.
     */
    public final FinishingSimplePunchCapability punchCapabilities;

    /**
     * Constructor.
     *
     * @param punchCapabilities_p Supported sheet punches.
     */
    public DocTreeSheetPunchCapability(FinishingSimplePunchCapability punchCapabilities_p) {
        // The null check is an assert, so disabled assertions let a null punch capability through.
        assert punchCapabilities_p != null : "punchCapabilities is not optional";
        this.punchCapabilities = punchCapabilities_p;
    }
}
