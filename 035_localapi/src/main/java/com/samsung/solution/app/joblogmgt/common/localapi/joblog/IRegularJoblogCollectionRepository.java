package com.samsung.solution.app.joblogmgt.common.localapi.joblog;

/**
 * Reset information manager for Joblog collection tasks
 * 
 */
public interface IRegularJoblogCollectionRepository {

	/**
	 * To check it should be reset tasks for JOBLOG_COLLECTION
	 * 
	 * @return boolean
	 */
	public boolean checkWhetherWeShouldReset();

	/**
	 * Set reset flag
	 * 
	 * @param reset
	 */
	public void setReset(boolean reset);
}
