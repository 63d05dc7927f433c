/*
 * Turns printer marker counters into totals on usage and counter beans. Each counter's job type,
 * page size, duplex mode and color are mapped to name fragments, which are joined into bean
 * property names such as printA4DuplexMono. The initializers first write a sentinel into every
 * supported combination. The incremental populators then read each property through bean
 * reflection, treat the sentinel as zero and add the converted count. A counter whose job, duplex,
 * color or size maps to nothing is dropped without touching the bean, and reflection failures are
 * only logged.
 */
package com.samsung.solution.app.devicemgt.central.business.aggregator;

import com.samsung.solution.app.devicemgt.central.localapi.dao.model.DetailedUsagePagesPrinted;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.DeviceCounters;
import com.samsung.solution.app.devicemgt.central.localapi.usagemgt.SummaryPaperUsage;

import java.lang.reflect.InvocationTargetException;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.obsalio.devicemanagement.properties.types.IMarkerCounterUnit;
import net.obsalio.devicemanagement.properties.types.IMarkerCounterUnit.ColorEnum;
import net.obsalio.devicemanagement.properties.types.IMarkerCounterUnit.DuplexEnum;
import net.obsalio.devicemanagement.properties.types.IMarkerCounterUnit.JobTypeEnum;
import net.obsalio.devicemanagement.properties.types.IMarkerCounterUnit.MediaSizeEnum;
import net.obsalio.devicemanagement.properties.types.IMarkerCounterUnit.UnitEnum;

import org.apache.commons.beanutils.PropertyUtils;

import static java.util.Locale.ENGLISH;

/**
 * The type Pages printed populator, responsible for populating the fields in a
 * pages printed.
 */
public class PagesPrintedPopulator {

    /**
     * Sentinel for a property that has no count yet. populateDeviceCounters(DeviceCounters) writes
     * it into every cell, and incrementProperty reads it as zero, so a first increment of 5 gives
     * 5, not -995.
     */
    public static final long UNINIT_VALUE = -1000L;
    private final static Logger logger = Logger.getLogger(
            PagesPrintedPopulator.class.getName());
    /**
     * Suffixes appended to a lower-cased job, duplex, color or size name to form cells such as
     * monoImpressions or a3Sheets.
     */
    private static final String IMPRESSIONS = "Impressions";
    private static final String SHEETS = "Sheets";
    /**
     * Job types walked by the initializers; with the duplex, color and size arrays they give 6 × 2
     * × 2 × 2 = 48 DeviceCounters cells. The per-counter populators do not consult these arrays,
     * so they also accept sizes that map to Other.
     */
    private static final JobTypeEnum[] supportedJobes = {JobTypeEnum.Print,
            JobTypeEnum.Copy, JobTypeEnum.FaxIn, JobTypeEnum.FaxOut,
            JobTypeEnum.Report, JobTypeEnum.Scan};
    private static final DuplexEnum[] supportedDuplexes = {DuplexEnum.Duplex,
            DuplexEnum.Simplex};
    private static final ColorEnum[] supportedColors = {
            IMarkerCounterUnit.ColorEnum.FullColor,
            IMarkerCounterUnit.ColorEnum.MonoColor};
    private static final MediaSizeEnum[] supportedSizes = {
            IMarkerCounterUnit.MediaSizeEnum.A4,
            IMarkerCounterUnit.MediaSizeEnum.A3};

