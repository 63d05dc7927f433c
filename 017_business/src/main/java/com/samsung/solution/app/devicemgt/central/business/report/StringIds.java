/*
 * Holds the message keys used for report columns, labels and date formats, grouped by report area,
 * plus static helpers that turn domain values into those keys. Each single-value helper starts
 * from a default key and tests the argument against the type's constants with equals, in a fixed
 * order, replacing the default on the first match. A null or unlisted argument therefore gets the
 * default key rather than an exception. The two set helpers build a fresh list in a fixed order
 * that does not depend on the set's iteration order. Nothing here holds state beyond constants, so
 * the helpers can be called in any order and from any thread.
 */
package com.samsung.solution.app.devicemgt.central.business.report;

import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.EventType;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.SupplyColorEnum;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.TimeRange;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.TroubleDescriptorSeverity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import net.obsalio.devicemanagement.properties.types.IMarkerCounterUnit.JobTypeEnum;
import net.obsalio.devicemanagement.properties.types.IMarkerCounterUnit.UnitEnum;
import net.obsalio.devicemanagement.properties.types.IMarkerSupplies.MarkerSuppliesTypeEnum;
import net.obsalio.devicemanagement.properties.types.IMarkerSupplies.StatusEnum;

/**
 * Every value is a dotted key string rather than display text, and every helper below returns one
 * of these keys.
 */
public class StringIds {

    // Common
    public static final String Group = "devicemgt.central.business.report.columns.group";
    public static final String Devices = "devicemgt.central.business.report.columns.devices";
    public static final String ReportName = "devicemgt.central.business.report.columns.report.name";
    public static final String CreationTime = "devicemgt.central.business.report.columns.creation.date";

    /**
     * All is the fallback key for the supply-type, color, status and event helpers when the
     * argument matches none of their cases.
     */
    public static final String All = "devicemgt.central.business.report.columns.all";

    /**
     * These four keys are named after date patterns; only the keys are stored here, and no pattern
     * is applied in this class.
     */
    public static final String Date = "devicemgt.central.business.report.format.mmddyyyy";
    public static final String DateAndTime = "devicemgt.central.business.report.format.mmddyyyyhhmm";
    public static final String DateMmYyyy = "devicemgt.central.business.report.format.mmyyyy";
    public static final String MsToDateAndTime = "devicemgt.central.business.report.format.ms.to.date";

    // Trouble management
    public static final String Period = "devicemgt.central.business.report.columns.period";
    public static final String Type = "devicemgt.central.business.report.columns.type";
    public static final String Total = "devicemgt.central.business.report.columns.total";
    public static final String NumberOfTroubles = "devicemgt.central.business.report.columns.number.of.troubles";
    public static final String AverageTime = "devicemgt.central.business.report.columns.average.time";
    public static final String MaxTime = "devicemgt.central.business.report.columns.max.time";
    public static final String Count = "devicemgt.central.business.report.columns.count";
    public static final String Description = "devicemgt.central.business.report.columns.description";
    public static final String Added = "devicemgt.central.business.report.columns.added";
    public static final String Deleted = "devicemgt.central.business.report.columns.deleted";
    public static final String Ascending = "devicemgt.central.business.report.columns.sort.asc";
    public static final String Descending = "devicemgt.central.business.report.columns.sort.desc";
    public static final String AddedTime = "devicemgt.central.business.report.columns.added.time";
    public static final String DeletedTime = "devicemgt.central.business.report.columns.deleted.time";

    // Asset Management
    public static final String AssetTitle = "devicemgt.central.business.assetmgt.report.current.assets.title";
    public static final String AssetType = "devicemgt.central.business.report.columns.asset.type";

    // Print Management
    public static final String JobType = "devicemgt.central.business.report.columns.job.type";
    public static final String Units = "devicemgt.central.business.report.columns.units";
    /**
     * PrintCopyFaxInReport is what id(JobTypeEnum) returns when the job type is null or is none of
     * the six types it lists.
     */
    public static final String PrintCopyFaxInReport = "devicemgt.central.business.report.columns.print.copy.fax.in.report";
    public static final String Print = "devicemgt.central.business.report.columns.print";
    public static final String Copy = "devicemgt.central.business.report.columns.copy";
    public static final String FaxIn = "devicemgt.central.business.report.columns.fax.in";
    public static final String FaxOut = "devicemgt.central.business.report.columns.fax.out";
    public static final String Report = "devicemgt.central.business.report.columns.report";
    public static final String Scan = "devicemgt.central.business.report.columns.scan";

    /**
     * Impressions is the fallback of id(UnitEnum), so any unit other than Sheets is labelled with
     * it.
     */
    public static final String Impressions = "devicemgt.central.business.report.columns.impressions";
    public static final String Sheets = "devicemgt.central.business.report.columns.sheets";
    public static final String Pages = "devicemgt.central.business.report.columns.pages";
    public static final String PageCount = "devicemgt.central.business.report.columns.page.count";

