package net.obsalio.audit.job;

import java.io.Serializable;

import net.obsalio.mfptypes.PaperSize;
import net.obsalio.mfptypes.PaperType;

/**
 * Provides information about used paper sheets for the specified job on the MFP
 */
public class SheetCount implements Serializable {

    /**
     * Changing this value breaks deserialization of SheetCount instances serialized with the
     * current value.
     */
    private static final long serialVersionUID = 2738000443387854337L;

    /**
     * Kept in sync with usedColor by both constructors, setColor and setUsedColor. Both Color and
     * Both map to true; only Mono maps to false.
     */
    @Deprecated
    private boolean isColor;

    private boolean isDuplex;
    private PaperType paperType;
    private PaperSize paperSize;
    /**
     * The count is stored as given, with no range check. Zero or negative values are accepted.
     */
    private int count;
    private UsedColor usedColor;

    /**
     * Create a SheetCount
     * 
     * @param isColor_p true if sheets are used for color prints; false if monochrome
     * @param isDuplex_p true if sheets are printed duplex
     * @param paperSize_p used paper size, A3, A4, etc
     * @param paperType_p used paper type (High Quality, plain etc.)
     * @param count_p count of sheets of paper
     */
    @Deprecated
    public SheetCount(boolean isColor_p, boolean isDuplex_p, PaperSize paperSize_p, PaperType paperType_p, int count_p) {
        // Deprecated path: it can only express Color or Mono, never Both.
        this.isColor = isColor_p;
        if (isColor_p) {
            this.usedColor = UsedColor.Color;
        } else {
            this.usedColor = UsedColor.Mono;
        }
        this.isDuplex = isDuplex_p;
        this.paperSize = paperSize_p;
        this.paperType = paperType_p;
        this.count = count_p;
    }

    /**
     * Create a SheetCount
     * 
     * @param usedColor_p color or monochrome use
     * @param isDuplex_p true if sheets are printed duplex
     * @param paperSize_p used paper size, A3, A4, etc
     * @param paperType_p used paper type (High Quality, plain etc.)
     * @param count_p count of sheets of paper
     */
    public SheetCount(UsedColor usedColor_p, boolean isDuplex_p, PaperSize paperSize_p, PaperType paperType_p, int count_p) {
        // usedColor_p must not be null, since equals() is called on it. Both sets isColor to true.
        this.usedColor = usedColor_p;
        if (usedColor_p.equals(UsedColor.Mono)) {
            this.isColor = false;
        } else {
            this.isColor = true;
        }
        this.isDuplex = isDuplex_p;
        this.paperSize = paperSize_p;
        this.paperType = paperType_p;
        this.count = count_p;
    }

    /**
     * Returns true if color sheets were used
     * 
     * @deprecated Use {@link #getUsedColor()} instead to get all color information
     * @return true if color sheets were used
     */
    @Deprecated
    public boolean isColor() {
        return isColor;
    }

    /**
     * Set true if color sheets were used; false if not.
     * 
     * @deprecated Use {@link #setUsedColor(UsedColor)} instead
     * @param isColor_p true if color sheets were used; false if not.
     */
    @Deprecated
    public void setColor(boolean isColor_p) {
        // Overwrites usedColor. A previous value of Both is replaced by Color or Mono.
        this.isColor = isColor_p;
        if (isColor) {
            this.usedColor = UsedColor.Color;
        } else {
            this.usedColor = UsedColor.Mono;
        }
    }

    /**
     * Get used paper type
     * 
     * @return used paper type (High Quality, plain etc.)
     */
    public PaperType getPaperType() {
        return paperType;
    }

    /**
     * Set used paper type
     * 
     * @param paperType_p used paper type (High Quality, plain etc.)
     */
    public void setPaperType(PaperType paperType_p) {
        this.paperType = paperType_p;
    }

    /**
     * Get used paper size
     * 
     * @return used paper size, A3, A4, etc
     */
    public PaperSize getPaperSize() {
        return paperSize;
    }

    /**
     * Set used paper size
     * 
     * @param paperSize_p used paper size, A3, A4, etc
     */
    public void setPaperSize(PaperSize paperSize_p) {
        this.paperSize = paperSize_p;
    }

    /**
     * Get count of paper sheets
     * 
     * @return count
     */
    public int getCount() {
        return count;
    }

    /**
     * Set count of paper sheets
     * 
     * @param count_p count of sheets of paper
     */
    public void setCount(int count_p) {
        this.count = count_p;
    }

    /**
     * Returns true if sheets are printed duplex
     * 
     * @return true if sheets are printed duplex
     */
    public boolean isDuplex() {
        return isDuplex;
    }

    /**
     * Set true if sheets are printed duplex
     * 
     * @param duplex_p true if sheets are printed duplex
     */
    public void setDuplex(boolean duplex_p) {
        this.isDuplex = duplex_p;
    }

    /**
     * Gets the usedColor
     * 
     * @return the color or monochrome use
     */
    public UsedColor getUsedColor() {
        return usedColor;
    }

    /**
     * Set the usedColor.
     * 
     * @param usedColor_p color or monochrome use
     */
    public void setUsedColor(UsedColor usedColor_p) {
        // A null argument throws NullPointerException after usedColor has already been assigned,
        // so usedColor ends up null while isColor is left unchanged.
        this.usedColor = usedColor_p;
        if (usedColor_p.equals(UsedColor.Mono)) {
            this.isColor = false;
        } else {
            this.isColor = true;
        }
    }

}
