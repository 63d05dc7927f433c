/*
 * Packages the outcome of one device-management operation as a value, an outcome code of type R,
 * the ids of the service and provider that produced it, and failure details. Every public
 * constructor chains down to the four-argument one, which stores the core fields. The
 * exception-taking constructor then unpacks a DeviceManagementException into an error code plus
 * message id, type and severity. The Result-based constructors read every field from a library
 * Result and route through that constructor. No setters exist, so the fields are fixed once a
 * constructor returns.
 */
package com.samsung.solution.app.devicemgt.common.business;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.ext.types.Result;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;

public class DeviceManagementSendableResult<R, T> {

    private T value;

    private DeviceManagementException.DeviceManagementExceptionCode failureCauseErrorCode;

    private String failureCauseMessageId;

    private MessageTypeEnum failureCauseMessageType;

    private SeverityLevelEnum failureCauseMessageSeverity;

    private R result;

    private String providerId;

    private String serviceId;

    /**
     * Private and called only through this() from the four-argument constructor, so every instance
     * starts here with all fields null.
     */
    private DeviceManagementSendableResult() {
        super();
    }

    public DeviceManagementSendableResult(T value, R resultEnum, String spiServiceId, String spiProviderId) {
        this();

        this.value = value;
        this.result = resultEnum;
        this.serviceId = spiServiceId;
        this.providerId = spiProviderId;
    }

    /**
     * Only a DeviceManagementException fills the failure fields. A null cause, or any other
     * exception type, fails the instanceof test and leaves the error code and all message fields
     * null.
     */
    public DeviceManagementSendableResult(T value, R resultEnum, String spiServiceId, String spiProviderId,
            Exception failureCause) {
        this(value, resultEnum, spiServiceId, spiProviderId);

        if (failureCause instanceof DeviceManagementException) {
            DeviceManagementException dmFailureCause = (DeviceManagementException) failureCause;
            this.failureCauseErrorCode = dmFailureCause.getDeviceManagementExceptionCode();

            IMessageCode messageCode = dmFailureCause.getMessageCode();
            // Without a message code the error code is still kept, while message id, type and
            // severity stay null.
            if (messageCode != null) {
                this.failureCauseMessageId = messageCode.getId();
                this.failureCauseMessageSeverity = messageCode.getSeverityLevel();
                this.failureCauseMessageType = messageCode.getType();
            }
        }
    }

    /**
     * Sets the error code directly and leaves message id, type and severity null, since no message
     * code is available here.
     */
    public DeviceManagementSendableResult(T value, R resultEnum, String spiServiceId, String spiProviderId,
            DeviceManagementException.DeviceManagementExceptionCode failureCauseExceptionCode) {
        this(value, resultEnum, spiServiceId, spiProviderId);
        this.failureCauseErrorCode = failureCauseExceptionCode;
    }

    /**
     * Takes the value from the argument instead of result.getValue(), so a caller can replace the
     * payload while keeping the result's outcome, ids and failure cause.
     */
    public DeviceManagementSendableResult(T value, Result<R, T> result) {
        this(value, result.getResult(), result.getServiceId(), result.getProviderId(), result.getFailureCause());
    }

    public DeviceManagementSendableResult(Result<R, T> result) {
        this(result.getValue(), result.getResult(), result.getServiceId(), result.getProviderId(), result
                .getFailureCause());
    }

    public T getValue() {
        return this.value;
    }

    public DeviceManagementException.DeviceManagementExceptionCode getFailureCauseErrorCode() {
        return this.failureCauseErrorCode;
    }

    public String getFailureCauseMessageId() {
        return failureCauseMessageId;
    }

    public R getResult() {
        return this.result;
    }

    public String getProviderId() {
        return this.providerId;
    }

    public String getServiceId() {
        return this.serviceId;
    }

    @Override
    public int hashCode() {
        // Combines six fields with multiplier 31 in a fixed order. With all six null the loop
        // gives 1·31^6 = 887503681. Message type and severity are left out, which matches equals.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((failureCauseErrorCode == null) ? 0 : failureCauseErrorCode.hashCode());
        result = prime * result + ((failureCauseMessageId == null) ? 0 : failureCauseMessageId.hashCode());
        result = prime * result + ((providerId == null) ? 0 : providerId.hashCode());
        // The field is written as this.result because the local int result shadows it.
        result = prime * result + ((this.result == null) ? 0 : this.result.hashCode());
        result = prime * result + ((serviceId == null) ? 0 : serviceId.hashCode());
        result = prime * result + ((value == null) ? 0 : value.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        DeviceManagementSendableResult<?, ?> other = (DeviceManagementSendableResult<?, ?>) obj;
        // The error code is compared by reference with != rather than through equals().
        if (failureCauseErrorCode != other.failureCauseErrorCode) {
            return false;
        }
        if (failureCauseMessageId == null) {
            if (other.failureCauseMessageId != null) {
                return false;
            }
        } else if (!failureCauseMessageId.equals(other.failureCauseMessageId)) {
            return false;
        }
        if (providerId == null) {
            if (other.providerId != null) {
                return false;
            }
        } else if (!providerId.equals(other.providerId)) {
            return false;
        }
        if (result == null) {
            if (other.result != null) {
                return false;
            }
        } else if (!result.equals(other.result)) {
            return false;
        }
        if (serviceId == null) {
            if (other.serviceId != null) {
                return false;
            }
        } else if (!serviceId.equals(other.serviceId)) {
            return false;
        }
        if (value == null) {
            if (other.value != null) {
                return false;
            }
        } else if (!value.equals(other.value)) {
            return false;
        }
        // Reached only when error code, message id, provider id, result, service id and value all
        // match. Message type and severity play no part, so two results that differ only there are
        // equal.
        return true;
    }

    public MessageTypeEnum getFailureCauseMessageType() {
        return this.failureCauseMessageType;
    }
    
    public SeverityLevelEnum getFailureCauseMessageSeverity() {
        return this.failureCauseMessageSeverity;
    }
}
