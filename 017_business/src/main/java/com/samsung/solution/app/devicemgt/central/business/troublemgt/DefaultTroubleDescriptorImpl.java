/*
 * Holds a trouble's code, severity and optional description as a simple value object; severity is
 * the only field that can change after construction.
 */
package com.samsung.solution.app.devicemgt.central.business.troublemgt;

import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.ITroubleDescriptor;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.TroubleDescriptorSeverity;

public class DefaultTroubleDescriptorImpl implements ITroubleDescriptor {
	
	private Integer code;
	private String description;
	/**
	 * Critical is the field default, but both constructors overwrite it, so a null argument leaves
	 * severity null.
	 */
	private TroubleDescriptorSeverity severityLevel = TroubleDescriptorSeverity.Critical;
	
	public DefaultTroubleDescriptorImpl(Integer code,
			TroubleDescriptorSeverity severityLevel, String description){
		this.code = code;
		this.severityLevel = severityLevel;
		this.description = description;
	}
	
	/**
	 * Leaves description null, so getTroubleDescription returns null for descriptors built this
	 * way.
	 */
	public DefaultTroubleDescriptorImpl(Integer code,
			TroubleDescriptorSeverity severityLevel){
		this.code = code;
		this.severityLevel = severityLevel;
	}
		

	@Override
	public Integer getCode() {
		return code;
	}

	@Override
	public TroubleDescriptorSeverity getSeverityLevel() {
		return severityLevel;
	}

	public String getTroubleDescription() {
	    return description;
	}

    public void setSeverityLevel( TroubleDescriptorSeverity severityLevel )
    {
        this.severityLevel = severityLevel;
    }

}
