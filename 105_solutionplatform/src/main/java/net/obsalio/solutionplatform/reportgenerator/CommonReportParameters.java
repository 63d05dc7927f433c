/*
 * Defines the report parameters shared by report generators (device group, device ids, report
 * columns, begin and end time, storage) and the media, locale, paper size and column capabilities
 * they advertise. It also reads device ids and columns back out of a ReportParameterValues. The
 * static initializer fills each parameter field once, when the class loads. It goes through
 * getValueTag, reusing a tag already found under "ReportParameter canonical name::parameter name"
 * and constructing a new ReportParameter otherwise. The reading methods look up DEVICE_IDS or
 * REPORT_COLUMNS and flatten the values, giving an empty list or empty string when the parameter
 * is absent.
 */
package net.obsalio.solutionplatform.reportgenerator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.obsalio.mfptypes.InternetMediaType;
import net.obsalio.mfptypes.InternetMediaTypeCapability;
import net.obsalio.mfptypes.Locale;
import net.obsalio.mfptypes.LocaleCapability;
import net.obsalio.mfptypes.PaperSizeCapability;
import net.obsalio.mfptypes.Size2DCapability;
import net.obsalio.reportgenerator.ReportParameter;
import net.obsalio.reportgenerator.ReportParameterValues;
import net.obsalio.solutionplatform.reportgenerator.types.LongType;
import net.obsalio.solutionplatform.reportgenerator.types.LongTypeCapability;
import net.obsalio.solutionplatform.reportgenerator.types.LongTypeList;
import net.obsalio.solutionplatform.reportgenerator.types.LongTypeListCapability;
import net.obsalio.solutionplatform.reportgenerator.types.ReportStorageType;
import net.obsalio.solutionplatform.reportgenerator.types.ReportStorageTypeCapability;
import net.obsalio.solutionplatform.reportgenerator.types.StringWithId;
import net.obsalio.solutionplatform.reportgenerator.types.StringWithIdCapability;
import net.obsalio.solutionplatform.reportgenerator.types.StringWithIdList;
import net.obsalio.solutionplatform.reportgenerator.types.StringWithIdListCapability;
import net.obsalio.types.PointInTime;
import net.obsalio.types.PointInTimeCapability;
import net.obsalio.types.StringCapability;
import net.obsalio.types.UniversalSizeValue;
import net.obsalio.types.UniversalSizeValueCapability;
import net.obsalio.types.support.ValueTag;

public class CommonReportParameters {

    /**
     * Each name serves two roles: it is the tag name handed to the ReportParameter constructor,
     * and it is the suffix of the lookup key in getValueTag. Renaming one therefore changes which
     * already registered tag the static initializer finds.
     */
    private static final String DEVICE_GROUP_ID_NAME = "DeviceGroupId";
    private static final String DEVICE_IDS_NAME = "DeviceIds";
    private static final String REPORT_COLUMNS_NAME = "ReportColumns";
    private static final String BEGIN_POINT_IN_TIME_NAME = "BeginPointInTime";
    private static final String END_POINT_IN_TIME_NAME = "EndPointInTime";
    private static final String REPORT_STORAGE_NAME = "ReportStorage";

    /**
     * Like the five parameter fields below, this is assigned only in the static initializer. It
     * holds the tag found under the "::DeviceGroupId" key when one exists, or else a newly built
     * parameter.
     */
    public static ReportParameter<LongType, LongTypeCapability> DEVICE_GROUP_ID;

    public static ReportParameter<LongTypeList, LongTypeListCapability> DEVICE_IDS;

    public static ReportParameter<StringWithIdList, StringWithIdListCapability> REPORT_COLUMNS;

    public static ReportParameter<PointInTime, PointInTimeCapability> BEGIN_POINT_IN_TIME;

    public static ReportParameter<PointInTime, PointInTimeCapability> END_POINT_IN_TIME;

    public static ReportParameter<ReportStorageType, ReportStorageTypeCapability> REPORT_STORAGE;

    /**
     * Four media types, each obtained through findOrCreate by name, so existing instances are
     * reused where available.
     */
    public static final InternetMediaTypeCapability mediaCapability;

