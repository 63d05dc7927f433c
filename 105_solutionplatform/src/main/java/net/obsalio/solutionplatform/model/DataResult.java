/*
 * Mutable holder that pairs an operation name with an untyped data payload; both fields stay null
 * until their setters are called.
 */
package net.obsalio.solutionplatform.model;

public class DataResult {

    private String operationName;
    private Object data;

    public void setOperationName(String operationName) {
        this.operationName = operationName;
    }

    public String getOperationName() {
        return operationName;
    }
    public void setData(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