    /**
     * Populate device usage pages printed.
     *
     * @param fact    the fact
     * @param counter the counter
     * @param delta   the delta
     */
    public static void populateDeviceUsagePagesPrinted(DetailedUsagePagesPrinted fact,
                                                       IMarkerCounterUnit counter, long delta) {
        // Each lookup returns null for a null or unmapped value, and any such value ends the
        // method before the bean is touched.
        String jobType = getJobName(counter.getJobType());
        if (jobType == null) {
            return;
        }
        String duplex = getDuplexName(counter.getDuplex());
        if (duplex == null) {
            return;
        }
        String color = getColorName(counter.getColor());
        if (color == null) {
            return;
        }

        String pageSize = getPageSizeName(counter.getMediaSize());
        if (pageSize == null) {
            return;
        }

        // The job name is lower case and the other fragments are capitalized, so the join is a
        // camelCase property name; for example print + A3 + Simplex + Color gives
        // printA3SimplexColor.
        String propertyName = jobType + pageSize + duplex + color;

        // Both counts start at the raw delta and are adjusted below according to the counter's
        // unit and duplex mode.
        long impressions = delta;
        long sheets = delta;

        if (counter.getUnit() == null) {
            logger.fine("Media size is null");
            return;
        }
        if (counter.getDuplex() == null) {
            logger.fine("Duplex is null");
            return;
        }
        // For the impressions unit, impressions stay at delta, and sheets stay at delta for duplex
        // but double for simplex, so a simplex delta of 5 gives 5 impressions and 10 sheets. For
        // the sheets unit, sheets always double and impressions double only for duplex, so a
        // duplex delta of 5 gives 10 and 10.
        if (counter.getUnit().equals(UnitEnum.Impressions)) {
            if (counter.getDuplex().equals(DuplexEnum.Duplex)) {
                sheets = delta;
            } else {
                sheets = delta * 2;
            }
        } else if (counter.getUnit().equals(UnitEnum.Sheets)) {
            sheets = delta * 2;
            if (counter.getDuplex().equals(DuplexEnum.Duplex)) {
                impressions = delta * 2;
            } else {
                impressions = delta;
            }
        } else {
            // Any other unit returns here, after the names are resolved but before any increment,
            // so the bean stays unchanged.
            logger.fine("Counter unit is not supported: " + counter.getUnit());
            return;
        }

        // 1st dimension: mode
        incrementProperty(fact, propertyName, impressions);
        // Per-job impressions cell, for example printImpressions; this runs for every job type,
        // including scan and faxout.
        incrementProperty(fact, jobType.toLowerCase(ENGLISH) + IMPRESSIONS, impressions);
        // Scan and fax-out jobs skip the duplex, color and size breakdowns, so those cells count
        // only the remaining job types.
        if (isPrintLikeJobType(jobType)) {
            // populate Duplex/Simplex impressions
            incrementProperty(fact, duplex.toLowerCase(ENGLISH) + IMPRESSIONS, impressions);
            // populate Color/mono impressions
            incrementProperty(fact, color.toLowerCase(ENGLISH) + IMPRESSIONS, impressions);
            // populate A3/A4 impressions
            incrementProperty(fact, pageSize.toLowerCase(ENGLISH) + IMPRESSIONS, impressions);
        }
        // 2nd dimension: totalImpressions
        fact.setTotalImpressions(fact.getPrintImpressions() + fact.getCopyImpressions() + fact.getFaxinImpressions() + fact.getReportImpressions());

        // 3rd dimension: mode
        incrementProperty(fact, jobType.toLowerCase(ENGLISH) + SHEETS, sheets);
        // Sheet breakdowns use the same job filter as the impression ones. Both totals are
        // recomputed after each call from the print, copy, fax-in and report cells rather than
        // incremented, so scan and fax-out counts never reach them.
        if (isPrintLikeJobType(jobType)) {
            incrementProperty(fact, duplex.toLowerCase(ENGLISH) + SHEETS, sheets);
            incrementProperty(fact, color.toLowerCase(ENGLISH) + SHEETS, sheets);
            incrementProperty(fact, pageSize.toLowerCase(ENGLISH) + SHEETS, sheets);
        }
        // 4th dimension: modeTotal
        fact.setTotalSheets(fact.getPrintSheets() + fact.getCopySheets() + fact.getFaxinSheets() + fact.getReportSheets());

    }

    /**
     * Populate a @DeviceCounters
     *
     * @param fact          the fact
     * @param markerCounter the marker counter
     * @param large         the large
     * @param value         the value
     */
    public static void populateDeviceCounters(DeviceCounters fact,
                                              IMarkerCounterUnit markerCounter, boolean large, long value) {
        // Same name lookup and early return as the usage populator, except that the page size
        // comes from the large flag instead of the counter's media size.
        String jobType = getJobName(markerCounter.getJobType());
        if (jobType == null) {
            return;
        }
        String duplex = getDuplexName(markerCounter.getDuplex());
        if (duplex == null) {
            return;
        }
        String color = getColorName(markerCounter.getColor());
        if (color == null) {
            return;
        }

        // true selects A3 and false selects A4.
        String pageSize = getPageSizeName((large) ? MediaSizeEnum.A3
                : MediaSizeEnum.A4);
        if (pageSize == null) {
            return;
        }

        // Both conversions run the same unit and duplex checks and return null to drop the
        // counter; only the impression count is added to the bean.
        Long impressions = getCounterInImpressions(markerCounter, value);
        if (impressions == null) {
            return;
        }

        Long sheets = getCounterInSheets(markerCounter, value);
        if (sheets == null) {
            return;
        }

        // Only the combined cell is incremented, for example copyA4SimplexMono; no per-job cell or
        // total is updated on DeviceCounters here.
        incrementProperty(fact, jobType + pageSize + duplex + color,
                impressions);
    }

