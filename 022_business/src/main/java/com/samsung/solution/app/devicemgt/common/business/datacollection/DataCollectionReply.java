/*
 * Holds the reply of a data collection run as either a collection of per-property sendable results
 * or one overall exception code. It also offers a no-argument constructor and setters for both
 * fields, so it can be built empty and filled later. Whichever field was never set stays null, and
 * a reader must check for that.
 */
package com.samsung.solution.app.devicemgt.common.business.datacollection;

import com.samsung.solution.app.devicemgt.common.business.DeviceManagementSendableResult;

import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.Result;

public class DataCollectionReply {

    private Collection<DeviceManagementSendableResult<Result.ResultEnum, IProperty<?>>> result;

    private DeviceManagementException.DeviceManagementExceptionCode resultExceptionCode;

    public DataCollectionReply(Collection<DeviceManagementSendableResult<Result.ResultEnum, IProperty<?>>> result) {
        super();
        this.result = result;
    }

    public DataCollectionReply(DeviceManagementException.DeviceManagementExceptionCode resultExceptionCode) {
        this.resultExceptionCode = resultExceptionCode;
    }

    /**
     * Leaves both the result collection and the exception code null until a setter is called.
     */
    public DataCollectionReply() {
        super();
    }

    public DeviceManagementException.DeviceManagementExceptionCode getResultExceptionCode() {
        return resultExceptionCode;
    }

    public Collection<DeviceManagementSendableResult<Result.ResultEnum, IProperty<?>>> getResult() {
        return result;
    }

    public void setResult(Collection<DeviceManagementSendableResult<Result.ResultEnum, IProperty<?>>> result) {
        this.result = result;
    }

    public void setResultExceptionCode(DeviceManagementException.DeviceManagementExceptionCode resultExceptionCode) {
        this.resultExceptionCode = resultExceptionCode;
    }

}
