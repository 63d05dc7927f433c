/*
 * Holds one summary row of paper usage counters, with a device group id and a time, and exposes
 * them through the IForeignResource property interface. Each IProperty constant's id equals the
 * JavaBeans name of one of this class's getters, usually Prefix plus a suffix. getPropertyValue
 * first checks the constant against supportedProps and then calls the matching getter reflectively
 * through Commons BeanUtils PropertyUtils. Callers fill an instance through the setters, then read
 * it through the typed getters or generically through getPropertyIds and getPropertyValue. Nothing
 * is computed here: every counter and total is whatever was last set, and the primitive ones start
 * at 0.
 */
package com.samsung.solution.app.devicemgt.central.localapi.usagemgt.model;

import com.samsung.solution.app.devicemgt.central.localapi.reportmgt.utils.JoinUtils;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;

import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IForeignResource;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.NotImplementedException;

/**
 * Mutable bean with only the implicit no-argument constructor. A new instance has every long and
 * double counter at 0, and resourceId, foreignResourceId, the device group id and the time at null
 * until the setters run. No field is synchronized, so filling an instance on one thread and
 * reading it on another needs coordination outside this class.
 */
public class SummaryPaperUsageHistoryResource implements IForeignResource{

	/**
	 * Backs getResourceId and is written only by setResourceId. Together with the class name from
	 * getResourceClassName, it is what the interface exposes as this row's resource identity.
	 */
	private Long resourceId;
	/**
	 * Stored and returned only through its own getter and setter. Its bean name,
	 * foreignResourceId, is also the id of the ForeignResourceId constant, which is the only id
	 * built without Prefix.
	 */
	private Long foreignResourceId;
	/**
	 * Wrapper Long, so unlike the counters it stays null until set, and
	 * getPropertyValue(DeviceGroupId) returns null in that state.
	 */
	private Long summaryPaperUsageHistoryUsageDeviceGroupId;
	/**
	 * Held exactly as the setter received it. Nothing here normalizes its time zone or fields or
	 * validates the instant.
	 */
	private Calendar summaryPaperUsageHistoryUsageTime;
	/**
	 * Primitive counters default to 0, so a counter that was never set cannot be told apart from a
	 * real zero. getPropertyValue boxes the value to Long and never returns null for a supported
	 * counter.
	 */
	private long summaryPaperUsageHistoryPrintMonoSimplexSmall;
	private long summaryPaperUsageHistoryPrintMonoSimplexLarge;
	/**
	 * The All fields are stored independently of their Small and Large siblings. Setting Small to
	 * 3 and Large to 2 leaves this at 0 unless its own setter is called.
	 */
	private long summaryPaperUsageHistoryPrintMonoSimplexAll;
	private long summaryPaperUsageHistoryPrintMonoDuplexSmall;
	private long summaryPaperUsageHistoryPrintMonoDuplexLarge;
	private long summaryPaperUsageHistoryPrintMonoDuplexAll;
	/**
	 * Colour-level roll-up for printing. In counterProps it comes right after the six detail
	 * counters sharing its PrintMono prefix, so iterating counterProps meets detail values before
	 * the roll-up in every block.
	 */
	private long summaryPaperUsageHistoryPrintMonoAll;
	private long summaryPaperUsageHistoryPrintColorSimplexSmall;
	private long summaryPaperUsageHistoryPrintColorSimplexLarge;
	private long summaryPaperUsageHistoryPrintColorSimplexAll;
	private long summaryPaperUsageHistoryPrintColorDuplexSmall;
	private long summaryPaperUsageHistoryPrintColorDuplexLarge;
	private long summaryPaperUsageHistoryPrintColorDuplexAll;
	private long summaryPaperUsageHistoryPrintColorAll;
	/**
	 * Category-wide print value. Its instance getter returns this number, while the static
	 * getPrintall further down returns the PrintAll property constant instead.
	 */
	private long summaryPaperUsageHistoryPrintAll;
	/**
	 * The copy block repeats the print layout field for field: for Mono and then Color, Simplex
	 * and Duplex each have Small, Large and All, followed by a colour roll-up, with CopyAll last,
	 * fifteen values in all.
	 */
	private long summaryPaperUsageHistoryCopyMonoSimplexSmall;
	private long summaryPaperUsageHistoryCopyMonoSimplexLarge;
	private long summaryPaperUsageHistoryCopyMonoSimplexAll;
	private long summaryPaperUsageHistoryCopyMonoDuplexSmall;
	private long summaryPaperUsageHistoryCopyMonoDuplexLarge;
	private long summaryPaperUsageHistoryCopyMonoDuplexAll;
	private long summaryPaperUsageHistoryCopyMonoAll;
	private long summaryPaperUsageHistoryCopyColorSimplexSmall;
	private long summaryPaperUsageHistoryCopyColorSimplexLarge;
	private long summaryPaperUsageHistoryCopyColorSimplexAll;
	private long summaryPaperUsageHistoryCopyColorDuplexSmall;
	private long summaryPaperUsageHistoryCopyColorDuplexLarge;
	private long summaryPaperUsageHistoryCopyColorDuplexAll;
	private long summaryPaperUsageHistoryCopyColorAll;
	private long summaryPaperUsageHistoryCopyAll;
	/**
	 * Fax-in counters use the same fifteen-value layout. The word Faxin keeps its lower-case i in
	 * fields, getters and property ids alike.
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
	 * Report counters complete the fourth fifteen-value block. After them come only the unsplit
	 * Faxout and Scan values, the four Send counters and the size, colour and grand totals.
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
	private long summaryPaperUsageHistoryReportAll;
	/**
	 * Faxout and Scan are single values with no colour, side or size split. The four Send fields
	 * declared next hold mono and colour values, and no code in this class relates them to these
	 * two.
	 */
	private long summaryPaperUsageHistoryFaxout;
	private long summaryPaperUsageHistoryScan;
	/**
	 * Four fields share one declaration. Their one-line accessors, placed after the Scan
	 * accessors, define the bean names that the SEND_FAXOUT_MONO, SEND_FAXOUT_COLOR,
	 * SEND_SCAN_MONO and SEND_SCAN_COLOR ids must match.
	 */
	private long summaryPaperUsageHistorySendFaxoutMono, summaryPaperUsageHistorySendFaxoutColor, summaryPaperUsageHistorySendScanMono, summaryPaperUsageHistorySendScanColor;
	/**
	 * Size totals are long like the detail counters, while the three totals below are double.
	 * getPropertyValue therefore yields Long for TotalSmall and TotalLarge but Double for
	 * TotalColor, TotalMono and Total.
	 */
	private long summaryPaperUsageHistoryTotalSmall;
	private long summaryPaperUsageHistoryTotalLarge;
	/**
	 * Because these are double, their constants are declared IProperty<Double>. If a field type
	 * and its constant's type argument drift apart, the mismatch surfaces as a ClassCastException
	 * where the caller uses the value, not inside this class.
	 */
	private double summaryPaperUsageHistoryTotalColor;
	private double summaryPaperUsageHistoryTotalMono;
	/**
	 * Grand total, stored independently of TotalColor and TotalMono like every other roll-up here.
	 */
	private double summaryPaperUsageHistoryTotal;
	