    /**
     * Populate device counters.
     *
     * @param fact the @DeviceCounters instance.
     */
    public static void populateDeviceCounters(DeviceCounters fact) {
        // Writes the sentinel to all 48 job, duplex, color and size combinations. Run it before
        // the per-counter populateDeviceCounters on the same bean, so that its increments start
        // from zero. A name without a setter is logged, and the loop carries on.
        for (IMarkerCounterUnit.JobTypeEnum job : supportedJobes) {
            for (IMarkerCounterUnit.DuplexEnum duplex : supportedDuplexes) {
                for (IMarkerCounterUnit.ColorEnum color : supportedColors) {
                    for (IMarkerCounterUnit.MediaSizeEnum size : supportedSizes) {
                        String name = getJobName(job)
                                + getPageSizeName(size) + getDuplexName(duplex)
                                + getColorName(color);
                        try {
                            PropertyUtils.setProperty(fact, name, UNINIT_VALUE);
                        } catch (IllegalAccessException ex) {
                            logger.log(Level.SEVERE, null, ex);
                        } catch (InvocationTargetException ex) {
                            logger.log(Level.SEVERE, null, ex);
                        } catch (NoSuchMethodException ex) {
                            logger.log(Level.SEVERE, null, ex);
                        }
                    }
                }
            }
        }
    }

    /**
     * Populate summary paper usage.
     *
     * @param fact          the fact
     * @param markerCounter the marker counter
     * @param large         the large
     * @param value         the value
     * @param a4FontCorrect the a4 font correct
     */
    public static void populateSummaryPaperUsage(SummaryPaperUsage fact,
                                                 IMarkerCounterUnit markerCounter, boolean large, long value,
                                                 double a4FontCorrect) {
        // Resolves only job, duplex and color. The large flag, the value and a4FontCorrect pass
        // straight to SummaryPaperUsage.increment, and no unit check or impression/sheet
        // conversion is done here.
        String job = getJobName(markerCounter.getJobType());
        if (job == null) {
            return;
        }
        String duplex = getDuplexName(markerCounter.getDuplex());
        if (duplex == null) {
            return;
        }
        String color = getColorName(markerCounter.getColor());
        if (color == null) {
            return;
        }

        fact.increment(job, color, duplex, large, value, a4FontCorrect);
    }

    /**
     * Populate summary paper usage.
     *
     * @param fact the fact
     */
    public static void populateSummaryPaperUsage(SummaryPaperUsage fact) {
        // For each of the 6 × 2 × 2 = 24 job, duplex and color combinations, sets both the large
        // and the non-large entry to -1000, the same number as UNINIT_VALUE, with a factor of 1.0.
        for (IMarkerCounterUnit.JobTypeEnum jobType : supportedJobes) {
            for (IMarkerCounterUnit.DuplexEnum duplexType : supportedDuplexes) {
                for (IMarkerCounterUnit.ColorEnum colorType : supportedColors) {
                    String job = getJobName(jobType);
                    String duplex = getDuplexName(duplexType);
                    String color = getColorName(colorType);

                    fact.set(job, color, duplex, true, -1000L, 1.0);
                    fact.set(job, color, duplex, false, -1000L, 1.0);
                }
            }
        }
    }

    /**
     * True for every job name except scan and faxout; this decides which jobs get the duplex,
     * color and size breakdowns.
     */
    private static boolean isPrintLikeJobType(String jobType) {
        return !jobType.toLowerCase(ENGLISH).equals("scan") &&
                !jobType.toLowerCase(ENGLISH).equals("faxout");
    }

    /**
     * Doubles the value only for a sheets counter on a duplex job, matching the impression rule in
     * populateDeviceUsagePagesPrinted: 4 duplex sheets give 8 impressions, and 4 simplex sheets
     * give 4.
     */
    private static Long getCounterInImpressions(IMarkerCounterUnit markerCounter, long value) {
        if (markerCounter.getUnit() == null) {
            logger.fine("Media size is null");
            return null;
        }
        if (markerCounter.getDuplex() == null) {
            logger.fine("Duplex is null");
            return null;
        }
        // Null is returned for a missing unit, a missing duplex mode, or a unit other than
        // impressions or sheets; callers take null as the signal to drop the counter.
        if (!(markerCounter.getUnit().equals(UnitEnum.Impressions) || markerCounter.getUnit().equals(UnitEnum.Sheets))) {
            logger.fine("Counter unit is not supported: " + markerCounter.getUnit());
            return null;
        }
        return (!markerCounter.getUnit().equals(UnitEnum.Sheets) ||
                !markerCounter.getDuplex().equals(DuplexEnum.Duplex)) ?
                value : value * 2L;
    }

