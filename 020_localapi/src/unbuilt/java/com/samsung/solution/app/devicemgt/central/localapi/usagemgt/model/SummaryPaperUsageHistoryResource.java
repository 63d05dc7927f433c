/*
 * Holds one summary row of paper usage figures, keyed by a device group id and a Calendar time,
 * with sixty-four counters split by job kind, colour, sidedness and sheet size, plus five totals.
 * Callers fill a row through the instance setters and read it back either through the typed
 * getters or through getPropertyValue. That method takes one of the shared static IProperty
 * constants and resolves its id to a getter by bean reflection. The constants, counterProps and
 * SUPPORTED_PROPS are static and shared by every instance, while each instance owns only its field
 * values. Setters store exactly what they receive, and no method derives one field from another.
 */
package com.samsung.solution.app.devicemgt.central.localapi.usagemgt.model;

import com.google.common.collect.ImmutableList;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;

import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IForeignResource;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;
import net.obsalio.solutionplatform.reportimpl.utils.JoinUtils;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.NotImplementedException;

/**
 * Foreign resource holding one summary row of paper usage counters for a device group at one point
 * in time. Values are read by property id through getPropertyValue, so each property id must stay
 * equal to the bean name of its getter.
 */
public class SummaryPaperUsageHistoryResource implements IForeignResource
{
    /**
     * Identity of the row as a resource. Only setResourceId writes it and only getResourceId reads
     * it. No IProperty constant carries this name as its id, so getPropertyValue and
     * getPropertyIds never expose it.
     */
    private Long resourceId;
    private Long foreignResourceId;
    
    /**
     * The device group key. It stays null until set.
     */
    private Long summaryPaperUsageHistoryUsageDeviceGroupId;
    /**
     * The time of the summary row. It stays null until set.
     */
    private Calendar summaryPaperUsageHistoryUsageTime;
    /**
     * Counter fields are primitive long, so a counter that was never set reads as 0 rather than
     * null.
     */
    private long summaryPaperUsageHistoryPrintMonoSimplexSmall;
    /**
     * The print counters run from the first field above to summaryPaperUsageHistoryPrintAll. For
     * mono and then for color there are three simplex fields (Small, Large, All), three duplex
     * fields and one per-colour All, followed by a single overall PrintAll, fifteen fields in all.
     * The Copy, Faxin and Report blocks below repeat this layout field for field.
     */
    private long summaryPaperUsageHistoryPrintMonoSimplexLarge;
    /**
     * Stored independently of the Small and Large fields beside it, because nothing here adds them
     * up. A row with small 10 and large 5 reports whatever value the caller put here, which need
     * not be 15.
     */
    private long summaryPaperUsageHistoryPrintMonoSimplexAll;
    private long summaryPaperUsageHistoryPrintMonoDuplexSmall;
    private long summaryPaperUsageHistoryPrintMonoDuplexLarge;
    private long summaryPaperUsageHistoryPrintMonoDuplexAll;
    /**
     * Closes the mono half of the print block. The color half that follows has the same
     * seven-field shape: three simplex, three duplex and one colour-wide All.
     */
    private long summaryPaperUsageHistoryPrintMonoAll;
    /**
     * The color counters use Color where the mono ones use Mono, and that one word is the only
     * difference between the two halves of each block in field names, getter names and ids.
     */
    private long summaryPaperUsageHistoryPrintColorSimplexSmall;
    private long summaryPaperUsageHistoryPrintColorSimplexLarge;
    private long summaryPaperUsageHistoryPrintColorSimplexAll;
    private long summaryPaperUsageHistoryPrintColorDuplexSmall;
    private long summaryPaperUsageHistoryPrintColorDuplexLarge;
    private long summaryPaperUsageHistoryPrintColorDuplexAll;
    private long summaryPaperUsageHistoryPrintColorAll;
    /**
     * The last print field and the only one in the block without a colour part. It sits just
     * before the first copy field, the same position PrintAll holds in counterProps.
     */
    private long summaryPaperUsageHistoryPrintAll;
    /**
     * The copy block has the same fifteen-field layout as print. Its getters and constants use the
     * same suffixes with Copy in place of Print, and that naming is what lets a property id find
     * its getter.
     */
    private long summaryPaperUsageHistoryCopyMonoSimplexSmall;
    private long summaryPaperUsageHistoryCopyMonoSimplexLarge;
    private long summaryPaperUsageHistoryCopyMonoSimplexAll;
    private long summaryPaperUsageHistoryCopyMonoDuplexSmall;
    private long summaryPaperUsageHistoryCopyMonoDuplexLarge;
    private long summaryPaperUsageHistoryCopyMonoDuplexAll;
    private long summaryPaperUsageHistoryCopyMonoAll;
    /**
     * The color copy fields start here, mirroring the mono copy fields above them in the same
     * Small, Large, All order.
     */
    private long summaryPaperUsageHistoryCopyColorSimplexSmall;
    private long summaryPaperUsageHistoryCopyColorSimplexLarge;
    private long summaryPaperUsageHistoryCopyColorSimplexAll;
    private long summaryPaperUsageHistoryCopyColorDuplexSmall;
    private long summaryPaperUsageHistoryCopyColorDuplexLarge;
    private long summaryPaperUsageHistoryCopyColorDuplexAll;
    private long summaryPaperUsageHistoryCopyColorAll;
    private long summaryPaperUsageHistoryCopyAll;
    /**
     * The faxin block, again fifteen fields shaped like the print block. The exact spelling Faxin
     * is repeated in the fields, getters and ids, and the reflective lookup depends on all three
     * spellings matching.
     */
    private long summaryPaperUsageHistoryFaxinMonoSimplexSmall;
    private long summaryPaperUsageHistoryFaxinMonoSimplexLarge;
    private long summaryPaperUsageHistoryFaxinMonoSimplexAll;
    private long summaryPaperUsageHistoryFaxinMonoDuplexSmall;
    private long summaryPaperUsageHistoryFaxinMonoDuplexLarge;
    private long summaryPaperUsageHistoryFaxinMonoDuplexAll;
    private long summaryPaperUsageHistoryFaxinMonoAll;
    private long summaryPaperUsageHistoryFaxinColorSimplexSmall;
    private long summaryPaperUsageHistoryFaxinColorSimplexLarge;
    private long summaryPaperUsageHistoryFaxinColorSimplexAll;
    private long summaryPaperUsageHistoryFaxinColorDuplexSmall;
    private long summaryPaperUsageHistoryFaxinColorDuplexLarge;
    private long summaryPaperUsageHistoryFaxinColorDuplexAll;
    private long summaryPaperUsageHistoryFaxinColorAll;
    private long summaryPaperUsageHistoryFaxinAll;
    /**
     * The report block is the fourth and last block with the fifteen-field print layout.
     */
    private long summaryPaperUsageHistoryReportMonoSimplexSmall;
    private long summaryPaperUsageHistoryReportMonoSimplexLarge;
    private long summaryPaperUsageHistoryReportMonoSimplexAll;
    private long summaryPaperUsageHistoryReportMonoDuplexSmall;
    private long summaryPaperUsageHistoryReportMonoDuplexLarge;
    private long summaryPaperUsageHistoryReportMonoDuplexAll;
    private long summaryPaperUsageHistoryReportMonoAll;
    private long summaryPaperUsageHistoryReportColorSimplexSmall;
    private long summaryPaperUsageHistoryReportColorSimplexLarge;
    private long summaryPaperUsageHistoryReportColorSimplexAll;
    private long summaryPaperUsageHistoryReportColorDuplexSmall;
    private long summaryPaperUsageHistoryReportColorDuplexLarge;
    private long summaryPaperUsageHistoryReportColorDuplexAll;
    private long summaryPaperUsageHistoryReportColorAll;
    /**
     * ReportAll ends the sixty counters that follow the job, colour, sidedness and size grid. The
     * fields after it have a different shape.
     */
    private long summaryPaperUsageHistoryReportAll;
    /**
     * The send counters leave the grid. Faxout and Scan each have only a mono and a color value,
     * with no simplex, duplex or size split, so four fields stand where a grid block would have
     * fifteen.
     */
    private long summaryPaperUsageHistorySendFaxoutMono;
    private long summaryPaperUsageHistorySendFaxoutColor;
    private long summaryPaperUsageHistorySendScanMono;
    private long summaryPaperUsageHistorySendScanColor;
    /**
     * The size totals stay long, matching the IProperty<Long> constants TotalSmall and TotalLarge.
     * The field type and the constant type must change together, because getPropertyValue casts
     * its result without checking it.
     */
    private long summaryPaperUsageHistoryTotalSmall;
    private long summaryPaperUsageHistoryTotalLarge;
    /**
     * The totals for color, mono and overall are double, unlike the long counters around them.
     */
    private double summaryPaperUsageHistoryTotalColor;
    /**
     * Reads as 0.0 when never set. Reflection hands it back boxed as a Double, which matches the
     * IProperty<Double> constant TotalMono.
     */
    private double summaryPaperUsageHistoryTotalMono;
    /**
     * The overall total is not computed from TotalColor and TotalMono. Setting color to 3.0 and
     * mono to 4.0 leaves this at 0.0 until setSummaryPaperUsageHistoryTotal is called.
     */
    private double summaryPaperUsageHistoryTotal;

