/*
 * Keeps the lifecycle records and level history of device marker supplies, and hands every read
 * and write to the repository. Callers look up the current record by device, supply type and
 * colorant, or by its id. findOrTraceStart creates a record and its first history entry when none
 * exists. updateTrace and updateStatus record Low and Empty transitions, with page counts worked
 * out by MarkerSuppliesUtils, and then store the new state. endTrace marks a replacement, and
 * processSuspiciousLevel removes a record together with its history.
 */
package com.samsung.solution.app.devicemgt.central.business.supplymgt;

import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.MarkerSuppliesUtils;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.dao.IMarkerSuppliesLifecycleDetailsRepository;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.DeviceMarkerSupplies;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.MarkerSuppliesLevelHistoryResource;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.MarkerSuppliesLifecycleDetails;

import java.text.MessageFormat;
import java.util.Calendar;

import net.obsalio.devicemanagement.properties.types.IMarkerSupplies;

import org.osgi.service.log.LogService;

public class MarkerSuppliesLifecycleDetailsManager {
	/**
	 * Every lookup, insert, update and delete goes through this repository; apart from it and the
	 * logger, the manager keeps no state.
	 */
	private final IMarkerSuppliesLifecycleDetailsRepository detailsRepository;
	private final LogService logger;
	
	/**
	 * Constructor
	 * @param detailsRepository	Data access object
	 * @param logger	service to use log file
	 */
	public MarkerSuppliesLifecycleDetailsManager(
			final IMarkerSuppliesLifecycleDetailsRepository detailsRepository, 
			final LogService logger) 
	{
		this.detailsRepository = detailsRepository;
		this.logger = logger;
	}
	
	/**
	 * find the details of lifecycle of the marker supply which has not been replaced
	 * @param deviceId	device id to find the details
	 * @param suppliesType	supply type to find the details
	 * @param colorantValue	color to find the details
	 * @return	detail of lifecycle of the marker supply which has not been replaced
	 */
	public MarkerSuppliesLifecycleDetails find(
			final Long deviceId,
			final IMarkerSupplies.MarkerSuppliesTypeEnum suppliesType,
			final String colorantValue)
	{
		// Returns whatever the repository finds; findOrTraceStart treats a null result as "no
		// record yet" and starts a new one.
		return detailsRepository.getCurrent(deviceId, suppliesType, colorantValue);
	}
	
	public MarkerSuppliesLifecycleDetails find(final Long lifecycleId) {
		// Same lookup, but by the lifecycle record's own id instead of by device, supply type and
		// colorant.
		return detailsRepository.getCurrent(lifecycleId);
	}
	
	public MarkerSuppliesLifecycleDetails startTrace(
			final DeviceMarkerSupplies markerSupplies,
			final Calendar lifecycleStartTime)
	{
		// The record is built from the reported supply and the start time, and the repository
		// returns the stored copy, whose id is used for the history row.
		MarkerSuppliesLifecycleDetails newDetails = detailsRepository.add(
				MarkerSuppliesLifecycleDetails.newInstance(
					markerSupplies,
					lifecycleStartTime));
		// The first history row is written only when the insert returned a record, so a failed add
		// leaves no history without an owner; null is then returned to the caller.
		if (newDetails!=null) {
			detailsRepository.saveLevelHistory(
					MarkerSuppliesLevelHistoryResource.newInstance(
						markerSupplies, newDetails.getId(), lifecycleStartTime));
		}
		
		return newDetails;
	}
	
	public MarkerSuppliesLifecycleDetails findOrTraceStart(
			final DeviceMarkerSupplies markerSupplies,
			final Calendar updateTime)
	{
		MarkerSuppliesLifecycleDetails retVal = null;  
		// Looks for the current record of this device, supply type and colorant.
		retVal = find(
				markerSupplies.getDeviceId(), 
				markerSupplies.getPrtMarkerSuppliesType(), 
				markerSupplies.getPrtMarkerColorantValue()); 
		if (retVal!=null) {
			logger.log(LogService.LOG_INFO, MessageFormat.format(
					"[SupplyManagement Log]Details found for device, deviceId:{0}, suppliesType:{1}, colorantValue:{2}", 
					String.valueOf(markerSupplies.getDeviceId()), 
					String.valueOf(markerSupplies.getPrtMarkerSuppliesType()),
					markerSupplies.getPrtMarkerColorantValue()));
		} else {
			logger.log(LogService.LOG_INFO, MessageFormat.format(
					"[SupplyManagement Log]No details for device, deviceId:{0}, suppliesType:{1}, colorantValue:{2}", 
					String.valueOf(markerSupplies.getDeviceId()), 
					String.valueOf(markerSupplies.getPrtMarkerSuppliesType()),
					markerSupplies.getPrtMarkerColorantValue()));
			// The update time becomes the start time of the new lifecycle; a null from startTrace
			// is passed on unchanged.
			retVal = startTrace(markerSupplies, updateTime);
		}
		
		return retVal;
	}
	
