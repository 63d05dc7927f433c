/*
 * An immutable java.util.Set within the size bounds, backed by a HashSet. A Set source is shared
 * or copied directly; any other source is added one element at a time and throws
 * DuplicationViolation on the first repeat.
 */
package net.obsalio.types.collections;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public final class XOASet<E> extends XOACollectionBase<E> implements Set<E> {
    public static final int UNBOUNDED = Integer.MAX_VALUE;

    private static final long serialVersionUID = 4493823538080833985L;

    private Set<E> storage;

    public XOASet(final Collection<E> coll, final int min, final int max) {
        super(coll, min, max);
    }

    @SuppressWarnings("rawtypes")
    public XOASet(final E[] coll, final int min, final int max) {
        super(coll, min, max);
    }

    /**
     * With a Set source, another XOASet lends its HashSet and any other set is copied. A non-Set
     * returns false and takes the checked per-element path.
     */
    @SuppressWarnings("unchecked")
    @SubclassProtected
    boolean fastCreate(final Collection<E> coll) {
        if (coll instanceof Set<?>) {
            if (coll instanceof XOASet<?>) {
                storage = ((XOASet<E>) coll).getStorage();
                return true;
            }

            storage = new HashSet<E>((Set) coll);
            return true;
        }
        return false;
    }

    @SubclassProtected
    final void addElementDuringConstruction(final E element) {
        // The size check counts the source before repeats are found, so a list [a, a] passes
        // bounds 0 to 5 and then fails here on the second a.
        if (storage.contains(element)) {
            throw new DuplicationViolation(element);
        }
        storage.add(element);
    }

    @SubclassProtected
    final void allocateStorageDuringConstruction(final int size) {
        storage = new HashSet<E>(size);
    }

    @SubclassProtected
    final Set<E> getStorage() {
        return storage;
    }
}
