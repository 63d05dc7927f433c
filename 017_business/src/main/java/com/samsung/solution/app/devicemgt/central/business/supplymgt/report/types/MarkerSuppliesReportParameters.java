/*
 * Defines the four filters of a marker-supplies report: supply status, supply type, toner colour
 * and event type. Each filter has a fixed set of allowed values, wrapped in a capability, and a
 * ReportParameter bound in the static block. The static getters read a ReportParameterValues and
 * turn the chosen value into the status or type enum, colorant key or EventType used downstream.
 * Each getter first checks containsTag, then matches the stored value against these constants with
 * equals. For the match to work, values put into the parameters must be equal to the constants
 * declared here.
 */
package com.samsung.solution.app.devicemgt.central.business.supplymgt.report.types;

import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.EventType;

import java.util.Arrays;

import net.obsalio.devicemanagement.properties.types.IMarkerSupplies.MarkerSuppliesTypeEnum;
import net.obsalio.devicemanagement.properties.types.IMarkerSupplies.StatusEnum;
import net.obsalio.reportgenerator.ReportParameter;
import net.obsalio.reportgenerator.ReportParameterValues;
import net.obsalio.types.support.ValueTag;

public class MarkerSuppliesReportParameters
{
    // STATUS_TYPE
    private static final String STATUS_TYPE_STRING = "StatusType";
    /**
     * Only "normal", "low" and "empty" have branches in getStatus, so "all" leaves the status
     * null, meaning no status filter.
     */
    public static final ReportStatusType reportStatusTypeAll = ReportStatusType.findOrCreate ("all");
    public static final ReportStatusType reportStatusTypeNormal = ReportStatusType.findOrCreate ("normal");
    public static final ReportStatusType reportStatusTypeLow = ReportStatusType.findOrCreate ("low");
    public static final ReportStatusType reportStatusTypeEmpty = ReportStatusType.findOrCreate ("empty");
    /**
     * These are the choices offered for the status filter. A value added to this list without a
     * branch in getStatus also comes back as null.
     */
    public static final ReportStatusTypeCapability reportStatusTypeCapability = new ReportStatusTypeCapability (
            Arrays.asList (reportStatusTypeAll, reportStatusTypeNormal, reportStatusTypeLow, reportStatusTypeEmpty));
    /**
     * Assigned exactly once by the static block below, from either the lookup branch or the
     * creation branch.
     */
    public static ReportParameter<ReportStatusType, ReportStatusTypeCapability> STATUS_TYPE;
    
    // MARKER_SUPPLIES_TYPE
    private static final String MARKER_SUPPLIES_TYPE_STRING = "MarkerSuppliesType";
    /**
     * getMarkerSuppliesType maps "all" to null, which means no supply type filter, and "other" to
     * MarkerSuppliesTypeEnum.Other.
     */
    public static final ReportMarkerSuppliesType reportMarkerSuppliesTypeAll = ReportMarkerSuppliesType.findOrCreate ("all");
    public static final ReportMarkerSuppliesType reportMarkerSuppliesTypeToner = ReportMarkerSuppliesType.findOrCreate ("toner");
    public static final ReportMarkerSuppliesType reportMarkerSuppliesTypeRoller = ReportMarkerSuppliesType.findOrCreate ("roller");
    public static final ReportMarkerSuppliesType reportMarkerSuppliesTypeFuser = ReportMarkerSuppliesType.findOrCreate ("fuser");
    public static final ReportMarkerSuppliesType reportMarkerSuppliesTypeTransfer = ReportMarkerSuppliesType.findOrCreate ("transfer");
    public static final ReportMarkerSuppliesType reportMarkerSuppliesTypeOther = ReportMarkerSuppliesType.findOrCreate ("other");
    public static final ReportMarkerSuppliesTypeCapability reportMarkerSuppliesTypeCapability = new ReportMarkerSuppliesTypeCapability (
            Arrays.asList (reportMarkerSuppliesTypeAll, reportMarkerSuppliesTypeToner, reportMarkerSuppliesTypeRoller,
                    reportMarkerSuppliesTypeFuser, reportMarkerSuppliesTypeTransfer, reportMarkerSuppliesTypeOther));
    public static ReportParameter<ReportMarkerSuppliesType, ReportMarkerSuppliesTypeCapability> MARKER_SUPPLIES_TYPE;
    
