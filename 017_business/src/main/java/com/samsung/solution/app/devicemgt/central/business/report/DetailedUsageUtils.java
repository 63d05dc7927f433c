/*
 * Turns listing resources into string rows for a detailed usage report, then attaches a
 * paper-ratio comment to the first row. prepareResultList builds one map per resource. Paper-usage
 * counters get numeric formatting, with "?" for missing or negative values, and all other
 * properties go through the localizer. setPaperRatioComment reads the custom report parameter into
 * DeviceParameters and picks a single-domain or multi-domain path. Each path looks up ratio values
 * through the managed-domain listing service using the shared RATIO_PROPERTIES. The comment is
 * written into the first map, so the rows must already exist when it is called.
 */
package com.samsung.solution.app.devicemgt.central.business.report;

import com.samsung.solution.app.devicemgt.central.localapi.usagemgt.model.SummaryPaperUsageHistoryResource;
import com.samsung.solution.app.devicemgt.central.localapi.usagemgt.model.SummaryPaperUsageResource;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.obsalio.ext.types.IPaperRatio.IPaperRatioManagedPropertyIds;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.manageddomain.IManagedDomain;
import net.obsalio.manageddomain.IManagedDomain.IManagedDomainPropertyIds;
import net.obsalio.reportgenerator.ReportParameter;
import net.obsalio.reportgenerator.ReportParameterValues;
import net.obsalio.solutionplatform.reportgenerator.CustomReportParameter;
import net.obsalio.solutionplatform.reportgenerator.types.StringWithId;
import net.obsalio.solutionplatform.reportimpl.DeviceParameters;
import net.obsalio.solutionplatform.reportimpl.utils.PropertyLocalizer;

import org.apache.commons.collections.CollectionUtils;

public class DetailedUsageUtils {
	
	/**
	 * Tells whether usage data should be presented in float or long format
	 */
	private static List<String> floatPointProperties = Arrays.asList(
			SummaryPaperUsageResource.Total.getId(),
			SummaryPaperUsageResource.TotalColor.getId(),
			SummaryPaperUsageResource.TotalMono.getId(),
			SummaryPaperUsageHistoryResource.Total.getId(),
			SummaryPaperUsageHistoryResource.TotalColor.getId(),
			SummaryPaperUsageHistoryResource.TotalMono.getId());
	
	/**
	 * One fractional digit, with trailing zero dropped: 12.25 becomes "12.2" under half-even
	 * rounding and 3.0 becomes "3". DecimalFormat is not thread-safe, so each use formats with a clone.
	 */
	private static DecimalFormat decimalFormat = new DecimalFormat("#.#");
	
	/**
	 * Properties required in the managed domain resource to retrieve the ratio value
	 */
	private final static Collection<IProperty<?>> RATIO_PROPERTIES = Arrays.asList(
			IManagedDomainPropertyIds.Name,
			IManagedDomainPropertyIds.Description,
			IPaperRatioManagedPropertyIds.RatioValue);
	
	/**
	 * Returns rows in the iteration order of list, one map per resource keyed by property id, and
	 * props decides which keys every map has. An empty list yields an empty result.
	 */
	public static List<Map<String, String>> prepareResultList(List<IResource> list,
			Collection<IProperty<?>> props, PropertyLocalizer propertyLocalizer) {
		List<Map<String, String>> result = new ArrayList<Map<String, String>>();

		Iterator<IResource> iter = list.iterator();
		while (iter.hasNext()) {
			IResource resource = iter.next();

			Map<String, String> entry = new HashMap<String, String>();

			for (IProperty<?> property : props) {
				// Only properties of the two summary usage models are formatted here; anything
				// else is delegated to propertyLocalizer.
				if(SummaryPaperUsageResource.supportedProps.contains(property)
						|| SummaryPaperUsageHistoryResource.supportedProps.contains(property)){
					String value;
					//Check whether the value is float or long
					if(floatPointProperties.contains(property.getId())){
						// The casts rely on the Total properties holding Double and the rest
						// holding Long; any other runtime type throws ClassCastException.
						Double count = (Double) resource.getPropertyValue(property);
						// Negative or null counts become "?", so -1.0 prints "?" while 3.0 prints
						// "3".
						value = count != null && count >= 0 ? ((DecimalFormat) decimalFormat.clone()).format(count) : "?";
					}
					else{
						Long count = (Long) resource.getPropertyValue(property);
						// Long counts print as plain digits, for example 42 gives "42", and null
						// or negative gives "?".
						value = count != null && count >= 0 ? String.valueOf(count) : "?";
					}
					entry.put(property.getId(), value);
				}
				else{
					entry.put(property.getId(), propertyLocalizer.getPropertyValue(resource, property.getId()));
				}
			}
			result.add(entry);
		}

		return result;
	}

