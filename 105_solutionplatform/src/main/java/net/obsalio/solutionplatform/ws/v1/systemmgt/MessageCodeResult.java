package net.obsalio.solutionplatform.ws.v1.systemmgt;

/**
 * Body of a REST error response: the serialized message code of the error and its description.
 */
public class MessageCodeResult
{
    private String messageCode;
    private String description;

    /**
     * Default constructor for the JSON and XML mappers.
     */
    public MessageCodeResult() {
    }

    public String getMessageCode() {
        return messageCode;
    }

    public void setMessageCode(String messageCode) {
        this.messageCode = messageCode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
