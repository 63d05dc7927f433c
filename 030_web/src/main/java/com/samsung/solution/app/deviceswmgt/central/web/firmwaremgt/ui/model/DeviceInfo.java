/*
 * Mutable bean describing one device by resource id, model name and IP address; getResourceDetails
 * returns a list of these. Every field starts null.
 */
package com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model;

public class DeviceInfo {
	private Long resourceId;
	private String modelName;
	private String ipAddress;
    
	public DeviceInfo(){
	}
    
	public void setResourceId(Long resourceId){
		this.resourceId = resourceId;
	}
	public Long getResourceId(){
		return resourceId;
	}
    public void setModelName(String modelName){
        this.modelName = modelName;
    }
    public String getModelName(){
        return this.modelName;
    }
	public void setIpAddress(String ipAddress){
		this.ipAddress = ipAddress;
	}
	public String getIpAddress(){
		return ipAddress;
	}
}