	/**
	 * Modifies the first map in place and returns the same list. An empty list, or a null first
	 * element, comes back untouched. The parameters must hold the custom report parameter as a
	 * StringWithId, or the cast fails.
	 */
	public static List<Map<String, String>> setPaperRatioComment(List<Map<String, String>> entryToSet,
			ReportParameterValues parameters, IListingManagerService listingManagerService,
			PropertyLocalizer propertyLocalizer){
		
		if(!entryToSet.isEmpty()){
			Map<String, String> parametersValues = entryToSet.get(0);
			if(parametersValues == null){
				return entryToSet;
			}
			DeviceParameters params = new DeviceParameters(((StringWithId) parameters.get((ReportParameter) CustomReportParameter.getInstance())).getStringValue());
			
			// Single-domain path: the cross-domain flag must be explicitly false and a managed
			// domain resource id present.
			if(params.getIsCrossMd() != null && !params.getIsCrossMd() && params.getManagedDomainResourceId() != null){
				Float paperRatio = getPaperRatio(listingManagerService, params.getManagedDomainResourceId());
				// A null ratio, meaning no service, no domain or no stored value, falls back to
				// the generic usage comment.
				if(paperRatio != null)
					parametersValues.put("devicemgt.central.business.report.comment.key",
							MessageFormat.format(propertyLocalizer.getResourceString("devicemgt.central.business.report.deviceusage.paperratio.comment"), paperRatio));
				else
					parametersValues.put("devicemgt.central.business.report.comment.key", propertyLocalizer.getResourceString("devicemgt.central.business.report.deviceusage.comment"));
			}
			else if(params.getIsCrossMd() != null && params.getIsCrossMd() || !CollectionUtils.isEmpty(params.getManagedDomainIds())){
				// Reached when the cross-domain flag is true or the domain id list is non-empty,
				// since && binds tighter than ||.
				Collection<Long> selectedMdIds = params.getManagedDomainIds();
				Float paperRatio = getMultiDomainPaperRatioIfEqual(listingManagerService, selectedMdIds);
				// A positive shared ratio is shown in the comment. A ratio of -1 (differing
				// domains) or zero takes the cross-domain comment, and null takes the generic one.
				if(paperRatio != null && paperRatio > 0)
					parametersValues.put("devicemgt.central.business.report.comment.key",
							MessageFormat.format(propertyLocalizer.getResourceString("devicemgt.central.business.report.deviceusage.paperratio.comment"), paperRatio));
				else if(paperRatio != null)
					parametersValues.put("devicemgt.central.business.report.comment.key", propertyLocalizer.getResourceString("devicemgt.central.business.report.deviceusage.paperratio.crossmd.comment"));
				else
					parametersValues.put("devicemgt.central.business.report.comment.key", propertyLocalizer.getResourceString("devicemgt.central.business.report.deviceusage.comment"));
			}
			else{
				// Covers a null cross-domain flag with no domain ids, or a false flag with no
				// resource id and no ids.
				parametersValues.put("devicemgt.central.business.report.comment.key", propertyLocalizer.getResourceString("devicemgt.central.business.report.deviceusage.comment"));
			}
			
			return entryToSet;
		}
		return entryToSet;
	}
	
	/**
	 * Returns null when the listing service or the domain is missing; otherwise the stored
	 * RatioValue, which may itself be null.
	 */
	private static Float getPaperRatio(IListingManagerService listingManagerService, Long domainId){
		IListingService<IResource> service = listingManagerService.getService(IManagedDomain.class.getName(), RATIO_PROPERTIES);
		
		if(service == null){
			return null;
		}
		
		IResource managedDomain = service.getResourceById(IManagedDomainPropertyIds.ResourceId.getId(), domainId);
		if(managedDomain == null){
			return null;
		}
		
		return managedDomain.getPropertyValue(IPaperRatioManagedPropertyIds.RatioValue);
	}
	
	/**
	 * Returns the common ratio when every selected domain has the same one, -1 when any two
	 * differ, and null on an empty selection or any failed lookup.
	 */
	private static Float getMultiDomainPaperRatioIfEqual(IListingManagerService listingManagerService, Collection<Long> selectedMdIds){
		IListingService<IResource> service = listingManagerService.getService(IManagedDomain.class.getName(), RATIO_PROPERTIES);
		
		if(service == null){
			return null;
		}
		
		if(CollectionUtils.isEmpty(selectedMdIds)){
			return null;
		}
		
		// The first id seeds the comparison; the loop fetches it again, and that first comparison
		// always matches.
		IResource managedDomain = service.getResourceById(IManagedDomainPropertyIds.ResourceId.getId(), selectedMdIds.iterator().next());
		if(managedDomain == null){
			return null;
		}
		
		// A domain with no ratio value yields null, as getPaperRatio does.
		Float initialRatioValue = managedDomain.getPropertyValue(IPaperRatioManagedPropertyIds.RatioValue);
		if(initialRatioValue == null){
			return null;
		}
		float initialPaperRatio = initialRatioValue;
		// Trace with ratios 1.5, 1.5, 2.0: the first two compare equal to 1.5, then 2.0 differs
		// from 1.5 and -1 is returned.
		for(Long domainId : selectedMdIds){
			float oldPaperRatio = initialPaperRatio;
			managedDomain = service.getResourceById(IManagedDomainPropertyIds.ResourceId.getId(), domainId);
			if(managedDomain == null){
				return null;
			}
			Float ratioValue = managedDomain.getPropertyValue(IPaperRatioManagedPropertyIds.RatioValue);
			if(ratioValue == null){
				return null;
			}
			initialPaperRatio = ratioValue;
			// The comparison uses exact float equality, so 1.5 and 1.50001 count as different.
			if(initialPaperRatio != oldPaperRatio)
				return -1f;//-1 marks domains with differing paper ratios
		}
		
		// The last ratio seen, which equals every other one here, for example 1.5 when all domains
		// store 1.5.
		return initialPaperRatio;
	}
	
}
