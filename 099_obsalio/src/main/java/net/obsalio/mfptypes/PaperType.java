/*
 * Defines an open set of paper media types. The constants cover common kinds, and findOrCreate
 * returns a value for any other name. Lookups go through DynamicEnum.getByName, so a name that is
 * already found there yields the existing instance rather than a new one. Callers should use the
 * constants or findOrCreate, because the constructor is private.
 */
package net.obsalio.mfptypes;

import net.obsalio.types.support.DynamicEnum;

public final class PaperType extends DynamicEnum<PaperType> {

    private PaperType(String value) {
        super(value);
    }

    public static PaperType findOrCreate(String name) {
        // The lock is DynamicEnum.class rather than PaperType.class, so this also serializes
        // against PaperColor and PunchPosition lookups. The lock is held across both the getByName
        // check and the constructor call, so another caller cannot run its own check or
        // construction in between.
        synchronized (DynamicEnum.class) {
            PaperType retval = DynamicEnum.getByName(PaperType.class, name);
            // A null from getByName is the only case that reaches the private constructor. Any
            // non-null result is returned as is.
            return retval != null ? retval : new PaperType(name);
        }
    }

    /**
     * Each constant calls findOrCreate once while PaperType is being initialized, in declaration
     * order. If getByName already knew a name, the constant would refer to that earlier instance.
     */
    public static final PaperType PT_BACK_PRINT_FILM = findOrCreate("BackPrintFilm");
    public static final PaperType PT_CARDSTOCK = findOrCreate("Cardstock");
    public static final PaperType PT_CONTINUOUS = findOrCreate("Continuous");
    public static final PaperType PT_ENVELOPE = findOrCreate("Envelope");
    public static final PaperType PT_FULL_CUT_TABS = findOrCreate("FullCutTabs");
    public static final PaperType PT_LABELS = findOrCreate("Labels");
    public static final PaperType PT_PRE_CUT_TABS = findOrCreate("PreCutTabs");
    public static final PaperType PT_MULTI_LAYER = findOrCreate("MultiLayer");
    public static final PaperType PT_MULTI_PART_FORMS = findOrCreate("MultiPartForms");
    public static final PaperType PT_PHOTOGRAPHIC = findOrCreate("Photographic");
    public static final PaperType PT_PHOTOGRAPHIC_FILM = findOrCreate("PhotographicFilm");
    public static final PaperType PT_PHOTOGRAPHIC_GLOSSY = findOrCreate("PhotographicGlossy");
    public static final PaperType PT_PHOTOGRAPHIC_HIGH_GLOSS = findOrCreate("PhotographicHighGloss");
    public static final PaperType PT_PHOTOGRAPHIC_MATTE = findOrCreate("PhotographicMatte");
    public static final PaperType PT_PHOTOGRAPHIC_SATIN = findOrCreate("PhotographicSatin");
    public static final PaperType PT_PHOTOGRAPHIC_SEMI_GLOSS = findOrCreate("PhotographicSemiGloss");
    public static final PaperType PT_ROLL = findOrCreate("Roll");
    public static final PaperType PT_SCREEN = findOrCreate("Screen");
    public static final PaperType PT_SCREEN_PAGED = findOrCreate("ScreenPaged");
    public static final PaperType PT_STATIONERY = findOrCreate("Stationery");
    public static final PaperType PT_STATIONERY_COATED = findOrCreate("StationeryCoated");
    public static final PaperType PT_STATIONERY_FINE = findOrCreate("StationeryFine");
    public static final PaperType PT_STATIONERY_HEAVYWEIGHT = findOrCreate("StationeryHeavyweight");
    public static final PaperType PT_STATIONERY_INKJET = findOrCreate("StationeryInkjet");
    public static final PaperType PT_STATIONERY_LETTHEAD = findOrCreate("StationeryLetthead");
    public static final PaperType PT_STATIONERY_PRE_PRINTED = findOrCreate("StationeryPrePrinted");
    public static final PaperType PT_STATIONERY_PRE_PUNCHED = findOrCreate("StationeryPrePunched");
    public static final PaperType PT_TAB_STOCK = findOrCreate("TabStock");
    public static final PaperType PT_TRANSPARENCY = findOrCreate("Transparency");
    /**
     * These later constants extend the list with further continuous, envelope and stationery
     * variants. Their position only changes the order in which they are created.
     */
    public static final PaperType PT_CONTINUOUS_LONG = findOrCreate("ContinuousLong");
    public static final PaperType PT_CONTINUOUS_SHORT = findOrCreate("ContinuousShort");
    public static final PaperType PT_ENVELOPE_WINDOW = findOrCreate("EnvelopeWindow");
    public static final PaperType PT_STATIONERY_BOND = findOrCreate("StationeryBond");
    public static final PaperType PT_STATIONERY_ARCHIVE = findOrCreate("StationeryArchive");
    public static final PaperType PT_STATIONERY_COTTON = findOrCreate("StationeryCotton");
    
    /**
     * Changing serialVersionUID stops standard Java serialization from reading PaperType data that
     * was written before the change.
     */
    private static final long serialVersionUID = -8714862460448813295L;
}
