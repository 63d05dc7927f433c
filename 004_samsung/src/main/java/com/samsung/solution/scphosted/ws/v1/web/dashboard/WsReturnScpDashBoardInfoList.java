/*
 * Wraps a list of ScpDashBoradInfo items and a total count, both held by the generic
 * WsReturnValueList superclass. On top of that it carries a service provider id, a managed domain
 * id and aggregate sums of the per-item counters. Nothing here computes the sums from the list, so
 * whoever builds the response must set each one. Unlike the item counters, these fields have no
 * default and no null-to-zero mapping, so an unset sum stays null. There is no sum field for the
 * user count.
 */
package com.samsung.solution.scphosted.ws.v1.web.dashboard;

import java.util.List;

import net.obsalio.solutionplatform.ws.v1.WsReturnValueList;

/**
 * Binding the type parameter to ScpDashBoradInfo fixes the element type that the superclass list
 * holds.
 */
public class WsReturnScpDashBoardInfoList extends WsReturnValueList<ScpDashBoradInfo> {

	private String serviceProviderResourceId;
	private String managedDomainResourceId;
	/**
	 * Every sum field starts as null rather than 0L. A caller that fills only some sums leaves the
	 * rest null in the response.
	 */
	private Long  sumTotalDeviceCount;
	private Long  sumTotalDeviceWarningCount;
	private Long  sumTotalDeviceErrorCount;
	private Long  sumTotalDeletedDeviceCount;
	private Long  sumTotalResellerCount;
	private Long  sumTotalITAdminCount;
	private Long  sumTotalEndUserCount;
	private Long  sumTotalInstalledAppCount;
	private Long  sumTotalActivatedLicenseCount;
	private Long  sumTotalDisconnectedDeviceCount;

	/**
	 * Leaves the list and total count at whatever the superclass no-arg constructor sets.
	 */
	public WsReturnScpDashBoardInfoList(){
		super();
	}
	
	/**
	 * Passes the list and total count straight to the superclass. The count is taken as given and
	 * is not derived from the list size.
	 */
	public WsReturnScpDashBoardInfoList(List<ScpDashBoradInfo> resourceList_p,Long totalCount_p){
		super(resourceList_p,totalCount_p);
	}
	
	public String getServiceProviderResourceId() {
		return serviceProviderResourceId;
	}
	public void setServiceProviderResourceId(String serviceProviderResourceId) {
		this.serviceProviderResourceId = serviceProviderResourceId;
	}
	
	public String getManagedDomainResourceId() {
		return managedDomainResourceId;
	}
	public void setManagedDomainResourceId(String managedDomainResourceId) {
		this.managedDomainResourceId = managedDomainResourceId;
	}

	public Long getSumTotalDeviceCount() {
		return sumTotalDeviceCount;
	}
	/**
	 * Stores the argument as is, including null. The other sum setters below follow the same rule.
	 */
	public void setSumTotalDeviceCount(Long sumTotalDeviceCount) {
		this.sumTotalDeviceCount = sumTotalDeviceCount;
	}

	public Long getSumTotalDeviceWarningCount() {
		return sumTotalDeviceWarningCount;
	}
	public void setSumTotalDeviceWarningCount(Long sumTotalDeviceWarningCount) {
		this.sumTotalDeviceWarningCount = sumTotalDeviceWarningCount;
	}

	public Long getSumTotalDeviceErrorCount() {
		return sumTotalDeviceErrorCount;
	}
	public void setSumTotalDeviceErrorCount(Long sumTotalDeviceErrorCount) {
		this.sumTotalDeviceErrorCount = sumTotalDeviceErrorCount;
	}

	public Long getSumTotalResellerCount() {
		return sumTotalResellerCount;
	}
	public void setSumTotalResellerCount(Long sumTotalResellerCount) {
		this.sumTotalResellerCount = sumTotalResellerCount;
	}

	public Long getSumTotalITAdminCount() {
		return sumTotalITAdminCount;
	}
	public void setSumTotalITAdminCount(Long sumTotalITAdminCount) {
		this.sumTotalITAdminCount = sumTotalITAdminCount;
	}

	public Long getSumTotalEndUserCount() {
		return sumTotalEndUserCount;
	}
	public void setSumTotalEndUserCount(Long sumTotalEndUserCount) {
		this.sumTotalEndUserCount = sumTotalEndUserCount;
	}

	public Long getSumTotalInstalledAppCount() {
		return sumTotalInstalledAppCount;
	}
	public void setSumTotalInstalledAppCount(Long sumTotalInstalledAppCount) {
		this.sumTotalInstalledAppCount = sumTotalInstalledAppCount;
	}

	public Long getSumTotalActivatedLicenseCount() {
		return sumTotalActivatedLicenseCount;
	}
	public void setSumTotalActivatedLicenseCount(Long sumTotalActivatedLicenseCount) {
		this.sumTotalActivatedLicenseCount = sumTotalActivatedLicenseCount;
	}

	public Long getSumTotalDisconnectedDeviceCount() {
		return sumTotalDisconnectedDeviceCount;
	}
	public void setSumTotalDisconnectedDeviceCount(
			Long sumTotalDisconnectedDeviceCount) {
		// This setter also keeps a null argument. A response built without calling it carries null
		// for the disconnected-device sum.
		this.sumTotalDisconnectedDeviceCount = sumTotalDisconnectedDeviceCount;
	}

	public Long getSumTotalDeletedDeviceCount() {
		return sumTotalDeletedDeviceCount;
	}
	public void setSumTotalDeletedDeviceCount(Long sumTotalDeletedDeviceCount) {
		// The deleted-device sum sits apart from the others but follows the same rule: no default
		// and no null mapping.
		this.sumTotalDeletedDeviceCount = sumTotalDeletedDeviceCount;
	}

}
