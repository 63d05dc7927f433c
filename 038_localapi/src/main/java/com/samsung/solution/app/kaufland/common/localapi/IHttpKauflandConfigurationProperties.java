package com.samsung.solution.app.kaufland.common.localapi;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

/**
 * Interface fields are implicitly public static final, so this property is shared.
 */
public interface IHttpKauflandConfigurationProperties {

    /**
     * Kaufland button configuration, stored as raw bytes.
     */
    IProperty<byte[]> kauflandButtons =
            new PropertyImpl("KauflandButtons");
}
