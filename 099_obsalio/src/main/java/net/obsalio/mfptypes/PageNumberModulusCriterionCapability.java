/*
 * The PageSelectionCriterionCapabilityBase variant for PageNumberModulusCriterion. It gives start
 * and modulus each their own ItemPositiveNumberCapability, and both are required.
 */
package net.obsalio.mfptypes;

public final class PageNumberModulusCriterionCapability extends PageSelectionCriterionCapabilityBase
{
	private static final long serialVersionUID = -5722924684493920587L;

	public final ItemPositiveNumberCapability startCapabilities;
	public final ItemPositiveNumberCapability modulusCapabilities;
	
	public PageNumberModulusCriterionCapability(ItemPositiveNumberCapability startCapabilities_p,ItemPositiveNumberCapability modulusCapabilities_p)
	{
		// Each capability is asserted just before it is stored, so with assertions on a null
		// modulus aborts construction after start has already been assigned.
		assert(startCapabilities_p != null) : "startCapabilities is not optional";
		startCapabilities = startCapabilities_p;
		assert(modulusCapabilities_p != null) : "modulusCapabilities is not optional";
		modulusCapabilities = modulusCapabilities_p;
	}
}
