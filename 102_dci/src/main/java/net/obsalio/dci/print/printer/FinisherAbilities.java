/*
 * Holds a finisher's abilities in an XOABag built from a required collection, using a bag where
 * the sibling holders use a set.
 */
package net.obsalio.dci.print.printer;

import java.util.Collection;

import net.obsalio.types.collections.XOABag;
import net.obsalio.types.support.StructuredDataType;

public final class FinisherAbilities extends StructuredDataType {
			
	private static final long serialVersionUID = 5080740925260925530L;

	public FinisherAbilities(Collection<FinisherAbility> abilities) {
		// The null check is an assert only.
		assert ( abilities != null ) : "abilities is not optional";
		this.abilities = new XOABag(abilities, 0, Integer.MAX_VALUE);
	}
		
	public final XOABag<FinisherAbility> abilities;
	
}
