/*
 * Mutable counter bean for one task: an overall progress value and per-state action counts
 * (waiting, in progress, stopped, failed, succeeded). Each is set and read independently, with no
 * cross-check between them.
 */
package com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model;

public class TaskInfo
{	
	/**
	 * Not assigned in the constructor, but as an int field it still starts at 0.
	 */
	private int progress;
	private int actionsWaiting;
	private int actionsInProgress;
	private int actionsStopped;
	private int actionsFailed;
	private int actionsSucceed;
	
	/**
	 * The explicit zeroing matches Java's default for int fields, so a fresh instance reports zero
	 * for every count.
	 */
	public TaskInfo()
	{
		actionsFailed = 0;
		actionsInProgress = 0;
		actionsStopped = 0;
		actionsSucceed = 0;
		actionsWaiting = 0;
	}
	
	public int getProgress(){
		return progress;
	}
	public void setProgress(int _progress){
		this.progress = _progress;
	}
	
	public int getActionsWaiting(){
		return actionsWaiting;
	}
	public void setActionsWaiting(int _actionsWaiting){
		this.actionsWaiting =_actionsWaiting;
	}
	
	public int getActionsInProgress(){
		return actionsInProgress;
	}
	public void setActionsInProgress(int _actionsInProgress){
		this.actionsInProgress = _actionsInProgress;
	}
	
	public int getActionsStopped(){
		return actionsStopped;
	}
	public void setActionsStopped(int _actionsStopped){
		this.actionsStopped = _actionsStopped;
	}
	
	public int getActionsFailed(){
		return actionsFailed;
	}
	public void setActionsFailed(int _actionsFailed){
		this.actionsFailed = _actionsFailed;
	}
	
	public int getActionsSucceed(){
		return actionsSucceed;
	}
	public void setActionsSucceed(int _actionsSucceed){
		this.actionsSucceed = _actionsSucceed;
	}
}
