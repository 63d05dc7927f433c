/*
 * Defines the fixed set of keys that describe a sheet of media, each pairing a name with the Java
 * class of its value and the Java class of its capability. The two type parameters carry those
 * classes into the generic get and put methods of the description and capability maps. So
 * MEDIA_WEIGHT_CHAR reads back as Integer from MediaBaseDescription and as MediaWeightCapability
 * from MediaBaseDescriptionCapability. With a private constructor, the sixteen constants are the
 * only instances built in this class, and readResolve defers to the ValueTag base for
 * deserialization.
 */
package net.obsalio.mfptypes.media;

import net.obsalio.mfptypes.ItemNonNegativeNumberCapability;
import net.obsalio.mfptypes.ItemPositiveNumberCapability;
import net.obsalio.mfptypes.PaperColor;
import net.obsalio.mfptypes.PaperColorCapability;
import net.obsalio.mfptypes.PaperSize;
import net.obsalio.mfptypes.PaperSizeCapability;
import net.obsalio.mfptypes.PaperType;
import net.obsalio.mfptypes.PaperTypeCapability;
import net.obsalio.mfptypes.StringWithLocale;
import net.obsalio.mfptypes.StringWithLocaleCapability;
import net.obsalio.types.support.ValueTag;

public final class MediaBaseCharacteristic<T, C> extends ValueTag<T, C> {
    private static final long serialVersionUID = -1828339457664548870L;

    public static final MediaBaseCharacteristic<MediaAsymmetry, MediaAsymmetryCapability> MEDIA_ASYMMETRY_CHAR = new MediaBaseCharacteristic<>("MediaAsymmetryChar", MediaAsymmetry.class, MediaAsymmetryCapability.class);
    /**
     * Front and back coating share MediaCoating and MediaCoatingCapability, so the two constants
     * differ only in their name string.
     */
    public static final MediaBaseCharacteristic<MediaCoating, MediaCoatingCapability> MEDIA_BACK_COATING_CHAR = new MediaBaseCharacteristic<>("MediaBackCoatingChar", MediaCoating.class, MediaCoatingCapability.class);
    public static final MediaBaseCharacteristic<PaperColor, PaperColorCapability> MEDIA_COLOR_CHAR = new MediaBaseCharacteristic<>("MediaColorChar", PaperColor.class, PaperColorCapability.class);
    public static final MediaBaseCharacteristic<MediaCoating, MediaCoatingCapability> MEDIA_FRONT_COATING_CHAR = new MediaBaseCharacteristic<>("MediaFrontCoatingChar", MediaCoating.class, MediaCoatingCapability.class);
    public static final MediaBaseCharacteristic<MediaGrain, MediaGrainCapability> MEDIA_GRAIN_CHAR = new MediaBaseCharacteristic<>("MediaGrainChar", MediaGrain.class, MediaGrainCapability.class);
    /**
     * Hole count and order count both carry Integer values but differ in capability:
     * ItemNonNegativeNumberCapability here versus ItemPositiveNumberCapability for order count.
     */
    public static final MediaBaseCharacteristic<Integer, ItemNonNegativeNumberCapability> MEDIA_HOLE_COUNT_CHAR = new MediaBaseCharacteristic<>("MediaHoleCountChar", Integer.class, ItemNonNegativeNumberCapability.class);
    public static final MediaBaseCharacteristic<StringWithLocale, StringWithLocaleCapability> MEDIA_INFO_CHAR = new MediaBaseCharacteristic<>("MediaInfoChar", StringWithLocale.class, StringWithLocaleCapability.class);
    public static final MediaBaseCharacteristic<MediaKey, MediaKeyCapability> MEDIA_KEY_CHAR = new MediaBaseCharacteristic<>("MediaKeyChar", MediaKey.class, MediaKeyCapability.class);
    public static final MediaBaseCharacteristic<Integer, ItemPositiveNumberCapability> MEDIA_ORDER_COUNT_CHAR = new MediaBaseCharacteristic<>("MediaOrderCountChar", Integer.class, ItemPositiveNumberCapability.class);
    public static final MediaBaseCharacteristic<MediaPrePrinted, MediaPrePrintedCapability> MEDIA_PRE_PRINTED_CHAR = new MediaBaseCharacteristic<>("MediaPrePrintedChar", MediaPrePrinted.class, MediaPrePrintedCapability.class);
    public static final MediaBaseCharacteristic<MediaRecycled, MediaRecycledCapability> MEDIA_RECYCLED_CHAR = new MediaBaseCharacteristic<>("MediaRecycledChar", MediaRecycled.class, MediaRecycledCapability.class);
    public static final MediaBaseCharacteristic<PaperSize, PaperSizeCapability> MEDIA_SIZE_CHAR = new MediaBaseCharacteristic<>("MediaSizeChar", PaperSize.class, PaperSizeCapability.class);
    /**
     * Thickness is the one characteristic whose values are Short, so callers put and get a Short
     * here, not an Integer.
     */
    public static final MediaBaseCharacteristic<Short, MediaThicknessCapability> MEDIA_THICKNESS_CHAR = new MediaBaseCharacteristic<>("MediaThicknessChar", Short.class, MediaThicknessCapability.class);
    public static final MediaBaseCharacteristic<MediaTooth, MediaToothCapability> MEDIA_TOOTH_CHAR = new MediaBaseCharacteristic<>("MediaToothChar", MediaTooth.class, MediaToothCapability.class);
    public static final MediaBaseCharacteristic<PaperType, PaperTypeCapability> MEDIA_TYPE_CHAR = new MediaBaseCharacteristic<>("MediaTypeChar", PaperType.class, PaperTypeCapability.class);
    /**
     * Weight uses Integer values with its own MediaWeightCapability rather than a shared number
     * capability.
     */
    public static final MediaBaseCharacteristic<Integer, MediaWeightCapability> MEDIA_WEIGHT_CHAR = new MediaBaseCharacteristic<>("MediaWeightChar", Integer.class, MediaWeightCapability.class);

    /**
     * Class<T> and Class<C> tie each constant's runtime classes to its compile-time type
     * arguments; the name passes to ValueTag unchanged.
     */
    private MediaBaseCharacteristic(final String name_p, final Class<T> typeClass_p, final Class<C> capabilityClass_p) {
        super(name_p, typeClass_p, capabilityClass_p);
    }

    /**
     * Delegates to ValueTag.readResolve and returns its result unchanged.
     */
    @Override
    protected Object readResolve() {
        return super.readResolve();
    }
}