	public void endTrace(
			final Long lifecycleId,
			final Long pageCountFromEmptyToReplace,
			final Calendar lifecycleEndTime)
	{
		// The repository takes the end time before the page count, the reverse of this method's
		// parameter order.
		detailsRepository.setReplace(
				lifecycleId,
				lifecycleEndTime,
				pageCountFromEmptyToReplace);
	}
	
	public void updateTrace(
			final MarkerSuppliesLifecycleDetails markerLifecycleDetails,
			final DeviceMarkerSupplies markerSupplies,
			final Calendar expectedReplacementDate,
			final Calendar lifecycleUpdateTime)
	{
		// The transition is stamped only when the reported status differs from the stored one, so
		// repeated Low reports keep the first Low time and page count.
		if (!markerLifecycleDetails.getStatus().equals(markerSupplies.getStatus())) {
			switch(markerSupplies.getStatus()) {
			case Low:
				detailsRepository.setLow(
						markerLifecycleDetails.getId(), 
						lifecycleUpdateTime, 
						MarkerSuppliesUtils.getPageCountFromFirstUpdateToLow(
								markerSupplies.getTotalPages() != null ? markerSupplies.getTotalPages().longValue() : -1L,
								markerLifecycleDetails.getPageCountOnFirstUpdate()));
				break;
			case Empty:
				detailsRepository.setEmpty(
						markerLifecycleDetails.getId(), 
						lifecycleUpdateTime, 
						MarkerSuppliesUtils.getPageCountFromLowToEmpty(
								markerSupplies.getTotalPages() != null ? markerSupplies.getTotalPages().longValue() : -1L,
								markerLifecycleDetails.getPageCountOnFirstUpdate(),
								markerLifecycleDetails.getPageCountFromFirstUpdateToLow()));
				break;
			default:
				break;
			}
		}
		// Runs on every call, whether or not the status changed, so level, percentage, status and
		// expected replacement date always match the latest report.
		detailsRepository.updateLevelAndStatusAndExpectedRepalcementDate(
				markerLifecycleDetails.getId(), 
				markerSupplies.getPrtMarkerSuppliesLevel(), 
				markerSupplies.getLevelAsPercent(), 
				markerSupplies.getStatus(), 
				expectedReplacementDate, 
				lifecycleUpdateTime);
		
		// Each update also adds a history row tied to the record's id.
		detailsRepository.saveLevelHistory(
				MarkerSuppliesLevelHistoryResource.newInstance(
					markerSupplies, markerLifecycleDetails.getId(), lifecycleUpdateTime));

	}
	
	/**
	 * Stores a history entry built by the caller and leaves the lifecycle record unchanged.
	 */
	public void writeLevelHistory(MarkerSuppliesLevelHistoryResource levelHistory) {
		detailsRepository.saveLevelHistory(levelHistory);
	}
	
	public void updateStatus(
			final MarkerSuppliesLifecycleDetails markerLifecycleDetails,
			final DeviceMarkerSupplies markerSupplies,
			final Calendar lifecycleUpdateTime)
	{
		// Uses the same transition handling as updateTrace, but afterwards only status and time
		// are stored: no level, no expected date, no history row.
		if (!markerLifecycleDetails.getStatus().equals(markerSupplies.getStatus())) {
			switch(markerSupplies.getStatus()) {
			case Low:
				detailsRepository.setLow(
						markerLifecycleDetails.getId(), 
						lifecycleUpdateTime, 
						MarkerSuppliesUtils.getPageCountFromFirstUpdateToLow(
								markerSupplies.getTotalPages() != null ? markerSupplies.getTotalPages().longValue() : -1L,
								markerLifecycleDetails.getPageCountOnFirstUpdate()));
				break;
			case Empty:
				detailsRepository.setEmpty(
						markerLifecycleDetails.getId(), 
						lifecycleUpdateTime, 
						MarkerSuppliesUtils.getPageCountFromLowToEmpty(
								markerSupplies.getTotalPages() != null ? markerSupplies.getTotalPages().longValue() : -1L,
								markerLifecycleDetails.getPageCountOnFirstUpdate(),
								markerLifecycleDetails.getPageCountFromFirstUpdateToLow()));
				break;
			default:
				break;
			}
		}
		detailsRepository.updateStatus(
				markerLifecycleDetails.getId(), 
				markerSupplies.getStatus(), 
				lifecycleUpdateTime);
	}
	
	public void processSuspiciousLevel(final Long lifecycleId) {
		// History rows for this id are removed first and the record itself afterwards, so no
		// history is left pointing at a deleted id.
		detailsRepository.deleteLevelHistory(lifecycleId);
		detailsRepository.delete(lifecycleId);
	}
}
