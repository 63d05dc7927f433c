/*
 * Selects services by interface class and by a map of attribute names to regular-expression
 * patterns. Instances are immutable, and equality is by value, with patterns compared by their
 * source text and flags.
 */
package net.obsalio.types;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Specifies the service selector object. ServiceSelector with different attributes are not reference equal. Hold a Service declaration object,
 * declaration is encapsulated by type safe class {@link ServiceSelector#ServiceSelector}.
 */
public final class ServiceSelector<T> implements Serializable {
	public static final String ATTRIBUTE_PREFIX_COMPONENT = "Component-";
	public static final String ATTRIBUTE_COMMON_SERVICEID = "Common-ServiceId";
	private static final long serialVersionUID = 674913108645897105L;
	/**
	 * One shared empty map for selectors without attribute patterns; the constructor still copies
	 * it.
	 */
	private static final Map<String, Pattern> EMPTY_MAP = Collections.<String, Pattern> emptyMap();
	public final Class<T> serviceInterface;
	public final Map<String, Pattern> serviceAttributePatterns;

	public ServiceSelector(Class<T> serviceInterface_p) {
		this(serviceInterface_p, EMPTY_MAP);
	}

	public ServiceSelector(Class<T> serviceInterface_p, Map<String, Pattern> serviceAttributePatterns_p) {
		super();
		this.serviceInterface = serviceInterface_p;
		// Copies the patterns into a new map and wraps it as unmodifiable, so the caller's map can
		// change without affecting this selector.
		this.serviceAttributePatterns = Collections.<String, Pattern> unmodifiableMap(new HashMap<String, Pattern>(
				serviceAttributePatterns_p));
	}

	public <V> ServiceSelector<V> cast(Class<V> clazz) {
		// Checks the target type and returns this same instance under the new type parameter.
		return ServiceSelector.<V> extract(this, clazz);
	}

	@SuppressWarnings("unchecked")
	public static <T> ServiceSelector<T> extract(ServiceSelector selector, Class<T> clazz) {
		Class<?> myClass = selector.serviceInterface;

		// Passes only when the stored interface is clazz or a subtype; otherwise throws
		// ClassCastException naming both classes.
		if (!clazz.isAssignableFrom(myClass)) {
			throw new ClassCastException("Incorrect service class: " + clazz.getCanonicalName() + " expected; "
					+ myClass.getCanonicalName() + " found");
		}
		return selector;
	}

	@Override
	public boolean equals(Object obj) {

		if (obj == null || !(obj instanceof ServiceSelector)) {
			return false;
		}

		ServiceSelector<?> other = (ServiceSelector<?>) obj;

		if (!this.serviceInterface.equals(other.serviceInterface)) {
			return false;
		}

		Map<String, Pattern> x = this.serviceAttributePatterns;
		Map<String, Pattern> t = other.serviceAttributePatterns;

		// Equal sizes plus every key of this map being found in the other map means both maps have
		// the same key set.
		if (t.size() != x.size()) {
			return false;
		}

		for (Iterator<Map.Entry<String, Pattern>> i = x.entrySet().iterator(); i.hasNext();) {
			Map.Entry<String, Pattern> nextEntry = i.next();

			String nextKey = nextEntry.getKey();
			Pattern nextPattern = nextEntry.getValue();

			Pattern otherPattern;

			if ((otherPattern = t.get(nextKey)) == null) {
				return false;
			}

			// Pattern does not define value equality, so two patterns count as equal only if both
			// their flags and their source strings match.
			if (nextPattern.flags() != otherPattern.flags()) {
				return false;
			}
			if (!nextPattern.pattern().equals(otherPattern.pattern())) {
				return false;
			}

		}

		return true;
	}

	@Override
	public int hashCode() {
		int result = this.serviceInterface.hashCode();
		// XORs the key hash, the flags and the source-string hash of every entry. XOR ignores
		// iteration order and uses only what equals compares, so equal selectors hash alike.
		for (Iterator<Map.Entry<String, Pattern>> i = this.serviceAttributePatterns.entrySet().iterator(); i.hasNext();) {
			Map.Entry<String, Pattern> nextEntry = i.next();

			String nextKey = nextEntry.getKey();
			Pattern nextPattern = nextEntry.getValue();

			result = result ^ nextKey.hashCode();

			result = result ^ nextPattern.flags();

			result = result ^ nextPattern.pattern().hashCode();

		}

		return result;
	}

	@Override
	public String toString() {
		// Prints the interface's simple name followed by the pattern map.
		String result = "ServiceSelector<" + this.serviceInterface.getSimpleName() + ">{"
				+ this.serviceAttributePatterns + "}";
		return result;
	}

}
