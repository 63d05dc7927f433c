/*
 * Detects low or empty toner on a device and returns one trouble descriptor per affected supply.
 * getTroubles first builds a threshold map from the configured descriptors through the static
 * descriptorPersist, which must be set via setDescriptorPersist before any call. It then computes
 * percent fill levels for the toner entries of the marker supplies table and matches each level
 * against the lowest threshold it does not exceed. When no level can be computed, it turns
 * marker-supplies alerts into TonerLow or TonerNo descriptors instead. Private helpers decide
 * whether a supply counts as toner and pick its colorant name.
 */
package com.samsung.solution.app.devicemgt.central.business.troublemgt;

import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.ITroubleDescriptor;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.ITroubleDescriptorPersist;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.TroubleDescriptorCode;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.TroubleDescriptorSeverity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.properties.types.IAlert;
import net.obsalio.devicemanagement.properties.types.IMarkerSupplies;
import net.obsalio.devicemanagement.types.IDevice;

public class TonerLevelTroubleResolver extends TroubleResolver {
	
	/**
	 * Static, so every resolver instance shares it; getTroubles dereferences it without a null
	 * check.
	 */
	private static ITroubleDescriptorPersist descriptorPersist;
	
	private List<ITroubleDescriptor> troubleDescriptors;
	
	public TonerLevelTroubleResolver(List<ITroubleDescriptor> troubleDescriptors) {
		
		this.troubleDescriptors = troubleDescriptors;
	}
	
	@Override
	public Collection<ITroubleDescriptor> getTroubles(IDevice device) {
		
		List<ITroubleDescriptor> resultList = new ArrayList<ITroubleDescriptor>();

		SortedMap<Integer, ITroubleDescriptor> tonerLevels = new TreeMap<Integer, ITroubleDescriptor>();
				
		for (ITroubleDescriptor descriptor : troubleDescriptors) {
			// The cast requires the persist layer to return TonerLevelTroubleDescriptorImpl;
			// descriptors with equal supply levels overwrite each other, so the last one wins.
			TonerLevelTroubleDescriptorImpl td = (TonerLevelTroubleDescriptorImpl) descriptorPersist.getPersistentTroubleDescriptor(descriptor, device);
			tonerLevels.put(td.getSupplyLevel(), td);
		}

		List<IMarkerSupplies> markerSupplyTable = device.getPropertyValue(IDeviceProperties.MarkerSuppliesTable);
		Map<Integer, Integer> levels = new HashMap<Integer, Integer>();
		
		// toner fill level in percent, keyed by position in the marker supplies table
		int supplyIndex = 0;
		if (markerSupplyTable != null) {
			for (IMarkerSupplies marker : markerSupplyTable) {
				if (isMarkerSuppliesToner(marker))
					if (marker.getPrtMarkerSuppliesMaxCapacity() != null && marker.getPrtMarkerSuppliesMaxCapacity() > 0 &&
							marker.getPrtMarkerSuppliesLevel() != null && marker.getPrtMarkerSuppliesLevel() >= 0) {
						// Example: level 150 with capacity 600 gives 100*150/600 = 25; the int
						// cast truncates, so 2 of 3 gives 66.
						int level = (int)(100 * marker.getPrtMarkerSuppliesLevel().doubleValue() / marker.getPrtMarkerSuppliesMaxCapacity().doubleValue());
						if (level >= 0)
							levels.put(supplyIndex, level);
					}
				// Incremented for every entry, toner or not, so keys in levels stay equal to
				// positions in the table.
				supplyIndex++;
			}
		}
		
		// A non-empty levels map implies a non-null table, so the fallback runs when the table is
		// null or no toner entry has a usable level and capacity.
		if (levels.size() > 0 && markerSupplyTable != null) {
			for (Map.Entry<Integer, Integer> e : levels.entrySet()) {
				
				int troubleSupplyIndex = e.getKey();
				int currentLevel = e.getValue();
				
				// thresholds are sorted ascending, so the first match is the most severe one
				for (Map.Entry<Integer, ITroubleDescriptor> param : tonerLevels.entrySet()) {
					
					// Example: with thresholds 5 and 20, level 3 matches 5, level 12 matches 20,
					// and level 40 matches neither and yields no descriptor.
					if (currentLevel <= param.getKey()) {
						
						TonerLevelTroubleDescriptorImpl troubleDescriptor =						
								new TonerLevelTroubleDescriptorImpl(param.getValue().getCode(), param.getValue().getSeverityLevel());
						troubleDescriptor.setSupplyIndex(troubleSupplyIndex);
						// Reuses the counter to walk the table again and find the entry at
						// troubleSupplyIndex, whose colorant is copied onto the descriptor.
						supplyIndex = 0;
						for (IMarkerSupplies m : markerSupplyTable) {
							if (troubleSupplyIndex == supplyIndex) {
								troubleDescriptor.setMarkerColorantValue(getDeviceMarkerSuppliesColorantValue(m));
								break;
							}
							supplyIndex++;
						}
						
						resultList.add(troubleDescriptor);
						// Stops at the first matching threshold so each supply yields at most one
						// descriptor.
						break;
					}
				}
			}
		}
		else {
		
			// no usable levels reported, fall back to the device alerts
			List<IAlert> alertTable = device.getPropertyValue(IDeviceProperties.AlertTable);
			if (alertTable != null) {
				for (IAlert alert : alertTable) {
					
					if (alert.getPrtAlertGroup() == IAlert.GroupEnum.MarkerSupplies) {
						// Empty codes go to the else branch as TonerNo; almost-empty codes become
						// TonerLow; any other marker-supplies code adds nothing.
						if (alert.getPrtAlertCode() != IAlert.CodeEnum.SubUnitEmpty && 
							alert.getPrtAlertCode() != IAlert.CodeEnum.MarkerTonerEmpty) {

							if (alert.getPrtAlertCode() == IAlert.CodeEnum.SubUnitAlmostEmpty || 
									alert.getPrtAlertCode() == IAlert.CodeEnum.MarkerTonerAlmostEmpty) {

								TonerLevelTroubleDescriptorImpl troubleDescriptor = 
										new TonerLevelTroubleDescriptorImpl(TroubleDescriptorCode.TonerLow, 
												TroubleDescriptorSeverity.Critical);
								// Here the supply index is the alert's group index, not a table
								// position as in the level path.
								troubleDescriptor.setSupplyIndex(alert.getPrtAlertGroupIndex());

								resultList.add(troubleDescriptor);
							
							}
						}
						else {
							TonerLevelTroubleDescriptorImpl troubleDescriptor = 
									new TonerLevelTroubleDescriptorImpl(TroubleDescriptorCode.TonerNo,
											TroubleDescriptorSeverity.Critical);
							troubleDescriptor.setSupplyIndex(alert.getPrtAlertGroupIndex());

							resultList.add(troubleDescriptor);
							
						}
					}
				}
			}
		}
		
		return resultList;
	}
	