	/**
	 * Shared first part of every property id except foreignResourceId. Each id is Prefix plus a
	 * suffix and must equal the bean name of a getter. For example, Prefix + "Scan" gives
	 * summaryPaperUsageHistoryScan, which is served by getSummaryPaperUsageHistoryScan.
	 */
	public static final String Prefix = "summaryPaperUsageHistory";
	
	/**
	 * DeviceGroupId and Time are left out of counterProps and enter only supportedProps. Code
	 * iterating counterProps skips them, while getPropertyValue still serves them. The type
	 * argument of each constant is not checked against its getter anywhere here; it has to be kept
	 * equal to the boxed getter type by hand.
	 */
	public static final IProperty<Long> DeviceGroupId = new PropertyImpl(Prefix+"UsageDeviceGroupId");
	/**
	 * Not listed in counterProps or in the list added to form supportedProps. getPropertyValue
	 * therefore returns null for it, even though getForeignResourceId matches its id.
	 */
	public static final IProperty<Long> ForeignResourceId = new PropertyImpl("foreignResourceId");
	/**
	 * Resolves to getSummaryPaperUsageHistoryUsageTime. getPropertyValue(Time) hands back the
	 * stored Calendar object itself, or null if no time was set.
	 */
	public static final IProperty<Calendar> Time = new PropertyImpl(Prefix+"UsageTime");
	/**
	 * Worked example of the id rule: Prefix + "PrintMonoSimplexSmall" is
	 * summaryPaperUsageHistoryPrintMonoSimplexSmall. PropertyUtils turns that into a call to
	 * getSummaryPaperUsageHistoryPrintMonoSimplexSmall and boxes the long result to Long. A typo
	 * in a suffix still compiles and fails only at lookup, as a RuntimeException from
	 * getPropertyValue.
	 */
	public static final IProperty<Long> PrintMonoSimplexSmall = new PropertyImpl(Prefix+"PrintMonoSimplexSmall");
	public static final IProperty<Long> PrintMonoSimplexLarge = new PropertyImpl(Prefix+"PrintMonoSimplexLarge");
	public static final IProperty<Long> PrintMonoSimplexAll = new PropertyImpl(Prefix+"PrintMonoSimplexAll");
	public static final IProperty<Long> PrintMonoDuplexSmall = new PropertyImpl(Prefix+"PrintMonoDuplexSmall");
	public static final IProperty<Long> PrintMonoDuplexLarge = new PropertyImpl(Prefix+"PrintMonoDuplexLarge");
	public static final IProperty<Long> PrintMonoDuplexAll = new PropertyImpl(Prefix+"PrintMonoDuplexAll");
	/**
	 * Roll-up constants like this one are ordinary members of counterProps, and nothing marks them
	 * as derived. Summing every entry of counterProps would therefore add detail and roll-up
	 * values together.
	 */
	public static final IProperty<Long> PrintMonoAll = new PropertyImpl(Prefix+"PrintMonoAll");
	public static final IProperty<Long> PrintColorSimplexSmall = new PropertyImpl(Prefix+"PrintColorSimplexSmall");
	public static final IProperty<Long> PrintColorSimplexLarge = new PropertyImpl(Prefix+"PrintColorSimplexLarge");
	public static final IProperty<Long> PrintColorSimplexAll = new PropertyImpl(Prefix+"PrintColorSimplexAll");
	public static final IProperty<Long> PrintColorDuplexSmall = new PropertyImpl(Prefix+"PrintColorDuplexSmall");
	public static final IProperty<Long> PrintColorDuplexLarge = new PropertyImpl(Prefix+"PrintColorDuplexLarge");
	public static final IProperty<Long> PrintColorDuplexAll = new PropertyImpl(Prefix+"PrintColorDuplexAll");
	public static final IProperty<Long> PrintColorAll = new PropertyImpl(Prefix+"PrintColorAll");
	/**
	 * Last of the fifteen print constants. The copy, fax-in and report constants that follow reuse
	 * the same suffixes with only the category word changed.
	 */
	public static final IProperty<Long> PrintAll = new PropertyImpl(Prefix+"PrintAll");
	/**
	 * Resolves to getSummaryPaperUsageHistoryCopyMonoSimplexSmall, the copy counterpart of the
	 * PrintMonoSimplexSmall example above.
	 */
	public static final IProperty<Long> CopyMonoSimplexSmall = new PropertyImpl(Prefix+"CopyMonoSimplexSmall");
	public static final IProperty<Long> CopyMonoSimplexLarge = new PropertyImpl(Prefix+"CopyMonoSimplexLarge");
	public static final IProperty<Long> CopyMonoSimplexAll = new PropertyImpl(Prefix+"CopyMonoSimplexAll");
	public static final IProperty<Long> CopyMonoDuplexSmall = new PropertyImpl(Prefix+"CopyMonoDuplexSmall");
	public static final IProperty<Long> CopyMonoDuplexLarge = new PropertyImpl(Prefix+"CopyMonoDuplexLarge");
	public static final IProperty<Long> CopyMonoDuplexAll = new PropertyImpl(Prefix+"CopyMonoDuplexAll");
	public static final IProperty<Long> CopyMonoAll = new PropertyImpl(Prefix+"CopyMonoAll");
	public static final IProperty<Long> CopyColorSimplexSmall = new PropertyImpl(Prefix+"CopyColorSimplexSmall");
	public static final IProperty<Long> CopyColorSimplexLarge = new PropertyImpl(Prefix+"CopyColorSimplexLarge");
	public static final IProperty<Long> CopyColorSimplexAll = new PropertyImpl(Prefix+"CopyColorSimplexAll");
	public static final IProperty<Long> CopyColorDuplexSmall = new PropertyImpl(Prefix+"CopyColorDuplexSmall");
	public static final IProperty<Long> CopyColorDuplexLarge = new PropertyImpl(Prefix+"CopyColorDuplexLarge");
	public static final IProperty<Long> CopyColorDuplexAll = new PropertyImpl(Prefix+"CopyColorDuplexAll");
	public static final IProperty<Long> CopyColorAll = new PropertyImpl(Prefix+"CopyColorAll");
	public static final IProperty<Long> CopyAll = new PropertyImpl(Prefix+"CopyAll");
	/**
	 * Ids spell Faxin exactly as the getters do. Bean name matching in PropertyUtils is
	 * case-sensitive, so FaxIn in either place would break the lookup.
	 */
	public static final IProperty<Long> FaxinMonoSimplexSmall = new PropertyImpl(Prefix+"FaxinMonoSimplexSmall");
	public static final IProperty<Long> FaxinMonoSimplexLarge = new PropertyImpl(Prefix+"FaxinMonoSimplexLarge");
	public static final IProperty<Long> FaxinMonoSimplexAll = new PropertyImpl(Prefix+"FaxinMonoSimplexAll");
	public static final IProperty<Long> FaxinMonoDuplexSmall = new PropertyImpl(Prefix+"FaxinMonoDuplexSmall");
	public static final IProperty<Long> FaxinMonoDuplexLarge = new PropertyImpl(Prefix+"FaxinMonoDuplexLarge");
	public static final IProperty<Long> FaxinMonoDuplexAll = new PropertyImpl(Prefix+"FaxinMonoDuplexAll");
	public static final IProperty<Long> FaxinMonoAll = new PropertyImpl(Prefix+"FaxinMonoAll");
	public static final IProperty<Long> FaxinColorSimplexSmall = new PropertyImpl(Prefix+"FaxinColorSimplexSmall");
	public static final IProperty<Long> FaxinColorSimplexLarge = new PropertyImpl(Prefix+"FaxinColorSimplexLarge");
	public static final IProperty<Long> FaxinColorSimplexAll = new PropertyImpl(Prefix+"FaxinColorSimplexAll");
	public static final IProperty<Long> FaxinColorDuplexSmall = new PropertyImpl(Prefix+"FaxinColorDuplexSmall");
	public static final IProperty<Long> FaxinColorDuplexLarge = new PropertyImpl(Prefix+"FaxinColorDuplexLarge");
	public static final IProperty<Long> FaxinColorDuplexAll = new PropertyImpl(Prefix+"FaxinColorDuplexAll");
	public static final IProperty<Long> FaxinColorAll = new PropertyImpl(Prefix+"FaxinColorAll");
	public static final IProperty<Long> FaxinAll = new PropertyImpl(Prefix+"FaxinAll");
	/**
	 * Resolves to getSummaryPaperUsageHistoryReportMonoSimplexSmall. The report block closes the
	 * four-category pattern in both this constant list and counterProps.
	 */
	public static final IProperty<Long> ReportMonoSimplexSmall = new PropertyImpl(Prefix+"ReportMonoSimplexSmall");
	public static final IProperty<Long> ReportMonoSimplexLarge = new PropertyImpl(Prefix+"ReportMonoSimplexLarge");
	public static final IProperty<Long> ReportMonoSimplexAll = new PropertyImpl(Prefix+"ReportMonoSimplexAll");
	public static final IProperty<Long> ReportMonoDuplexSmall = new PropertyImpl(Prefix+"ReportMonoDuplexSmall");
	public static final IProperty<Long> ReportMonoDuplexLarge = new PropertyImpl(Prefix+"ReportMonoDuplexLarge");
	public static final IProperty<Long> ReportMonoDuplexAll = new PropertyImpl(Prefix+"ReportMonoDuplexAll");
	public static final IProperty<Long> ReportMonoAll = new PropertyImpl(Prefix+"ReportMonoAll");
	public static final IProperty<Long> ReportColorSimplexSmall = new PropertyImpl(Prefix+"ReportColorSimplexSmall");
	public static final IProperty<Long> ReportColorSimplexLarge = new PropertyImpl(Prefix+"ReportColorSimplexLarge");
	public static final IProperty<Long> ReportColorSimplexAll = new PropertyImpl(Prefix+"ReportColorSimplexAll");
	public static final IProperty<Long> ReportColorDuplexSmall = new PropertyImpl(Prefix+"ReportColorDuplexSmall");
	public static final IProperty<Long> ReportColorDuplexLarge = new PropertyImpl(Prefix+"ReportColorDuplexLarge");
	public static final IProperty<Long> ReportColorDuplexAll = new PropertyImpl(Prefix+"ReportColorDuplexAll");
	public static final IProperty<Long> ReportColorAll = new PropertyImpl(Prefix+"ReportColorAll");
	public static final IProperty<Long> ReportAll = new PropertyImpl(Prefix+"ReportAll");
	/**
	 * Unsplit Faxout and Scan constants. Static accessors getFaxout and getScan return them
	 * further down.
	 */
	public static final IProperty<Long> Faxout = new PropertyImpl(Prefix+"Faxout");
	public static final IProperty<Long> Scan = new PropertyImpl(Prefix+"Scan");
	/** Fax-out and scan counters split by mono and colour, used by the detailed usage history report. */
	public static final IProperty<Long> SEND_FAXOUT_MONO = new PropertyImpl(Prefix+"SendFaxoutMono");
	/**
	 * Like SEND_FAXOUT_MONO, these upper-case constants still follow the Prefix-plus-suffix id
	 * rule and map to the one-line Send getters.
	 */
	public static final IProperty<Long> SEND_FAXOUT_COLOR = new PropertyImpl(Prefix+"SendFaxoutColor");
	public static final IProperty<Long> SEND_SCAN_MONO = new PropertyImpl(Prefix+"SendScanMono");
	public static final IProperty<Long> SEND_SCAN_COLOR = new PropertyImpl(Prefix+"SendScanColor");
	/**
	 * TotalSmall and TotalLarge are IProperty<Long> over long getters, and the next three are
	 * IProperty<Double> over double getters, so each type argument matches the boxed getter type.
	 */
	public static final IProperty<Long> TotalSmall = new PropertyImpl(Prefix+"TotalSmall");
	public static final IProperty<Long> TotalLarge = new PropertyImpl(Prefix+"TotalLarge");
	public static final IProperty<Double> TotalColor = new PropertyImpl(Prefix+"TotalColor");
	public static final IProperty<Double> TotalMono = new PropertyImpl(Prefix+"TotalMono");
	/**
	 * Last member of counterProps. Its id, summaryPaperUsageHistoryTotal, resolves to
	 * getSummaryPaperUsageHistoryTotal.
	 */
	public static final IProperty<Double> Total = new PropertyImpl(Prefix+"Total");

