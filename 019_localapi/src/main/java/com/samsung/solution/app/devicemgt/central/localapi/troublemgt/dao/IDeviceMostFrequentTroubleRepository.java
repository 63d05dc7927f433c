package com.samsung.solution.app.devicemgt.central.localapi.troublemgt.dao;

import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.TroubleDescriptor;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Troubles ranked by how often they occurred; rows are keyed by TroubleProperties ids.
 */
public interface IDeviceMostFrequentTroubleRepository {

	/**
	 * The most frequent troubles first, paged by first and max.
	 */
	List<Map<String, Object>> getTopTroubles(Long deviceGroupId, Collection<Long> deviceIds, Calendar from,
			Calendar to, int first, int max);

	TroubleDescriptor getTroubleDescriptor(Integer troubleCode);
}
