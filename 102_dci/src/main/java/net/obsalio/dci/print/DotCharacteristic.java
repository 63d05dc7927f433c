/*
 * Typed tags for dot characteristics, each pairing a name with a value class T and a capability
 * class C. The two constants cover the image source, typed ImageSourceValue with
 * ImageSourceValueCapability, and the toner cartridge, typed TonerCartridgeKind with
 * TonerCartridgeKindCapability.
 */
package net.obsalio.dci.print;

import net.obsalio.dci.print.printer.TonerCartridgeKind;
import net.obsalio.dci.print.printer.TonerCartridgeKindCapability;
import net.obsalio.mfptypes.images.ImageSourceValue;
import net.obsalio.mfptypes.images.ImageSourceValueCapability;
import net.obsalio.types.support.ValueTag;

public final class DotCharacteristic<T, C> extends ValueTag<T, C> {
    public static final DotCharacteristic<ImageSourceValue, ImageSourceValueCapability> DOT_IMAGE_SOURCE_CHAR =
                    new DotCharacteristic<>("DotImageSourceChar", ImageSourceValue.class, ImageSourceValueCapability.class);
    public static final DotCharacteristic<TonerCartridgeKind, TonerCartridgeKindCapability> DOT_TONER_CARTRIDGE_CHAR =
                    new DotCharacteristic<>("DotTonerCartridgeChar", TonerCartridgeKind.class, TonerCartridgeKindCapability.class);

    private static final long serialVersionUID = 1933375876001795657L;

    /**
     * Private, so the constants declared here are the only instances; adding a characteristic
     * means adding a constant.
     */
    private DotCharacteristic(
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
