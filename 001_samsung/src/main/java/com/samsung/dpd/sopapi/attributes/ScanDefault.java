/*
 * Stores one indexed set of scan defaults: original type, resolution, file format and color mode,
 * each a nested enum, plus a nullable Integer index. Fields are read and written through plain
 * getters and setters with no validation. equals and hashCode both cover all five fields, so two
 * entries that differ only in index are not equal.
 */
package com.samsung.dpd.sopapi.attributes;

public class ScanDefault {

    /**
     * Boxed so it can be null; null and 0 both hash to 0, but equals still tells them apart.
     */
    private Integer index;

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    private OriginalType defaultOriginalType;
    private Resolution defaultResolution;
    private FileFormat defultFileFormat;
    private ColorMode defaultColorMode;

    /**
     * These enums are nested in ScanDefault and are separate types from the enums of the same
     * names in Scanner and Printer, so values have to be mapped between them, not assigned.
     */
    public enum OriginalType {
        TEXT, TEXT_AND_PHOTO, PHOTO, LINE_ART, COLOR, GRAY
    }

    public enum Resolution {
        ONE_HUNDRED_DPI, TWO_HUNDREDS_DPI,
        THREE_HUNDRED_DPI, FOUR_HUNDRED_DPI, SIX_HUNDRED_DPI,
        TWELVE_HUNDRED_DPI
    }

    public enum FileFormat {
        PDF, SINGLE_PAGE_TIFF, MULTI_PAGE_TIFF,
        JPEG, SINGLE_PAGE_PDF, MULTI_PAGE_PDF,
        XPS
    }

    public enum ColorMode {
        COLOR, MONO, GRAY, AUTO
    }


    /**
     * @return the defaultOriginalType
     */
    public OriginalType getDefaultOriginalType() {
        return defaultOriginalType;
    }

    /**
     * @param defaultOriginalType the defaultOriginalType to set
     */
    public void setDefaultOriginalType(OriginalType defaultOriginalType) {
        this.defaultOriginalType = defaultOriginalType;
    }

    /**
     * @return the defaultResolution
     */
    public Resolution getDefaultResolution() {
        return defaultResolution;
    }

    /**
     * @param defaultResolution the defaultResolution to set
     */
    public void setDefaultResolution(Resolution defaultResolution) {
        this.defaultResolution = defaultResolution;
    }

    /**
     * @return the defultFileFormat
     */
    public FileFormat getDefultFileFormat() {
        return defultFileFormat;
    }

    /**
     * @param defultFileFormat the defultFileFormat to set
     */
    public void setDefultFileFormat(FileFormat defultFileFormat) {
        this.defultFileFormat = defultFileFormat;
    }

    /**
     * @return the defaultColorMode
     */
    public ColorMode getDefaultColorMode() {
        return defaultColorMode;
    }

    /**
     * @param defaultColorMode the defaultColorMode to set
     */
    public void setDefaultColorMode(ColorMode defaultColorMode) {
        this.defaultColorMode = defaultColorMode;
    }


    /**
     * Accepts subclasses through instanceof. Enum fields are compared by reference, which is exact
     * for enum constants, and index is compared by Integer value, with null matching only null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ScanDefault)) return false;

        ScanDefault that = (ScanDefault) o;

        if (defaultColorMode != that.defaultColorMode) return false;
        if (defaultOriginalType != that.defaultOriginalType) return false;
        if (defaultResolution != that.defaultResolution) return false;
        if (defultFileFormat != that.defultFileFormat) return false;
        if (index != null ? !index.equals(that.index) : that.index != null) return false;

        return true;
    }

    /**
     * Starts with the index hash and folds in the four enum hashes with factor 31. With index 3
     * and all enums null the result is 3*31^4 = 2770563. Any enum that is set adds an
     * identity-based hash that can vary between JVM runs.
     */
    @Override
    public int hashCode() {
        int result = index != null ? index.hashCode() : 0;
        result = 31 * result + (defaultOriginalType != null ? defaultOriginalType.hashCode() : 0);
        result = 31 * result + (defaultResolution != null ? defaultResolution.hashCode() : 0);
        result = 31 * result + (defultFileFormat != null ? defultFileFormat.hashCode() : 0);
        result = 31 * result + (defaultColorMode != null ? defaultColorMode.hashCode() : 0);
        return result;
    }
}
