/*
 * Holds one printer's settings as a mutable bean: six margin and binding values, resolution,
 * darkness, color mode, default duplex, orientation and emulation, plus mono and color speed text.
 * Each field is read and written through its own getter and setter with no checks, so any field
 * may stay null until a caller fills it. equals compares all fourteen fields and hashCode mixes
 * the same fourteen, so two instances filled with the same values match as map keys or set
 * entries. Because instances are mutable, changing a field after putting one in a HashSet or
 * HashMap changes its hash and strands it.
 */
package com.samsung.dpd.sopapi.attributes;

public class Printer {
    /**
     * Each nested enum below is its own type, so Printer.ColorMode cannot be used where the
     * ColorMode enums of the scanner classes are expected, even where the constant names match.
     */
    public enum Resolution {
        DRAFT_300_DPI, NORMAL_600_DPI, BEST_1200_DPI,
        FAST_1200_DPI
    }

    public enum Darkness {
        LIGHT, NORMAL, DARK, LIGHTEST, DARKEST
    }

    public enum ColorMode {
        COLOR, MONO, GRAY
    }

    /**
     * One field of this type may hold either an on/off state (DISABLE, ENABLE, NOT_SUPPORTED) or a
     * binding edge (LONG_EDGE, SHORT_EDGE); nothing here limits which of the five a caller picks.
     */
    public enum Duplex {
        DISABLE, ENABLE, NOT_SUPPORTED, LONG_EDGE, SHORT_EDGE
    }

    public enum Orientation {
        PORTRAIT, LANDSCAPE
    }

    public enum Emulation {
        AUTO,
        PCL5E,
        PCL4,
        WPS3,
        WPS6,
        KSC5843,
        KSSM,
        KSC5895,
        HWP,
        PCLXL,
        PSII,
        HEXDUMP, 
        EPSON,
        PS3SWRENDER,
        POSTSCRIPT,
        COLORGDI,
        SPL,
        IBMPROPRINT,
        PCL,
        PDF,
        TIFF
    }

    /**
     * Margins and binding values are boxed Integers, so null can mean not set. equals treats null
     * as different from every number, including 0, while hashCode counts both null and 0 as 0. No
     * unit or range is enforced.
     */
    private Integer layoutDuplexTopMargin;
    private Integer layoutDuplexLeftMargin;
    private Integer layoutShortEdgeBinding;
    private Integer layoutLongEdgeBinding;
    private Integer layoutSimplexLeftMargin;
    private Integer layoutSimplexTopMargin;
    private Resolution resolution;
    private Darkness darkness;
    private ColorMode colorMode;
    private Duplex defaultDuplex;
    private Orientation defaultOrientation;
    private Emulation defaultEmulation;

    /**
     * Speeds are free text rather than numbers, so equality is an exact String comparison: "20"
     * and "20 " are different values.
     */
    private String monoSpeed;
    private String colorSpeed;

    /**
     * @return the layoutDuplexTopMargin
     */
    public Integer getLayoutDuplexTopMargin() {
        return layoutDuplexTopMargin;
    }

    /**
     * @param layoutDuplexTopMargin the layoutDuplexTopMargin to set
     */
    public void setLayoutDuplexTopMargin(Integer layoutDuplexTopMargin) {
        this.layoutDuplexTopMargin = layoutDuplexTopMargin;
    }

    /**
     * @return the layoutDuplexLeftMargin
     */
    public Integer getLayoutDuplexLeftMargin() {
        return layoutDuplexLeftMargin;
    }

    /**
     * @param layoutDuplexLeftMargin the layoutDuplexLeftMargin to set
     */
    public void setLayoutDuplexLeftMargin(Integer layoutDuplexLeftMargin) {
        this.layoutDuplexLeftMargin = layoutDuplexLeftMargin;
    }

    /**
     * @return the layoutShortEdgeBinding
     */
    public Integer getLayoutShortEdgeBinding() {
        return layoutShortEdgeBinding;
    }

