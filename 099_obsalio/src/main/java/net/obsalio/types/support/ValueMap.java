package net.obsalio.types.support;

/**
 * The ValueMap class is a base for specialized classes that each have entries.
 * Each entry of such data is accessed using a {@link ValueTag}.
 * <p>
 * A ValueMap has a twin class, the ValueMapCreator, which is an editable
 * version of the ValueMap. Use {@link #uncapture()} to obtain an editable copy.
 * 
 * @see ValueMapCreator
 * @see ValueMapBase
 */
public abstract class ValueMap extends ValueMapBase implements ConcreteDataType {
    private static final long serialVersionUID = -2811455025802511213L;

    
    protected ValueMap(final ValueMapBase other) {
        super(other);
    }
    
    /**
     * Returns an editable copy. Changes to it do not affect this map.
     */
    public abstract ValueMapCreator uncapture();
    
}
