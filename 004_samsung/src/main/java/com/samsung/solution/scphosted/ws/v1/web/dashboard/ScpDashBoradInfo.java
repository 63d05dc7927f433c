/*
 * Holds one dashboard entry for the REST layer: identity fields (managed domain resource id, name,
 * description, creation date) and a set of Long counters for devices, users, apps and licenses.
 * The class is marked for XML binding and for Jackson filtering under the id "rest-api". Counters
 * start at 0L, and most setters turn a null argument into 0, so a reader of those getters sees a
 * number rather than null. The constants build the resource path from the service collection and
 * resource names.
 */
package com.samsung.solution.scphosted.ws.v1.web.dashboard;

import java.util.Calendar;

import javax.xml.bind.annotation.XmlRootElement;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;
import net.obsalio.solutionplatform.ws.v1.IBaseModel;

import org.codehaus.jackson.map.annotate.JsonFilter;

/**
 * XmlRootElement lets JAXB marshal this class as a top-level element. JsonFilter ties JSON output
 * to whatever filter the object mapper registers under "rest-api", so the properties that appear
 * in JSON depend on that filter.
 */
@XmlRootElement
@JsonFilter("rest-api")
public class ScpDashBoradInfo {

	public static final String SERVICE_COLLECTION = "dashboardmgtsvc";
	public static final String RESOURCE_NAME = "dashboards";
	/**
	 * Compile-time concatenation gives "/scp/host/v1/dashboardmgtsvc/dashboards". Changing either
	 * constant above changes this path too.
	 */
	public static final String RESOURCE_URL = 
			"/scp/host/v1/" + SERVICE_COLLECTION + "/" + RESOURCE_NAME;

	/**
	 * Adds two property ids to the inherited base set. The strings passed to PropertyImpl match
	 * the bean property names of the fields below, so renaming a field means updating the string
	 * here as well.
	 */
	public interface IPropertyIds extends IBaseModel.IPropertyIds {
		public static IProperty<String> ManagedDomainResourceId = (IProperty<String>)new PropertyImpl("managedDomainResourceId");
		public static IProperty<String> Name = (IProperty<String>)new PropertyImpl("name");
	}
	

	private String managedDomainResourceId;
	private String name;
	private String description;
	private Calendar creationDate;

	/**
	 * Each counter starts at 0L, so an instance built with the default constructor reports zero
	 * for every count until a setter runs.
	 */
	private Long totalDeviceCount = 0L;		
	private Long totalDeviceWarningCount = 0L;
	private Long totalDeviceErrorCount = 0L;
	private Long totalDeletedDeviceCount = 0L;
	private Long totalUserCount = 0L;
	private Long totalResellerCount = 0L;
	private Long totalITAdminCount = 0L;
	private Long totalEndUserCount = 0L;
	private Long totalInstalledAppCount = 0L;
	private Long totalActivatedLicenseCount = 0L;
	private Long totalDisconnectedDeviceCount = 0L;

	public String getManagedDomainResourceId() {
		return managedDomainResourceId;
	}
	public void setManagedDomainResourceId(String managedDomainResourceId) {
		this.managedDomainResourceId = managedDomainResourceId;
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}

	public Calendar getCreationDate() {
		return creationDate;
	}
	public void setCreationDate(Calendar creationDate) {
		this.creationDate = creationDate;
	}

	public Long getTotalDeviceCount() {
		return totalDeviceCount;
	}
	public void setTotalDeviceCount(Long totalDeviceCount) {
		// The conditional mixes int 0 with Long, so the result is promoted to long and then boxed
		// back. setTotalDeviceCount(null) stores 0L, and setTotalDeviceCount(7L) stores 7L. The
		// same pattern repeats in the counter setters below.
		this.totalDeviceCount  = totalDeviceCount == null ? 0 : totalDeviceCount;
	}
	
	public Long getTotalDeviceWarningCount() {
		return totalDeviceWarningCount;
	}
	public void setTotalDeviceWarningCount(Long totalDeviceWarningCount) {
		this.totalDeviceWarningCount  = totalDeviceWarningCount == null ? 0 : totalDeviceWarningCount;
	}
	