    /**
     * @param layoutShortEdgeBinding the layoutShortEdgeBinding to set
     */
    public void setLayoutShortEdgeBinding(Integer layoutShortEdgeBinding) {
        this.layoutShortEdgeBinding = layoutShortEdgeBinding;
    }

    /**
     * @return the layoutLongEdgeBinding
     */
    public Integer getLayoutLongEdgeBinding() {
        return layoutLongEdgeBinding;
    }

    /**
     * @param layoutLongEdgeBinding the layoutLongEdgeBinding to set
     */
    public void setLayoutLongEdgeBinding(Integer layoutLongEdgeBinding) {
        this.layoutLongEdgeBinding = layoutLongEdgeBinding;
    }

    /**
     * @return the layoutSimplexLeftMargin
     */
    public Integer getLayoutSimplexLeftMargin() {
        return layoutSimplexLeftMargin;
    }

    /**
     * @param layoutSimplexLeftMargin the layoutSimplexLeftMargin to set
     */
    public void setLayoutSimplexLeftMargin(Integer layoutSimplexLeftMargin) {
        this.layoutSimplexLeftMargin = layoutSimplexLeftMargin;
    }

    /**
     * @return the layoutSimplexTopMargin
     */
    public Integer getLayoutSimplexTopMargin() {
        return layoutSimplexTopMargin;
    }

    /**
     * @param layoutSimplexTopMargin the layoutSimplexTopMargin to set
     */
    public void setLayoutSimplexTopMargin(Integer layoutSimplexTopMargin) {
        this.layoutSimplexTopMargin = layoutSimplexTopMargin;
    }

    /**
     * @return the resolution
     */
    public Resolution getResolution() {
        return resolution;
    }

    /**
     * @param resolution the resolution to set
     */
    public void setResolution(Resolution resolution) {
        this.resolution = resolution;
    }

    /**
     * @return the darkness
     */
    public Darkness getDarkness() {
        return darkness;
    }

    /**
     * @param darkness the darkness to set
     */
    public void setDarkness(Darkness darkness) {
        this.darkness = darkness;
    }

    /**
     * @return the colorMode
     */
    public ColorMode getColorMode() {
        return colorMode;
    }

    /**
     * @param colorMode the colorMode to set
     */
    public void setColorMode(ColorMode colorMode) {
        this.colorMode = colorMode;
    }

    /**
     * @return the defaultDuplex
     */
    public Duplex getDefaultDuplex() {
        return defaultDuplex;
    }

    /**
     * @param defaultDuplex the defaultDuplex to set
     */
    public void setDefaultDuplex(Duplex defaultDuplex) {
        this.defaultDuplex = defaultDuplex;
    }

    /**
     * @return the defaultOrientation
     */
    public Orientation getDefaultOrientation() {
        return defaultOrientation;
    }

    /**
     * @param defaultOrientation the defaultOrientation to set
     */
    public void setDefaultOrientation(Orientation defaultOrientation) {
        this.defaultOrientation = defaultOrientation;
    }

    /**
     * @return the defaultEmulation
     */
    public Emulation getDefaultEmulation() {
        return defaultEmulation;
    }

    /**
     * @param defaultEmulation the defaultEmulation to set
     */
    public void setDefaultEmulation(Emulation defaultEmulation) {
        this.defaultEmulation = defaultEmulation;
    }

    /**
     * @return the monoSpeed
     */
    public String getMonoSpeed() {
        return monoSpeed;
    }

    /**
     * @param monoSpeed the monoSpeed to set
     */
    public void setMonoSpeed(String monoSpeed) {
        this.monoSpeed = monoSpeed;
    }

    /**
     * @return the colorSpeed
     */
    public String getColorSpeed() {
        return colorSpeed;
    }

    /**
     * @param colorSpeed the colorSpeed to set
     */
    public void setColorSpeed(String colorSpeed) {
        this.colorSpeed = colorSpeed;
    }


