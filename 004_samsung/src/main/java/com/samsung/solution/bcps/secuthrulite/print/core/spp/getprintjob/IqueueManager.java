package com.samsung.solution.bcps.secuthrulite.print.core.spp.getprintjob;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.getprintjob.model.JobTicket;

import java.util.Queue;

public interface IqueueManager {  
	Queue<?>getQueue();
	
	/**
	 * JobTicket를 부여한다.
	 * 
	 * @param jt : JobTicket
	 * @return boolean
	 */	
	boolean grantJobTicket(JobTicket jt); 	

	
	 /**
	 * JobTicket를 반환한다.
	 * 
     * @return JobTicket
	 */
	JobTicket GetJobTicket();
	
}
