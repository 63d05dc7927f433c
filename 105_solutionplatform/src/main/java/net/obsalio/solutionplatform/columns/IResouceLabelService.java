package net.obsalio.solutionplatform.columns;

import net.obsalio.ext.types.IProperty;

/**
 * Supplies replacement header labels for resource properties.
 */
public interface IResouceLabelService {

	/**
	 * Returns class type of the properties which should be customized by this service
	 *
	 * @return class name
	 */
	public String getResouceClassName();

	/**
	 * Returns new resource label for the specified IProperty instance
	 *
	 * @param property IProperty instance for which customized label should be returned
	 * @return customized label
	 */
	public String customizeResourceLabel(IProperty<?> property);

	/**
	 * Returns new resource label for the property, identified by SDK document identifier
	 *
	 * @param propertyId identifier of the property in the SDK document
	 * @return customized label, or null if there is none
	 */
	public String customizeResourceLabel(String propertyId);

}
