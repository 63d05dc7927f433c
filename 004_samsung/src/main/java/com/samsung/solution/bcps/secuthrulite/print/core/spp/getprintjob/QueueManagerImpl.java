/*
 * Keeps a single process-wide FIFO queue of job tickets. grantJobTicket appends a copy of a
 * ticket, and GetJobTicket removes and returns the oldest one, or null when none is queued.
 */
package com.samsung.solution.bcps.secuthrulite.print.core.spp.getprintjob;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.getprintjob.model.JobTicket;

import java.util.LinkedList;
import java.util.Queue;

import net.obsalio.ce.logging.Logging;

public class QueueManagerImpl implements IqueueManager {
	
	private static QueueManagerImpl instance = new QueueManagerImpl();
	private Queue<JobTicket> JTQueue = null;
	
	private QueueManagerImpl(){
		this.JTQueue = new LinkedList<JobTicket>();
	}
	
	public static QueueManagerImpl getInstance(){
		if(instance == null){
			instance = new QueueManagerImpl();  
		}
		
		return instance;
	}
	
	public Queue<JobTicket> getQueue(){
		
		return JTQueue;
	}

	@Override
	public boolean grantJobTicket(JobTicket jt) {

		// Copies six fields into a new ticket, so later changes to the caller's object do not
		// reach the queued one.
		JobTicket realJt = new JobTicket();
		
		realJt.setDeviceIP(jt.getDeviceIP());
		realJt.setJobID(jt.getJobID());
		realJt.setAuthMode(jt.getAuthMode());
		realJt.setKeepJob(jt.isKeepJob());
		realJt.setSsl(jt.isSsl());
		realJt.setUserId(jt.getUserId());
		
		
		// offer on a LinkedList always succeeds, so this returns true.
		boolean returnValue = JTQueue.offer(realJt);
		Logging.printv(10000, "[grantJobTicket] size : " + getQueue().size());
		Logging.printv(10000, "[grantJobTicket] JobId : " + jt.getJobID());
		
		return returnValue;
	}

	@Override
	public JobTicket GetJobTicket() {
		
		if(JTQueue.size() > 0){
			JobTicket jt = JTQueue.poll();
			if(jt != null){
				Logging.printv(10000, "[GetJobTicket] JTQueue.getJobID() : " + jt.getJobID());
				return jt;
			}
		}
		
		// Reached when the queue is empty.
		return null;
	}
}
