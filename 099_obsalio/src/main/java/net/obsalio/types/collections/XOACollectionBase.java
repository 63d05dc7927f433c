/*
 * Base of the immutable collections here. Its constructor checks the size and fills storage
 * through hooks the subclass implements, and the public Collection methods then read that storage
 * through getStorage. The hooks run in a fixed order: fastCreate first, and only if it returns
 * false, allocateStorageDuringConstruction, then one addElementDuringConstruction per element,
 * then allElementsAddedDuringConstruction. Each of the six mutating Collection methods throws
 * MutabilityViolation, and the hash code is taken from storage once, at the end of construction.
 */
package net.obsalio.types.collections;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import net.obsalio.types.support.ConcreteDataType;

public abstract class XOACollectionBase<E> implements ConcreteDataType, Collection<E> {

    private static final long serialVersionUID = -3587797195380050161L;

    private static final String MAX_CAPACITY_VIOLATION = "Collection: Maximum capacity exceeded";

    private static final String MIN_CAPACITY_VIOLATION = "Collection: Minimum capacity violation";

    private static final String NULL_VIOLATION = "Collection: Null not allowed";

    /**
     * The size check runs before any hook, so a bad size leaves storage untouched. With min 1 and
     * max 3, an empty source throws the minimum violation and a four-element source throws the
     * maximum violation. Passing the same number for both bounds, as the fixed variants do,
     * demands an exact size.
     */
    @SubclassProtected
    XOACollectionBase(final Collection<E> coll, final int min, final int max) {
        final int size = coll.size();

        if (size < min) {
            throw new CapacityViolation(MIN_CAPACITY_VIOLATION);
        }
        if (size > max) {
            throw new CapacityViolation(MAX_CAPACITY_VIOLATION);
        }

        // These hooks run before the subclass constructor body and field initializers, so any
        // subclass field they set must be declared without an initializer. An initializer such as
        // = null would run afterwards and wipe the storage just chosen.
        if (fastCreate(coll)) {
            // Initial optimization path
        } else {
            allocateStorageDuringConstruction(size);

            for (final E element : coll) {
                // Nulls are rejected only on this element-by-element path; a source accepted by
                // fastCreate is not scanned for them.
                if (element == null) {
                    throw new IllegalArgumentException(NULL_VIOLATION);
                }

                addElementDuringConstruction(element);
            }
            // Called only after every element is in, so a subclass can drop state it used only for
            // checking.
            allElementsAddedDuringConstruction();
        }

        // getStorage must already return the filled storage here. hashCode later returns this
        // cached value without touching storage.
        hashCode = getStorage().hashCode();
    }

    @SubclassProtected
    XOACollectionBase(final E[] coll, final int min, final int max) {
        // Arrays.asList gives a fixed-size list view of the array, so the array is not copied
        // before the collection constructor and its hooks see it.
        this(Arrays.asList(coll), min, max);
    }

    /**
     * Handle initial optimization.
     * 
     * @param coll
     * @return true if fast-path finish was used
     */
    @SubclassProtected
    abstract boolean fastCreate(Collection<E> coll);

    @SubclassProtected
    abstract void allocateStorageDuringConstruction(int size);

    @SubclassProtected
    abstract void addElementDuringConstruction(E element);

    @SubclassProtected
    void allElementsAddedDuringConstruction() {
        // no-op
    }

    @SubclassProtected
    abstract Collection<E> getStorage();

    private final int hashCode;

    @Override
    public final Iterator<E> iterator() {
        // Iterator over the storage that does not allow removal
        return new Iterator<E>() {
            Iterator<? extends E> i;

            {
                i = getStorage().iterator();
            }

            @Override
            public boolean hasNext() {
                return i.hasNext();
            }

            @Override
            public E next() {
                return i.next();
            }

            @Override
            public void remove() {
                // Throws plain UnsupportedOperationException, which is the superclass of the
                // MutabilityViolation thrown by the other mutators.
                throw new UnsupportedOperationException();
            }
        };
    }

    public final int size() {
        return getStorage().size();
    }

    public final boolean add(final E o) {
        throw new MutabilityViolation();
    }

    public final boolean addAll(final Collection<? extends E> c) {
        throw new MutabilityViolation();
    }

    public final void clear() {
        throw new MutabilityViolation();
    }

    public final boolean contains(final Object o) {
        return getStorage().contains(o);
    }

    public final boolean containsAll(final Collection<?> c) {
        return getStorage().containsAll(c);
    }

    public final boolean isEmpty() {
        return getStorage().isEmpty();
    }

    public final boolean remove(final Object o) {
        throw new MutabilityViolation();
    }

    public final boolean removeAll(final Collection<?> c) {
        throw new MutabilityViolation();
    }

    public final boolean retainAll(final Collection<?> c) {
        throw new MutabilityViolation();
    }

    public final Object[] toArray() {
        return getStorage().toArray();
    }

    public final <T> T[] toArray(final T[] a) {
        return getStorage().toArray(a);
    }

    @Override
    public final boolean equals(final Object obj) {
        // obj is compared by the storage's own equals, not against this wrapper, so the answer is
        // whatever the storage type decides.
        return getStorage().equals(obj);
    }

    @Override
    public final int hashCode() {
        return hashCode;
    }

    @Override
    public final String toString() {
        // Wraps the storage text in hash marks; for example, an XOASet holding a prints as
        // XOASet#[a]#.
        return new StringBuilder(getClass().getSimpleName()).append('#').append(getStorage().toString()).append('#').toString();
    }
}
