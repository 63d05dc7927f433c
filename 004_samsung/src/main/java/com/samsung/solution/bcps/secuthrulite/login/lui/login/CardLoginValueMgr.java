package com.samsung.solution.bcps.secuthrulite.login.lui.login;

import net.obsalio.ui.local.definition.controller.valuecontainer.ValueContainer;

/**
 * <pre>
 * 로그인 Page에서 사용되어지는 Value Data Container 관리자
 * </pre>
 */
public class CardLoginValueMgr extends ValueContainer {
	
	/**
	 * Starts every login-page field as an empty string, so a read before input never returns a
	 * missing entry.
	 */
	public void init() {
		
		put( "j_username", "" );
		put( "j_password", "" );

		put( "userId", "" );
		put( "password", "" );
		put( "currPassword", "" );
		put( "newPassword", "" );
		
		put( "mode", "" );
	}	
}