    // TONER_TYPE
    private static final String TONER_TYPE_STRING = "TonerType";
    /**
     * As with status, "all" has no branch in getColorantValue and therefore yields null.
     */
    public static final ReportTonerType reportTonerTypeAll = ReportTonerType.findOrCreate ("all");
    public static final ReportTonerType reportTonerTypeCyan = ReportTonerType.findOrCreate ("cyan");
    public static final ReportTonerType reportTonerTypeMagenta = ReportTonerType.findOrCreate ("magenta");
    public static final ReportTonerType reportTonerTypeYellow = ReportTonerType.findOrCreate ("yellow");
    public static final ReportTonerType reportTonerTypeBlack = ReportTonerType.findOrCreate ("black");
    public static final ReportTonerTypeCapability reportTonerTypeCapability = new ReportTonerTypeCapability (
            Arrays.asList (reportTonerTypeAll, reportTonerTypeCyan, reportTonerTypeMagenta, reportTonerTypeYellow,
                    reportTonerTypeBlack));
    public static ReportParameter<ReportTonerType, ReportTonerTypeCapability> TONER_TYPE;
    
    // EVENT_TYPE
    private static final String EVENT_TYPE_STRING = "EventType";
    /**
     * There is no "all" choice here, so the event filter always resolves to some EventType, with
     * Install as the fallback.
     */
    public static final ReportEventType reportEventTypeInstall = ReportEventType.findOrCreate ("install");
    public static final ReportEventType reportEventTypeLow = ReportEventType.findOrCreate ("low");
    public static final ReportEventType reportEventTypeEmpty = ReportEventType.findOrCreate ("empty");
    public static final ReportEventType reportEventTypeReplace = ReportEventType.findOrCreate ("replace");
    public static final ReportEventTypeCapability reportEventTypeCapability = new ReportEventTypeCapability (
            Arrays.asList (reportEventTypeInstall, reportEventTypeLow, reportEventTypeEmpty, reportEventTypeReplace));
    public static ReportParameter<ReportEventType, ReportEventTypeCapability> EVENT_TYPE;
    
    static
    {
        // Raw type because getByUniqueName returns an untyped ValueTag; the generic casts below
        // are therefore unchecked.
        @SuppressWarnings ("rawtypes")
        ValueTag valueTag = null;
        // The lookup key is ReportParameter's canonical name, then "::", then the parameter
        // string, for example ReportParameter's canonical name followed by "::StatusType". If a
        // parameter is already registered under that key, it is reused instead of being built a
        // second time.
        valueTag = ReportParameter.getByUniqueName (
                ReportParameter.class.getCanonicalName () + "::" + STATUS_TYPE_STRING);
        // The instanceof test already rejects null. Any tag under that name that is not a
        // ReportParameter falls through to creating a new parameter.
        if (valueTag != null && valueTag instanceof ReportParameter)
        {
            // The type arguments are not verified at runtime. A mismatch in value class would only
            // appear when parameters.get returns a value of another class.
            STATUS_TYPE = (ReportParameter<ReportStatusType, ReportStatusTypeCapability>) valueTag;
        }
        else
        {
            STATUS_TYPE = new ReportParameter<> (STATUS_TYPE_STRING, ReportStatusType.class,
                    ReportStatusTypeCapability.class);
        }
        
        valueTag = ReportParameter.getByUniqueName (
                ReportParameter.class.getCanonicalName () + "::" + MARKER_SUPPLIES_TYPE_STRING);
        if (valueTag != null && valueTag instanceof ReportParameter)
        {
            MARKER_SUPPLIES_TYPE = (ReportParameter<ReportMarkerSuppliesType, ReportMarkerSuppliesTypeCapability>) valueTag;
        }
        else
        {
            MARKER_SUPPLIES_TYPE = new ReportParameter<> (MARKER_SUPPLIES_TYPE_STRING, ReportMarkerSuppliesType.class,
                    ReportMarkerSuppliesTypeCapability.class);
        }
        
        valueTag = ReportParameter
                .getByUniqueName (ReportParameter.class.getCanonicalName () + "::" + TONER_TYPE_STRING);
        if (valueTag != null && valueTag instanceof ReportParameter)
        {
            TONER_TYPE = (ReportParameter<ReportTonerType, ReportTonerTypeCapability>) valueTag;
        }
        else
        {
            TONER_TYPE = new ReportParameter<> (TONER_TYPE_STRING, ReportTonerType.class,
                    ReportTonerTypeCapability.class);
        }
        
        valueTag = ReportParameter
                .getByUniqueName (ReportParameter.class.getCanonicalName () + "::" + EVENT_TYPE_STRING);
        if (valueTag != null && valueTag instanceof ReportParameter)
        {
            EVENT_TYPE = (ReportParameter<ReportEventType, ReportEventTypeCapability>) valueTag;
        }
        else
        {
            EVENT_TYPE = new ReportParameter<> (EVENT_TYPE_STRING, ReportEventType.class,
                    ReportEventTypeCapability.class);
        }
    }
    
