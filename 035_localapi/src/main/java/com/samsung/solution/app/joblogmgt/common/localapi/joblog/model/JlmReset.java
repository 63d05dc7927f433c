package com.samsung.solution.app.joblogmgt.common.localapi.joblog.model;

/**
 * Boolean value object for reset joblog collection
 */
public class JlmReset {
	/**
	 * Whether the joblog collection should be reset.
	 */
	private boolean reset;
	
	public JlmReset(boolean reset) {
		this.reset = reset;
	}
	
	/**
	 * Leaves reset false, the default for a boolean field.
	 */
	public JlmReset(){
		
	}

	/**
	 * Is reset 
	 * @return the reset flag
	 */
	public boolean isReset() {
		return reset;
	}
	
	
	/**
	 * Set reset value
	 * 
	 * @param reset
	 */
	public void setReset(boolean reset) {
		this.reset = reset;
	}
	
}