    /**
     * Every summary property id below begins with this text, and each getter name is "get"
     * followed by the id with its first letter capitalised.
     */
    public static final String Prefix = "summaryPaperUsageHistory";

    /**
     * Each id must match a field and getter name exactly, because lookup goes through bean
     * reflection on the id.
     */
    public static final IProperty<Long> DeviceGroupId = new PropertyImpl<Long>("summaryPaperUsageHistoryUsageDeviceGroupId");
    /**
     * This id is not part of SUPPORTED_PROPS, so getPropertyValue returns null for it.
     */
    public static final IProperty<Long> ForeignResourceId = new PropertyImpl<Long>("foreignResourceId");
    /**
     * The property is typed Calendar, like the matching getter, and getPropertyValue hands back
     * that Calendar as it stands.
     */
    public static final IProperty<Calendar> Time = new PropertyImpl<Calendar>("summaryPaperUsageHistoryUsageTime");

    /**
     * Each constant pairs a Java name with an id spelled as the Prefix text followed by the
     * field's suffix. Here summaryPaperUsageHistoryPrintMonoSimplexSmall resolves to
     * getSummaryPaperUsageHistoryPrintMonoSimplexSmall. The Java constant name plays no part in
     * the lookup; only the id string matters.
     */
    public static final IProperty<Long> PrintMonoSimplexSmall = new PropertyImpl<Long>("summaryPaperUsageHistoryPrintMonoSimplexSmall");
    public static final IProperty<Long> PrintMonoSimplexLarge = new PropertyImpl<Long>("summaryPaperUsageHistoryPrintMonoSimplexLarge");
    public static final IProperty<Long> PrintMonoSimplexAll = new PropertyImpl<Long>("summaryPaperUsageHistoryPrintMonoSimplexAll");

    /**
     * The duplex constants follow the simplex ones in the same Small, Large, All order as the
     * fields, and counterProps keeps that order too.
     */
    public static final IProperty<Long> PrintMonoDuplexSmall = new PropertyImpl<Long>("summaryPaperUsageHistoryPrintMonoDuplexSmall");
    public static final IProperty<Long> PrintMonoDuplexLarge = new PropertyImpl<Long>("summaryPaperUsageHistoryPrintMonoDuplexLarge");
    public static final IProperty<Long> PrintMonoDuplexAll = new PropertyImpl<Long>("summaryPaperUsageHistoryPrintMonoDuplexAll");

    /**
     * Aggregate constants such as this one are listed in counterProps like any other, so generic
     * readers see them as ordinary columns next to the detail counters they sum.
     */
    public static final IProperty<Long> PrintMonoAll = new PropertyImpl<Long>("summaryPaperUsageHistoryPrintMonoAll");

    /**
     * The color print constants mirror the mono ones above and differ only in Color for Mono, in
     * both the Java name and the id.
     */
    public static final IProperty<Long> PrintColorSimplexSmall = new PropertyImpl<Long>("summaryPaperUsageHistoryPrintColorSimplexSmall");
    public static final IProperty<Long> PrintColorSimplexLarge = new PropertyImpl<Long>("summaryPaperUsageHistoryPrintColorSimplexLarge");
    public static final IProperty<Long> PrintColorSimplexAll = new PropertyImpl<Long>("summaryPaperUsageHistoryPrintColorSimplexAll");

    public static final IProperty<Long> PrintColorDuplexSmall = new PropertyImpl<Long>("summaryPaperUsageHistoryPrintColorDuplexSmall");
    public static final IProperty<Long> PrintColorDuplexLarge = new PropertyImpl<Long>("summaryPaperUsageHistoryPrintColorDuplexLarge");
    public static final IProperty<Long> PrintColorDuplexAll = new PropertyImpl<Long>("summaryPaperUsageHistoryPrintColorDuplexAll");

    /**
     * The per-colour aggregate for printing, at the same position within its half as PrintMonoAll
     * holds in the mono half.
     */
    public static final IProperty<Long> PrintColorAll = new PropertyImpl<Long>("summaryPaperUsageHistoryPrintColorAll");

    /**
     * A typo in any of these id strings still compiles. It shows up only when getPropertyValue is
     * called for that property, as a RuntimeException that names the id.
     */
    public static final IProperty<Long> PrintAll = new PropertyImpl<Long>("summaryPaperUsageHistoryPrintAll");

    /**
     * The copy constants repeat the print pattern in the order of the copy fields, each id
     * matching its field name letter for letter.
     */
    public static final IProperty<Long> CopyMonoSimplexSmall = new PropertyImpl<Long>("summaryPaperUsageHistoryCopyMonoSimplexSmall");
    public static final IProperty<Long> CopyMonoSimplexLarge = new PropertyImpl<Long>("summaryPaperUsageHistoryCopyMonoSimplexLarge");
    public static final IProperty<Long> CopyMonoSimplexAll = new PropertyImpl<Long>("summaryPaperUsageHistoryCopyMonoSimplexAll");

    public static final IProperty<Long> CopyMonoDuplexSmall = new PropertyImpl<Long>("summaryPaperUsageHistoryCopyMonoDuplexSmall");
    public static final IProperty<Long> CopyMonoDuplexLarge = new PropertyImpl<Long>("summaryPaperUsageHistoryCopyMonoDuplexLarge");
    public static final IProperty<Long> CopyMonoDuplexAll = new PropertyImpl<Long>("summaryPaperUsageHistoryCopyMonoDuplexAll");

    public static final IProperty<Long> CopyMonoAll = new PropertyImpl<Long>("summaryPaperUsageHistoryCopyMonoAll");

    /**
     * The color copy constants begin here and follow the same Small, Large, All sequence as the
     * mono ones.
     */
    public static final IProperty<Long> CopyColorSimplexSmall = new PropertyImpl<Long>("summaryPaperUsageHistoryCopyColorSimplexSmall");
    public static final IProperty<Long> CopyColorSimplexLarge = new PropertyImpl<Long>("summaryPaperUsageHistoryCopyColorSimplexLarge");
    public static final IProperty<Long> CopyColorSimplexAll = new PropertyImpl<Long>("summaryPaperUsageHistoryCopyColorSimplexAll");

    public static final IProperty<Long> CopyColorDuplexSmall = new PropertyImpl<Long>("summaryPaperUsageHistoryCopyColorDuplexSmall");
    public static final IProperty<Long> CopyColorDuplexLarge = new PropertyImpl<Long>("summaryPaperUsageHistoryCopyColorDuplexLarge");
    public static final IProperty<Long> CopyColorDuplexAll = new PropertyImpl<Long>("summaryPaperUsageHistoryCopyColorDuplexAll");

    public static final IProperty<Long> CopyColorAll = new PropertyImpl<Long>("summaryPaperUsageHistoryCopyColorAll");

    public static final IProperty<Long> CopyAll = new PropertyImpl<Long>("summaryPaperUsageHistoryCopyAll");

    /**
     * The faxin constants keep the fields' Faxin spelling in their ids exactly, which the bean
     * lookup needs in order to find getSummaryPaperUsageHistoryFaxin... methods.
     */
    public static final IProperty<Long> FaxinMonoSimplexSmall = new PropertyImpl<Long>("summaryPaperUsageHistoryFaxinMonoSimplexSmall");
    public static final IProperty<Long> FaxinMonoSimplexLarge = new PropertyImpl<Long>("summaryPaperUsageHistoryFaxinMonoSimplexLarge");
    public static final IProperty<Long> FaxinMonoSimplexAll = new PropertyImpl<Long>("summaryPaperUsageHistoryFaxinMonoSimplexAll");

    public static final IProperty<Long> FaxinMonoDuplexSmall = new PropertyImpl<Long>("summaryPaperUsageHistoryFaxinMonoDuplexSmall");
    public static final IProperty<Long> FaxinMonoDuplexLarge = new PropertyImpl<Long>("summaryPaperUsageHistoryFaxinMonoDuplexLarge");
    public static final IProperty<Long> FaxinMonoDuplexAll = new PropertyImpl<Long>("summaryPaperUsageHistoryFaxinMonoDuplexAll");

    public static final IProperty<Long> FaxinMonoAll = new PropertyImpl<Long>("summaryPaperUsageHistoryFaxinMonoAll");

