package net.obsalio.ws;

/**
 * A string that must not appear in logs (a credential, a card number): its toString() hides it.
 */
public class SensitiveStringWrapper {

    private final String value;

    private SensitiveStringWrapper(String value) {
        this.value = value;
    }

    /**
     * Wraps the string; null gives null.
     */
    public static SensitiveStringWrapper create(String value) {
        return value == null ? null : new SensitiveStringWrapper(value);
    }

    /**
     * Returns the wrapped string of the wrapper; null gives null.
     */
    public static String extract(SensitiveStringWrapper wrapper) {
        return wrapper == null ? null : wrapper.value;
    }

    /**
     * Returns the wrapped string.
     */
    public String getString() {
        return value;
    }

    @Override
    public String toString() {
        return "****";
    }
}
