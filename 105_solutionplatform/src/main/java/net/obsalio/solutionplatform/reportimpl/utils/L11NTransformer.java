package net.obsalio.solutionplatform.reportimpl.utils;

import java.util.ResourceBundle;

import org.apache.commons.collections.Transformer;

/**
 * Maps each string key to its localised text from the bundle; a missing key throws
 * MissingResourceException.
 */
public class L11NTransformer implements Transformer {

    private final ResourceBundle resourceBundle;

    public L11NTransformer(ResourceBundle resourceBundle) {
        this.resourceBundle = resourceBundle;
    }

    @Override
    public Object transform(Object obj) {
        return resourceBundle.getString((String) obj);
    }
}
