package net.obsalio.types.util;

import java.io.Serializable;
import java.util.Collection;

/**
 * A {@link Collection} that counts the number of occurrences of its
 * elements.
 * 
 * @param <E> the type of value stored in this <code>Bag</code> 
 */
public interface Bag<E> extends Collection<E>, Serializable {

	/**
	 * Return the number of occurrences of <code>o</code>.
	 * 
	 * @param o the object to search
	 * @return the number of occurrences of <code>o</code>
	 */
	int frequency(Object o);
	
}
