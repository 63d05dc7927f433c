/*
 * Typed tag for coverage characteristics. Each tag pairs a name with a value class T and a
 * capability class C, so the coverage maps and creators can type their get and put calls per tag.
 */
package net.obsalio.dci.print;

import net.obsalio.mfptypes.PercentageInHundredthsCapability;
import net.obsalio.types.support.ValueTag;

public final class CoverageCharacteristic<T, C> extends ValueTag<T, C> {
    public static final CoverageCharacteristic<Short, PercentageInHundredthsCapability> COVERAGE_BUCKET_CHAR =
                    new CoverageCharacteristic<>("CoverageBucketChar", Short.class, PercentageInHundredthsCapability.class);

    private static final long serialVersionUID = 1816299405749259703L;

    /**
     * Private, so the static constants here are the only instances this class creates.
     */
    private CoverageCharacteristic(
                              String name_p,
                              Class<T> typeClass_p,
                              Class<C> capabilityClass_p) {
        super(name_p, typeClass_p, capabilityClass_p);
    }

    @Override
    protected Object readResolve() {
        return super.readResolve();
    }
}
