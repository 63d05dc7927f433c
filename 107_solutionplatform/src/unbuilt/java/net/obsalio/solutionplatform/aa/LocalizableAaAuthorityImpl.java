package net.obsalio.solutionplatform.aa;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import net.obsalio.aa.AaAuthority;
import net.obsalio.aa.AaAuthorityItem;
import net.obsalio.solutionplatform.utils.OsgiUtils;
import net.obsalio.solutionplatform.utils.impl.ServiceContainer;

import org.osgi.framework.BundleContext;
import org.osgi.service.log.LogService;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.GrantedAuthorityImpl;

/**
 * Localizable implementation of AaAuthority
 */
public class LocalizableAaAuthorityImpl implements AaAuthority {

    public static class Comparator implements java.util.Comparator<AaAuthority> {
        @Override
        public int compare(AaAuthority o1, AaAuthority o2) {
            if (o1 instanceof LocalizableAaAuthorityImpl) {
                if (o2 instanceof LocalizableAaAuthorityImpl) {
                    // Lower priority sorts first; e.g. 5 against UNDEFINED_PRIORITY 10000 gives
                    // -9995. Subtraction is fine while priorities stay far from the int limits.
                    return ((LocalizableAaAuthorityImpl) o1).getPriority() - ((LocalizableAaAuthorityImpl) o2).getPriority();
                } else {
                    // Any localizable authority sorts after every other AaAuthority
                    // implementation, whatever its priority.
                    return 1;
                }
            } else {
                if (o2 instanceof LocalizableAaAuthorityImpl) {
                    return -1;
                } else {
                    // Two foreign implementations compare equal, so a stable sort keeps their
                    // incoming order.
                    return 0;
                }
            }
        }
    }

    public static final Comparator COMPARATOR = new Comparator();
    
    /**
     * Default for constructors without a priority, placing such authorities after those given
     * smaller explicit values.
     */
    private static final int UNDEFINED_PRIORITY = 10000;

    private static final String XOA_RESOURCE_CONTEXT_DIR = "/META-INF/xoa";

    private static final String XOA_AUTHORITY_RESOURCE_NAME = "XOA_Authority";
    
    private final List<AaAuthorityItem> aaAuthorityItems;
    private final Map<String, GrantedAuthority[]> grantedAuthorities;
    private final String name;
    private final BundleContext bundleContext;
    private final int priority;
    private final String authorityToAppendInTheTree;

    /**
     * Create a new AA authority implementation localizable
     *
     * @param name_p name of the category
     * @param authorities_p list of authorities of the category
     * @param bundleContext_p the bundle context
     * @param authorityToAppendInTheTree_p the authority of the tree node which will be added by this authority
     * @param priority_p the priority of the authority
     *
     */
    public LocalizableAaAuthorityImpl(String name_p,
                                      List<AaAuthorityItem> authorities_p,
                                      BundleContext bundleContext_p,
                                      String authorityToAppendInTheTree_p,
                                      int priority_p ) {
        this.name = name_p;
        bundleContext = bundleContext_p;
        this.authorityToAppendInTheTree = authorityToAppendInTheTree_p;
        this.priority = priority_p;

        // Sized to the input to avoid resizing; each input item is wrapped so its display name is
        // localized from this bundle.
        List<AaAuthorityItem> tmpAaAuthorityItems = new ArrayList<AaAuthorityItem>(authorities_p.size());

        // Keyed by item value; duplicate values keep only the last array, though both items still
        // appear in the item list.
        final Map<String, GrantedAuthority[]> tmpGrantedAuthorities =
            new HashMap<String, GrantedAuthority[]>(authorities_p.size());

        for (AaAuthorityItem authority : authorities_p) {
            tmpAaAuthorityItems.add(
                    new LocalizableAaAuthorityItem(authority.getItemName(), authority.getItemValue(), bundleContext_p));
            // add a granted authority matching the value
            tmpGrantedAuthorities.put(authority.getItemValue(),
                                      new GrantedAuthority[] {new GrantedAuthorityImpl(authority.getItemValue())});
        }
        // Both collections are made unmodifiable so getters can hand them out without copies.
        this.aaAuthorityItems = Collections.unmodifiableList(tmpAaAuthorityItems);
        this.grantedAuthorities = Collections.unmodifiableMap(tmpGrantedAuthorities);
    }

