/*
 * Task parameters with a start date that defaults to creation time and a schedule type that
 * defaults to "OnceNotScheduled".
 */
package com.samsung.solution.app.base.central.web.taskmgt;

import java.util.Date;

public class TaskScheduleParameters  extends TaskParameters{
	
	public Date startDate = new Date();
	
	public String scheduleType = "OnceNotScheduled";

}
