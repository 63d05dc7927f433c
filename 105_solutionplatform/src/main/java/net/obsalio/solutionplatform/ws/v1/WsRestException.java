package net.obsalio.solutionplatform.ws.v1;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

import net.obsalio.messagecode.IMessageCode;
import net.obsalio.solutionplatform.ws.v1.systemmgt.MessageCodeResult;

import com.sun.jersey.api.client.UniformInterfaceException;

/**
 * Failure of a REST call. On the server it carries the message code sent back to the client in
 * the error headers; on the client it carries the HTTP status and, when the error body could be
 * read, the server's message code result.
 */
public class WsRestException extends WebApplicationException
{
    private static final long serialVersionUID = 1L;

    private IMessageCode messageCode;

    private MessageCodeResult messageCodeResult;

    /**
     * Server side failure described by a message code; answered with status 500.
     */
    public WsRestException(IMessageCode messageCode_p) {
        super(Response.Status.INTERNAL_SERVER_ERROR);
        messageCode = messageCode_p;
    }

    /**
     * Failure with the given status.
     */
    public WsRestException(Throwable cause_p, Response.Status status_p) {
        super(cause_p, status_p);
    }

    /**
     * Failure of a client call; keeps the status of the server's response, if there was one.
     */
    public WsRestException(UniformInterfaceException cause_p) {
        super(cause_p, cause_p.getResponse() != null ? cause_p.getResponse().getStatus()
                : Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
    }

    /**
     * Failure of a client call whose error body held a message code result.
     */
    public WsRestException(Response.Status status_p, MessageCodeResult messageCodeResult_p) {
        super(status_p);
        messageCodeResult = messageCodeResult_p;
    }

    public IMessageCode getMessageCode() {
        return messageCode;
    }

    public MessageCodeResult getMessageCodeResult() {
        return messageCodeResult;
    }
}