    /**
     * Create a new AA authority implementation localizable
     * @param name_p the authority
     * @param authorities_p map of names and values of the authority
     * @param bundleContext_p the bundle context
     * @param authorityToAppendInTheTree_p the authority of the tree node which will be added by this authority
     * @param priority_p the priority of the authority
     */
    public LocalizableAaAuthorityImpl(String name_p, Map<String, String> authorities_p, BundleContext bundleContext_p,
        String authorityToAppendInTheTree_p, int priority_p) {
        this(name_p, convertMap(authorities_p), bundleContext_p, authorityToAppendInTheTree_p, priority_p);
    }

    /**
     * Create a new AA authority implementation localizable
     * @param name_p the authority
     * @param authorities_p map of names and values of the authority
     * @param bundleContext_p the bundle context
     * @param authorityToAppendInTheTree_p the authority of the tree node which will be added by this authority
     */
    public LocalizableAaAuthorityImpl(String name_p, Map<String, String> authorities_p, BundleContext bundleContext_p,
        String authorityToAppendInTheTree_p) {
        this(name_p, convertMap(authorities_p), bundleContext_p, authorityToAppendInTheTree_p, UNDEFINED_PRIORITY);
    }

    /**
     * Create a new AA authority implementation localizable
     *
     * @param name_p name of the category
     * @param authorities_p list of authorities of the category
     * @param bundleContext_p the bundle context
     * @param authorityToAppendInTheTree_p the authority of the tree node which will be added by this authority
     *
     */
    public LocalizableAaAuthorityImpl(String name_p, List<AaAuthorityItem> authorities_p, BundleContext bundleContext_p,
        String authorityToAppendInTheTree_p) {
        this(name_p, authorities_p, bundleContext_p, authorityToAppendInTheTree_p, UNDEFINED_PRIORITY);
    }

    /**
     * Create a new AA authority implementation localizable
     * @param name_p the authority
     * @param authorities_p map of names and values of the authority
     * @param bundleContext_p the bundle context
     */
    public LocalizableAaAuthorityImpl(String name_p, Map<String, String> authorities_p, BundleContext bundleContext_p) {
        this(name_p, convertMap(authorities_p), bundleContext_p, null, UNDEFINED_PRIORITY);
    }

    private static List<AaAuthorityItem> convertMap(Map<String, String> authorities_p) {
        List<AaAuthorityItem> result = new ArrayList<AaAuthorityItem>();
        for (Map.Entry<String, String> authority : authorities_p.entrySet()) {
            // Entries map value to key, so the map key becomes the item value (the authority) and
            // the map value the display name key.
            result.add(new AaAuthorityItem(authority.getValue(), authority.getKey()));
        }
        return result;
    }

    @Override
    public List<AaAuthorityItem> getAuthorityItem() {
        return aaAuthorityItems;
    }

    @Override
    public String getDisplayName() {
        String displayName = this.name;
        ResourceBundle resourceBundle = getResourceBundle();
        if (resourceBundle != null) {
            try {
                // Name doubles as resource key; a null bundle or missing key falls back to the raw
                // name.
                displayName = resourceBundle.getString(this.name);
            } catch (MissingResourceException e) {
                // the value is not in the resource file, this is not an error and we use
                // the value key itself
            }
        }
        return displayName;
    }

    @Override
    public GrantedAuthority[] getGrantedAuthority(String authority_p) {
        if (authority_p != null) {
            // An unknown authority gives null, while a null argument gives an empty array; callers
            // must handle both.
            return this.grantedAuthorities.get(authority_p);
        } else {
            return new GrantedAuthority[0];
        }
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public boolean isSupported(String authoriry_p) {
        // Only item values count as supported authorities, never item names.
        return this.grantedAuthorities.containsKey(authoriry_p);
    }

    /**
     * Get Bundle resource for given Bundle Context
     * @return ResourceBundle if resource is found. null otherwise.
     */
    protected ResourceBundle getResourceBundle() {
        ServiceContainer.log(LogService.LOG_DEBUG, "trying to get resource bundle for bundleContext: "
            + this.bundleContext);
        final String resourceFilePath = XOA_RESOURCE_CONTEXT_DIR + "/" + XOA_AUTHORITY_RESOURCE_NAME;
        try {
            // Looked up on every call, with no caching; a null bundle context fails here with a
            // RuntimeException that is logged and rethrown.
            return OsgiUtils.loadResourceBundle(this.bundleContext.getBundle(), resourceFilePath);
        } catch (RuntimeException e) {
            ServiceContainer.log(LogService.LOG_ERROR, "couldn't get bundle from bundleContext: " + this.bundleContext,
                e);
            throw e;
        }
    }

    public int getPriority() {
        return priority;
    }

    public String getAuthorityToAppendInTheTree() {
        return authorityToAppendInTheTree;
    }
}