    public static final LocaleCapability localeCapability;

    public static final PaperSizeCapability paperSizeCapability;

    public static final StringWithIdListCapability reportColumnsCapability;

    static {
        // A tag found under the key is cast to ReportParameter. At runtime the cast checks only
        // the ReportParameter class, not the type arguments, because generics are erased. A found
        // tag that is not a ReportParameter makes class initialization fail with a
        // ClassCastException.
        final ValueTag<?, ?> deviceGroupIdValueTag = getValueTag(DEVICE_GROUP_ID_NAME);
        if (deviceGroupIdValueTag == null) {
            DEVICE_GROUP_ID = new ReportParameter<LongType, LongTypeCapability>(DEVICE_GROUP_ID_NAME, LongType.class, LongTypeCapability.class);
        } else {
            DEVICE_GROUP_ID = (ReportParameter<LongType, LongTypeCapability>) deviceGroupIdValueTag;
        }
        final ValueTag<?, ?> deviceIdsValueTag = getValueTag(DEVICE_IDS_NAME);
        if (deviceIdsValueTag == null) {
            DEVICE_IDS = new ReportParameter<LongTypeList, LongTypeListCapability>(DEVICE_IDS_NAME, LongTypeList.class, LongTypeListCapability.class);
        } else {
            DEVICE_IDS = (ReportParameter<LongTypeList, LongTypeListCapability>) deviceIdsValueTag;
        }
        final ValueTag<?, ?> reportColumnsValueTag = getValueTag(REPORT_COLUMNS_NAME);
        if (reportColumnsValueTag == null) {
            REPORT_COLUMNS = new ReportParameter<StringWithIdList, StringWithIdListCapability>(REPORT_COLUMNS_NAME, StringWithIdList.class, StringWithIdListCapability.class);
        } else {
            REPORT_COLUMNS = (ReportParameter<StringWithIdList, StringWithIdListCapability>) reportColumnsValueTag;
        }
        final ValueTag<?, ?> beginDateValueTag = getValueTag(BEGIN_POINT_IN_TIME_NAME);
        if (beginDateValueTag == null) {
            BEGIN_POINT_IN_TIME = new ReportParameter<PointInTime, PointInTimeCapability>(BEGIN_POINT_IN_TIME_NAME, PointInTime.class, PointInTimeCapability.class);
        } else {
            BEGIN_POINT_IN_TIME = (ReportParameter<PointInTime, PointInTimeCapability>) beginDateValueTag;
        }
        final ValueTag<?, ?> endDateValueTag = getValueTag(END_POINT_IN_TIME_NAME);
        if (endDateValueTag == null) {
            END_POINT_IN_TIME = new ReportParameter<PointInTime, PointInTimeCapability>(END_POINT_IN_TIME_NAME, PointInTime.class, PointInTimeCapability.class);
        } else {
            END_POINT_IN_TIME = (ReportParameter<PointInTime, PointInTimeCapability>) endDateValueTag;
        }
        final ValueTag<?, ?> reportStorageValueTag = getValueTag(REPORT_STORAGE_NAME);
        if (reportStorageValueTag == null) {
            REPORT_STORAGE = new ReportParameter<ReportStorageType, ReportStorageTypeCapability>(REPORT_STORAGE_NAME, ReportStorageType.class, ReportStorageTypeCapability.class);
        } else {
            REPORT_STORAGE = (ReportParameter<ReportStorageType, ReportStorageTypeCapability>) reportStorageValueTag;
        }

        mediaCapability = new InternetMediaTypeCapability(Arrays.asList( InternetMediaType.findOrCreate("PDF"),
                                                                        InternetMediaType.findOrCreate("CSV"),
                                                                        InternetMediaType.findOrCreate("XML"),
                                                                        InternetMediaType.findOrCreate("HTML")));
        localeCapability = new LocaleCapability(Arrays.asList(  Locale.findOrCreate("RU"),
                                                                Locale.findOrCreate("EN"),
                                                                Locale.findOrCreate("US"),
                                                                Locale.findOrCreate("FR"),
                                                                Locale.findOrCreate("KR")));
        // Width and height are given the same range, 597 to 1188 UniversalSizeValue units, so the
        // capability does not distinguish between the two dimensions.
        paperSizeCapability = new PaperSizeCapability(new Size2DCapability(new UniversalSizeValueCapability(new UniversalSizeValue(597), new UniversalSizeValue(1188)),
                                                                           new UniversalSizeValueCapability(new UniversalSizeValue(597), new UniversalSizeValue(1188))));
        // The list capability nests a per-entry StringWithIdCapability, which in turn wraps a
        // StringCapability. The report columns are therefore described both as a list and per
        // string.
        reportColumnsCapability = new StringWithIdListCapability(0, 100, new StringWithIdCapability(new StringCapability((short) 100)));
    }

