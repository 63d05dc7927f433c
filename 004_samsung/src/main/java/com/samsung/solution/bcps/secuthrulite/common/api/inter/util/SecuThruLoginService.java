/*
 * Declares one login step that takes its parameters as JSON.
 */
package com.samsung.solution.bcps.secuthrulite.common.api.inter.util;

import org.codehaus.jettison.json.JSONObject;

public interface SecuThruLoginService {
	void loginSecuThru(JSONObject secuThruParams) throws Exception;
}
