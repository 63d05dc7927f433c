/*
 * Holds four Integer usage counters (color, mono, send and fax transmit) as an XML root resource,
 * with its collection name, resource name, URL path and one typed property key per field;
 * UsageTrackerCountUsageService returns it from the count endpoint.
 */
package com.samsung.solution.scphosted.ws.v1.usagetracker;

import javax.xml.bind.annotation.XmlRootElement;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

/**
 * Resource for UsageTracker count usage
 */

@XmlRootElement
public class UsageTrackerCountUsage {
  
  public static final String SERVICE_COLLECTION = "usagetracker";
  public static final String RESOURCE_NAME = "count";
  /**
   * UsageTrackerCountUsageService appends this to the server base URL.
   */
  public static final String RESOURCE_URL = "/scp/host/v1/usagetracker/count";

  // where the property keys are stored as statics
  public interface IPropertyIds {
    /**
     * Each key string matches the name of its field and bean property.
     */
    public static final IProperty<Integer> ColorCount = new PropertyImpl<Integer>("colorCount");
    public static final IProperty<Integer> MonoCount = new PropertyImpl<Integer>("monoCount");
    public static final IProperty<Integer> SendCount = new PropertyImpl<Integer>("sendCount");
    public static final IProperty<Integer> FaxTxCount = new PropertyImpl<Integer>("faxTxCount");
  }
  
  /**
   * Unlike the cost totals, these counters have no default, so each stays null until it is set,
   * and toString then prints null for it.
   */
  private Integer colorCount;
  private Integer monoCount;
  private Integer sendCount;
  private Integer faxTxCount;

  public Integer getColorCount() {
    return this.colorCount;
  }

  public void setColorCount(Integer colorCount) {
    this.colorCount = colorCount;
  }

  public Integer getMonoCount() {
    return this.monoCount;
  }

  public void setMonoCount(Integer monoCount) {
    this.monoCount = monoCount;
  }

  public Integer getSendCount() {
    return this.sendCount;
  }

  public void setSendCount(Integer sendCount) {
    this.sendCount = sendCount;
  }

  public Integer getFaxTxCount() {
    return this.faxTxCount;
  }

  public void setFaxTxCount(Integer faxTxCount) {
    this.faxTxCount = faxTxCount;
  }
  
  @Override
  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append("UsageTrackerCountUsage [colorCount=")
        .append(this.colorCount)
        .append(", monoCount=")
        .append(this.monoCount)
        .append(", sendCount=")
        .append(this.sendCount)
        .append(", faxTxCount=")
        .append(this.faxTxCount)
        .append("]");
    
    return sb.toString();
  }
  
}
