/*
 * Service interface of a fax facility. It reads parameter maps (settings, values and
 * capabilities), changes settings and lists fax devices. Settings are written as a
 * FaxFacilityParameterValues map and removed by a FaxFacilityParameterValuesTags set. Both have
 * package-private constructors, so outside callers build them with the matching creator's
 * capture().
 */
package net.obsalio.dci.fax;

import net.obsalio.dci.facilities.Facility;
import net.obsalio.dci.fax.faxmodem.FaxDevOrderedSetReq;
import net.obsalio.types.CommonFailureEx;
import net.obsalio.types.support.ServiceInterface;

@ServiceInterface
public interface FaxFacility extends Facility
{
	FaxFacilityParameterValues settings();
	
	FaxFacilityParameterValuesCapability capabilities();
	
	FaxFacilityParameterValues values();
	
	void putSettings(final FaxFacilityParameterValues faxFacilityParameterValues_p) throws CommonFailureEx;
	
	void removeSettings(final FaxFacilityParameterValuesTags faxFacilityParameterValuesTags_p) throws CommonFailureEx;

	FaxDevOrderedSetReq devices();
}
