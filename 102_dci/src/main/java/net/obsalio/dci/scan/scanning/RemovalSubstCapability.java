/*
 * Field-less capability counterpart of RemovalSubst; only its type carries meaning.
 */
package net.obsalio.dci.scan.scanning;

public final class RemovalSubstCapability extends HueSubstitutionSpecificationCapabilityBase {

	private static final long serialVersionUID = 1522039810359736141L;

	public RemovalSubstCapability() {

	}

}
