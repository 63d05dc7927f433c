/*
 * Attribute key type for atomic joblets that declares no keys; the private constructor means any
 * key must be a constant inside this class.
 */
package net.obsalio.dci.jobs.attributes;

import net.obsalio.dci.attributebasics.AttributeBase;

public final class AtomicJobletAttribute<T, C> extends AttributeBase<T, C> {
	private static final long serialVersionUID = 4894732578513446986L;

	private AtomicJobletAttribute(String name_p, Class<T> typeClass_p, Class<C> capabilityClass_p) {
		super(name_p, typeClass_p, capabilityClass_p);
	}
	
	/**
	 * Serialization substitutes whatever this returns for the object just read; the result comes
	 * from AttributeBase.
	 */
	@Override
	protected Object readResolve() {
		return super.readResolve();
	}
}
