/*
 * Holds usage tracker settings as a mutable bean: the currency, per-page costs as doubles and free
 * page allowances as ints for the four color and size classes, the reporting period with its start
 * and end dates, the first day of the week and of the month, and a digit count. It implements
 * IBaseModel, is an XML root element and uses the Jackson "rest-api" filter. No method here
 * validates or derives anything, and every value, including period and firstDayOfWeek, is stored
 * exactly as given.
 */
package com.samsung.solution.scphosted.ws.v1.usagetracker;

import java.util.Calendar;

import javax.xml.bind.annotation.XmlRootElement;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;
import net.obsalio.solutionplatform.ws.v1.IBaseModel;

import org.codehaus.jackson.map.annotate.JsonFilter;

/**
 * Resource for UsageTracker settings
 */

@XmlRootElement
@JsonFilter("rest-api")
public class UsageTrackerSettings implements IBaseModel {
  
  public static final String SERVICE_COLLECTION = "usagetracker";
  public static final String RESOURCE_NAME = "settings";
  /**
   * Path of the settings endpoint, in the same /scp/host/v1/usagetracker collection as the cost
   * and count resources.
   */
  public static final String RESOURCE_URL = "/scp/host/v1/usagetracker/settings";

  // where the property keys are stored as statics
  public interface IPropertyIds extends IBaseModel.IPropertyIds {
    public static final IProperty<String> ManagedDomainResourceId = new PropertyImpl<String>("managedDomainResourceId");
    public static final IProperty<String> Currency = new PropertyImpl<String>("currency");
    public static final IProperty<String> Period = new PropertyImpl<String>("period");
    public static final IProperty<Calendar> PeriodStartDate = new PropertyImpl<Calendar>("periodStartDate");
    public static final IProperty<Calendar> PeriodEndDate = new PropertyImpl<Calendar>("periodEndDate");
    public static final IProperty<String> FirstDayOfWeek = new PropertyImpl<String>("firstDayOfWeek");
    public static final IProperty<String> FirstDayOfMonth = new PropertyImpl<String>("firstDayOfMonth");
    public static final IProperty<Double> CostColorLarge = new PropertyImpl<Double>("costColorLarge");
    public static final IProperty<Double> CostColorSmall = new PropertyImpl<Double>("costColorSmall");
    public static final IProperty<Double> CostMonoLarge = new PropertyImpl<Double>("costMonoLarge");
    public static final IProperty<Double> CostMonoSmall = new PropertyImpl<Double>("costMonoSmall");
    public static final IProperty<Integer> FreeMonoLarge = new PropertyImpl<Integer>("freeMonoLarge");
    public static final IProperty<Integer> FreeMonoSmall = new PropertyImpl<Integer>("freeMonoSmall");
    public static final IProperty<Integer> FreeColorLarge = new PropertyImpl<Integer>("freeColorLarge");
    public static final IProperty<Integer> FreeColorSmall = new PropertyImpl<Integer>("freeColorSmall");   
    public static final IProperty<Integer> NumOfDigits = new PropertyImpl<Integer>("numOfDigits");    
  }
  
  /**
   * Only the seventeen-argument constructor or the setters set the three ids; the
   * fourteen-argument constructor leaves them null.
   */
  private String resourceId;
  private String serviceProviderResourceId;
  private String managedDomainResourceId;

  private String currency;
  
  /**
   * Per-page costs are doubles that default to 0.0, while UsageTrackerCostUsage reports its totals
   * as BigDecimal.
   */
  private double costColorLarge;
  private double costColorSmall;
  private double costMonoLarge;
  private double costMonoSmall;

  /**
   * Free allowances default to 0 and, like the costs, have no range check.
   */
  private int freeMonoLarge;
  private int freeMonoSmall;
  private int freeColorLarge;
  private int freeColorSmall;
  
  /**
   * Defaults to 2; neither argument constructor sets it, so only setNumOfDigits can change it.
   */
  private int numOfDigits = 2;

  /**
   * Allowed texts for period; the field is a plain String, so nothing here requires it to be one
   * of these.
   */
  public static interface IPeriod {
    public static final String Weekly = "weekly";
    public static final String Monthly = "monthly";
    public static final String Fixed = "fixed";
  }
  
