package net.obsalio.internal.aa;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.obsalio.aa.AaUserDetails;

/**
 * Details of a logged-in user: the account id and properties by key.
 */
public class AaUserDetailsImpl implements AaUserDetails {

    private final String accountId;

    private final Map<String, Object> properties = new ConcurrentHashMap<String, Object>();

    public AaUserDetailsImpl(final String accountId) {
        this.accountId = accountId;
    }

    public String getAccountId() {
        return accountId;
    }

    public Object getProperty(final String key) {
        return properties.get(key);
    }

    /**
     * Sets a property; a null value removes it.
     */
    public void putProperty(final String key, final Object value) {
        if (value == null) {
            properties.remove(key);
        } else {
            properties.put(key, value);
        }
    }
}
