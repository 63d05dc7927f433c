package net.obsalio.ui.local.definition.controller.valuecontainer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * This ValueContainer class has HashMap object for keeping value object.
 * The init method is required for extending the class.
 * The init method is executed when a controller handles an '?action=init' request
 * while the container is in NEXT_ENTRY mode, or via ValueContainerManager.initAll().
 */

public abstract class ValueContainer {

	/**
	 * Insertion-ordered map; the same map is returned by getValueMap, so callers can modify it
	 * directly.
	 */
	private LinkedHashMap<String, String> valueMap = new LinkedHashMap<String, String>();

	private int initMode;

	private boolean registerFlag;

	/**
	 * Replaces the map created by the field initializer with another empty one.
	 */
	public ValueContainer() {
		valueMap = new LinkedHashMap<String, String>();
	}

	/**
	 * Method for making abstract so those classes inheriting this class<br>
	 * require adding the method to be executed when required timing.
	 */
	public abstract void init();

	/**
	 * The method to put value to its HashMap object.
	 *
	 * @param key String object.
	 * @param value String object.
	 */
	public void put(final String key, final String value) {
		valueMap.put(key, value);
	}


	/**
	 * The method to get value from its HashMap object.
	 *
	 * @param key String object.
	 * @return String object.
	 */
	public String get(final String key) {
		// An exact key match comes first; only a miss falls back to a case-insensitive search.
		String ret = valueMap.get(key);
		if (ret == null) {
			ret = valueMap.get(this.getOrgKey(key));
		}
		return ret;
	}

	/**
	 * This method prepare original user specified key string value from specified argument<br>
	 * by comparing case-insensitively with key string value which already registered in target map.
	 *
	 * @param key The key string value.
	 * @return The key string value which is comparable with registered key string value.
	 */
	private String getOrgKey(final String key) {
		// Returns the stored key's own spelling, e.g. "userid" finds "UserId"; when nothing
		// matches, the given key comes back unchanged.
		if (key == null) {
			return null;
		}
		Set<?> keySet = valueMap.keySet();
		if (keySet.isEmpty()) {
			return key;
		}
		Iterator<?> iter = keySet.iterator();
		while (iter.hasNext()) {
			String orgKey = iter.next().toString();
			// Linear scan with default-locale lowercasing; the first stored key that matches wins.
			if (orgKey.toLowerCase().equals(key.toLowerCase())) {
				return orgKey;
			}
		}

		return key;
	}

	/**
	 * A method which checks if the key exists in the value object.
	 *
	 * @param key The key string value.
	 * @return If key value contains in the value map then returns true<br>else false.
	 */
	public Boolean containsKey(final String key) {
		// Case-sensitive, unlike get, so "userid" is not found when "UserId" is stored.
		return valueMap.containsKey(key);
	}

	/**
	 * A method which put the value map into the value container object.
	 *
	 * @param valueMap_p The HashMap object which have key / value.
	 */
	public void setValueMap(final HashMap<String, String> valueMap_p) {
		// Merges into the current values instead of replacing them; existing keys not in the
		// argument are kept.
		this.valueMap.putAll(valueMap_p);
	}

	/**
	 * A method which returns the value map from the value container object.
	 *
	 * @return key / value string HashMap object.
	 */
	public HashMap<String, String> getValueMap() {
		return this.valueMap;
	}

	/**
	 * A method which copy its value to specified map.
	 *
	 * @param target The target Map object for putting its key / value.
	 * @return The Map object which has key / value.
	 */
	public Map<String, String> copyToMap(final Map<String, String> target) {
		// Entries in target with the same keys are overwritten by this container's values.
		target.putAll(valueMap);
		return target;
	}

	/**
	 * A method which returns the initialized mode.
	 *
	 * @return The initialized mode.
	 */
	public int getInitMode() {
		return this.initMode;
	}

	/**
	 * A method which sets the initialized mode to the container object.
	 *
	 * @param initMode_p The initialized mode.
	 */
	public void setInitMode(final int initMode_p) {
		this.initMode = initMode_p;
	}

	/**
	 * A method which returns the registered flag.
	 *
	 * @return true if being registered to ValueContainerManager<br>else false.
	 */
	public boolean isRegisterFlag() {
		return this.registerFlag;
	}

	/**
	 * A method which sets the registered flag to the container object.
	 *
	 * @param registerFlag_p true if being registered<br>to ValueContainerManager. Otherwise false.
	 */
	public void setRegisterFlag(final boolean registerFlag_p) {
		this.registerFlag = registerFlag_p;
	}
}