	/**
	 * Read-only list of the counter and total properties in declaration order: the Print, Copy,
	 * Faxin and Report blocks, then Faxout, Scan, the four Send values and the five totals. add or
	 * remove on it throws UnsupportedOperationException. It must stay textually after the
	 * constants it lists, because static fields initialize top to bottom and an earlier position
	 * would leave null entries.
	 */
	public static final Collection<IProperty<?>> counterProps = Collections.unmodifiableList(Arrays.<IProperty<?>>asList(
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
			Faxout,
			Scan,
			SEND_FAXOUT_MONO, SEND_FAXOUT_COLOR, SEND_SCAN_MONO, SEND_SCAN_COLOR,
			TotalSmall,
			TotalLarge,
			TotalColor,
			TotalMono,
			Total));
	
	/**
	 * Built once at class load by JoinUtils.addAll from counterProps and the DeviceGroupId and
	 * Time constants. It is the collection getPropertyValue checks and the one getPropertyIds and
	 * getSupportedprops return. It must come after counterProps for the same top-to-bottom reason.
	 */
	public static final Collection<IProperty<?>> supportedProps = JoinUtils.addAll(
			counterProps,
			Arrays.<IProperty<?>>asList(
		DeviceGroupId,
		Time));
	
	
	/**
	 * Returns IDevice's class name for every instance, whatever resourceId holds.
	 */
	@Override
	public String getResourceClassName() {
		return IDevice.class.getName();
	}