    @SuppressWarnings("unchecked")
    public static <T, C> ReportParameter<T, C> newValueTag(String tagName, Class typeClass, Class capabilityClass) {
        final ValueTag<?, ?> valueTag = ReportParameter.getByUniqueName(ReportParameter.class.getCanonicalName() + "::" + tagName);
        return (valueTag != null ? (ReportParameter<T, C>) valueTag : new ReportParameter<T, C>(tagName, typeClass, capabilityClass));
    }

    /**
     * Returns a new list on every call, so callers may change it freely. The list is empty when no
     * DEVICE_IDS value is set.
     */
    public static List<Long> getDeviceIds(ReportParameterValues reportParameters) {
        final List<Long> deviceIds = new ArrayList<Long>();
        final LongTypeList deviceIdsParam = reportParameters.get(DEVICE_IDS);
        if (deviceIdsParam == null) {
            return deviceIds;
        }
        for (final LongType deviceId : deviceIdsParam.getValues()) {
            // Null entries are skipped rather than added, so stored values [5, null, 7] give the
            // list [5, 7].
            if (deviceId == null) {
                continue;
            }
            deviceIds.add(deviceId.getValue());
        }
        return deviceIds;
    }

    /**
     * Produces the same ids as getDeviceIds, joined by commas with no spaces. For example, [5,
     * null, 7] gives "5,7", and a missing parameter gives "".
     */
    public static String getDeviceIdsAsString(ReportParameterValues reportParameters) {
        final StringBuilder deviceIds = new StringBuilder();
        final LongTypeList deviceIdsParam = reportParameters.get(DEVICE_IDS);
        if (deviceIdsParam == null) {
            return deviceIds.toString();
        }
        for (final LongType deviceId : deviceIdsParam.getValues()) {
            if (deviceId == null) {
                continue;
            }
            // Before each id, a separator is added only if the builder already holds text. This
            // avoids a leading comma, and a skipped null leaves no empty slot.
            if (deviceIds.length() > 0) {
                deviceIds.append(",");
            }
            deviceIds.append(deviceId.getValue().toString());
        }
        return deviceIds.toString();
    }

    /**
     * Joins the stringValue of each column in list order with commas. For example, columns "Name"
     * and "Pages" give "Name,Pages", and a missing REPORT_COLUMNS gives "".
     */
    public static String getReportColumns(ReportParameterValues reportParameters) {
        final StringBuilder reportColumns = new StringBuilder();
        final StringWithIdList reportColumnsParam = reportParameters.get(REPORT_COLUMNS);
        if (reportColumnsParam == null) {
            return reportColumns.toString();
        }
        for (final StringWithId column : reportColumnsParam.getValues()) {
            // The separator check looks at the builder's length, not at the entry's position. An
            // empty stringValue at the front therefore adds no comma before the next entry.
            if (reportColumns.length() > 0) {
                reportColumns.append(",");
            }
            reportColumns.append(column.stringValue);
        }
        return reportColumns.toString();
    }

    /**
     * The key is ReportParameter's canonical class name plus "::" plus uniqueName. The static
     * initializer relies on this to reuse a parameter that already exists under the same name
     * instead of creating a second one.
     */
    public static ValueTag<?, ?> getValueTag(String uniqueName) {
        return ValueTag.getByUniqueName(ReportParameter.class.getCanonicalName() + "::" + uniqueName);
    }
}
