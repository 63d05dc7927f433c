/*
 * Mutable holder pairing a function name with an arbitrary result payload; each getter returns
 * whatever its setter last stored.
 */
package net.obsalio.solutionplatform.widget.model;

/**
 * 后台请求返回结果VO
 * 
 * 
 */
public class ResultVO {
	/**
	 * 功能名
	 */
	private String functionName;// String 功能名
	/**
	 * 返回数据
	 */
	private Object data;// Object 返回数据

	public void setFunctionName(String functionName) {
		this.functionName = functionName;
	}

	public String getFunctionName() {
		return functionName;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public Object getData() {
		return data;
	}

}
