/*
 * Holds one set of scan defaults for a device, tagged by an index, and built through one of two
 * constructors. The nested enums give the allowed values for each setting, and several of them
 * include NotSupported as a value of its own. There are no setters, so every value is fixed once a
 * constructor returns and can only be read back through the getters.
 */
package net.obsalio.devicemanagement.properties.types;

import java.io.Serializable;

public class ScanDefault implements Serializable {
    private static final long serialVersionUID = -1601008172324218902L;

    /**
     * Each enum constant takes its ordinal from declaration order, so inserting or reordering
     * entries shifts ordinal() and compareTo results for any code that uses them. Java
     * serialization writes enum constants by name, so renaming a constant breaks reading objects
     * that were serialized earlier.
     */
    public enum Quality {
        NotSupported,
        Best,
        Normal,
        Draft
    }

    /**
     * Normal sits at ordinal 1, before every Light step. Ordinal order therefore runs from
     * LightPlus5 (2) up to LightPlus1 (6), then from DarkPlus1 (7) to DarkPlus5 (11), and Normal
     * does not fall between the light and dark values.
     */
    public enum Darkness {
        NotSupported,
        Normal,
        LightPlus5,
        LightPlus4,
        LightPlus3,
        LightPlus2,
        LightPlus1,
        DarkPlus1,
        DarkPlus2,
        DarkPlus3,
        DarkPlus4,
        DarkPlus5
    }

    /**
     * Sizes appear both with an orientation suffix and without one, so A4Lef, A4Sef and A4 are
     * three distinct constants, and an equality check must name the exact constant wanted.
     */
    public enum OriginalSize {
        NotSupported,
        Auto,
        MixedSize,
        A3,
        A4Lef,
        A4Sef,
        A5Lef,
        A5Sef,
        B4,
        B5JisLef,
        B5JisSef,
        LetterSef,
        LetterLef,
        LegalSef,
        Ledger,
        StatementSef,
        StatementLef,
        FolioSef,
        ExecutiveSef,
        ExecutiveLef,
        A4,
        A5,
        B5Jis,
        Letter,
        Legal,
        Exectutive,
        Folio,
        Statement
    }
    
    /**
     * This enum and EnableEdgeErase put Disable ahead of NotSupported, unlike the other enums
     * here, so Disable has ordinal 0.
     */
    public enum EraseBackground {
        Disable,
        NotSupported,
        Auto,
        Level1,
        Level2,
        Level3
    }
    
    public enum EnableEdgeErase {
        Disable,
        NotSupported,
        Auto,
        Enhance1,
        Enhance2,
        Erase1,
        Erase2,
        Erase3,
        Erase4
    }

    public enum OriginalTypeEnum {
        Text,
        TextAndPhoto,
        Photo,
        LineArt,
        Color,
        Gray
    }

    public enum ResolutionEnum {
        Dpix100,
        Dpix200,
        Dpix300,
        Dpix400,
        Dpix600,
        Dpix1200
    }

    public enum FileFormatEnum {
        Pdf,
        SinglePageTiff,
        MultiPageTiff,
        Jpeg
    }

    public enum ColorModeEnum {
        Color,
        Mono,
        Gray
    }

    /**
     * Sets only the index and the four core settings. Quality, darkness, original size, background
     * erase and edge erase keep their default null, so their getters return null for objects built
     * this way.
     */
    public ScanDefault(Integer index_p, OriginalTypeEnum defaultOriginalType_p, ResolutionEnum defaultResolution_p, FileFormatEnum defaultFileFormat_p, ColorModeEnum defaultColorMode_p) {
        index = index_p;
        defaultOriginalType = defaultOriginalType_p;
        defaultResolution = defaultResolution_p;
        defaultFileFormat = defaultFileFormat_p;
        defaultColorMode = defaultColorMode_p;
    }
    
    /**
     * Every argument is stored as passed, with no null or range check, so a null argument comes
     * back as null from the matching getter.
     */
    public ScanDefault(Integer index_p, OriginalTypeEnum defaultOriginalType_p, ResolutionEnum defaultResolution_p, FileFormatEnum defaultFileFormat_p, ColorModeEnum defaultColorMode_p, Quality defaultQuality_p, 
                       Darkness defaultDarkness_p, OriginalSize defaultOriginalSize_p, EraseBackground defaultEraseBackground_p, EnableEdgeErase defaultEnableEdgeErase_p) {
        index = index_p;
        defaultOriginalType = defaultOriginalType_p;
        defaultResolution = defaultResolution_p;
        defaultFileFormat = defaultFileFormat_p;
        defaultColorMode = defaultColorMode_p;
        defaultQuality = defaultQuality_p;
        defaultDarkness = defaultDarkness_p;
        defaultOriginalSize = defaultOriginalSize_p;
        defaultEraseBackground = defaultEraseBackground_p;
        defaultEnableEdgeErase = defaultEnableEdgeErase_p;
    }
    
    public Integer getIndex() {
        return index;
    }

    public OriginalTypeEnum getDefaultOriginalType() {
        return defaultOriginalType;
    }

    public ResolutionEnum getDefaultResolution() {
        return defaultResolution;
    }

    public FileFormatEnum getDefaultFileFormat() {
        return defaultFileFormat;
    }

    public ColorModeEnum getDefaultColorMode() {
        return defaultColorMode;
    }

    public Darkness getDefaultDarkness() {
        return defaultDarkness;
    }

    public EnableEdgeErase getDefaultEnableEdgeErase() {
        return defaultEnableEdgeErase;
    }

    public EraseBackground getDefaultEraseBackground() {
        return defaultEraseBackground;
    }

    public OriginalSize getDefaultOriginalSize() {
        return defaultOriginalSize;
    }

    public Quality getDefaultQuality() {
        return defaultQuality;
    }

    /**
     * Static accessor for the serialization constant; it reads no instance state.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    /**
     * The first five fields are set by both constructors, and the last five only by the
     * ten-argument one.
     */
    private Integer index;
    private OriginalTypeEnum defaultOriginalType;
    private ResolutionEnum defaultResolution;
    private FileFormatEnum defaultFileFormat;
    private ColorModeEnum defaultColorMode;
    private Quality defaultQuality;
    private Darkness defaultDarkness;
    private OriginalSize defaultOriginalSize;
    private EraseBackground defaultEraseBackground;
    private EnableEdgeErase defaultEnableEdgeErase;
}