    /**
     * Returns null when the parameter is absent or set to "all". Otherwise "normal" gives Ready,
     * "low" gives Low and "empty" gives Empty.
     */
    public static StatusEnum getStatus (ReportParameterValues parameters)
    {
        StatusEnum status = null;
        // parameters must not be null. Once the tag is present, equals is called directly on the
        // stored value, so a null value there would throw NullPointerException.
        if (parameters.containsTag (STATUS_TYPE))
        {
            ReportStatusType reportStatusType = parameters.get (STATUS_TYPE);
            // The comparison runs in the order normal, low, empty. Any value matching none of
            // them, including "all", leaves status at its initial null.
            if (reportStatusType.equals (reportStatusTypeNormal))
            {
                status = StatusEnum.Ready;
            }
            else if (reportStatusType.equals (reportStatusTypeLow))
            {
                status = StatusEnum.Low;
            }
            else if (reportStatusType.equals (reportStatusTypeEmpty))
            {
                status = StatusEnum.Empty;
            }
        }
        return status;
    }
    
    /**
     * Returns null when the parameter is absent or set to "all"; any other value yields a type,
     * with Other as the catch-all.
     */
    public static MarkerSuppliesTypeEnum getMarkerSuppliesType (ReportParameterValues parameters)
    {
        MarkerSuppliesTypeEnum type = null;
        if (parameters.containsTag (MARKER_SUPPLIES_TYPE))
        {
            ReportMarkerSuppliesType reportMarkerSuppliesType = parameters.get (MARKER_SUPPLIES_TYPE);
            if (reportMarkerSuppliesType.equals (reportMarkerSuppliesTypeToner))
            {
                type = MarkerSuppliesTypeEnum.Toner;
            }
            else if (reportMarkerSuppliesType.equals (reportMarkerSuppliesTypeRoller))
            {
                // The "roller" choice maps to Opc; no enum member is named after rollers.
                type = MarkerSuppliesTypeEnum.Opc;
            }
            else if (reportMarkerSuppliesType.equals (reportMarkerSuppliesTypeFuser))
            {
                type = MarkerSuppliesTypeEnum.Fuser;
            }
            else if (reportMarkerSuppliesType.equals (reportMarkerSuppliesTypeTransfer))
            {
                type = MarkerSuppliesTypeEnum.TransferUnit;
            }
            else if (!reportMarkerSuppliesType.equals (reportMarkerSuppliesTypeAll)) // "other" and anything else
            {
                type = MarkerSuppliesTypeEnum.Other;
            }
        }
        return type;
    }
    
    /**
     * Returns the enum key string of the matching colour constant rather than an enum. It returns
     * null when the tag is absent or set to "all".
     */
    public static String getColorantValue (ReportParameterValues parameters)
    {
        String colorantValue = null;
        if (parameters.containsTag (TONER_TYPE))
        {
            ReportTonerType reportTonerType = parameters.get (TONER_TYPE);
            // Each branch returns the key of the constant it matched, so the result always equals
            // the chosen value's key. The branches exist only to leave "all" out.
            if (reportTonerType.equals (reportTonerTypeCyan))
            {
                colorantValue = reportTonerTypeCyan.getEnumKey ();
            }
            else if (reportTonerType.equals (reportTonerTypeMagenta))
            {
                colorantValue = reportTonerTypeMagenta.getEnumKey ();
            }
            else if (reportTonerType.equals (reportTonerTypeYellow))
            {
                colorantValue = reportTonerTypeYellow.getEnumKey ();
            }
            else if (reportTonerType.equals (reportTonerTypeBlack))
            {
                colorantValue = reportTonerTypeBlack.getEnumKey ();
            }
        }
        return colorantValue;
    }
    
    /**
     * Unlike the other getters, this never returns null.
     */
    public static EventType getEventType (ReportParameterValues parameters)
    {
        // Install is the default. It is therefore returned when the tag is absent, when "install"
        // is chosen, and for any value outside low, empty and replace.
        EventType type = EventType.Install;
        if (parameters.containsTag (EVENT_TYPE))
        {
            ReportEventType reportEventType = parameters.get (EVENT_TYPE);
            // Example: a value equal to reportEventTypeEmpty fails the low test, matches the
            // second test, and returns EventType.Empty.
            if (reportEventType.equals (reportEventTypeLow))
            {
                type = EventType.Low;
            }
            else if (reportEventType.equals (reportEventTypeEmpty))
            {
                type = EventType.Empty;
            }
            else if (reportEventType.equals (reportEventTypeReplace))
            {
                type = EventType.Replace;
            }
                
        }
        // At this point type is one of Install, Low, Empty or Replace, never null.
        return type;
    }
}
