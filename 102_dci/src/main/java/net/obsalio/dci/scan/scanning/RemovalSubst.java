/*
 * Data-free hue substitution; its type alone selects removal.
 */
package net.obsalio.dci.scan.scanning;

public final class RemovalSubst extends HueSubstitutionSpecification {

	private static final long serialVersionUID = 1491914200644596015L;

	public RemovalSubst() {

	}

}
