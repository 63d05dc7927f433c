package net.obsalio.types;

/**
 * Interface for objects that wish to be notified with an {@link ObjectIdentity} when they are
 *  handled by an {@link ObjectActivator}.
 */
public interface ActivationInterface {
	/**
	 * Called with the {@link ObjectIdentity} associated with this object.
	 * @param ruid The object identity.
	 */
	public void activating(ObjectIdentity ruid);
}
