/*
 * Holds scanner attributes: an enable state of type Enabled, ADF capacity and speed, file format,
 * original type, resolution, color mode and a power-save timeout. Fields are declared in two
 * groups around the accessors, but all eight are plain nullable values set and read without
 * checks. equals and hashCode each cover all eight fields, so two Scanner objects with the same
 * settings match as keys.
 */
package com.samsung.dpd.sopapi.attributes;

public class Scanner {

    /**
     * equals compares enable by reference, so two Scanner objects match on this field only when
     * they hold the very same Enabled instance or both hold null.
     */
    private Enabled enable;
    /**
     * Counts are boxed Integers; null means unset and is not equal to any number, including 0. No
     * range is enforced.
     */
    private Integer adfCapacity;
    private Integer adfSpeed;

    public Enabled getEnable() {
        return enable;
    }

    public void setEnable(Enabled enable) {
        this.enable = enable;
    }

    public Integer getAdfCapacity() {
        return adfCapacity;
    }

    public void setAdfCapacity(Integer adfCapacity) {
        this.adfCapacity = adfCapacity;
    }

    public Integer getAdfSpeed() {
        return adfSpeed;
    }

    public void setAdfSpeed(Integer adfSpeed) {
        this.adfSpeed = adfSpeed;
    }

    private FileFormat fileFormat;
    private OriginalType originalType;
    private Resolution resolution;

    public enum FileFormat {
        PDF, SINGLE_PAGE_TIFF, MULTI_PAGE_TIFF,
        JPEG, SINGLE_PAGE_PDF, MULTI_PAGE_PDF,
        XPS
    }

    /**
     * This OriginalType has MAGAZINE, which ScanDefault.OriginalType lacks, so copying that
     * constant across by name with valueOf throws IllegalArgumentException.
     */
    public enum OriginalType {
        TEXT, TEXT_AND_PHOTO, PHOTO, LINE_ART, COLOR, GRAY, MAGAZINE
    }

    public enum Resolution {
        ONE_HUNDRED_DPI, TWO_HUNDRED_DPI,
        THREE_HUNDRED_DPI, FOUR_HUNDRED_DPI, SIX_HUNDRED_DPI,
        TWELVE_HUNDRED_DPI
    }

    public enum ColorMode {
        COLOR, MONO, GRAY, AUTO
    }

    /**
     * @return the fileFormat
     */
    public FileFormat getFileFormat() {
        return fileFormat;
    }

    /**
     * @param fileFormat the fileFormat to set
     */
    public void setFileFormat(FileFormat fileFormat) {
        this.fileFormat = fileFormat;
    }

    /**
     * @return the originalType
     */
    public OriginalType getOriginalType() {
        return originalType;
    }

    /**
     * @param originalType the originalType to set
     */
    public void setOriginalType(OriginalType originalType) {
        this.originalType = originalType;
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

    private ColorMode colorMode;
    /**
     * powerSaveTimeout has no unit or range set here; like the other fields, it only takes part in
     * equals and hashCode.
     */
    private Integer powerSaveTimeout;

    /**
     * @return the powerSaveTimeout
     */
    public Integer getPowerSaveTimeout() {
        return powerSaveTimeout;
    }

    /**
     * @param powerSaveTimeout the powerSaveTimeout to set
     */
    public void setPowerSaveTimeout(Integer powerSaveTimeout) {
        this.powerSaveTimeout = powerSaveTimeout;
    }


    /**
     * Uses instanceof, so subclasses may compare equal. Integer fields use value equality, with
     * null matching only null, and every other field is compared by reference.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Scanner)) return false;

        Scanner scanner = (Scanner) o;

        if (adfCapacity != null ? !adfCapacity.equals(scanner.adfCapacity) : scanner.adfCapacity != null)
            return false;
        if (adfSpeed != null ? !adfSpeed.equals(scanner.adfSpeed) : scanner.adfSpeed != null) return false;
        if (colorMode != scanner.colorMode) return false;
        if (enable != scanner.enable) return false;
        if (fileFormat != scanner.fileFormat) return false;
        if (originalType != scanner.originalType) return false;
        if (resolution != scanner.resolution) return false;
        if (powerSaveTimeout != null ? !powerSaveTimeout.equals(scanner.powerSaveTimeout) : scanner.powerSaveTimeout != null)
            return false;

        return true;
    }

    /**
     * Folds the eight fields with factor 31, starting from the hash of enable. With only
     * adfCapacity set to 50, the result is 50*31^6 = 44375184050, which wraps in int to
     * 1425511090. Enum hashes can vary between runs.
     */
    @Override
    public int hashCode() {
        int result = enable != null ? enable.hashCode() : 0;
        result = 31 * result + (adfCapacity != null ? adfCapacity.hashCode() : 0);
        result = 31 * result + (adfSpeed != null ? adfSpeed.hashCode() : 0);
        result = 31 * result + (fileFormat != null ? fileFormat.hashCode() : 0);
        result = 31 * result + (originalType != null ? originalType.hashCode() : 0);
        result = 31 * result + (resolution != null ? resolution.hashCode() : 0);
        result = 31 * result + (colorMode != null ? colorMode.hashCode() : 0);
        result = 31 * result + (powerSaveTimeout != null ? powerSaveTimeout.hashCode() : 0);

        return result;
    }

}
