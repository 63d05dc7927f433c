/*
 * Declares row lookup by card number, login screen type and PIN, row binding, and a peer-device
 * query; no call order is fixed here.
 */
package com.samsung.solution.bcps.secuthrulite.common.api.inter.util;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruRow;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruRowInfo;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.login.LoginScreenType;

public interface UserInfoBindService {
	abstract SecuThruRowInfo searchRow(String cardNo, LoginScreenType loginScreenType, String pin);
	abstract void bindRow(SecuThruRow row);
	abstract boolean isPeerDevice();
}
