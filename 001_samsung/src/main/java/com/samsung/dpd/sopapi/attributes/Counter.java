/*
 * Models one counter reading as five classification keys (job type, media size, unit, duplex mode
 * and color mode) plus one Long value. Each key is a nullable enum stored independently, and an
 * instance holds a single value. Telling apart counts for, say, A4 simplex print and A4 duplex
 * copy therefore takes separate instances. Nothing here sums readings, converts units or checks
 * that the value is non-negative.
 */
package com.samsung.dpd.sopapi.attributes;

/**
 * One page counter of the device, split by job type, media size, unit, duplex and color.
 */
public class Counter {

    public enum JobType {
        PRINT,
        COPY,
        SCAN,
        FAX_IN,
        FAX_OUT,
        REPORT,
        LOCAL_STORAGE,
        DIGITAL_SEND,
        DIGITAL_RECEIVE
    }

    public enum MediaSize {
        A3,
        A3OVER,
        A4,
        A4P,
        A5,
        A5P,
        A6,
        B5ENVELOPE,
        C5,
        C6,
        COM10,
        CUSTOM,
        DL,
        EXECUTIVE,
        EXECUTIVEP,
        FOLIO,
        ISOB5,
        JISB4,
        JISB5,
        JISB5P,
        JPOST,
        JPOSTD,
        LARGE,
        LEDGER,
        LEGAL,
        LETTER,
        LETTERP,
        MONARCH,
        POSTA6,
        SMALL,
        STATEMENT,
        STATEMENTP
    }

    /**
     * Unit states how value is measured, for example IMPRESSIONS or SHEETS; changing it does not
     * convert value, since setUnit only replaces the enum.
     */
    public enum Unit {
        OTHER,
        UNKNOWN,
        TEN_THOUSANDTHS_OF_INCHES,
        MICROMETERS,
        IMPRESSIONS,
        SHEETS,
        HOURS,
        THOUSANDTHS_OF_OUNCES,
        TENTHS_OF_GRAMS,
        HUNDRETHS_OF_FLUID_OUNCES,
        TENTHS_OF_MILLILITERS,
        FEET,
        METERS,
        ITEMS,
        PERCENT
    }

    public enum Duplex {
        SIMPLEX,
        DUPLEX,
        DUPLEX_SINGLE
    }

    public enum Color {
        MONO_COLOR,
        SINGLE_COLOR,
        FULL_COLOR
    }

    private JobType jobType;
    private MediaSize mediaSize;
    private Unit unit;
    private Duplex duplex;
    private Color color;
    /**
     * A Long rather than an Integer, so counts beyond Integer.MAX_VALUE (2,147,483,647) fit; null
     * means no reading was set.
     */
    private Long value;

    public JobType getJobType() {
        return jobType;
    }

    public void setJobType(JobType jobType) {
        this.jobType = jobType;
    }

    public MediaSize getMediaSize() {
        return mediaSize;
    }

    public void setMediaSize(MediaSize mediaSize) {
        this.mediaSize = mediaSize;
    }

    public Unit getUnit() {
        return unit;
    }

    public void setUnit(Unit unit) {
        this.unit = unit;
    }

    public Duplex getDuplex() {
        return duplex;
    }

    public void setDuplex(Duplex duplex) {
        this.duplex = duplex;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public Long getValue() {
        return value;
    }

    public void setValue(Long value) {
        this.value = value;
    }
}
