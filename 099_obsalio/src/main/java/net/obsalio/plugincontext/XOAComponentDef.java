/*
 * Supplies the name and attributes of the OSGi bundle behind a plugin context, reading the bundle
 * through the context on every call rather than caching it. The name is the bundle's symbolic name
 * cut at its first semicolon. The attributes are a fresh map of all manifest headers plus two
 * extra entries for the bundle's location and symbolic name.
 */
package net.obsalio.plugincontext;

import java.util.Dictionary;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import net.obsalio.types.ComponentDef;
import net.obsalio.types.PluginContext;

import org.osgi.framework.Bundle;

final class XOAComponentDef extends ComponentDef {
    
    static final String X_ATTR_SYM_NAME = "x-osgi-symbolic-name";

    static final String X_ATTR_LOCATION = "x-osgi-location";

    private final PluginContext componentContext;

    XOAComponentDef(final PluginContext componentContext_p) {
        componentContext = componentContext_p;
    }

    @Override
    public String getComponentName() {
        final Bundle bundle = componentContext.getBundleContext().getBundle();
        String retval = bundle.getSymbolicName();
        // A symbolic name such as "a.b;singleton:=true" becomes "a.b"; the i > 0 test leaves a
        // name with no ';', or one starting with ';', untouched.
        final int i = retval.indexOf(';');
        if (i > 0) {
            retval = retval.substring(0, retval.indexOf(';'));
        }
        return retval;
    }

    private static final Dictionary<String, String> getHeadersUnchecked(final Bundle bundle)
    {
        return bundle.getHeaders();
    }


    @Override
    public Map<String, String> getComponentAttributes() {
        final Bundle bundle = componentContext.getBundleContext().getBundle();
        final Dictionary<String, String> headers = getHeadersUnchecked(bundle);
        final Map<String, String> retval = new HashMap<String, String>();

        for (final Enumeration<String> e = headers.keys(); e.hasMoreElements();) {
            final String header = e.nextElement();
            retval.put(header, headers.get(header));
        }
        // These two entries are written after the headers, so they override any header with the
        // same key. The symbolic name here is not cut at ';'.
        retval.put(X_ATTR_LOCATION, bundle.getLocation());
        retval.put(X_ATTR_SYM_NAME, bundle.getSymbolicName());
        return retval;
    }

    
}