	private static boolean isMarkerSuppliesToner(IMarkerSupplies markerSupplies) {
		
		return markerSupplies != null && isMarkerSuppliesTypeToner(getMarkerSuppliesType(markerSupplies));
	}

	private static IMarkerSupplies.MarkerSuppliesTypeEnum getMarkerSuppliesType(IMarkerSupplies markerSupplies) {
		
		IMarkerSupplies.MarkerSuppliesTypeEnum suppliesType = markerSupplies.getPrtMarkerSuppliesType();
		// A missing type is treated as Toner, so untyped supplies are included in level checks.
		return (suppliesType != null ? suppliesType : IMarkerSupplies.MarkerSuppliesTypeEnum.Toner);
	}

	private static boolean isMarkerSuppliesTypeToner(IMarkerSupplies.MarkerSuppliesTypeEnum suppliesType) {
		
		return suppliesType.equals(IMarkerSupplies.MarkerSuppliesTypeEnum.Toner) || 
				suppliesType.equals(IMarkerSupplies.MarkerSuppliesTypeEnum.TonerCartridge);
	}
	
	private static String getDeviceMarkerSuppliesColorantValue(IMarkerSupplies markerSupplies) {

		String result = markerSupplies.getPrtMarkerColorantValue();
		// Only toner supplies default to black; other supplies return null when no colorant is
		// reported.
		if (result == null && isMarkerSuppliesToner(markerSupplies))
			return "black";
		return result;
	}

	/**
	 * Being static, this replaces the persist layer for all instances at once.
	 */
	public static void setDescriptorPersist(ITroubleDescriptorPersist descriptorPersist) {
		TonerLevelTroubleResolver.descriptorPersist = descriptorPersist;
	}
	
	public static ITroubleDescriptorPersist getDescriptorPersist() {
		return descriptorPersist;
	}

}
