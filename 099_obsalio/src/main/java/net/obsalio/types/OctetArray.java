package net.obsalio.types;

import java.util.Arrays;

import net.obsalio.types.support.ConcreteDataType;

/**
 * An immutable sequence of octets (bytes).
 */
public final class OctetArray implements ConcreteDataType {

	private static final long serialVersionUID = 1L;

	private final byte[] octets;

	/**
	 * The octets are copied, so later changes to the given array do not affect this value.
	 */
	public OctetArray(byte[] octets) {
		assert octets != null : "octets is not optional";
		this.octets = octets.clone();
	}

	/**
	 * Returns a copy of the octets.
	 */
	public byte[] getOctets() {
		return octets.clone();
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof OctetArray && Arrays.equals(octets, ((OctetArray) obj).octets);
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(octets);
	}
}
