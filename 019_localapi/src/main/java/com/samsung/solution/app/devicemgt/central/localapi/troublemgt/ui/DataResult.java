/*
 * Wraps one operation's result for the UI: the operation name plus an untyped payload that callers
 * cast to the type they expect.
 */
package com.samsung.solution.app.devicemgt.central.localapi.troublemgt.ui;

public class DataResult
{
	private String operationName;

	private Object data;

	public void setOperationName(String operationName_p) {
        operationName = operationName_p;
    }

    public String getOperationName() {
        return operationName;
    }

    public void setData(Object data_p) {
        data = data_p;
    }

    public Object getData() {
        return data;
    }
}