	/**
	 * Returns the id stored by setResourceId, or null on a fresh instance.
	 */
	@Override
	public Long getResourceId() {
		return resourceId;
	}

	/**
	 * Always null, since no field backs a managed domain resource id.
	 */
	@Override
	public Long getManagedDomainResourceId() {
		return null;
	}

	/**
	 * Resolves a value in two stages: a membership test against supportedProps, then a reflective
	 * getter call named by the property's id.
	 */
	@Override
	public <T> T getPropertyValue(IProperty<T> property) {
		// Properties outside supportedProps, ForeignResourceId among them, return null without
		// reaching reflection.
		if (!supportedProps.contains(property)) 
			return null;
		
		// Any failure in the reflective lookup, checked exception or Error alike, is caught and
		// rethrown as a RuntimeException naming the property id, so callers see a single unchecked
		// exception type.
		try {
			// The cast to T is erased at runtime, so nothing checks the type here. For example,
			// getPropertyValue(Total) yields a Double from the double getter, and only the
			// caller's use of the value would fail if Total's type argument were wrong.
			@SuppressWarnings("unchecked")
			T t = (T) PropertyUtils.getProperty((Object) this, property.getId());
			return t;
		} catch (Throwable t) {
			// The caught exception is kept as the cause. A NoSuchMethodException for an id without
			// a matching getter, or a getter's own exception wrapped in InvocationTargetException,
			// stays visible in the stack trace.
			throw new RuntimeException("getProperty failed, property id: "+ property.getId(), t);
		}

	}