    /**
     * The color faxin constants, laid out like the color print and color copy constants.
     */
    public static final IProperty<Long> FaxinColorSimplexSmall = new PropertyImpl<Long>("summaryPaperUsageHistoryFaxinColorSimplexSmall");
    public static final IProperty<Long> FaxinColorSimplexLarge = new PropertyImpl<Long>("summaryPaperUsageHistoryFaxinColorSimplexLarge");
    public static final IProperty<Long> FaxinColorSimplexAll = new PropertyImpl<Long>("summaryPaperUsageHistoryFaxinColorSimplexAll");

    public static final IProperty<Long> FaxinColorDuplexSmall = new PropertyImpl<Long>("summaryPaperUsageHistoryFaxinColorDuplexSmall");
    public static final IProperty<Long> FaxinColorDuplexLarge = new PropertyImpl<Long>("summaryPaperUsageHistoryFaxinColorDuplexLarge");
    public static final IProperty<Long> FaxinColorDuplexAll = new PropertyImpl<Long>("summaryPaperUsageHistoryFaxinColorDuplexAll");

    public static final IProperty<Long> FaxinColorAll = new PropertyImpl<Long>("summaryPaperUsageHistoryFaxinColorAll");

    public static final IProperty<Long> FaxinAll = new PropertyImpl<Long>("summaryPaperUsageHistoryFaxinAll");

    /**
     * The report constants, the last of the four fifteen-property groups in counterProps.
     */
    public static final IProperty<Long> ReportMonoSimplexSmall = new PropertyImpl<Long>("summaryPaperUsageHistoryReportMonoSimplexSmall");
    public static final IProperty<Long> ReportMonoSimplexLarge = new PropertyImpl<Long>("summaryPaperUsageHistoryReportMonoSimplexLarge");
    public static final IProperty<Long> ReportMonoSimplexAll = new PropertyImpl<Long>("summaryPaperUsageHistoryReportMonoSimplexAll");

    public static final IProperty<Long> ReportMonoDuplexSmall = new PropertyImpl<Long>("summaryPaperUsageHistoryReportMonoDuplexSmall");
    public static final IProperty<Long> ReportMonoDuplexLarge = new PropertyImpl<Long>("summaryPaperUsageHistoryReportMonoDuplexLarge");
    public static final IProperty<Long> ReportMonoDuplexAll = new PropertyImpl<Long>("summaryPaperUsageHistoryReportMonoDuplexAll");

    public static final IProperty<Long> ReportMonoAll = new PropertyImpl<Long>("summaryPaperUsageHistoryReportMonoAll");

    /**
     * The color report constants, mirroring the mono report ones above.
     */
    public static final IProperty<Long> ReportColorSimplexSmall = new PropertyImpl<Long>("summaryPaperUsageHistoryReportColorSimplexSmall");
    public static final IProperty<Long> ReportColorSimplexLarge = new PropertyImpl<Long>("summaryPaperUsageHistoryReportColorSimplexLarge");
    public static final IProperty<Long> ReportColorSimplexAll = new PropertyImpl<Long>("summaryPaperUsageHistoryReportColorSimplexAll");

    public static final IProperty<Long> ReportColorDuplexSmall = new PropertyImpl<Long>("summaryPaperUsageHistoryReportColorDuplexSmall");
    public static final IProperty<Long> ReportColorDuplexLarge = new PropertyImpl<Long>("summaryPaperUsageHistoryReportColorDuplexLarge");
    public static final IProperty<Long> ReportColorDuplexAll = new PropertyImpl<Long>("summaryPaperUsageHistoryReportColorDuplexAll");

    public static final IProperty<Long> ReportColorAll = new PropertyImpl<Long>("summaryPaperUsageHistoryReportColorAll");

    public static final IProperty<Long> ReportAll = new PropertyImpl<Long>("summaryPaperUsageHistoryReportAll");

    /**
     * These four constants use upper-case Java names, unlike the rest, but their ids follow the
     * same prefix-plus-suffix rule, so lookup works the same way. None of the static accessors
     * further down returns them, so callers use the constants directly.
     */
    public static final IProperty<Long> SEND_FAXOUT_MONO = new PropertyImpl<Long>("summaryPaperUsageHistorySendFaxoutMono");
    public static final IProperty<Long> SEND_FAXOUT_COLOR = new PropertyImpl<Long>("summaryPaperUsageHistorySendFaxoutColor");
    public static final IProperty<Long> SEND_SCAN_MONO = new PropertyImpl<Long>("summaryPaperUsageHistorySendScanMono");
    public static final IProperty<Long> SEND_SCAN_COLOR = new PropertyImpl<Long>("summaryPaperUsageHistorySendScanColor");

    /**
     * Typed Long to match the long getter, so getPropertyValue(TotalSmall) comes back as a boxed
     * Long.
     */
    public static final IProperty<Long> TotalSmall = new PropertyImpl<Long>("summaryPaperUsageHistoryTotalSmall");
    public static final IProperty<Long> TotalLarge = new PropertyImpl<Long>("summaryPaperUsageHistoryTotalLarge");
    /**
     * Typed Double because the getter returns double. If this were declared Long, getPropertyValue
     * would still return a Double through the unchecked cast, and the caller would hit a
     * ClassCastException only when using the result as a Long.
     */
    public static final IProperty<Double> TotalColor = new PropertyImpl<Double>("summaryPaperUsageHistoryTotalColor");
    public static final IProperty<Double> TotalMono = new PropertyImpl<Double>("summaryPaperUsageHistoryTotalMono");
    public static final IProperty<Double> Total = new PropertyImpl<Double>("summaryPaperUsageHistoryTotal");

    /**
     * Every counter and total property, in the same order as the fields. The result is immutable,
     * so callers cannot add to it. TotalColor, TotalMono and Total are Double properties, while
     * the rest of the list is Long.
     */
    final static public Collection<IProperty<?>> counterProps = ImmutableList.<IProperty<?>>of(
            PrintMonoSimplexSmall,
            PrintMonoSimplexLarge,
            PrintMonoSimplexAll,
            PrintMonoDuplexSmall,
            PrintMonoDuplexLarge,
            PrintMonoDuplexAll,
            PrintMonoAll,
            PrintColorSimplexSmall,
            PrintColorSimplexLarge,
            PrintColorSimplexAll,
            PrintColorDuplexSmall,
            PrintColorDuplexLarge,
            PrintColorDuplexAll,
            PrintColorAll,
            PrintAll,
            CopyMonoSimplexSmall,
            CopyMonoSimplexLarge,
            CopyMonoSimplexAll,
            CopyMonoDuplexSmall,
            CopyMonoDuplexLarge,
            CopyMonoDuplexAll,
            CopyMonoAll,
            CopyColorSimplexSmall,
            CopyColorSimplexLarge,
            CopyColorSimplexAll,
            CopyColorDuplexSmall,
            CopyColorDuplexLarge,
            CopyColorDuplexAll,
            CopyColorAll,
            CopyAll,
            FaxinMonoSimplexSmall,
            FaxinMonoSimplexLarge,
            FaxinMonoSimplexAll,
            FaxinMonoDuplexSmall,
            FaxinMonoDuplexLarge,
            FaxinMonoDuplexAll,
            FaxinMonoAll,
            FaxinColorSimplexSmall,
            FaxinColorSimplexLarge,
            FaxinColorSimplexAll,
            FaxinColorDuplexSmall,
            FaxinColorDuplexLarge,
            FaxinColorDuplexAll,
            FaxinColorAll,
            FaxinAll,
            ReportMonoSimplexSmall,
            ReportMonoSimplexLarge,
            ReportMonoSimplexAll,
            ReportMonoDuplexSmall,
            ReportMonoDuplexLarge,
            ReportMonoDuplexAll,
            ReportMonoAll,
            ReportColorSimplexSmall,
            ReportColorSimplexLarge,
            ReportColorSimplexAll,
            ReportColorDuplexSmall,
            ReportColorDuplexLarge,
            ReportColorDuplexAll,
            ReportColorAll,
            ReportAll,
            SEND_FAXOUT_MONO,
            SEND_FAXOUT_COLOR,
            SEND_SCAN_MONO,
            SEND_SCAN_COLOR,
            TotalSmall,
            TotalLarge,
            TotalColor,
            TotalMono,
            Total
    );

    /**
     * The counters plus the two key columns, device group and time. This set is both the whitelist
     * checked by getPropertyValue and the list returned by getPropertyIds. A new property is only
     * readable once it is added here.
     */
    final static public Collection<IProperty<?>> SUPPORTED_PROPS = JoinUtils.addAll(
            counterProps,
            Arrays.asList(new IProperty[]{DeviceGroupId, Time})
    );
    
    /**
     * Always reports the device interface class name, whatever the row holds.
     */
    public String getResourceClassName()
    {
        // The name comes from IDevice.class.getName(), so it follows the interface if that type is
        // moved or renamed, and no field of the row takes part.
        return IDevice.class.getName();
    }

    /**
     * The resource id stays null until setResourceId is called.
     */
    public Long getResourceId()
    {
        // There is no fallback to foreignResourceId or to the device group id. The ids are
        // independent fields, and each is read only through its own getter.
        return resourceId;
    }

