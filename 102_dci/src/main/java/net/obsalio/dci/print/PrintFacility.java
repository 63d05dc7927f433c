package net.obsalio.dci.print;

import net.obsalio.dci.facilities.Facility;
import net.obsalio.dci.print.printer.PrintDevOrderedSetReq;
import net.obsalio.types.CommonFailureEx;
import net.obsalio.types.support.ServiceInterface;

/**
 * The PrintFacility allows access to Print-specific features.
 */
@ServiceInterface
public interface PrintFacility extends Facility {

	/**
	 * Getter for current settings for the Print facility. This method gets the facility settings that were set with
	 * {@link #putSettings(PrintFacilityParameterValues)}. This method will return all parameters that were
	 * set by the user.
	 * 
	 * @return The current facility settings.
	 */
	PrintFacilityParameterValues settings();

	/**
	 * Getter for the capabilities of the Print facility. All parameter types that are supported by this facility will
	 * return a capability supplied in this call.
	 * 
	 * @return The capabilities supported by the facility.
	 */
	PrintFacilityParameterValuesCapability capabilities();

	/**
	 * Getter for the values of the Print facility. This method gets the facility values that are effectively in use.
	 * This method will return all parameters supported by the device for this deployment, including parameters set by
	 * the user with the values they have, and parameters whose values are calculated by the facility itself. All
	 * parameters supported by this call will return a value that is valid within the capabilities given in
	 * {@link #capabilities()}.
	 * 
	 * @return The values for parameters supported by this facility.
	 */
	PrintFacilityParameterValues values();

	/**
	 * Setter for the Print facility. Any parameter whose type is supported by the facility will in principle be set to
	 * the given value.
	 * 
	 * @param values_p The values to be set for the parameters.
	 * 
	 * @throws CommonFailureEx The parameters were not set.
	 */
	void putSettings(PrintFacilityParameterValues values_p) throws CommonFailureEx;

	/**
	 * Remover for the Print facility. Any parameter whose type is supported by the facility will be unset if it is
	 * found in the current facility settings.
	 * 
	 * @param tags_p The tags of the parameters to be unset.
	 * 
	 * @throws CommonFailureEx The parameters were not removed.
	 */
	void removeSettings(PrintFacilityParameterValuesTags tags_p) throws CommonFailureEx;

	/**
	 * Getter for the print devices of this facility.
	 * 
	 * @return the ordered set of print devices.
	 */
	PrintDevOrderedSetReq devices();

}
