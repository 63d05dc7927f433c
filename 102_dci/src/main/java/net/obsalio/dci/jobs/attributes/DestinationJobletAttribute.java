/*
 * Attribute key type for destination joblets that declares no keys; the private constructor means
 * any key must be a constant added inside this class.
 */
package net.obsalio.dci.jobs.attributes;

import net.obsalio.dci.attributebasics.AttributeBase;

public final class DestinationJobletAttribute<T, C>
		extends AttributeBase<T, C> {

	private static final long serialVersionUID = -9063540141311247383L;

	private DestinationJobletAttribute(String name_p, Class<T> typeClass_p,
			Class<C> capabilityClass_p) {
		super(name_p, typeClass_p, capabilityClass_p);
	}

	@Override
	protected Object readResolve() {
		return super.readResolve();
	}

}
