/*
 * An exception that the resource persistence service's persist method can throw, carrying a
 * ResourceExceptionCode that says whether the resource was not found or the cause is unknown,
 * alongside the message code held by the base class. Each constructor passes its message, cause
 * and message code to the matching base constructor, then stores the code, which callers read back
 * through getResourceExceptionCode.
 */
package net.obsalio.spi.resource;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.messagecode.IMessageCode;

public class ResourceException extends AbstractBaseException {
    private static final long serialVersionUID = -1601008172324218902L;
    /**
     * Stored exactly as passed; no constructor checks it, so getResourceExceptionCode returns null
     * when a caller passes null.
     */
    private ResourceExceptionCode resourceExceptionCode;

    /**
     * Each constant carries a fixed description, read through getErrorCodeDescription, that is
     * independent of any message given to the constructors.
     */
    public enum ResourceExceptionCode {

        NotFound("Resource not found."), 
        Unknown("Unknown exception occurred.");

        private String errorCodeDescription;

        private ResourceExceptionCode(String errorCodeDescription_p) {
            this.errorCodeDescription = errorCodeDescription_p;
        }

        public String getErrorCodeDescription() {
            return this.errorCodeDescription;
        }
    }

    /**
     * @param messageCode_p
     *            Should not be null
     */
    public ResourceException(IMessageCode messageCode_p, ResourceExceptionCode resourceExceptionCode_p) {
        super(messageCode_p);
        this.resourceExceptionCode = resourceExceptionCode_p;
    }

    /**
     * @param messageCode_p
     *            Should not be null
     */
    public ResourceException(IMessageCode messageCode_p, ResourceExceptionCode resourceExceptionCode_p, String message_p) {
        super(message_p, messageCode_p);
        this.resourceExceptionCode = resourceExceptionCode_p;
    }

    /**
     * @param messageCode_p
     *            Should not be null
     */
    public ResourceException(IMessageCode messageCode_p, ResourceExceptionCode resourceExceptionCode_p, String message_p, Throwable cause_p) {
        super(message_p, cause_p, messageCode_p);
        this.resourceExceptionCode = resourceExceptionCode_p;
    }

    /**
     * @param messageCode_p
     *            Should not be null
     */
    public ResourceException(IMessageCode messageCode_p, ResourceExceptionCode resourceExceptionCode_p, Throwable cause_p) {
        super(cause_p, messageCode_p);
        this.resourceExceptionCode = resourceExceptionCode_p;
    }

    public ResourceExceptionCode getResourceExceptionCode() {
        return this.resourceExceptionCode;
    }
}