    /**
     * No managed domain is tied to this resource, so this always returns null.
     */
    @Override
    public Long getManagedDomainResourceId()
    {
        // The value is fixed, so neither setResourceId nor setForeignResourceId changes what this
        // returns.
        return null;
    }

    /**
     * Reads a value by reflection, using the property id as the bean property name. For example,
     * the id "summaryPaperUsageHistoryPrintAll" resolves to getSummaryPaperUsageHistoryPrintAll().
     * Renaming a getter without changing its id turns every lookup of that property into a
     * RuntimeException.
     */
    public <T> T getPropertyValue(IProperty<T> property)
    {
        // Ids outside SUPPORTED_PROPS return null without reflection. This includes
        // ForeignResourceId, which has a getter here but is not in the set.
        if (!SUPPORTED_PROPS.contains(property)) return null;
        // Example: after setSummaryPaperUsageHistoryCopyColorAll(12), a call with CopyColorAll
        // passes the membership test. PropertyUtils.getProperty then looks up the bean property
        // summaryPaperUsageHistoryCopyColorAll, invokes getSummaryPaperUsageHistoryCopyColorAll,
        // and 12 comes back as a Long. With Time, the call returns the stored Calendar, or null if
        // none was set.
        try {
            // The cast is unchecked, so the caller receives whatever the getter returns. Primitive
            // long counters come back boxed as Long, and the three totals come back as Double.
            return (T) PropertyUtils.getProperty(this, property.getId());
        }catch (Throwable e){
            // Any Throwable from the reflective call is rethrown unchecked, with the id in the
            // message and the original as its cause. That covers a missing getter, an access
            // failure and an exception raised inside the getter, so callers never see a checked
            // exception from this method.
            throw new RuntimeException("getProperty failed, property id: "+property.getId(), e);
        }
    }

    /**
     * Returns the shared immutable set itself, not a copy.
     */
    public Collection<IProperty<?>> getPropertyIds()
    {
        // Since this returns SUPPORTED_PROPS itself, the ids a caller gets here are exactly the
        // ones getPropertyValue accepts. Iterating this result and reading each id therefore never
        // hits the null branch.
        return SUPPORTED_PROPS;
    }

    /**
     * This always throws, so callers must not ask this resource for a user id.
     */
    public Long getUserResourceId() {
        // The NotImplementedException comes from Commons Lang and is unchecked, so the method
        // signature gives callers no warning of it.
        throw new NotImplementedException();
    }

    /**
     * Accepts null as well as any number and overwrites the earlier id. No other field changes.
     */
    public void setResourceId(Long id)
    {
        this.resourceId = id;
    }

    /**
     * The foreign resource id is set from outside and is not checked here.
     */
    @Override
    public Long getForeignResourceId() {
        return foreignResourceId;
    }

    /**
     * Stores the value as given, null included. getPropertyValue never reads this field, so the
     * value surfaces only through getForeignResourceId.
     */
    @Override
    public void setForeignResourceId(Long foreignResourceId) {
        this.foreignResourceId = foreignResourceId;
    }

    /**
     * Read reflectively as the DeviceGroupId property, so this getter's name must stay in step
     * with that constant's id. A null value here comes back from getPropertyValue as null rather
     * than as an error.
     */
    public Long getSummaryPaperUsageHistoryUsageDeviceGroupId() {
        return summaryPaperUsageHistoryUsageDeviceGroupId;
    }

    /**
     * Takes a boxed Long, so passing null clears the group key. Unlike the counters, this field
     * has no zero default.
     */
    public void setSummaryPaperUsageHistoryUsageDeviceGroupId(Long summaryPaperUsageHistoryUsageDeviceGroupId) {
        this.summaryPaperUsageHistoryUsageDeviceGroupId = summaryPaperUsageHistoryUsageDeviceGroupId;
    }

    /**
     * Returns the stored Calendar object itself, so changes made by the caller show up in this
     * resource.
     */
    public Calendar getSummaryPaperUsageHistoryUsageTime() {
        // DeviceGroupId and Time are the only two entries of SUPPORTED_PROPS outside counterProps,
        // and this getter is what the Time id resolves to.
        return summaryPaperUsageHistoryUsageTime;
    }

    /**
     * Stores the given Calendar without copying it.
     */
    public void setSummaryPaperUsageHistoryUsageTime(Calendar summaryPaperUsageHistoryUsageTime) {
        this.summaryPaperUsageHistoryUsageTime = summaryPaperUsageHistoryUsageTime;
    }

    /**
     * The counter accessors from here down come in get/set pairs, one pair per field. The getter
     * is what reflection calls, the setter is how a row gets filled, and neither checks for
     * negative values.
     */
    public long getSummaryPaperUsageHistoryPrintMonoSimplexSmall() {
        return summaryPaperUsageHistoryPrintMonoSimplexSmall;
    }

    /**
     * Each write overwrites the stored value and nothing accumulates. Adding to a counter means
     * reading it, adding and setting the result.
     */
    public void setSummaryPaperUsageHistoryPrintMonoSimplexSmall(long summaryPaperUsageHistoryPrintMonoSimplexSmall) {
        this.summaryPaperUsageHistoryPrintMonoSimplexSmall = summaryPaperUsageHistoryPrintMonoSimplexSmall;
    }

    public long getSummaryPaperUsageHistoryPrintMonoSimplexLarge() {
        return summaryPaperUsageHistoryPrintMonoSimplexLarge;
    }

    public void setSummaryPaperUsageHistoryPrintMonoSimplexLarge(long summaryPaperUsageHistoryPrintMonoSimplexLarge) {
        this.summaryPaperUsageHistoryPrintMonoSimplexLarge = summaryPaperUsageHistoryPrintMonoSimplexLarge;
    }

    public long getSummaryPaperUsageHistoryPrintMonoSimplexAll() {
        return summaryPaperUsageHistoryPrintMonoSimplexAll;
    }

    public void setSummaryPaperUsageHistoryPrintMonoSimplexAll(long summaryPaperUsageHistoryPrintMonoSimplexAll) {
        this.summaryPaperUsageHistoryPrintMonoSimplexAll = summaryPaperUsageHistoryPrintMonoSimplexAll;
    }

    public long getSummaryPaperUsageHistoryPrintMonoDuplexSmall() {
        return summaryPaperUsageHistoryPrintMonoDuplexSmall;
    }

    public void setSummaryPaperUsageHistoryPrintMonoDuplexSmall(long summaryPaperUsageHistoryPrintMonoDuplexSmall) {
        this.summaryPaperUsageHistoryPrintMonoDuplexSmall = summaryPaperUsageHistoryPrintMonoDuplexSmall;
    }

    public long getSummaryPaperUsageHistoryPrintMonoDuplexLarge() {
        return summaryPaperUsageHistoryPrintMonoDuplexLarge;
    }

    public void setSummaryPaperUsageHistoryPrintMonoDuplexLarge(long summaryPaperUsageHistoryPrintMonoDuplexLarge) {
        this.summaryPaperUsageHistoryPrintMonoDuplexLarge = summaryPaperUsageHistoryPrintMonoDuplexLarge;
    }

    public long getSummaryPaperUsageHistoryPrintMonoDuplexAll() {
        return summaryPaperUsageHistoryPrintMonoDuplexAll;
    }

    public void setSummaryPaperUsageHistoryPrintMonoDuplexAll(long summaryPaperUsageHistoryPrintMonoDuplexAll) {
        this.summaryPaperUsageHistoryPrintMonoDuplexAll = summaryPaperUsageHistoryPrintMonoDuplexAll;
    }

    /**
     * The mono print aggregate, read through the PrintMonoAll id. It returns only what its setter
     * stored, not the simplex All plus the duplex All.
     */
    public long getSummaryPaperUsageHistoryPrintMonoAll() {
        return summaryPaperUsageHistoryPrintMonoAll;
    }

    public void setSummaryPaperUsageHistoryPrintMonoAll(long summaryPaperUsageHistoryPrintMonoAll) {
        this.summaryPaperUsageHistoryPrintMonoAll = summaryPaperUsageHistoryPrintMonoAll;
    }

    public long getSummaryPaperUsageHistoryPrintColorSimplexSmall() {
        return summaryPaperUsageHistoryPrintColorSimplexSmall;
    }

    public void setSummaryPaperUsageHistoryPrintColorSimplexSmall(long summaryPaperUsageHistoryPrintColorSimplexSmall) {
        this.summaryPaperUsageHistoryPrintColorSimplexSmall = summaryPaperUsageHistoryPrintColorSimplexSmall;
    }

    public long getSummaryPaperUsageHistoryPrintColorSimplexLarge() {
        return summaryPaperUsageHistoryPrintColorSimplexLarge;
    }