    // Supply Management
    public static final String SupplyType = "devicemgt.central.business.report.label.supply.type";
    public static final String Toner = "devicemgt.central.business.report.columns.toner";
    public static final String OPC = "devicemgt.central.business.report.columns.opc";
    public static final String DEVELOPER = "devicemgt.central.business.report.columns.developer";
    public static final String TRANSFER = "devicemgt.central.business.report.columns.transfer";
    public static final String FUSER = "devicemgt.central.business.report.columns.fuser";
    public static final String OTHER = "devicemgt.central.business.report.columns.other";
    /**
     * id(MarkerSuppliesTypeEnum) maps Opc to Drum, not to the OPC key above.
     */
    public static final String Drum = "devicemgt.central.business.report.columns.drum";

    /**
     * TonerType is what id(MarkerSuppliesTypeEnum) returns for Toner; the plain Toner key is not
     * used by any helper here.
     */
    public static final String TonerType = "devicemgt.central.business.report.label.toner.type";
    public static final String State = "devicemgt.central.business.report.label.state";
    public static final String EvntType = "devicemgt.central.business.report.label.event.type";
    public static final String Color = "devicemgt.central.business.report.columns.color";
    public static final String Cyan = "devicemgt.central.business.report.columns.cyan";
    public static final String Magenta = "devicemgt.central.business.report.columns.magenta";
    public static final String Yellow = "devicemgt.central.business.report.columns.yellow";
    public static final String Black = "devicemgt.central.business.report.columns.black";
    public static final String Install = "devicemgt.central.business.report.columns.install";
    /**
     * Normal is returned for StatusEnum.Ready, so the ready state is shown under a differently
     * named key.
     */
    public static final String Normal = "devicemgt.central.business.report.columns.normal";
    /**
     * Low and Empty are shared by the status helper and the event helper.
     */
    public static final String Low = "devicemgt.central.business.report.columns.low";
    public static final String Empty = "devicemgt.central.business.report.columns.empty";
    public static final String Replace = "devicemgt.central.business.report.columns.replace";
    public static final String NumberOfReplace = "devicemgt.central.business.report.columns.number.of.replace";
    public static final String NumberToBuy = "devicemgt.central.business.report.columns.number.to.buy";

    // Alert Management
    public static final String AlertName = "devicemgt.central.business.report.columns.alert.name";
    public static final String Information = "devicemgt.central.business.report.columns.information";
    public static final String Warning = "devicemgt.central.business.report.columns.warning";
    public static final String Critical = "devicemgt.central.business.report.columns.critical";
    public static final String SeverityLevel = "devicemgt.central.business.report.columns.severity.level";
    public static final String StartDate = "devicemgt.central.business.report.columns.start.date";

    // Common to multiple sources
    public static final String NoInfoAvailable = "devicemgt.central.business.report.no.info.available";

    /**
     * Maps a job type by checking Print, Copy, FaxIn, FaxOut, Report and Scan in turn. For
     * example, Scan gives the Scan key, while null gives PrintCopyFaxInReport.
     */
    public static String id(JobTypeEnum type) {
        // The default is set first so that a null or unmatched type falls through the whole chain
        // and keeps it.
        String stringId = StringIds.PrintCopyFaxInReport;
        if (JobTypeEnum.Print.equals(type)) {
            stringId = StringIds.Print;
        } else if (JobTypeEnum.Copy.equals(type)) {
            stringId = StringIds.Copy;
        } else if (JobTypeEnum.FaxIn.equals(type)) {
            stringId = StringIds.FaxIn;
        } else if (JobTypeEnum.FaxOut.equals(type)) {
            stringId = StringIds.FaxOut;
        } else if (JobTypeEnum.Report.equals(type)) {
            stringId = StringIds.Report;
        } else if (JobTypeEnum.Scan.equals(type)) {
            stringId = StringIds.Scan;
        }
        return stringId;
    }

    /**
     * Only Sheets is tested; null and every other unit yield Impressions.
     */
    public static String id(UnitEnum type) {
        return UnitEnum.Sheets.equals(type) ? StringIds.Sheets
                : StringIds.Impressions;
    }

    /**
     * Two supply types are recognised: Toner gives TonerType and Opc gives Drum. Any other type,
     * or null, leaves All.
     */
    public static String id(MarkerSuppliesTypeEnum type) {
        String stringId = StringIds.All;
        if (MarkerSuppliesTypeEnum.Toner.equals(type)) {
            stringId = StringIds.TonerType;
        } else if (MarkerSuppliesTypeEnum.Opc.equals(type)) {
            stringId = StringIds.Drum;
        }
        return stringId;
    }

