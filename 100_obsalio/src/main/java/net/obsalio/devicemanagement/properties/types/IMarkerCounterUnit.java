/*
 * Describes one counter value from a device, qualified by job type, media size, unit, duplex mode
 * and colour mode, with the count itself as a Long.
 */
package net.obsalio.devicemanagement.properties.types;

public interface IMarkerCounterUnit {

    public enum JobTypeEnum {
        Print, Copy, FaxIn, FaxOut, Scan, Report, DigitalSend, DigitalReceive, LocalStorage
    };

    /**
     * This enum mixes plain sizes with variants marked by a trailing P or p, such as A4 and A4P.
     * valueOf treats these as distinct names.
     */
    public enum MediaSizeEnum {
        Small, Large, Letter, Legal, A4, Executive, JisB5, IsoB5, Com10, Monarch, DL, C5, PostA6, C6, Folio, A5, Statement, A6, Ledger, A3, JisB4, JPost, JPostD, Custom, LetterP, A4P, JisB5P, A5P, Executivep, Statementp, A30Over, B5Envelope
    };

    public enum UnitEnum {
        Other, Unknown, TenThousandthsOfInches, Micrometers, Impressions, Sheets, Hours, ThousandthsOfOunces, TenthsOfGrams, HundrethsOfFluidOunces, TenthsOfMilliliters, Feet, Meters, Items, Percent
    };

    public enum DuplexEnum {
        Simplex, Duplex, DuplexSingle
    };

    public enum ColorEnum {
        FullColor, SingleColor, MonoColor
    };

    JobTypeEnum getJobType();

    MediaSizeEnum getMediaSize();

    UnitEnum getUnit();

    DuplexEnum getDuplex();

    ColorEnum getColor();

    Long getValue();
}