    public void setSummaryPaperUsageHistoryPrintColorSimplexLarge(long summaryPaperUsageHistoryPrintColorSimplexLarge) {
        this.summaryPaperUsageHistoryPrintColorSimplexLarge = summaryPaperUsageHistoryPrintColorSimplexLarge;
    }

    public long getSummaryPaperUsageHistoryPrintColorSimplexAll() {
        return summaryPaperUsageHistoryPrintColorSimplexAll;
    }

    public void setSummaryPaperUsageHistoryPrintColorSimplexAll(long summaryPaperUsageHistoryPrintColorSimplexAll) {
        this.summaryPaperUsageHistoryPrintColorSimplexAll = summaryPaperUsageHistoryPrintColorSimplexAll;
    }

    public long getSummaryPaperUsageHistoryPrintColorDuplexSmall() {
        return summaryPaperUsageHistoryPrintColorDuplexSmall;
    }

    public void setSummaryPaperUsageHistoryPrintColorDuplexSmall(long summaryPaperUsageHistoryPrintColorDuplexSmall) {
        this.summaryPaperUsageHistoryPrintColorDuplexSmall = summaryPaperUsageHistoryPrintColorDuplexSmall;
    }

    public long getSummaryPaperUsageHistoryPrintColorDuplexLarge() {
        return summaryPaperUsageHistoryPrintColorDuplexLarge;
    }

    public void setSummaryPaperUsageHistoryPrintColorDuplexLarge(long summaryPaperUsageHistoryPrintColorDuplexLarge) {
        this.summaryPaperUsageHistoryPrintColorDuplexLarge = summaryPaperUsageHistoryPrintColorDuplexLarge;
    }

    public long getSummaryPaperUsageHistoryPrintColorDuplexAll() {
        return summaryPaperUsageHistoryPrintColorDuplexAll;
    }

    public void setSummaryPaperUsageHistoryPrintColorDuplexAll(long summaryPaperUsageHistoryPrintColorDuplexAll) {
        this.summaryPaperUsageHistoryPrintColorDuplexAll = summaryPaperUsageHistoryPrintColorDuplexAll;
    }

    public long getSummaryPaperUsageHistoryPrintColorAll() {
        return summaryPaperUsageHistoryPrintColorAll;
    }

    public void setSummaryPaperUsageHistoryPrintColorAll(long summaryPaperUsageHistoryPrintColorAll) {
        this.summaryPaperUsageHistoryPrintColorAll = summaryPaperUsageHistoryPrintColorAll;
    }

    /**
     * Reached through the PrintAll id. The value is whatever was set, not PrintMonoAll plus
     * PrintColorAll: with mono 8 and color 2 and nothing set here, it still reads 0.
     */
    public long getSummaryPaperUsageHistoryPrintAll() {
        return summaryPaperUsageHistoryPrintAll;
    }

    public void setSummaryPaperUsageHistoryPrintAll(long summaryPaperUsageHistoryPrintAll) {
        this.summaryPaperUsageHistoryPrintAll = summaryPaperUsageHistoryPrintAll;
    }

    /**
     * The copy getters start here and mirror the print getters name for name, with Copy in place
     * of Print.
     */
    public long getSummaryPaperUsageHistoryCopyMonoSimplexSmall() {
        return summaryPaperUsageHistoryCopyMonoSimplexSmall;
    }

    public void setSummaryPaperUsageHistoryCopyMonoSimplexSmall(long summaryPaperUsageHistoryCopyMonoSimplexSmall) {
        this.summaryPaperUsageHistoryCopyMonoSimplexSmall = summaryPaperUsageHistoryCopyMonoSimplexSmall;
    }

    public long getSummaryPaperUsageHistoryCopyMonoSimplexLarge() {
        return summaryPaperUsageHistoryCopyMonoSimplexLarge;
    }

    public void setSummaryPaperUsageHistoryCopyMonoSimplexLarge(long summaryPaperUsageHistoryCopyMonoSimplexLarge) {
        this.summaryPaperUsageHistoryCopyMonoSimplexLarge = summaryPaperUsageHistoryCopyMonoSimplexLarge;
    }

    public long getSummaryPaperUsageHistoryCopyMonoSimplexAll() {
        return summaryPaperUsageHistoryCopyMonoSimplexAll;
    }

    public void setSummaryPaperUsageHistoryCopyMonoSimplexAll(long summaryPaperUsageHistoryCopyMonoSimplexAll) {
        this.summaryPaperUsageHistoryCopyMonoSimplexAll = summaryPaperUsageHistoryCopyMonoSimplexAll;
    }

    public long getSummaryPaperUsageHistoryCopyMonoDuplexSmall() {
        return summaryPaperUsageHistoryCopyMonoDuplexSmall;
    }

    public void setSummaryPaperUsageHistoryCopyMonoDuplexSmall(long summaryPaperUsageHistoryCopyMonoDuplexSmall) {
        this.summaryPaperUsageHistoryCopyMonoDuplexSmall = summaryPaperUsageHistoryCopyMonoDuplexSmall;
    }

    public long getSummaryPaperUsageHistoryCopyMonoDuplexLarge() {
        return summaryPaperUsageHistoryCopyMonoDuplexLarge;
    }

    public void setSummaryPaperUsageHistoryCopyMonoDuplexLarge(long summaryPaperUsageHistoryCopyMonoDuplexLarge) {
        this.summaryPaperUsageHistoryCopyMonoDuplexLarge = summaryPaperUsageHistoryCopyMonoDuplexLarge;
    }

    public long getSummaryPaperUsageHistoryCopyMonoDuplexAll() {
        return summaryPaperUsageHistoryCopyMonoDuplexAll;
    }

    public void setSummaryPaperUsageHistoryCopyMonoDuplexAll(long summaryPaperUsageHistoryCopyMonoDuplexAll) {
        this.summaryPaperUsageHistoryCopyMonoDuplexAll = summaryPaperUsageHistoryCopyMonoDuplexAll;
    }

    public long getSummaryPaperUsageHistoryCopyMonoAll() {
        return summaryPaperUsageHistoryCopyMonoAll;
    }

    public void setSummaryPaperUsageHistoryCopyMonoAll(long summaryPaperUsageHistoryCopyMonoAll) {
        this.summaryPaperUsageHistoryCopyMonoAll = summaryPaperUsageHistoryCopyMonoAll;
    }

    public long getSummaryPaperUsageHistoryCopyColorSimplexSmall() {
        return summaryPaperUsageHistoryCopyColorSimplexSmall;
    }

    public void setSummaryPaperUsageHistoryCopyColorSimplexSmall(long summaryPaperUsageHistoryCopyColorSimplexSmall) {
        this.summaryPaperUsageHistoryCopyColorSimplexSmall = summaryPaperUsageHistoryCopyColorSimplexSmall;
    }

    public long getSummaryPaperUsageHistoryCopyColorSimplexLarge() {
        return summaryPaperUsageHistoryCopyColorSimplexLarge;
    }

    public void setSummaryPaperUsageHistoryCopyColorSimplexLarge(long summaryPaperUsageHistoryCopyColorSimplexLarge) {
        this.summaryPaperUsageHistoryCopyColorSimplexLarge = summaryPaperUsageHistoryCopyColorSimplexLarge;
    }

    public long getSummaryPaperUsageHistoryCopyColorSimplexAll() {
        return summaryPaperUsageHistoryCopyColorSimplexAll;
    }

    public void setSummaryPaperUsageHistoryCopyColorSimplexAll(long summaryPaperUsageHistoryCopyColorSimplexAll) {
        this.summaryPaperUsageHistoryCopyColorSimplexAll = summaryPaperUsageHistoryCopyColorSimplexAll;
    }

    public long getSummaryPaperUsageHistoryCopyColorDuplexSmall() {
        return summaryPaperUsageHistoryCopyColorDuplexSmall;
    }

    public void setSummaryPaperUsageHistoryCopyColorDuplexSmall(long summaryPaperUsageHistoryCopyColorDuplexSmall) {
        this.summaryPaperUsageHistoryCopyColorDuplexSmall = summaryPaperUsageHistoryCopyColorDuplexSmall;
    }

    public long getSummaryPaperUsageHistoryCopyColorDuplexLarge() {
        return summaryPaperUsageHistoryCopyColorDuplexLarge;
    }

    public void setSummaryPaperUsageHistoryCopyColorDuplexLarge(long summaryPaperUsageHistoryCopyColorDuplexLarge) {
        this.summaryPaperUsageHistoryCopyColorDuplexLarge = summaryPaperUsageHistoryCopyColorDuplexLarge;
    }

    public long getSummaryPaperUsageHistoryCopyColorDuplexAll() {
        return summaryPaperUsageHistoryCopyColorDuplexAll;
    }

    public void setSummaryPaperUsageHistoryCopyColorDuplexAll(long summaryPaperUsageHistoryCopyColorDuplexAll) {
        this.summaryPaperUsageHistoryCopyColorDuplexAll = summaryPaperUsageHistoryCopyColorDuplexAll;
    }

