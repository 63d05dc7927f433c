/*
 * The uniform kind of ScaledSettingCapability. It holds negativeCount and nonNegativeCount exactly
 * as given, without any range check.
 */
package net.obsalio.mfptypes;

public final class ScaledSettingCapabilityUniform extends ScaledSettingCapability {

    public ScaledSettingCapabilityUniform(int negativeCount, int nonNegativeCount) {
        this.negativeCount = negativeCount;
        this.nonNegativeCount = nonNegativeCount;
    }

    public final int negativeCount;
    public final int nonNegativeCount;

    private static final long serialVersionUID = 1373473053084251684L;
}
