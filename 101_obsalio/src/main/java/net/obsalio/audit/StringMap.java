package net.obsalio.audit;

import java.util.HashMap;

import net.obsalio.audit.extended.ExtendedAuditProperty;

/**
 * This class is a HashMap type mainly used for storing InputOutputLog's information.
 * <li> Key String is the class name of the enum key and its constant name separated by a period.
 */
@Deprecated
public class StringMap extends HashMap<String, String> {

	private static final long serialVersionUID = 5118277937820793143L;

	/**
	 * Check the map that it contains the specified key.
	 * @param key Specified key to be checked.
	 * @return Return <code>false</code> If the map does not contain the specified key. if the map has, return <code>true</code>.
	 */
	public <E extends Enum<E> & ExtendedAuditProperty> boolean containsKey(E key) {
		return super.containsKey(getKeyName(key));
	}
	

	/**
	 * Return the key value that you specified.
	 * @param key Specified key whose value will be returned.
	 * @return Return the value to which the specified key is mapped, and <code>null</code> if the specified key does not exist.
	 */
	public <E extends Enum<E> & ExtendedAuditProperty> String get(E key) {
		return super.get(getKeyName(key));
	}

	/**
	 * Maps the specified value to a specified key in the map.<br>
	 * @param key Specified key to be mapped.
	 * @param value Specified value to be mapped to the specified key.
	 * @return Return the key value before it set the new key value. If there was a value of that <code>key</code>, returns above value, otherwise <code>null</code> returns.
	 */
	public <E extends Enum<E> & ExtendedAuditProperty> String put(E key, String value) {
		return super.put(getKeyName(key), value);
	}

	/**
	 * Remove the specified key and its corresponding value from this map.
	 * @param key Specified key to be removed.
	 * @return Return the previous value associated with specified key, or <code>null</code> if there was no mapping for key. 
	 */
	public <E extends Enum<E> & ExtendedAuditProperty> String remove(E key) {
		return super.remove(getKeyName(key));
	}

	/**
	 * Builds the key as the enum's class name, a period and the constant name, so equal constant
	 * names in different enums stay separate. A null key maps to a null string key, which HashMap
	 * accepts, so null works as a normal key.
	 */
	private <E extends Enum<E> & ExtendedAuditProperty> String getKeyName(E key) {
		String keyString = null;
		if (key != null) {
			// getDeclaringClass() returns the enum type even for a constant that has its own
			// body, so the key uses the enum class name for every constant.
			keyString = key.getDeclaringClass().getName() + "." + key.name();
		}
		return keyString;
	}

}
