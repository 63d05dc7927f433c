/*
 * Carries a task resource id and a filter string on top of the inherited DataRetrieveParameters
 * fields, with no validation or defaults.
 */
package com.samsung.solution.app.xoaeappmgt.central.web.export.command.taskactions;

import com.samsung.solution.app.xoaeappmgt.central.web.export.command.DataRetrieveParameters;

public class TaskActionsRetrieveParameters extends DataRetrieveParameters {

	/**
	 * Boxed Integer, so it stays null until set.
	 */
	private Integer taskResourceId;

    private String filter;

	public void setTaskResourceId(Integer taskResourceId) {
		this.taskResourceId = taskResourceId;
	}

    public Integer getTaskResourceId() {
		return taskResourceId;
	}
    
	public void setFilter(String filter) {
		this.filter = filter;
	}

    public String getFilter() {
		return filter;
	}

}