	/**
	 * Returns the shared static supportedProps collection, so every instance hands out the same
	 * object.
	 */
	@Override
	public Collection<IProperty<?>> getPropertyIds() {
		return supportedProps;
	}

	/**
	 * Calling this always throws commons-lang NotImplementedException, an unchecked exception, so
	 * generic code over IForeignResource cannot read a user resource id from this type.
	 */
	@Override
	public Long getUserResourceId() {
		throw new NotImplementedException();
	}

	/**
	 * No validation is done: null is accepted and getResourceId returns it unchanged.
	 */
	public void setResourceId(Long resourceId) {
		this.resourceId = resourceId;
	}
	
	/**
	 * Direct read of foreignResourceId. This accessor, not getPropertyValue, returns its value.
	 */
	public Long getForeignResourceId() {
		return foreignResourceId;
	}
	
	public void setForeignResourceId(Long foreignResourceId) {
		this.foreignResourceId = foreignResourceId;
	}

	/**
	 * PropertyUtils derives summaryPaperUsageHistoryUsageDeviceGroupId from this name by dropping
	 * get and lower-casing the first letter, which must keep matching DeviceGroupId's id.
	 */
	public Long getSummaryPaperUsageHistoryUsageDeviceGroupId() {
		return summaryPaperUsageHistoryUsageDeviceGroupId;
	}