  /**
   * Lowercase day names for firstDayOfWeek, which defaults to MONDAY.
   */
  public static interface IDays {
    public static final String SUNDAY = "sunday";
    public static final String MONDAY = "monday";
    public static final String TUESDAY = "tuesday";
    public static final String WEDNESDAY = "wednesday";
    public static final String THURSDAY = "thursday";
    public static final String FRIDAY = "friday";
    public static final String SATURDAY = "saturday";
  }
  
  private String period;
  
  /**
   * The Calendars are kept by reference, so changing one returned by a getter, or one passed to a
   * setter or constructor, also changes these settings.
   */
  private Calendar periodStartDate;
  private Calendar periodEndDate;

  /**
   * Both argument constructors overwrite these defaults with their arguments, including a null day
   * name; only the no-argument constructor keeps monday and 1.
   */
  private String firstDayOfWeek = IDays.MONDAY;
  private int firstDayOfMonth = 1;
  
  /**
   * Keeps every default: costs 0.0, free counts 0, numOfDigits 2, firstDayOfWeek monday,
   * firstDayOfMonth 1, and all other fields null.
   */
  public UsageTrackerSettings() {
  }
  
  /**
   * Sets every field except the three ids, which stay null, and numOfDigits, which stays 2.
   */
  public UsageTrackerSettings(String currency, double costColorLarge, double costColorSmall, 
      double costMonoLarge, double costMonoSmall, int freeMonoLarge, int freeMonoSmall,
      int freeColorLarge, int freeColorSmall, String period, Calendar periodStartDate,
      Calendar periodEndDate, String firstDayOfWeek, int firstDayOfMonth) {
    // super() runs only the Object constructor, since IBaseModel is an interface.
    super();
    this.currency = currency;
    this.costColorLarge = costColorLarge;
    this.costColorSmall = costColorSmall;
    this.costMonoLarge = costMonoLarge;
    this.costMonoSmall = costMonoSmall;
    this.freeMonoLarge = freeMonoLarge;
    this.freeMonoSmall = freeMonoSmall;
    this.freeColorLarge = freeColorLarge;
    this.freeColorSmall = freeColorSmall;
    this.period = period;
    this.periodStartDate = periodStartDate;
    this.periodEndDate = periodEndDate;
    this.firstDayOfWeek = firstDayOfWeek;
    this.firstDayOfMonth = firstDayOfMonth;
  }

  /**
   * Takes the three ids first, then the same fourteen values in the same order as the shorter
   * constructor; numOfDigits still stays 2.
   */
  public UsageTrackerSettings(String resourceId, String serviceProviderResourceId, String managedDomainResourceId,
      String currency, double costColorLarge, double costColorSmall, 
      double costMonoLarge, double costMonoSmall, int freeMonoLarge, int freeMonoSmall,
      int freeColorLarge, int freeColorSmall, String period, Calendar periodStartDate,
      Calendar periodEndDate, String firstDayOfWeek, int firstDayOfMonth) {
    super();
    this.resourceId = resourceId;
    this.serviceProviderResourceId = serviceProviderResourceId;
    this.managedDomainResourceId = managedDomainResourceId;
    this.currency = currency;
    this.costColorLarge = costColorLarge;
    this.costColorSmall = costColorSmall;
    this.costMonoLarge = costMonoLarge;
    this.costMonoSmall = costMonoSmall;
    this.freeMonoLarge = freeMonoLarge;
    this.freeMonoSmall = freeMonoSmall;
    this.freeColorLarge = freeColorLarge;
    this.freeColorSmall = freeColorSmall;
    this.period = period;
    this.periodStartDate = periodStartDate;
    this.periodEndDate = periodEndDate;
    this.firstDayOfWeek = firstDayOfWeek;
    this.firstDayOfMonth = firstDayOfMonth;
  }

  public String getResourceId() {
    return this.resourceId;
  }

  public void setResourceId(String resourceId) {
    this.resourceId = resourceId;
  }
  
  public String getServiceProviderResourceId() {
    return this.serviceProviderResourceId;
  }

  public void setServiceProviderResourceId(String serviceProviderResourceId) {
    this.serviceProviderResourceId = serviceProviderResourceId;
  }
  
  public String getManagedDomainResourceId() {
    return this.managedDomainResourceId;
  }

  public void setManagedDomainResourceId(String managedDomainResourceId) {
    this.managedDomainResourceId = managedDomainResourceId;
  }
  
  public String getCurrency() {
    return this.currency;
  }

  public void setCurrency(String currency) {
    this.currency = currency;
  }

  public double getCostColorLarge() {
    return this.costColorLarge;
  }

