/*
 * Holds one device's paper usage counts as a plain data object that JAXB and Jackson turn into XML
 * or JSON for the device management REST resource. Jackson writes it through the filter id
 * rest-api, so a filter provider must be registered under that id. The outer object carries device
 * identity strings, a grand total and four flat breakdowns (job type, color mode, paper size,
 * simplex/duplex). It also carries one nested breakdown that goes job type, then color or mono,
 * then size, sides and total. Every count is a boxed Long, so null stands for an absent value, and
 * no constructor or setter checks ranges or sums.
 */
package com.samsung.solution.scphosted.ws.v1.devicemgt;

import java.util.Calendar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;
import net.obsalio.solutionplatform.ws.v1.IBaseModel;

import org.codehaus.jackson.map.annotate.JsonFilter;

/**
 * 사용량 이력 측정 데이터
 */
@XmlRootElement
@JsonFilter("rest-api")
public class ScpPaperUsageCountHistory 
{
	public static final String SERVICE_COLLECTION = "devicemgtsvc";
	public static final String RESOURCE_NAME = "paperusagecounthistory";
	/**
	 * The URL is a literal whose last two segments equal SERVICE_COLLECTION and RESOURCE_NAME; it
	 * is not built from them, so renaming either constant leaves this path unchanged.
	 */
	public static final String RESOURCE_URL = "/scp/host/v1/devicemgtsvc/paperusagecounthistory";
	
    /**
     * Typed property keys, each a PropertyImpl holding a wire name and a value type, added to the
     * base model's keys. None of the three names matches a field of this class, so they map onto
     * nothing this object stores or serializes.
     */
    public interface IPropertyIds extends IBaseModel.IPropertyIds 
    {
    	IProperty<String> DeviceGroupResourceId = new PropertyImpl<String>("deviceGroupResourceId");
    	IProperty<Calendar> StartTime = new PropertyImpl<Calendar>("startTime");
    	IProperty<Calendar> EndTime = new PropertyImpl<Calendar>("endTime");        
    }
	
    /*
     * 작업 타입별 사용량 count
     */
    @XmlRootElement
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class JobTypeUsageCount
    {
    	/**
    	 * JobTypeUsageCount splits the total by job type. The no-argument constructor lets JAXB
    	 * create the object before filling it, with all four counts starting as null.
    	 */
    	public JobTypeUsageCount() {}
    	
    	/**
    	 * Arguments go in print, copy, report, faxPrint order; all are Long, so swapping two
    	 * compiles without error and silently mislabels the counts.
    	 */
    	public JobTypeUsageCount(Long print, Long copy, Long report, Long faxPrint) 
    	{
    		super();
			this.print = print;
			this.copy = copy;
			this.report = report;
			this.faxPrint = faxPrint;
		}

    	/**
    	 * With FIELD access JAXB reads and writes these private fields directly, so each becomes
    	 * an element named after the field, and the accessors below play no part in XML binding.
    	 */
    	@XmlElement
    	private Long print;
    	
    	@XmlElement
    	private Long copy;

    	@XmlElement
    	private Long report;

    	@XmlElement
    	private Long faxPrint;

		/**
		 * The unused-warning suppression only quiets a compiler or IDE warning and changes nothing
		 * at run time; the getter stays public.
		 */
		@SuppressWarnings("unused")
		public Long getPrint() {
			return print;
		}

		public void setPrint(Long print) {
			this.print = print;
		}

		@SuppressWarnings("unused")
		public Long getCopy() {
			return copy;
		}

		public void setCopy(Long copy) {
			this.copy = copy;
		}

		@SuppressWarnings("unused")
		public Long getReport() {
			return report;
		}

		public void setReport(Long report) {
			this.report = report;
		}

		@SuppressWarnings("unused")
		public Long getFaxPrint() {
			return faxPrint;
		}

		public void setFaxPrint(Long faxPrint) {
			this.faxPrint = faxPrint;
		}

		/**
		 * The printed label is the fixed text SumTotalJobTypeUsageCount rather than this class
		 * name, so log searches must use that prefix; a null count prints as null.
		 */
		@Override
		public String toString() {
			return "SumTotalJobTypeUsageCount [print=" + print + ", copy=" + copy + ", report=" + report + ", faxPrint="
					+ faxPrint + "]";
		}

    }
    
    /**
     * ColorModeUsageCount has no access-type annotation, so JAXB uses its default and binds the
     * public getter/setter pairs color and mono rather than the private fields.
     */
    @XmlRootElement
    public static class ColorModeUsageCount
    {
    	public ColorModeUsageCount() {}
    	
    	/**
    	 * Color comes first, then mono.
    	 */
    	public ColorModeUsageCount(Long color, Long mono) 
    	{
    		super();
			this.color = color;
			this.mono = mono;
		}

