package net.obsalio.types.util;

import java.io.Serializable;
import java.util.Collection;
import java.util.Set;

/**
 * A set for retrieving Objects according to their types.
 * There may be several objects having the same type (i.e several strings), but there may only
 * have one object of each specific type.
 * 
 * @param <E> must be the same type or a super-type of all the value objects that may be added to this set.
 *
 */
public interface TSet<E> extends Collection<E>, Serializable {

	/**
	 * Returns a specific object among the ones contained in this set.<br>
	 * This method must be used when there is no risk to have several objects of type T.
	 * <b>It is not type-safe operation</b><br>
	 * For instance : <p/>
	 * <code>
	 * TSet tset = new ConcreteClass();<br>
	 * tset.add(new Integer(42));<br>
	 * <p/>
	 * Integer integer = tset.getValue(Integer.class);<br>
	 * 	//will return the integer object<br> 
	 * <p/>
	 * Double dbl = tset.getValue(Double.class);<br>
	 * 	//will return null
	 * </code>
	 * <p/>
	 * 
	 * @param <T> this must be the same type or a sub-type of one object contained in this set.
	 * @param c the type we want to get information from
	 * @return a pointer to the object, or <code>null</code> if no such object is present in the set
	 */
	<T extends E> T getValue(Class<T> c);
	
	/**
	 * Returns the <code>Set</code> of the types
	 * of the Objects contained in this set.
	 *
	 * @return Returns a set of {@link Class} object. All classes must be at least sub-classes of E
	 */
	public Set<Class<? extends E>> getTypeSet ();

}
