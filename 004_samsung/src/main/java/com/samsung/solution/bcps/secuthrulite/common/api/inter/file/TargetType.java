/*
 * Two target kinds, each carrying an integer key that getKey returns.
 */
package com.samsung.solution.bcps.secuthrulite.common.api.inter.file;

public enum TargetType {
	WEB(1) , E(0);
	
	private int key;
	
	private TargetType(int key){
		this.key = key;
	}
	
	public int getKey() {
		return this.key;
	}
}
