package net.obsalio.types.support;

/**
 * Encapsulates a bunch of {@link ValueTag} objects together.
 * 
 */
public abstract class ValueTagSet extends ValueTagSetBase implements ConcreteDataType {

    private static final long serialVersionUID = -9127298286273577451L;

    protected ValueTagSet(final ValueTagSetBase other) {
        super(other);
    }

    /**
     * Gives back a modifiable creator for this set.
     */
    public abstract ValueTagSetCreator uncapture();
}