	public void setSummaryPaperUsageHistoryUsageDeviceGroupId(Long summaryPaperUsageHistoryUsageDeviceGroupId) {
		this.summaryPaperUsageHistoryUsageDeviceGroupId = summaryPaperUsageHistoryUsageDeviceGroupId;
	}

	/**
	 * Returns the stored Calendar reference itself, not a copy, so a caller that changes it
	 * changes this row's time too.
	 */
	public Calendar getSummaryPaperUsageHistoryUsageTime() {
		return summaryPaperUsageHistoryUsageTime;
	}

	/**
	 * Stores the caller's Calendar reference as is. Later changes the caller makes to that
	 * Calendar show through this getter and through getPropertyValue(Time).
	 */
	public void setSummaryPaperUsageHistoryUsageTime(Calendar summaryPaperUsageHistoryUsageTime) {
		this.summaryPaperUsageHistoryUsageTime = summaryPaperUsageHistoryUsageTime;
	}

	/**
	 * First of the counter accessor pairs. Each getter's name, minus get and with its first letter
	 * lower-cased, is the id of one IProperty constant, which is how getPropertyValue reaches it.
	 */
	public long getSummaryPaperUsageHistoryPrintMonoSimplexSmall() {
		return summaryPaperUsageHistoryPrintMonoSimplexSmall;
	}

