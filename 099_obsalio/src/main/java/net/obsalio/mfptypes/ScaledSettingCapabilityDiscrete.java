/*
 * The discrete kind of ScaledSettingCapability. It wraps one required
 * ScaledSettingValueCapability.
 */
package net.obsalio.mfptypes;

public final class ScaledSettingCapabilityDiscrete extends ScaledSettingCapability {

    public ScaledSettingCapabilityDiscrete(ScaledSettingValueCapability values) {
        assert values != null : "values is not optional";
        this.values = values;
    }

    public final ScaledSettingValueCapability values;

    private static final long serialVersionUID = -6825535710101405779L;
}