    public long getSummaryPaperUsageHistoryCopyColorAll() {
        return summaryPaperUsageHistoryCopyColorAll;
    }

    public void setSummaryPaperUsageHistoryCopyColorAll(long summaryPaperUsageHistoryCopyColorAll) {
        this.summaryPaperUsageHistoryCopyColorAll = summaryPaperUsageHistoryCopyColorAll;
    }

    /**
     * As with PrintAll, CopyAll is stored on its own rather than derived from the mono and color
     * copy aggregates.
     */
    public long getSummaryPaperUsageHistoryCopyAll() {
        return summaryPaperUsageHistoryCopyAll;
    }

    public void setSummaryPaperUsageHistoryCopyAll(long summaryPaperUsageHistoryCopyAll) {
        this.summaryPaperUsageHistoryCopyAll = summaryPaperUsageHistoryCopyAll;
    }

    /**
     * The faxin getters start here. The Faxin in each method name must match the Faxin in the ids,
     * or getPropertyValue fails for that property.
     */
    public long getSummaryPaperUsageHistoryFaxinMonoSimplexSmall() {
        return summaryPaperUsageHistoryFaxinMonoSimplexSmall;
    }

    public void setSummaryPaperUsageHistoryFaxinMonoSimplexSmall(long summaryPaperUsageHistoryFaxinMonoSimplexSmall) {
        this.summaryPaperUsageHistoryFaxinMonoSimplexSmall = summaryPaperUsageHistoryFaxinMonoSimplexSmall;
    }

    public long getSummaryPaperUsageHistoryFaxinMonoSimplexLarge() {
        return summaryPaperUsageHistoryFaxinMonoSimplexLarge;
    }

    public void setSummaryPaperUsageHistoryFaxinMonoSimplexLarge(long summaryPaperUsageHistoryFaxinMonoSimplexLarge) {
        this.summaryPaperUsageHistoryFaxinMonoSimplexLarge = summaryPaperUsageHistoryFaxinMonoSimplexLarge;
    }

    public long getSummaryPaperUsageHistoryFaxinMonoSimplexAll() {
        return summaryPaperUsageHistoryFaxinMonoSimplexAll;
    }

    public void setSummaryPaperUsageHistoryFaxinMonoSimplexAll(long summaryPaperUsageHistoryFaxinMonoSimplexAll) {
        this.summaryPaperUsageHistoryFaxinMonoSimplexAll = summaryPaperUsageHistoryFaxinMonoSimplexAll;
    }

    public long getSummaryPaperUsageHistoryFaxinMonoDuplexSmall() {
        return summaryPaperUsageHistoryFaxinMonoDuplexSmall;
    }

    public void setSummaryPaperUsageHistoryFaxinMonoDuplexSmall(long summaryPaperUsageHistoryFaxinMonoDuplexSmall) {
        this.summaryPaperUsageHistoryFaxinMonoDuplexSmall = summaryPaperUsageHistoryFaxinMonoDuplexSmall;
    }

    public long getSummaryPaperUsageHistoryFaxinMonoDuplexLarge() {
        return summaryPaperUsageHistoryFaxinMonoDuplexLarge;
    }

    public void setSummaryPaperUsageHistoryFaxinMonoDuplexLarge(long summaryPaperUsageHistoryFaxinMonoDuplexLarge) {
        this.summaryPaperUsageHistoryFaxinMonoDuplexLarge = summaryPaperUsageHistoryFaxinMonoDuplexLarge;
    }

    public long getSummaryPaperUsageHistoryFaxinMonoDuplexAll() {
        return summaryPaperUsageHistoryFaxinMonoDuplexAll;
    }

    public void setSummaryPaperUsageHistoryFaxinMonoDuplexAll(long summaryPaperUsageHistoryFaxinMonoDuplexAll) {
        this.summaryPaperUsageHistoryFaxinMonoDuplexAll = summaryPaperUsageHistoryFaxinMonoDuplexAll;
    }

    public long getSummaryPaperUsageHistoryFaxinMonoAll() {
        return summaryPaperUsageHistoryFaxinMonoAll;
    }

    public void setSummaryPaperUsageHistoryFaxinMonoAll(long summaryPaperUsageHistoryFaxinMonoAll) {
        this.summaryPaperUsageHistoryFaxinMonoAll = summaryPaperUsageHistoryFaxinMonoAll;
    }

    public long getSummaryPaperUsageHistoryFaxinColorSimplexSmall() {
        return summaryPaperUsageHistoryFaxinColorSimplexSmall;
    }

    public void setSummaryPaperUsageHistoryFaxinColorSimplexSmall(long summaryPaperUsageHistoryFaxinColorSimplexSmall) {
        this.summaryPaperUsageHistoryFaxinColorSimplexSmall = summaryPaperUsageHistoryFaxinColorSimplexSmall;
    }

    public long getSummaryPaperUsageHistoryFaxinColorSimplexLarge() {
        return summaryPaperUsageHistoryFaxinColorSimplexLarge;
    }

    public void setSummaryPaperUsageHistoryFaxinColorSimplexLarge(long summaryPaperUsageHistoryFaxinColorSimplexLarge) {
        this.summaryPaperUsageHistoryFaxinColorSimplexLarge = summaryPaperUsageHistoryFaxinColorSimplexLarge;
    }

    public long getSummaryPaperUsageHistoryFaxinColorSimplexAll() {
        return summaryPaperUsageHistoryFaxinColorSimplexAll;
    }

    public void setSummaryPaperUsageHistoryFaxinColorSimplexAll(long summaryPaperUsageHistoryFaxinColorSimplexAll) {
        this.summaryPaperUsageHistoryFaxinColorSimplexAll = summaryPaperUsageHistoryFaxinColorSimplexAll;
    }

    public long getSummaryPaperUsageHistoryFaxinColorDuplexSmall() {
        return summaryPaperUsageHistoryFaxinColorDuplexSmall;
    }

    public void setSummaryPaperUsageHistoryFaxinColorDuplexSmall(long summaryPaperUsageHistoryFaxinColorDuplexSmall) {
        this.summaryPaperUsageHistoryFaxinColorDuplexSmall = summaryPaperUsageHistoryFaxinColorDuplexSmall;
    }

    public long getSummaryPaperUsageHistoryFaxinColorDuplexLarge() {
        return summaryPaperUsageHistoryFaxinColorDuplexLarge;
    }

    public void setSummaryPaperUsageHistoryFaxinColorDuplexLarge(long summaryPaperUsageHistoryFaxinColorDuplexLarge) {
        this.summaryPaperUsageHistoryFaxinColorDuplexLarge = summaryPaperUsageHistoryFaxinColorDuplexLarge;
    }

    public long getSummaryPaperUsageHistoryFaxinColorDuplexAll() {
        return summaryPaperUsageHistoryFaxinColorDuplexAll;
    }

    public void setSummaryPaperUsageHistoryFaxinColorDuplexAll(long summaryPaperUsageHistoryFaxinColorDuplexAll) {
        this.summaryPaperUsageHistoryFaxinColorDuplexAll = summaryPaperUsageHistoryFaxinColorDuplexAll;
    }

    public long getSummaryPaperUsageHistoryFaxinColorAll() {
        return summaryPaperUsageHistoryFaxinColorAll;
    }

    public void setSummaryPaperUsageHistoryFaxinColorAll(long summaryPaperUsageHistoryFaxinColorAll) {
        this.summaryPaperUsageHistoryFaxinColorAll = summaryPaperUsageHistoryFaxinColorAll;
    }

    /**
     * The faxin grand total getter, reached through the FaxinAll id and set independently of the
     * faxin mono and color aggregates.
     */
    public long getSummaryPaperUsageHistoryFaxinAll() {
        return summaryPaperUsageHistoryFaxinAll;
    }

    public void setSummaryPaperUsageHistoryFaxinAll(long summaryPaperUsageHistoryFaxinAll) {
        this.summaryPaperUsageHistoryFaxinAll = summaryPaperUsageHistoryFaxinAll;
    }

    /**
     * The report getters start here, the last of the four grid-shaped groups.
     */
    public long getSummaryPaperUsageHistoryReportMonoSimplexSmall() {
        return summaryPaperUsageHistoryReportMonoSimplexSmall;
    }

    public void setSummaryPaperUsageHistoryReportMonoSimplexSmall(long summaryPaperUsageHistoryReportMonoSimplexSmall) {
        this.summaryPaperUsageHistoryReportMonoSimplexSmall = summaryPaperUsageHistoryReportMonoSimplexSmall;
    }

    public long getSummaryPaperUsageHistoryReportMonoSimplexLarge() {
        return summaryPaperUsageHistoryReportMonoSimplexLarge;
    }

    public void setSummaryPaperUsageHistoryReportMonoSimplexLarge(long summaryPaperUsageHistoryReportMonoSimplexLarge) {
        this.summaryPaperUsageHistoryReportMonoSimplexLarge = summaryPaperUsageHistoryReportMonoSimplexLarge;
    }