    /**
     * Returns false for null, because instanceof fails, and for any object that is not a Printer.
     * A subclass instance can still be equal, unlike with the getClass check in PrtGeneral. The
     * first field that differs returns false.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Printer)) return false;

        Printer printer = (Printer) o;

        // Enum fields are compared by reference, which is exact because each constant exists only
        // once. Two nulls compare equal; a null against a constant does not.
        if (colorMode != printer.colorMode) return false;
        // Null-safe test for object fields: if this side is null the other must also be null,
        // otherwise String.equals decides. The Integer lines below use the same pattern and
        // compare values, so two separate Integer objects holding 5 are equal.
        if (colorSpeed != null ? !colorSpeed.equals(printer.colorSpeed) : printer.colorSpeed != null) return false;
        if (darkness != printer.darkness) return false;
        if (defaultDuplex != printer.defaultDuplex) return false;
        if (defaultEmulation != printer.defaultEmulation) return false;
        if (defaultOrientation != printer.defaultOrientation) return false;
        if (layoutDuplexLeftMargin != null ? !layoutDuplexLeftMargin.equals(printer.layoutDuplexLeftMargin) : printer.layoutDuplexLeftMargin != null)
            return false;
        if (layoutDuplexTopMargin != null ? !layoutDuplexTopMargin.equals(printer.layoutDuplexTopMargin) : printer.layoutDuplexTopMargin != null)
            return false;
        if (layoutLongEdgeBinding != null ? !layoutLongEdgeBinding.equals(printer.layoutLongEdgeBinding) : printer.layoutLongEdgeBinding != null)
            return false;
        if (layoutShortEdgeBinding != null ? !layoutShortEdgeBinding.equals(printer.layoutShortEdgeBinding) : printer.layoutShortEdgeBinding != null)
            return false;
        if (layoutSimplexLeftMargin != null ? !layoutSimplexLeftMargin.equals(printer.layoutSimplexLeftMargin) : printer.layoutSimplexLeftMargin != null)
            return false;
        if (layoutSimplexTopMargin != null ? !layoutSimplexTopMargin.equals(printer.layoutSimplexTopMargin) : printer.layoutSimplexTopMargin != null)
            return false;
        if (monoSpeed != null ? !monoSpeed.equals(printer.monoSpeed) : printer.monoSpeed != null) return false;
        if (resolution != printer.resolution) return false;

        return true;
    }

    /**
     * Folds the same fourteen fields as equals in declaration order, multiplying the running value
     * by 31 before adding each field's hash (0 for null). With only layoutDuplexTopMargin set to
     * 1, the result is 31 to the 13th power, which overflows int and wraps silently. With every
     * field null the result is 0.
     */
    @Override
    public int hashCode() {
        int result = layoutDuplexTopMargin != null ? layoutDuplexTopMargin.hashCode() : 0;
        result = 31 * result + (layoutDuplexLeftMargin != null ? layoutDuplexLeftMargin.hashCode() : 0);
        result = 31 * result + (layoutShortEdgeBinding != null ? layoutShortEdgeBinding.hashCode() : 0);
        result = 31 * result + (layoutLongEdgeBinding != null ? layoutLongEdgeBinding.hashCode() : 0);
        result = 31 * result + (layoutSimplexLeftMargin != null ? layoutSimplexLeftMargin.hashCode() : 0);
        result = 31 * result + (layoutSimplexTopMargin != null ? layoutSimplexTopMargin.hashCode() : 0);
        // Enum hashCodes come from Object identity, so the result is stable within one JVM run but
        // can differ between runs; it should not be stored or sent elsewhere.
        result = 31 * result + (resolution != null ? resolution.hashCode() : 0);
        result = 31 * result + (darkness != null ? darkness.hashCode() : 0);
        result = 31 * result + (colorMode != null ? colorMode.hashCode() : 0);
        result = 31 * result + (defaultDuplex != null ? defaultDuplex.hashCode() : 0);
        result = 31 * result + (defaultOrientation != null ? defaultOrientation.hashCode() : 0);
        result = 31 * result + (defaultEmulation != null ? defaultEmulation.hashCode() : 0);
        result = 31 * result + (monoSpeed != null ? monoSpeed.hashCode() : 0);
        result = 31 * result + (colorSpeed != null ? colorSpeed.hashCode() : 0);
        return result;
    }
}