    /**
     * Matches a color given as a string against the toString() of four SupplyColorEnum constants,
     * so the text must equal that form exactly, including case. The constant is the receiver of
     * equals, so a null argument returns All instead of throwing.
     */
    public static String colorId(String type) {
        String stringId = StringIds.All;
        if (SupplyColorEnum.cyan.toString().equals(type)) {
            stringId = StringIds.Cyan;
        } else if (SupplyColorEnum.magenta.toString().equals(type)) {
            stringId = StringIds.Magenta;
        } else if (SupplyColorEnum.yellow.toString().equals(type)) {
            stringId = StringIds.Yellow;
        } else if (SupplyColorEnum.black.toString().equals(type)) {
            stringId = StringIds.Black;
        }
        return stringId;
    }

    /**
     * Ready maps to Normal, Low to Low and Empty to Empty; any other status, or null, gives All.
     */
    public static String id(StatusEnum type) {
        String stringId = StringIds.All;
        if (StatusEnum.Ready.equals(type)) {
            stringId = StringIds.Normal;
        } else if (StatusEnum.Low.equals(type)) {
            stringId = StringIds.Low;
        } else if (StatusEnum.Empty.equals(type)) {
            stringId = StringIds.Empty;
        }
        return stringId;
    }

    /**
     * Install, Low, Empty and Replace each map to the key of the same meaning; anything else,
     * including null, gives All.
     */
    public static String id(EventType type) {
        String stringId = StringIds.All;
        if (EventType.Install.equals(type)) {
            stringId = StringIds.Install;
        } else if (EventType.Low.equals(type)) {
            stringId = StringIds.Low;
        } else if (EventType.Empty.equals(type)) {
            stringId = StringIds.Empty;
        } else if (EventType.Replace.equals(type)) {
            stringId = StringIds.Replace;
        }
        return stringId;
    }

    /**
     * The label of the sort order; a null flag counts as descending.
     */
    public static String getSortOrder(Boolean asc) {
        // Boolean.TRUE.equals avoids unboxing the argument, which is how a null flag reaches the
        // descending branch instead of throwing.
        return Boolean.TRUE.equals(asc) ? StringIds.Ascending : StringIds.Descending;
    }

    /**
     * Builds a new mutable list with at most three keys, always ordered Critical, Warning,
     * Information whatever the set's own order. An empty set gives an empty list, and other
     * severity values are ignored. The set itself must not be null, because contains is called on
     * it directly.
     */
    public static Collection<String> severityIds(Set<TroubleDescriptorSeverity> severities) {
        // A fresh list is returned on each call, so callers may modify it without affecting later
        // calls.
        List<String> res = new ArrayList<String>();
        if (severities.contains(TroubleDescriptorSeverity.Critical)) {
            res.add(StringIds.Critical);
        }
        if (severities.contains(TroubleDescriptorSeverity.Warning)) {
            res.add(StringIds.Warning);
        }
        if (severities.contains(TroubleDescriptorSeverity.Information)) {
            res.add(StringIds.Information);
        }
        return res;
    }

    /**
     * These time-range keys are private and are reached only through timeRangeIds; they share
     * names with the TimeRange constants but are separate fields of this class.
     */
    private static final String MoreOneMonth = "devicemgt.central.business.report.columns.more.month";
    private static final String TwoWeeksOneMonth = "devicemgt.central.business.report.columns.two.weeks.one.month";
    private static final String OneTwoWeeks = "devicemgt.central.business.report.columns.one.two.weeks";
    private static final String LessOneWeek = "devicemgt.central.business.report.columns.less.one.week";

    /**
     * Adds the key for each range present, from shortest to longest. For example, a set holding
     * MoreOneMonth and LessOneWeek gives the LessOneWeek key followed by the MoreOneMonth key. An
     * empty set yields an empty list, and a null set throws on the first contains call.
     */
    public static Collection<String> timeRangeIds(Set<TimeRange> timeRanges) {
        List<String> res = new ArrayList<String>();
        // The if blocks are independent rather than chained, so every range present in the set
        // contributes a key and their order fixes the output order.
        if (timeRanges.contains(TimeRange.LessOneWeek)) {
            res.add(StringIds.LessOneWeek);
        }
        if (timeRanges.contains(TimeRange.OneTwoWeeks)) {
            res.add(StringIds.OneTwoWeeks);
        }
        if (timeRanges.contains(TimeRange.TwoWeeksOneMonth)) {
            res.add(StringIds.TwoWeeksOneMonth);
        }
        if (timeRanges.contains(TimeRange.MoreOneMonth)) {
            res.add(StringIds.MoreOneMonth);
        }
        return res;
    }
}
