/*
 * A PageSelectionCriterion holding two ints, start and modulus.
 */
package net.obsalio.mfptypes;

public final class PageNumberModulusCriterion extends PageSelectionCriterion
{
	private static final long serialVersionUID = 249519086327965092L;

	public final int start;
	public final int modulus;
	
	public PageNumberModulusCriterion(int start_p,int modulus_p)
	{
		// Neither value is range-checked here; a zero or negative modulus is stored as passed.
		start = start_p;
		modulus = modulus_p;
	}
}
