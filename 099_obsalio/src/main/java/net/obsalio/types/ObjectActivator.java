package net.obsalio.types;

/**
 * Interface used to store, restore and delete the state of objects identified by an
 *  {@link ObjectIdentity}.
 */
public interface ObjectActivator {
	
	/**
	 * Stores an object under the given identity.
	 * @param puid The identity to store the object under.
	 * @param object Reference to the object that needs to be persisted
	 */
	public void store(ObjectIdentity puid, Object object);
	
	/**
	 * Restores the object stored under the given identity.
	 * @param successor The identity of the stored object.
	 * @return The restored object
	 */
	public Object restore(ObjectIdentity successor);

	/**
	 * Deletes the stored data of an object.
	 * @param successorIdentity The {@link ObjectIdentity} of the object to delete stored data for 
	 */
	public void delete(ObjectIdentity successorIdentity);
}
