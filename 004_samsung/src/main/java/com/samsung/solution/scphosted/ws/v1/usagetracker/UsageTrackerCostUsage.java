/*
 * Carries four BigDecimal cost totals, split by color or mono and large or small, as an XML root
 * resource, along with its collection name, resource name, URL path and one typed property key per
 * field. Instances are filled through the setters or by mapping a JSON body in
 * UsageTrackerCostUsageService, and add() folds another instance into this one, so several results
 * can be summed into one running total.
 */
package com.samsung.solution.scphosted.ws.v1.usagetracker;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlRootElement;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

/**
 * Resource for UsageTracker cost usage
 */

@XmlRootElement
public class UsageTrackerCostUsage {
  
  public static final String SERVICE_COLLECTION = "usagetracker";
  public static final String RESOURCE_NAME = "cost";
  /**
   * UsageTrackerCostUsageService appends this to the server base URL to form the endpoint.
   */
  public static final String RESOURCE_URL = "/scp/host/v1/usagetracker/cost";

  // where the property keys are stored as statics
  public interface IPropertyIds {
    public static final IProperty<BigDecimal> ColorLarge = new PropertyImpl<BigDecimal>("colorLarge");
    public static final IProperty<BigDecimal> ColorSmall = new PropertyImpl<BigDecimal>("colorSmall");
    public static final IProperty<BigDecimal> MonoLarge = new PropertyImpl<BigDecimal>("monoLarge");
    public static final IProperty<BigDecimal> MonoSmall = new PropertyImpl<BigDecimal>("monoSmall");
  }
  
  /**
   * Each total starts at zero, so add() can call add on a fresh instance without a null check on
   * this side.
   */
  private BigDecimal colorLarge = new BigDecimal(0.0);
  private BigDecimal colorSmall = new BigDecimal(0.0);
  private BigDecimal monoLarge = new BigDecimal(0.0);
  private BigDecimal monoSmall = new BigDecimal(0.0);

  public BigDecimal getColorLarge() {
    return this.colorLarge;
  }

  public void setColorLarge(BigDecimal costColorLarge) {
    this.colorLarge = costColorLarge;
  }

  public BigDecimal getColorSmall() {
    return this.colorSmall;
  }

  public void setColorSmall(BigDecimal costColorSmall) {
    this.colorSmall = costColorSmall;
  }

  public BigDecimal getMonoLarge() {
    return this.monoLarge;
  }

  public void setMonoLarge(BigDecimal costMonoLarge) {
    this.monoLarge = costMonoLarge;
  }

  public BigDecimal getMonoSmall() {
    return this.monoSmall;
  }

  public void setMonoSmall(BigDecimal costMonoSmall) {
    this.monoSmall = costMonoSmall;
  }
  
  @Override
  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append("UsageTrackerCostUsage [colorLarge=")
        .append(this.colorLarge)
        .append(", colorSmall=")
        .append(this.colorSmall)
        .append(", monoLarge=")
        .append(this.monoLarge)
        .append(", monoSmall=")
        .append(this.monoSmall)
        .append("]");
    
    return sb.toString();
  }
  
  /**
   * Adds src field by field, reassigning each sum because BigDecimal is immutable. A null field in
   * src is skipped and leaves that total unchanged, while this object's own fields must be
   * non-null. Example: colorLarge 1.50 plus src 2.25 gives 3.75.
   */
  public void add(UsageTrackerCostUsage src) {
    if (src.colorLarge != null) {
      this.colorLarge = this.colorLarge.add(src.colorLarge);
    }
    if (src.colorSmall != null) {
      this.colorSmall = this.colorSmall.add(src.colorSmall);
    }
    if (src.monoSmall != null) {
      this.monoSmall = this.monoSmall.add(src.monoSmall);
    }
    if (src.monoLarge != null) {
      this.monoLarge = this.monoLarge.add(src.monoLarge);
    }
  }
  
}