	/**
	 * Counter setters take any long, negative values included, and do not update any related All
	 * or total field.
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

	/**
	 * Returns only the stored value and does not add the Small and Large getters. With Small at 3,
	 * Large at 2 and All never set, this returns 0.
	 */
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
	 * Reached reflectively through PrintAll's id, summaryPaperUsageHistoryPrintAll. The static
	 * getPrintall returns the constant, not this count.
	 */
	public long getSummaryPaperUsageHistoryPrintAll() {
		return summaryPaperUsageHistoryPrintAll;
	}

	public void setSummaryPaperUsageHistoryPrintAll(long summaryPaperUsageHistoryPrintAll) {
		this.summaryPaperUsageHistoryPrintAll = summaryPaperUsageHistoryPrintAll;
	}

	/**
	 * Copy accessors mirror the print accessors one for one, and each Prefix + "Copy..." id
	 * resolves to the getter of the same suffix.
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

	public long getSummaryPaperUsageHistoryCopyAll() {
		return summaryPaperUsageHistoryCopyAll;
	}

	public void setSummaryPaperUsageHistoryCopyAll(long summaryPaperUsageHistoryCopyAll) {
		this.summaryPaperUsageHistoryCopyAll = summaryPaperUsageHistoryCopyAll;
	}

	/**
	 * Getter names keep the lower-case i of Faxin. A getter spelled
	 * getSummaryPaperUsageHistoryFaxInMonoSimplexSmall would not be found for the
	 * FaxinMonoSimplexSmall id.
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

	public long getSummaryPaperUsageHistoryFaxinAll() {
		return summaryPaperUsageHistoryFaxinAll;
	}

	public void setSummaryPaperUsageHistoryFaxinAll(long summaryPaperUsageHistoryFaxinAll) {
		this.summaryPaperUsageHistoryFaxinAll = summaryPaperUsageHistoryFaxinAll;
	}

	/**
	 * Report accessors follow the same pattern and are the last fifteen-value block reached
	 * through counterProps.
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

	public long getSummaryPaperUsageHistoryReportAll() {
		return summaryPaperUsageHistoryReportAll;
	}

	public void setSummaryPaperUsageHistoryReportAll(long summaryPaperUsageHistoryReportAll) {
		this.summaryPaperUsageHistoryReportAll = summaryPaperUsageHistoryReportAll;
	}

	/**
	 * Unsplit fax-out value. Its mono and colour counterparts are read through the Send accessors
	 * below, and this getter does not combine them.
	 */
	public long getSummaryPaperUsageHistoryFaxout() {
		return summaryPaperUsageHistoryFaxout;
	}

	public void setSummaryPaperUsageHistoryFaxout(long summaryPaperUsageHistoryFaxout) {
		this.summaryPaperUsageHistoryFaxout = summaryPaperUsageHistoryFaxout;
	}

	/**
	 * Unsplit scan value, independent of the SendScanMono and SendScanColor fields.
	 */
	public long getSummaryPaperUsageHistoryScan() {
		return summaryPaperUsageHistoryScan;
	}

	public void setSummaryPaperUsageHistoryScan(long summaryPaperUsageHistoryScan) {
		this.summaryPaperUsageHistoryScan = summaryPaperUsageHistoryScan;
	}
	/**
	 * Compact accessors for the Send counters. The bean names derived from these getters are the
	 * ids of the four SEND_ constants, so renaming one makes its getPropertyValue lookup throw a
	 * RuntimeException.
	 */
	public long getSummaryPaperUsageHistorySendFaxoutMono() { return summaryPaperUsageHistorySendFaxoutMono; }
	public void setSummaryPaperUsageHistorySendFaxoutMono(long value) { this.summaryPaperUsageHistorySendFaxoutMono = value; }
	public long getSummaryPaperUsageHistorySendFaxoutColor() { return summaryPaperUsageHistorySendFaxoutColor; }
	public void setSummaryPaperUsageHistorySendFaxoutColor(long value) { this.summaryPaperUsageHistorySendFaxoutColor = value; }
	public long getSummaryPaperUsageHistorySendScanMono() { return summaryPaperUsageHistorySendScanMono; }
	public void setSummaryPaperUsageHistorySendScanMono(long value) { this.summaryPaperUsageHistorySendScanMono = value; }
	public long getSummaryPaperUsageHistorySendScanColor() { return summaryPaperUsageHistorySendScanColor; }
	public void setSummaryPaperUsageHistorySendScanColor(long value) { this.summaryPaperUsageHistorySendScanColor = value; }