    	/**
    	 * The suppression only quiets warnings; these fields are reached through the getters and
    	 * setters below.
    	 */
    	@SuppressWarnings("unused")
    	private Long color;
    	
    	@SuppressWarnings("unused")
    	private Long mono;

		public Long getColor() {
			return color;
		}

		public void setColor(Long color) {
			this.color = color;
		}

		public Long getMono() {
			return mono;
		}

		public void setMono(Long mono) {
			this.mono = mono;
		}

		@Override
		public String toString() {
			return "TotalColorModeUsageCount [color=" + color + ", mono=" + mono + "]";
		}

    }

    /**
     * Same layout as ColorModeUsageCount: JAXB binds large and small through the public accessors.
     * The constructor takes large first, then small.
     */
    @XmlRootElement
    public static class PaperSizeUsageCount
    {
    	public PaperSizeUsageCount() {}
    	
    	public PaperSizeUsageCount(Long large_p, Long small_p) 
    	{
    		super();
			this.large = large_p;
			this.small = small_p;
		}
    	
    	@SuppressWarnings("unused")
    	private Long large;
    	
    	@SuppressWarnings("unused")
    	private Long small;

		public Long getLarge() {
			return large;
		}

		public void setLarge(Long large_p) {
			this.large = large_p;
		}

		public Long getSmall() {
			return small;
		}

		public void setSmall(Long small_p) {
			this.small = small_p;
		}

		@Override
		public String toString() {
			return "TotalPaperSizeUsageCount [large=" + large + ", small=" + small + "]";
		}

    }

    public static class DuplexModeUsageCount
    {
    	public DuplexModeUsageCount() {}
    	
    	/**
    	 * Simplex comes first, then duplex.
    	 */
    	public DuplexModeUsageCount(Long simplex_p, Long duplex_p) 
    	{
    		super();
			this.simplex = simplex_p;
			this.duplex = duplex_p;
		}
    	
    	@SuppressWarnings("unused")
    	private Long simplex;
    	
    	@SuppressWarnings("unused")
    	private Long duplex;

		public Long getSimplex() {
			return simplex;
		}

		public void setSimplex(Long simplex) {
			this.simplex = simplex;
		}

		public Long getDuplex() {
			return duplex;
		}

		public void setDuplex(Long duplex) {
			this.duplex = duplex;
		}

		@Override
		public String toString() {
			return "TotalDuplexModeUsageCount [simplex=" + simplex + ", duplex=" + duplex + "]";
		}
    }

/***************** for JobTypeColorMonoUsageCount *****************/    
    @XmlRootElement
    public static class JobTypeElementlUsageCount
    {
    	/**
    	 * Innermost level of the nested breakdown: one color or mono slice of one job type, split
    	 * by paper size and by sides, with its own total.
    	 */
    	public JobTypeElementlUsageCount() {}

    	/**
    	 * Five Longs in large, small, simplex, duplex, total order. Total is stored as given and
    	 * nothing checks it: new JobTypeElementlUsageCount(7L, 3L, 6L, 4L, 10L) keeps total 10
    	 * whether or not the parts add up to it.
    	 */
    	public JobTypeElementlUsageCount(Long large_p, Long small_p, Long simplex_p, Long duplex_p, Long total_p)
    	{
    		super();
    		this.large = large_p;
    		this.small = small_p;
    		this.simplex = simplex_p;
    		this.duplex = duplex_p;
    		this.total = total_p;
    	}

    	private Long large;
    	private Long small;
    	private Long simplex;
    	private Long duplex;
    	private Long total;

		public Long getLarge() {
			return large;
		}

		public void setLarge(Long large) {
			this.large = large;
		}

		public Long getSmall() {
			return small;
		}

		public void setSmall(Long small) {
			this.small = small;
		}

		public Long getSimplex() {
			return simplex;
		}

		public void setSimplex(Long simplex) {
			this.simplex = simplex;
		}

		public Long getDuplex() {
			return duplex;
		}

		public void setDuplex(Long duplex) {
			this.duplex = duplex;
		}

		public Long getTotal() {
			return total;
		}

		public void setTotal(Long total) {
			this.total = total;
		}

		/**
		 * The label is ColorLargeSmallUsageCount whether this instance holds a color or a mono
		 * slice.
		 */
		@Override
		public String toString() {
			return "ColorLargeSmallUsageCount [large=" + large + ", small=" + small + ", simplex=" + simplex
					+ ", duplex=" + duplex + ", total=" + total + "]";
		}

    }

    @XmlRootElement
    public static class JobTypeColorMonoElementUsageCount
    {
    	/**
    	 * Pairs two innermost slices for one job type. Color and mono are separate instances, and
    	 * either may be null, which prints as null in toString.
    	 */
    	public JobTypeColorMonoElementUsageCount() {}
    	