    /**
     * Returns the value unchanged only for an impressions counter on a duplex job and doubles it
     * otherwise: 4 duplex impressions give 4 sheets, 4 simplex impressions give 8, and 4 sheets of
     * either mode give 8.
     */
    private static Long getCounterInSheets(IMarkerCounterUnit markerCounter, long value) {
        if (markerCounter.getUnit() == null) {
            logger.fine("Media size is null");
            return null;
        }
        if (markerCounter.getDuplex() == null) {
            logger.fine("Duplex is null");
            return null;
        }
        if (!(markerCounter.getUnit().equals(UnitEnum.Impressions) || markerCounter.getUnit().equals(UnitEnum.Sheets))) {
            logger.fine("Counter unit is not supported: " + markerCounter.getUnit());
            return null;
        }
        return (!(markerCounter.getUnit().equals(UnitEnum.Impressions)
                && markerCounter.getDuplex().equals(DuplexEnum.Duplex))) ?
                value * 2L : value;
    }

    /**
     * This method maps the IMarkerCounterUnit page size into string.
     *
     * @param mediaSize is the page size. null yields null.
     * @return the string representation.
     */
    private static String getPageSizeName(MediaSizeEnum mediaSize) {
        // Null input yields null, which makes callers drop the counter. Any size other than A4 or
        // A3 yields Other, so such counters build names like printOtherSimplexMono, which the
        // initializers never set.
        String pageSize = null;
        if (mediaSize != null) {
            switch (mediaSize) {
                case A4:
                    pageSize = "A4";
                    break;
                case A3:
                    pageSize = "A3";
                    break;
                default:
                    pageSize = "Other";
                    break;
            }
        } else {
            logger.fine("Media size is null");
        }
        return pageSize;
    }

    private static String getColorName(ColorEnum colorType) {
        // for color
        String color = null;
        if (colorType != null) {
            switch (colorType) {
                case FullColor:
                    color = "Color";
                    break;
                case MonoColor:
                    color = "Mono";
                    break;
                default:
                    logger.fine("Skip color type: " + colorType);
                    break;
            }
        } else {
            logger.fine("Color is null");
        }
        return color;
    }

    private static String getDuplexName(DuplexEnum duplexType) {
        // for duplex
        String duplex = null;
        if (duplexType != null) {
            switch (duplexType) {
                case Duplex:
                    duplex = "Duplex";
                    break;
                case Simplex:
                    duplex = "Simplex";
                    break;
                default:
                    logger.fine("Skip duplex type: " + duplexType);
                    break;
            }
        } else {
            logger.fine("Duplex is null");
        }
        return duplex;
    }

    private static String getJobName(JobTypeEnum job) {
        // Lower-case names form the front of property names and of the per-job Impressions and
        // Sheets cells, such as faxinSheets; an unlisted or null job type returns null.
        String jobType = null;

        if (job != null) {
            switch (job) {
                case Print:
                    jobType = "print";
                    break;
                case Copy:
                    jobType = "copy";
                    break;
                case FaxIn:
                    jobType = "faxin";
                    break;
                case FaxOut:
                    jobType = "faxout";
                    break;
                case Report:
                    jobType = "report";
                    break;
                case Scan:
                    jobType = "scan";
                    break;
                default:
                    logger.fine("Skip job type: " + job);
                    break;
            }
        } else {
            logger.fine("JobType is null.");
        }

        return jobType;
    }

    private static void incrementProperty(Object fact, String name,
                                          long increment) {
        // Reads and writes the named property through bean reflection, so fact may be any bean
        // with a Long getter and setter of that name. Example: a stored 7 plus 5 gives 12, and a
        // stored sentinel plus 5 gives 5. A missing accessor or a throwing getter or setter is
        // logged at SEVERE, and the update is skipped.
        try {
            // A cell holding the sentinel counts as zero, so its first increment starts from zero.
            Long oldValue = (Long) PropertyUtils.getProperty(fact, name);
            long base = (oldValue.longValue() == UNINIT_VALUE) ? 0L : oldValue;
            PropertyUtils.setProperty(fact, name, base + increment);
        } catch (IllegalAccessException ex) {
            logger.log(Level.SEVERE, null, ex);
        } catch (InvocationTargetException ex) {
            logger.log(Level.SEVERE, null, ex);
        } catch (NoSuchMethodException ex) {
            logger.log(Level.SEVERE, null, ex);
        }
    }
}
