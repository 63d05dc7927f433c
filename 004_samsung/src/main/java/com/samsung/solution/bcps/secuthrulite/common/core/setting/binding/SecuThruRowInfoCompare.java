/*
 * Orders SecuThruRowInfo objects by their credentials string using String.compareTo: ascending
 * when built with true, descending when built with false; searchRow sorts with true so that equal
 * credentials end up next to each other.
 */
package com.samsung.solution.bcps.secuthrulite.common.core.setting.binding;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruRowInfo;

import java.io.Serializable;
import java.util.Comparator;

public class SecuThruRowInfoCompare implements Comparator, Serializable {
	private boolean reserve;

	public SecuThruRowInfoCompare(boolean reserve) {
		this.reserve = reserve;
	}

	public int compare(Object o1, Object o2) {
		String credentials1 = ((SecuThruRowInfo) o1).getCredentials();
		String credentials2 = ((SecuThruRowInfo) o2).getCredentials();

		// compare pattern : 오름차순
		if (reserve == true) {
			if (credentials1.compareTo(credentials2) > 0)
				return 1;
			else if (credentials1.compareTo(credentials2) < 0)
				return -1;
			else
				return 0;
		}
		// compare pattern : 내림차순
		else {
			// The signs are flipped: for credentials "a" and "b", this branch returns 1 where the
			// ascending branch returns -1.
			if (credentials1.compareTo(credentials2) > 0)
				return -1;
			else if (credentials1.compareTo(credentials2) < 0)
				return 1;
			else
				return 0;
		}
	}
}
