package com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.export.command.taskactions;

import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.export.command.DataRetrieveParameters;

/**
 * <pre>
 * TaskActionsRetrieveParameters class contains the parameters for retrieving task actions.
 * </pre>
 * 
 * Purpose : Handle parameters for retrieving task actions.
 */
public class TaskActionsRetrieveParameters extends DataRetrieveParameters {
	
	/**
	 * Boxed type, so the id can be left unset as null.
	 */
	private Integer taskResourceId;
	/**
	 * Stored and returned unchanged.
	 */
	private String filter;
	
	public void setTaskResourceId(Integer taskResourceId) {
		this.taskResourceId = taskResourceId;
	}
	
	/**
	 * Get the resource id of task.
	 * 
	 * @return Integer
	 *            Task resource ID
	 */
	public Integer getTaskResourceId() {
		return taskResourceId;
	}
	
	public void setFilter(String filter) {
		this.filter = filter;
	}
	
	/**
	 * Get the filter.
	 * 
	 * @return String
	 *            Filter.
	 */
	public String getFilter() {
		return filter;
	}
}