    	/**
    	 * The first argument becomes color, the second mono.
    	 */
    	public JobTypeColorMonoElementUsageCount(JobTypeElementlUsageCount color_p, JobTypeElementlUsageCount mono_p) 
    	{
    		super();
			this.color = color_p;
			this.mono = mono_p;
		}

    	private JobTypeElementlUsageCount color;
    	
    	private JobTypeElementlUsageCount mono;

		public JobTypeElementlUsageCount getColor() {
			return color;
		}

		public void setColor(JobTypeElementlUsageCount color_p) {
			this.color = color_p;
		}

		public JobTypeElementlUsageCount getMono() {
			return mono;
		}

		public void setMono(JobTypeElementlUsageCount mono_p) {
			this.mono = mono_p;
		}

		@Override
		public String toString() {
			return "PrintJob [color=" + color + ", mono=" + mono + "]";
		}

    }
/***************** end JobTypeColorMonoUsageCount elements *****************/
    
    @XmlRootElement
    public static class JobTypeColorMonoUsageCount
    {
    	/**
    	 * Top of the nested breakdown: one color/mono pair per job type, mirroring the four counts
    	 * of JobTypeUsageCount but split further.
    	 */
    	public JobTypeColorMonoUsageCount() {}
    	
    	/**
    	 * Argument order is print, copy, report, fax print, the same as in JobTypeUsageCount.
    	 */
    	public JobTypeColorMonoUsageCount(JobTypeColorMonoElementUsageCount printJob_p,
    			JobTypeColorMonoElementUsageCount copyJob_p, JobTypeColorMonoElementUsageCount reportJob_p,
    			JobTypeColorMonoElementUsageCount faxPrintJob_p) 
    	{
    		super();
			this.printJob = printJob_p;
			this.copyJob = copyJob_p;
			this.reportJob = reportJob_p;
			this.faxPrintJob = faxPrintJob_p;
		}
    	
    	private JobTypeColorMonoElementUsageCount printJob;
    	
    	private JobTypeColorMonoElementUsageCount copyJob;

    	private JobTypeColorMonoElementUsageCount reportJob;

    	private JobTypeColorMonoElementUsageCount faxPrintJob;

		public JobTypeColorMonoElementUsageCount getPrintJob() {
			return printJob;
		}

		public void setPrintJob(JobTypeColorMonoElementUsageCount printJob) {
			this.printJob = printJob;
		}

		public JobTypeColorMonoElementUsageCount getCopyJob() {
			return copyJob;
		}

		public void setCopyJob(JobTypeColorMonoElementUsageCount copyJob) {
			this.copyJob = copyJob;
		}

		public JobTypeColorMonoElementUsageCount getReportJob() {
			return reportJob;
		}

		public void setReportJob(JobTypeColorMonoElementUsageCount reportJob) {
			this.reportJob = reportJob;
		}

		public JobTypeColorMonoElementUsageCount getFaxPrintJob() {
			return faxPrintJob;
		}

		public void setFaxPrintJob(JobTypeColorMonoElementUsageCount faxPrintJob) {
			this.faxPrintJob = faxPrintJob;
		}

		/**
		 * Output nests the children's toString text, so one call prints the whole tree down to the
		 * innermost counts; its label JobTypeUsageCount is also the name of a different class in
		 * this file.
		 */
		@Override
		public String toString() {
			return "JobTypeUsageCount [printJob=" + printJob + ", copyJob=" + copyJob + ", reportJob=" + reportJob
					+ ", faxPrintJob=" + faxPrintJob + "]";
		}

    }
    
    /********** attributes of ScpPaperUsageCountHistory class **********/
    // 디바이스 id
    private String deviceResourceId;
    
    // 디바이스 ip
    private String deviceIpAddress;
    
    // 디바이스 serial number
    private String deviceSerialNumber;
    
    // 디바이스 모델명
    private String deviceModelName;
    
    // 디바이스 위치
    private String deviceLocation;
    
    // deviceGroup 이름
    private String deviceGroupName;
   
    // deviceGroup 경로
    private String deviceGroupPath;
    
    // 총 사용량 count
    private Long totalUsageCount;
    
    // 작업 타입별 총사용량
    private JobTypeUsageCount totalJobTypeUsageCount;

    // 컬러모드별 총사용량    
    private ColorModeUsageCount totalColorModeUsageCount;
    
    // 용지 크기별 총사용량
    private PaperSizeUsageCount totalPaperSizeUsageCount;

    // 단면/양면별 총사용량    
    private DuplexModeUsageCount totalDuplexModeUsageCount;
    
    // 작업타입 + 컬러/흑백별 사용량
    private JobTypeColorMonoUsageCount jobTypeColorMonoUsageCount;

	/**
	 * The outer class has no access-type annotation, so JAXB binds each public getter/setter pair
	 * here as a property. The device identity strings tell which machine the counts belong to; the
	 * group name and path accessors sit at the end.
	 */
	public String getDeviceResourceId() {
		return deviceResourceId;
	}

