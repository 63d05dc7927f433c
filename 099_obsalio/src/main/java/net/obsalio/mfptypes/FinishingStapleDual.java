/*
 * Immutable Finishing subtype carrying one DualStaplePosition. The value is asserted non-null, a
 * check that runs only when assertions are enabled.
 */
package net.obsalio.mfptypes;

public final class FinishingStapleDual extends Finishing {
    private static final long serialVersionUID = 478538509585651665L;

    public final DualStaplePosition type;

    public FinishingStapleDual(
            DualStaplePosition type_p) {
        assert type_p != null : "type is not optional";
        type = type_p;
    }
}