    public long getSummaryPaperUsageHistoryReportMonoSimplexAll() {
        return summaryPaperUsageHistoryReportMonoSimplexAll;
    }

    public void setSummaryPaperUsageHistoryReportMonoSimplexAll(long summaryPaperUsageHistoryReportMonoSimplexAll) {
        this.summaryPaperUsageHistoryReportMonoSimplexAll = summaryPaperUsageHistoryReportMonoSimplexAll;
    }

    public long getSummaryPaperUsageHistoryReportMonoDuplexSmall() {
        return summaryPaperUsageHistoryReportMonoDuplexSmall;
    }

    public void setSummaryPaperUsageHistoryReportMonoDuplexSmall(long summaryPaperUsageHistoryReportMonoDuplexSmall) {
        this.summaryPaperUsageHistoryReportMonoDuplexSmall = summaryPaperUsageHistoryReportMonoDuplexSmall;
    }

    public long getSummaryPaperUsageHistoryReportMonoDuplexLarge() {
        return summaryPaperUsageHistoryReportMonoDuplexLarge;
    }

    public void setSummaryPaperUsageHistoryReportMonoDuplexLarge(long summaryPaperUsageHistoryReportMonoDuplexLarge) {
        this.summaryPaperUsageHistoryReportMonoDuplexLarge = summaryPaperUsageHistoryReportMonoDuplexLarge;
    }

    public long getSummaryPaperUsageHistoryReportMonoDuplexAll() {
        return summaryPaperUsageHistoryReportMonoDuplexAll;
    }

    public void setSummaryPaperUsageHistoryReportMonoDuplexAll(long summaryPaperUsageHistoryReportMonoDuplexAll) {
        this.summaryPaperUsageHistoryReportMonoDuplexAll = summaryPaperUsageHistoryReportMonoDuplexAll;
    }

    public long getSummaryPaperUsageHistoryReportMonoAll() {
        return summaryPaperUsageHistoryReportMonoAll;
    }

    public void setSummaryPaperUsageHistoryReportMonoAll(long summaryPaperUsageHistoryReportMonoAll) {
        this.summaryPaperUsageHistoryReportMonoAll = summaryPaperUsageHistoryReportMonoAll;
    }

    public long getSummaryPaperUsageHistoryReportColorSimplexSmall() {
        return summaryPaperUsageHistoryReportColorSimplexSmall;
    }

    public void setSummaryPaperUsageHistoryReportColorSimplexSmall(long summaryPaperUsageHistoryReportColorSimplexSmall) {
        this.summaryPaperUsageHistoryReportColorSimplexSmall = summaryPaperUsageHistoryReportColorSimplexSmall;
    }

    public long getSummaryPaperUsageHistoryReportColorSimplexLarge() {
        return summaryPaperUsageHistoryReportColorSimplexLarge;
    }

    public void setSummaryPaperUsageHistoryReportColorSimplexLarge(long summaryPaperUsageHistoryReportColorSimplexLarge) {
        this.summaryPaperUsageHistoryReportColorSimplexLarge = summaryPaperUsageHistoryReportColorSimplexLarge;
    }

    public long getSummaryPaperUsageHistoryReportColorSimplexAll() {
        return summaryPaperUsageHistoryReportColorSimplexAll;
    }

    public void setSummaryPaperUsageHistoryReportColorSimplexAll(long summaryPaperUsageHistoryReportColorSimplexAll) {
        this.summaryPaperUsageHistoryReportColorSimplexAll = summaryPaperUsageHistoryReportColorSimplexAll;
    }

    public long getSummaryPaperUsageHistoryReportColorDuplexSmall() {
        return summaryPaperUsageHistoryReportColorDuplexSmall;
    }

    public void setSummaryPaperUsageHistoryReportColorDuplexSmall(long summaryPaperUsageHistoryReportColorDuplexSmall) {
        this.summaryPaperUsageHistoryReportColorDuplexSmall = summaryPaperUsageHistoryReportColorDuplexSmall;
    }

    public long getSummaryPaperUsageHistoryReportColorDuplexLarge() {
        return summaryPaperUsageHistoryReportColorDuplexLarge;
    }

    public void setSummaryPaperUsageHistoryReportColorDuplexLarge(long summaryPaperUsageHistoryReportColorDuplexLarge) {
        this.summaryPaperUsageHistoryReportColorDuplexLarge = summaryPaperUsageHistoryReportColorDuplexLarge;
    }

    public long getSummaryPaperUsageHistoryReportColorDuplexAll() {
        return summaryPaperUsageHistoryReportColorDuplexAll;
    }

    public void setSummaryPaperUsageHistoryReportColorDuplexAll(long summaryPaperUsageHistoryReportColorDuplexAll) {
        this.summaryPaperUsageHistoryReportColorDuplexAll = summaryPaperUsageHistoryReportColorDuplexAll;
    }

    public long getSummaryPaperUsageHistoryReportColorAll() {
        return summaryPaperUsageHistoryReportColorAll;
    }

    public void setSummaryPaperUsageHistoryReportColorAll(long summaryPaperUsageHistoryReportColorAll) {
        this.summaryPaperUsageHistoryReportColorAll = summaryPaperUsageHistoryReportColorAll;
    }

    /**
     * The report grand total getter and the last getter of the grid blocks. Its value is what the
     * setter stored.
     */
    public long getSummaryPaperUsageHistoryReportAll() {
        return summaryPaperUsageHistoryReportAll;
    }

    public void setSummaryPaperUsageHistoryReportAll(long summaryPaperUsageHistoryReportAll) {
        this.summaryPaperUsageHistoryReportAll = summaryPaperUsageHistoryReportAll;
    }

    /**
     * The send getters return long and are reached through the SEND_* constants, which are
     * included in counterProps.
     */
    public long getSummaryPaperUsageHistorySendFaxoutMono() {
        return summaryPaperUsageHistorySendFaxoutMono;
    }

    public void setSummaryPaperUsageHistorySendFaxoutMono(long summaryPaperUsageHistorySendFaxoutMono) {
        this.summaryPaperUsageHistorySendFaxoutMono = summaryPaperUsageHistorySendFaxoutMono;
    }

    public long getSummaryPaperUsageHistorySendFaxoutColor() {
        return summaryPaperUsageHistorySendFaxoutColor;
    }

    public void setSummaryPaperUsageHistorySendFaxoutColor(long summaryPaperUsageHistorySendFaxoutColor) {
        this.summaryPaperUsageHistorySendFaxoutColor = summaryPaperUsageHistorySendFaxoutColor;
    }

    public long getSummaryPaperUsageHistorySendScanMono() {
        return summaryPaperUsageHistorySendScanMono;
    }

    public void setSummaryPaperUsageHistorySendScanMono(long summaryPaperUsageHistorySendScanMono) {
        this.summaryPaperUsageHistorySendScanMono = summaryPaperUsageHistorySendScanMono;
    }

    public long getSummaryPaperUsageHistorySendScanColor() {
        return summaryPaperUsageHistorySendScanColor;
    }

    public void setSummaryPaperUsageHistorySendScanColor(long summaryPaperUsageHistorySendScanColor) {
        this.summaryPaperUsageHistorySendScanColor = summaryPaperUsageHistorySendScanColor;
    }

    /**
     * TotalSmall and TotalLarge are the last Long entries in counterProps. Everything after them
     * in that list is a Double property.
     */
    public long getSummaryPaperUsageHistoryTotalSmall() {
        return summaryPaperUsageHistoryTotalSmall;
    }

    public void setSummaryPaperUsageHistoryTotalSmall(long summaryPaperUsageHistoryTotalSmall) {
        this.summaryPaperUsageHistoryTotalSmall = summaryPaperUsageHistoryTotalSmall;
    }

    public long getSummaryPaperUsageHistoryTotalLarge() {
        return summaryPaperUsageHistoryTotalLarge;
    }

    public void setSummaryPaperUsageHistoryTotalLarge(long summaryPaperUsageHistoryTotalLarge) {
        this.summaryPaperUsageHistoryTotalLarge = summaryPaperUsageHistoryTotalLarge;
    }

    /**
     * Returned as a double, while the other counters are long.
     */
    public double getSummaryPaperUsageHistoryTotalColor() {
        return summaryPaperUsageHistoryTotalColor;
    }

    /**
     * Takes a double, so fractional values such as 2.5 can be stored, unlike the long counters.
     */
    public void setSummaryPaperUsageHistoryTotalColor(double summaryPaperUsageHistoryTotalColor) {
        this.summaryPaperUsageHistoryTotalColor = summaryPaperUsageHistoryTotalColor;
    }

    /**
     * Through getPropertyValue(TotalMono) this comes back as a Double, so 4.5 stays 4.5 rather
     * than being cut to 4.
     */
    public double getSummaryPaperUsageHistoryTotalMono() {
        return summaryPaperUsageHistoryTotalMono;
    }

