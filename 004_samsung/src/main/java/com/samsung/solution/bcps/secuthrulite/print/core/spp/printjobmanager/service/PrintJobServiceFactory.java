/*
 * Maps a request type to a fresh handler: GETJOBLIST, DELETEJOB and GETDETAILJOBINFO each get a
 * new instance, and any other type, including null, yields null.
 */
package com.samsung.solution.bcps.secuthrulite.print.core.spp.printjobmanager.service;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.RequestType;

public class PrintJobServiceFactory {
	
	public static PrintJobService createJobService(RequestType reqType) {
		PrintJobService jobService = null;
		
		if(reqType == RequestType.GETJOBLIST) {
			jobService = new JobListGetService();
		} else if (reqType == RequestType.DELETEJOB) {
			jobService = new JobDeleteService();
		} else if (reqType == RequestType.GETDETAILJOBINFO) {
			jobService = new DetailJobGetService();
		}

		return jobService;
	}

}
