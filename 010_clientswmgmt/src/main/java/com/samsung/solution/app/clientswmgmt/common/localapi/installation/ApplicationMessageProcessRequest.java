package com.samsung.solution.app.clientswmgmt.common.localapi.installation;

/**
 * Dto for Application Installation.
 * 
 * This dto holds file group id, application file id and managed domain id.
 * 
 */
public class ApplicationMessageProcessRequest {

	/** Managed domain id. */
	private long managedDomainId;
	/** File group id. */
	private long fileGroupId;
	/** Application file id. */
	private long applicationFileId;

	/**
	 * Gets the managed domain id.
	 * @return the managed domain id
	 */
	public long getManagedDomainId() {
		return managedDomainId;
	}

	/**
	 * Sets the managed domain id.
	 * @param managedDomainId the new managed domain id
	 */
	public void setManagedDomainId(long managedDomainId) {
		this.managedDomainId = managedDomainId;
	}

	/** The request param1. */
	private String requestParam1;

	/**
	 * Gets the request param1.
	 * 
	 * @return the requestParam1
	 */
	public String getRequestParam1() {
		return requestParam1;
	}

	/**
	 * Sets the request param1.
	 * 
	 * @param requestParam1
	 *            the requestParam1 to set
	 */
	public void setRequestParam1(String requestParam1) {
		this.requestParam1 = requestParam1;
	}
	
	/**
	 * The Enum RequestType.
	 */
	public enum RequestType {
		/**
		 * Constant names keep their mixed case, so valueOf() needs exactly "FileGroupList" and the
		 * lowercase forms.
		 */
		applicationFileList, applicationInstall, FileGroupList
	}
	/**
	 * The request type
	 */
	private RequestType requestType;
	/**
	 * The listing properties
	 */
	private ListingProperties listingProperties; 
	
	@Override
	public String toString() {
		// Returns requestParam1 as it is, so the result is null when that field is unset.
		return requestParam1;
	}
	public RequestType getRequestType() {
		return requestType;
	}
	public void setRequestType(RequestType requestType) {
		this.requestType = requestType;
	}
	public long getFileGroupId() {
		return fileGroupId;
	}
	public void setFileGroupId(long fileGroupId) {
		this.fileGroupId = fileGroupId;
	}
	public long getApplicationFileId() {
		return applicationFileId;
	}
	public void setApplicationFileId(long applicationFileId) {
		this.applicationFileId = applicationFileId;
	}

	public ListingProperties getListingProperties() {
		return listingProperties;
	}

	public void setListingProperties(ListingProperties listingProperties) {
		this.listingProperties = listingProperties;
	}

}
