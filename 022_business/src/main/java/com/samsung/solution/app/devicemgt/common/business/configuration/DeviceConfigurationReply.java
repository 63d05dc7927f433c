/*
 * Carries the reply to a device configuration request. The reply is either a collection of
 * per-property sendable results, each pairing an IProperty with a Result.ResultEnum outcome, or
 * one overall exception code. Each constructor fills exactly one of the two fields and leaves the
 * other null, so readers must check which one is set.
 */
package com.samsung.solution.app.devicemgt.common.business.configuration;

import com.samsung.solution.app.devicemgt.common.business.DeviceManagementSendableResult;

import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.Result;

public class DeviceConfigurationReply {

    private DeviceManagementException.DeviceManagementExceptionCode resultExceptionCode;

    private Collection<DeviceManagementSendableResult<Result.ResultEnum, IProperty<?>>> result;

    public DeviceConfigurationReply(Collection<DeviceManagementSendableResult<Result.ResultEnum, IProperty<?>>> result) {
        this.result = result;
    }

    public DeviceConfigurationReply(DeviceManagementException.DeviceManagementExceptionCode resultExceptionCode) {
        this.resultExceptionCode = resultExceptionCode;
    }

    public DeviceManagementException.DeviceManagementExceptionCode getResultExceptionCode() {
        return this.resultExceptionCode;
    }

    /**
     * Only the exception code can change after construction; the result collection has no setter.
     */
    public void setResultExceptionCode(DeviceManagementException.DeviceManagementExceptionCode resultExceptionCode) {
        this.resultExceptionCode = resultExceptionCode;
    }

    public Collection<DeviceManagementSendableResult<Result.ResultEnum, IProperty<?>>> getResult() {
        return this.result;
    }
}