    /**
     * Overwrites the mono total and leaves the overall total untouched.
     */
    public void setSummaryPaperUsageHistoryTotalMono(double summaryPaperUsageHistoryTotalMono) {
        this.summaryPaperUsageHistoryTotalMono = summaryPaperUsageHistoryTotalMono;
    }

    /**
     * The overall total is kept as a double, like the color and mono totals.
     */
    public double getSummaryPaperUsageHistoryTotal() {
        return summaryPaperUsageHistoryTotal;
    }

    /**
     * Stores the given double as is, with no check against TotalColor plus TotalMono and no
     * rejection of NaN or negative values.
     */
    public void setSummaryPaperUsageHistoryTotal(double summaryPaperUsageHistoryTotal) {
        this.summaryPaperUsageHistoryTotal = summaryPaperUsageHistoryTotal;
    }

    /**
     * Static accessors that return the shared property constants, one for each counter. They
     * return the same instances listed in counterProps.
     */
    public static IProperty<Long> getPrintmonosimplexsmall() {
        // Returns the same static instance on every call, so comparing the result with
        // PrintMonoSimplexSmall by identity holds.
        return PrintMonoSimplexSmall;
    }

    public static IProperty<Long> getPrintmonosimplexlarge() {
        return PrintMonoSimplexLarge;
    }

    public static IProperty<Long> getPrintmonosimplexall() {
        return PrintMonoSimplexAll;
    }

    public static IProperty<Long> getPrintmonoduplexsmall() {
        return PrintMonoDuplexSmall;
    }

    public static IProperty<Long> getPrintmonoduplexlarge() {
        return PrintMonoDuplexLarge;
    }

    public static IProperty<Long> getPrintmonoduplexall() {
        return PrintMonoDuplexAll;
    }

    public static IProperty<Long> getPrintmonoall() {
        return PrintMonoAll;
    }

    public static IProperty<Long> getPrintcolorsimplexsmall() {
        return PrintColorSimplexSmall;
    }

    public static IProperty<Long> getPrintcolorsimplexlarge() {
        return PrintColorSimplexLarge;
    }

    public static IProperty<Long> getPrintcolorsimplexall() {
        return PrintColorSimplexAll;
    }

    public static IProperty<Long> getPrintcolorduplexsmall() {
        return PrintColorDuplexSmall;
    }

    public static IProperty<Long> getPrintcolorduplexlarge() {
        return PrintColorDuplexLarge;
    }

    public static IProperty<Long> getPrintcolorduplexall() {
        return PrintColorDuplexAll;
    }

    public static IProperty<Long> getPrintcolorall() {
        return PrintColorAll;
    }

    /**
     * Returns the PrintAll constant, the same object that sits in counterProps and
     * SUPPORTED_PROPS.
     */
    public static IProperty<Long> getPrintall() {
        return PrintAll;
    }

    /**
     * The copy accessors follow the print ones in the same order as the copy constants.
     */
    public static IProperty<Long> getCopymonosimplexsmall() {
        return CopyMonoSimplexSmall;
    }

    public static IProperty<Long> getCopymonosimplexlarge() {
        return CopyMonoSimplexLarge;
    }

    public static IProperty<Long> getCopymonosimplexall() {
        return CopyMonoSimplexAll;
    }

    public static IProperty<Long> getCopymonoduplexsmall() {
        return CopyMonoDuplexSmall;
    }

    public static IProperty<Long> getCopymonoduplexlarge() {
        return CopyMonoDuplexLarge;
    }

    public static IProperty<Long> getCopymonoduplexall() {
        return CopyMonoDuplexAll;
    }

    public static IProperty<Long> getCopymonoall() {
        return CopyMonoAll;
    }

    public static IProperty<Long> getCopycolorsimplexsmall() {
        return CopyColorSimplexSmall;
    }

    public static IProperty<Long> getCopycolorsimplexlarge() {
        return CopyColorSimplexLarge;
    }

    public static IProperty<Long> getCopycolorsimplexall() {
        return CopyColorSimplexAll;
    }

    public static IProperty<Long> getCopycolorduplexsmall() {
        return CopyColorDuplexSmall;
    }

    public static IProperty<Long> getCopycolorduplexlarge() {
        return CopyColorDuplexLarge;
    }

    public static IProperty<Long> getCopycolorduplexall() {
        return CopyColorDuplexAll;
    }

    public static IProperty<Long> getCopycolorall() {
        return CopyColorAll;
    }

    public static IProperty<Long> getCopyall() {
        return CopyAll;
    }

    /**
     * The faxin accessors, each returning the matching Faxin constant.
     */
    public static IProperty<Long> getFaxinmonosimplexsmall() {
        return FaxinMonoSimplexSmall;
    }

    public static IProperty<Long> getFaxinmonosimplexlarge() {
        return FaxinMonoSimplexLarge;
    }

    public static IProperty<Long> getFaxinmonosimplexall() {
        return FaxinMonoSimplexAll;
    }

    public static IProperty<Long> getFaxinmonoduplexsmall() {
        return FaxinMonoDuplexSmall;
    }

    public static IProperty<Long> getFaxinmonoduplexlarge() {
        return FaxinMonoDuplexLarge;
    }

    public static IProperty<Long> getFaxinmonoduplexall() {
        return FaxinMonoDuplexAll;
    }

    public static IProperty<Long> getFaxinmonoall() {
        return FaxinMonoAll;
    }

    public static IProperty<Long> getFaxincolorsimplexsmall() {
        return FaxinColorSimplexSmall;
    }

    public static IProperty<Long> getFaxincolorsimplexlarge() {
        return FaxinColorSimplexLarge;
    }

    public static IProperty<Long> getFaxincolorsimplexall() {
        return FaxinColorSimplexAll;
    }

    public static IProperty<Long> getFaxincolorduplexsmall() {
        return FaxinColorDuplexSmall;
    }

    public static IProperty<Long> getFaxincolorduplexlarge() {
        return FaxinColorDuplexLarge;
    }

    public static IProperty<Long> getFaxincolorduplexall() {
        return FaxinColorDuplexAll;
    }

    public static IProperty<Long> getFaxincolorall() {
        return FaxinColorAll;
    }

    public static IProperty<Long> getFaxinall() {
        return FaxinAll;
    }

    /**
     * The report accessors, the last group of Long counter accessors before the totals.
     */
    public static IProperty<Long> getReportmonosimplexsmall() {
        return ReportMonoSimplexSmall;
    }

    public static IProperty<Long> getReportmonosimplexlarge() {
        return ReportMonoSimplexLarge;
    }

    public static IProperty<Long> getReportmonosimplexall() {
        return ReportMonoSimplexAll;
    }

    public static IProperty<Long> getReportmonoduplexsmall() {
        return ReportMonoDuplexSmall;
    }

    public static IProperty<Long> getReportmonoduplexlarge() {
        return ReportMonoDuplexLarge;
    }

    public static IProperty<Long> getReportmonoduplexall() {
        return ReportMonoDuplexAll;
    }

    public static IProperty<Long> getReportmonoall() {
        return ReportMonoAll;
    }

    public static IProperty<Long> getReportcolorsimplexsmall() {
        return ReportColorSimplexSmall;
    }

    public static IProperty<Long> getReportcolorsimplexlarge() {
        return ReportColorSimplexLarge;
    }

    public static IProperty<Long> getReportcolorsimplexall() {
        return ReportColorSimplexAll;
    }

    public static IProperty<Long> getReportcolorduplexsmall() {
        return ReportColorDuplexSmall;
    }

    public static IProperty<Long> getReportcolorduplexlarge() {
        return ReportColorDuplexLarge;
    }

    public static IProperty<Long> getReportcolorduplexall() {
        return ReportColorDuplexAll;
    }

    public static IProperty<Long> getReportcolorall() {
        return ReportColorAll;
    }

    public static IProperty<Long> getReportall() {
        return ReportAll;
    }

    /**
     * The accessors for the totals follow the field types, returning Long for small and large and
     * Double for color, mono and overall.
     */
    public static IProperty<Long> getTotalsmall() {
        // There is no static accessor for the four send properties between the report and total
        // accessors. Those are reached through the SEND_* constants directly.
        return TotalSmall;
    }

    public static IProperty<Long> getTotallarge() {
        return TotalLarge;
    }

    /**
     * Typed IProperty<Double>, matching the double field, so a value read through it arrives as a
     * Double.
     */
    public static IProperty<Double> getTotalcolor() {
        return TotalColor;
    }

    public static IProperty<Double> getTotalmono() {
        return TotalMono;
    }

    /**
     * getTotal is static and returns the Total property, while getSummaryPaperUsageHistoryTotal is
     * the instance getter for the value. Only the instance getter is what getPropertyValue
     * invokes.
     */
    public static IProperty<Double> getTotal() {
        return Total;
    }
}
