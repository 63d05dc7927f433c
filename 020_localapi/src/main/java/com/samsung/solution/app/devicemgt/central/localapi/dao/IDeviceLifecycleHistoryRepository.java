/*
 * Declares a history of device membership events, each with a Calendar date: additions to a group,
 * removals from a group, and group deletions. It also offers range queries that return a Long
 * total and paged String-keyed map rows, and a lookup of deleted subgroups. Cleanup is inherited
 * from CleanupableRepository.
 */
package com.samsung.solution.app.devicemgt.central.localapi.dao;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.obsalio.solutionplatform.reportimpl.CleanupableRepository;

public interface IDeviceLifecycleHistoryRepository extends CleanupableRepository {

	public void registerAddToGroup(Long deviceId, Long groupId, Calendar date);

	/**
	 * Removal is the only event recorded with a user id.
	 */
	public void registerDeleteFromGroup(Long deviceId, Long groupId, Calendar date, Long userId);

	public void updatePageCountWhenAdded(Long deviceId, Long groupId);

	Long getTotal(Long domainId, Collection<Long> devices, Calendar start, Calendar end);

	List<Map<String, Object>> getList(Long domainId, Collection<Long> devices,
			Calendar start, Calendar end, Integer offset, Integer limit);

	public void registerGroupDeletion(Long groupId, Long parentGroupId, Calendar date);

	/**
	 * Returns a Set, so each subgroup id appears at most once, even when several input groups lead
	 * to it.
	 */
	public Set<Long> getDeletedSubgroups(Collection<Long> groups);

}
