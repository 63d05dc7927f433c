/*
 * Maps a request field name onto the matching completed-task property constant from
 * ICompletedTaskInfo, and returns null for any other name.
 */
package com.samsung.solution.app.sptest.central.publicapi.utils;

import net.obsalio.ext.types.IProperty;
import net.obsalio.scheduler.ICompletedTaskInfo;

public class CompletedTaskPropertyGroupUtil {
	
	/** retrieve task property*/
	public static IProperty<?> getTaskProperty(String prop) {
		IProperty<?> property = null;
		
		if (prop.equals("Type")) {
			property = ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.TaskType;
		} else if (prop.equals("Schedule")) {
			// "Schedule" resolves to TaskName and "User" resolves to UserId, so request names and
			// property names differ here. Matching is exact and case-sensitive.
			property = ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.TaskName;
		} else if (prop.equals("StartTime")) {
			property = ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.StartTime;
		} else if (prop.equals("EndTime")) {
			property = ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.EndTime;
		} else if (prop.equals("User")) {
			property = ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.UserId;
		}
		
		return property;
	}
}