	public Long getTotalDeviceErrorCount() {
		return totalDeviceErrorCount;
	}
	public void setTotalDeviceErrorCount(Long totalDeviceErrorCount) {
		this.totalDeviceErrorCount  = totalDeviceErrorCount == null ? 0 : totalDeviceErrorCount;
	}
	
	public Long getTotalUserCount() {
		return totalUserCount;
	}
	public void setTotalUserCount(Long totalUserCount) {
		this.totalUserCount  = totalUserCount == null ? 0 : totalUserCount;
	}
	
	public Long getTotalResellerCount() {
		return totalResellerCount;
	}
	public void setTotalResellerCount(Long totalResellerCount) {
		this.totalResellerCount  = totalResellerCount == null ? 0 : totalResellerCount;
	}
	
	public Long getTotalITAdminCount() {
		return totalITAdminCount;
	}
	public void setTotalITAdminCount(Long totalITAdminCount) {
		this.totalITAdminCount  = totalITAdminCount == null ? 0 : totalITAdminCount;
	}
	
	public Long getTotalEndUserCount() {
		return totalEndUserCount;
	}
	public void setTotalEndUserCount(Long totalEndUserCount) {
		this.totalEndUserCount  = totalEndUserCount == null ? 0 : totalEndUserCount;
	}
	
	public Long getTotalInstalledAppCount() {
		return totalInstalledAppCount;
	}
	public void setTotalInstalledAppCount(Long totalInstalledAppCount) {
		this.totalInstalledAppCount  = totalInstalledAppCount == null ? 0 : totalInstalledAppCount;
	}
	
	public Long getTotalActivatedLicenseCount() {
		return totalActivatedLicenseCount;
	}
	public void setTotalActivatedLicenseCount(Long totalActivatedLicenseCount) {
		this.totalActivatedLicenseCount  = totalActivatedLicenseCount == null ? 0 : totalActivatedLicenseCount;
	}
	
	public Long getTotalDisconnectedDeviceCount() {
		return totalDisconnectedDeviceCount;
	}
	public void setTotalDisconnectedDeviceCount(Long totalDisconnectedDeviceCount) {
		this.totalDisconnectedDeviceCount  = totalDisconnectedDeviceCount == null ? 0 : totalDisconnectedDeviceCount;
	}
	
	public Long getTotalDeletedDeviceCount() {
		return totalDeletedDeviceCount;
	}
	public void setTotalDeletedDeviceCount(Long totalDeletedDeviceCount) {
		// Unlike the other counter setters, this one stores its argument as given. After
		// setTotalDeletedDeviceCount(null), getTotalDeletedDeviceCount returns null instead of 0L.
		this.totalDeletedDeviceCount  = totalDeletedDeviceCount;
	}

	/**
	 * Prints every field, including the deleted-device count. creationDate appears through
	 * Calendar's own toString, and a null field prints as "null".
	 */
	@Override
	public String toString() {
		return "ScpDashBoradInfo [managedDomainResourceId=" + managedDomainResourceId
				+ ", name=" + name + ", description=" + description
				+ ", creationDate=" + creationDate + ", totalDeviceCount="
				+ totalDeviceCount + ", totalDeviceWarningCount="
				+ totalDeviceWarningCount + ", totalDeviceErrorCount="
				+ totalDeviceErrorCount + ", totalDeletedDeviceCount="
				+ totalDeletedDeviceCount + ", totalUserCount=" + totalUserCount
				+ ", totalResellerCount=" + totalResellerCount
				+ ", totalITAdminCount=" + totalITAdminCount
				+ ", totalEndUserCount=" + totalEndUserCount
				+ ", totalInstalledAppCount=" + totalInstalledAppCount
				+ ", totalActivatedLicenseCount=" + totalActivatedLicenseCount
				+ ", totalDisconnectedDeviceCount="
				+ totalDisconnectedDeviceCount + "]";
	}

}