	/**
	 * Size total as stored; it is not computed from any Small counter.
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
	 * Returns a double, which getPropertyValue boxes to Double to match TotalColor's
	 * IProperty<Double>.
	 */
	public double getSummaryPaperUsageHistoryTotalColor() {
		return summaryPaperUsageHistoryTotalColor;
	}

	public void setSummaryPaperUsageHistoryTotalColor(double summaryPaperUsageHistoryTotalColor) {
		this.summaryPaperUsageHistoryTotalColor = summaryPaperUsageHistoryTotalColor;
	}

	public double getSummaryPaperUsageHistoryTotalMono() {
		return summaryPaperUsageHistoryTotalMono;
	}

	public void setSummaryPaperUsageHistoryTotalMono(double summaryPaperUsageHistoryTotalMono) {
		this.summaryPaperUsageHistoryTotalMono = summaryPaperUsageHistoryTotalMono;
	}

	/**
	 * Grand total as stored, independent of the colour and mono totals.
	 */
	public double getSummaryPaperUsageHistoryTotal() {
		return summaryPaperUsageHistoryTotal;
	}

	/**
	 * Total does not follow TotalColor and TotalMono. Setting 10.0 and 5.0 on those leaves Total
	 * at 0.0 until this setter is called.
	 */
	public void setSummaryPaperUsageHistoryTotal(double summaryPaperUsageHistoryTotal) {
		this.summaryPaperUsageHistoryTotal = summaryPaperUsageHistoryTotal;
	}

	/**
	 * Static accessors return the shared IProperty constants, not counter values. Being static,
	 * they are ignored by the java.beans Introspector that PropertyUtils uses, so names like
	 * getPrintall add no bean properties that could clash with the ids.
	 */
	public static IProperty<Long> getPrintmonosimplexsmall() {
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

	public static IProperty<Long> getPrintall() {
		return PrintAll;
	}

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

	/**
	 * Returns the CopyAll constant. The copy count itself comes from
	 * getSummaryPaperUsageHistoryCopyAll.
	 */
	public static IProperty<Long> getCopyall() {
		return CopyAll;
	}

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

	/**
	 * Returns the FaxinAll constant, whose id resolves to getSummaryPaperUsageHistoryFaxinAll.
	 */
	public static IProperty<Long> getFaxinall() {
		return FaxinAll;
	}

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

	/**
	 * Returns the ReportAll constant, the last category-wide roll-up in counterProps.
	 */
	public static IProperty<Long> getReportall() {
		return ReportAll;
	}

	/**
	 * Returns the Faxout constant. The stored count is read through
	 * getSummaryPaperUsageHistoryFaxout.
	 */
	public static IProperty<Long> getFaxout() {
		return Faxout;
	}

	public static IProperty<Long> getScan() {
		return Scan;
	}

	public static IProperty<Long> getTotalsmall() {
		return TotalSmall;
	}

	public static IProperty<Long> getTotallarge() {
		return TotalLarge;
	}

	/**
	 * Typed IProperty<Double>, like the constant it returns and the double getter its id resolves
	 * to.
	 */
	public static IProperty<Double> getTotalcolor() {
		return TotalColor;
	}

	public static IProperty<Double> getTotalmono() {
		return TotalMono;
	}

	public static IProperty<Double> getTotal() {
		return Total;
	}

	/**
	 * Returns the same collection instance as getPropertyIds, reachable without an instance
	 * because it is static.
	 */
	public static Collection<IProperty<?>> getSupportedprops() {
		return supportedProps;
	}

	
}