	public void setDeviceResourceId(String deviceResourceId) {
		this.deviceResourceId = deviceResourceId;
	}

	public String getDeviceIpAddress() {
		return deviceIpAddress;
	}

	public void setDeviceIpAddress(String deviceIpAddress) {
		this.deviceIpAddress = deviceIpAddress;
	}

	public String getDeviceSerialNumber() {
		return deviceSerialNumber;
	}

	public void setDeviceSerialNumber(String deviceSerialNumber) {
		this.deviceSerialNumber = deviceSerialNumber;
	}

	public String getDeviceModelName() {
		return deviceModelName;
	}

	public void setDeviceModelName(String deviceModelName) {
		this.deviceModelName = deviceModelName;
	}

	public String getDeviceLocation() {
		return deviceLocation;
	}

	public void setDeviceLocation(String deviceLocation) {
		this.deviceLocation = deviceLocation;
	}

	/**
	 * The grand total is a separate stored value; nothing here derives it from, or checks it
	 * against, the breakdown objects.
	 */
	public Long getTotalUsageCount() {
		return this.totalUsageCount;
	}

	public void setTotalUsageCount(Long totalUsageCount) {
		this.totalUsageCount = totalUsageCount;
	}

	public JobTypeUsageCount getTotalJobTypeUsageCount() {
		return this.totalJobTypeUsageCount;
	}

	/**
	 * Setters keep the passed reference rather than a copy, so later changes made to that
	 * breakdown object elsewhere show up here and in serialized output.
	 */
	public void setTotalJobTypeUsageCount(JobTypeUsageCount totalJobTypeUsageCount) {
		this.totalJobTypeUsageCount = totalJobTypeUsageCount;
	}

	public ColorModeUsageCount getTotalColorModeUsageCount() {
		return this.totalColorModeUsageCount;
	}

	public void setTotalColorModeUsageCount(ColorModeUsageCount totalColorModeUsageCount) {
		this.totalColorModeUsageCount = totalColorModeUsageCount;
	}

	public PaperSizeUsageCount getTotalPaperSizeUsageCount() {
		return this.totalPaperSizeUsageCount;
	}

	public void setTotalPaperSizeUsageCount(PaperSizeUsageCount totalPaperSizeUsageCount) {
		this.totalPaperSizeUsageCount = totalPaperSizeUsageCount;
	}

	public DuplexModeUsageCount getTotalDuplexModeUsageCount() {
		return this.totalDuplexModeUsageCount;
	}

	public void setTotalDuplexModeUsageCount(DuplexModeUsageCount totalDuplexModeUsageCount) {
		this.totalDuplexModeUsageCount = totalDuplexModeUsageCount;
	}

	public JobTypeColorMonoUsageCount getJobTypeColorMonoUsageCount() {
		return this.jobTypeColorMonoUsageCount;
	}

	/**
	 * The nested breakdown is independent of the four flat totals above; the two views can
	 * disagree, and nothing here reconciles them.
	 */
	public void setJobTypeColorMonoUsageCount(JobTypeColorMonoUsageCount jobTypeColorMonoUsageCount) {
		this.jobTypeColorMonoUsageCount = jobTypeColorMonoUsageCount;
	}

	public String getDeviceGroupName() {
		return this.deviceGroupName;
	}

	public void setDeviceGroupName(String deviceGroupName) {
		this.deviceGroupName = deviceGroupName;
	}

	public String getDeviceGroupPath() {
		return this.deviceGroupPath;
	}

	public void setDeviceGroupPath(String deviceGroupPath) {
		this.deviceGroupPath = deviceGroupPath;
	}

	@Override
	public String toString() {
		// Concatenation calls each nested object's toString, so the result includes every
		// breakdown down to the innermost counts; null fields and null children print as null
		// without throwing.
		return "ScpPaperUsageCountHistory [deviceResourceId=" + deviceResourceId + ", deviceIpAddress="
				+ deviceIpAddress + ", deviceSerialNumber=" + deviceSerialNumber + ", deviceModelName="
				+ deviceModelName + ", deviceLocation=" + deviceLocation + ", deviceGroupName=" + deviceGroupName
				+ ", deviceGroupPath=" + deviceGroupPath + ", totalUsageCount=" + totalUsageCount
				+ ", totalJobTypeUsageCount=" + totalJobTypeUsageCount + ", totalColorModeUsageCount="
				+ totalColorModeUsageCount + ", totalPaperSizeUsageCount=" + totalPaperSizeUsageCount
				+ ", totalDuplexModeUsageCount=" + totalDuplexModeUsageCount + ", jobTypeColorMonoUsageCount="
				+ jobTypeColorMonoUsageCount + "]";
	}
}