  public void setCostColorLarge(double costColorLarge) {
    this.costColorLarge = costColorLarge;
  }

  public double getCostColorSmall() {
    return this.costColorSmall;
  }

  public void setCostColorSmall(double costColorSmall) {
    this.costColorSmall = costColorSmall;
  }

  public double getCostMonoLarge() {
    return this.costMonoLarge;
  }

  public void setCostMonoLarge(double costMonoLarge) {
    this.costMonoLarge = costMonoLarge;
  }

  public double getCostMonoSmall() {
    return this.costMonoSmall;
  }

  public void setCostMonoSmall(double costMonoSmall) {
    this.costMonoSmall = costMonoSmall;
  }

  public int getFreeMonoLarge() {
    return this.freeMonoLarge;
  }

  public void setFreeMonoLarge(int freeMonoLarge) {
    this.freeMonoLarge = freeMonoLarge;
  }

  public int getFreeMonoSmall() {
    return this.freeMonoSmall;
  }

  public void setFreeMonoSmall(int freeMonoSmall) {
    this.freeMonoSmall = freeMonoSmall;
  }

  public int getFreeColorLarge() {
    return this.freeColorLarge;
  }

  public void setFreeColorLarge(int freeColorLarge) {
    this.freeColorLarge = freeColorLarge;
  }

  public int getFreeColorSmall() {
    return this.freeColorSmall;
  }

  public void setFreeColorSmall(int freeColorSmall) {
    this.freeColorSmall = freeColorSmall;
  }

  /**
   * Null for an instance built by the no-argument constructor until a value is set.
   */
  public String getPeriod() {
    return this.period;
  }

  public void setPeriod(String period) {
    this.period = period;
  }

  /**
   * Returns whatever text was stored, without checking it against IDays.
   */
  public String getFirstDayOfWeek() {
    return this.firstDayOfWeek;
  }

  public void setFirstDayOfWeek(String firstDayOfWeek) {
    this.firstDayOfWeek = firstDayOfWeek;
  }

  public int getFirstDayOfMonth() {
    return this.firstDayOfMonth;
  }

  /**
   * No range check is made here, so values such as 0 or 31 are stored as given.
   */
  public void setFirstDayOfMonth(int firstDayOfMonth) {
    this.firstDayOfMonth = firstDayOfMonth;
  }

  public Calendar getPeriodStartDate() {
    return this.periodStartDate;
  }

  public void setPeriodStartDate(Calendar periodStartDate) {
    this.periodStartDate = periodStartDate;
  }

  public Calendar getPeriodEndDate() {
    return this.periodEndDate;
  }

  public void setPeriodEndDate(Calendar periodEndDate) {
    this.periodEndDate = periodEndDate;
  }
  
  /**
   * Nothing in this class reads the value except toString.
   */
  public int getNumOfDigits() {
    return this.numOfDigits;
  }

  public void setNumOfDigits(int numOfDigits) {
    this.numOfDigits = numOfDigits;
  }

  @Override
  public String toString() {
    StringBuffer sb = new StringBuffer();
    // Prints every field in a fixed order, with numOfDigits ahead of period; the Calendars appear
    // through their own long toString, and null fields show as null.
    sb.append("UsageTrackerSettings [resourceId=")
        .append(this.resourceId)
        .append(", serviceProviderResourceId=")
        .append(serviceProviderResourceId)
        .append(", managedDomainResourceId=")
        .append(managedDomainResourceId)
        .append(", currency=")
        .append(currency)
        .append(", costColorLarge=")
        .append(costColorLarge)
        .append(", costColorSmall=")
        .append(costColorSmall)
        .append(", costMonoLarge=")
        .append(costMonoLarge)
        .append(", costMonoSmall=")
        .append(costMonoSmall)
        .append(", freeMonoLarge=")
        .append(freeMonoLarge)
        .append(", freeMonoSmall=")
        .append(freeMonoSmall)
        .append(", freeColorLarge=")
        .append(freeColorLarge)
        .append(", freeColorSmall=")
        .append(freeColorSmall)
        .append(", numOfDigits=")
        .append(numOfDigits)
        .append(", period=")
        .append(period)
        .append(", periodStartDate=")
        .append(periodStartDate)
        .append(", periodEndDate=")
        .append(periodEndDate)
        .append(", firstDayOfWeek=")
        .append(firstDayOfWeek)
        .append(", firstDayOfMonth=")
        .append(firstDayOfMonth)
        .append("]");
    
    return sb.toString();
  }
  
}
