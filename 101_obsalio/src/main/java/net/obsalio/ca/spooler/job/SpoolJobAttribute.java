package net.obsalio.ca.spooler.job;

/**
 * An attribute of a spooled job, holding one value.
 */
public abstract class SpoolJobAttribute<V> {

    private final V value;

    protected SpoolJobAttribute(V value) {
        this.value = value;
    }

    /**
     * Returns the value of the attribute.
     */
    public V getValue() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
