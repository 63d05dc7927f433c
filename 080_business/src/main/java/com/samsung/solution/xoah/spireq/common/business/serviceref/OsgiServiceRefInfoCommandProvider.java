/*
 * Provides two OSGi console commands that print the Spring DM service imports declared in the
 * application contexts handed to the constructor. Each command reads an optional bundle id, keeps
 * only the contexts whose bundle has that id (or all of them when no id is given), and collects
 * every single-service and collection proxy factory bean from each one. Each bean is wrapped in an
 * adapter and an OsgiServiceRefInfoImpl, and the results are printed through the interpreter. A
 * separate path collects exporter beans and tests them against an import's unified filter.
 */
package com.samsung.solution.xoah.spireq.common.business.serviceref;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.serviceref.ApplicationContextBeanInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.eclipse.osgi.framework.console.CommandInterpreter;
import org.eclipse.osgi.framework.console.CommandProvider;
import org.osgi.framework.Bundle;
import org.osgi.framework.Constants;
import org.osgi.framework.Filter;
import org.springframework.beans.factory.BeanFactoryUtils;
import org.springframework.osgi.context.ConfigurableOsgiBundleApplicationContext;
import org.springframework.osgi.service.exporter.support.OsgiServiceFactoryBean;
import org.springframework.osgi.util.internal.PrivilegedUtils;
import org.springframework.osgi.service.importer.support.OsgiServiceCollectionProxyFactoryBean;
import org.springframework.osgi.service.importer.support.OsgiServiceProxyFactoryBean;

/**
 * Command line provider class that is used for accessing Spring DM service
 * reference info on OSGi platforms
 */
public class OsgiServiceRefInfoCommandProvider implements CommandProvider {

    /**
     * Key under which an exporter's bean name is put into the property table that isMatch tests
     * against an import's filter. This is an instance field, not a constant, because it is neither
     * static nor final.
     */
    String BEAN_NAME_PROPERTY_KEY = "org.springframework.osgi.bean.name";

    /**
     * Text returned by getHelp, built once in the static block below; each command name it lists
     * matches one of the _srefs_ methods.
     */
    private final static String HELP;

    static {
        StringBuilder sb = new StringBuilder();
        sb.append("-----Spring DM Service reference info commands:------\n\t");
        sb
                .append("srefs_all - prints out Spring DM references for bundle. If bundle id is not specified, list all references in all bundles \n\t");
        sb
                .append("srefs_wait - prints out Spring DM unsatisfied references for bundle. If bundle id is not specified, all unsatisfied references printed\n");
        HELP = sb.toString();
    }

    /**
     * Pairs an exporter factory bean with the bundle owning its context. The display string is
     * computed once in the constructor, so the bean name, interfaces and bundle must already be
     * set when it is built.
     */
    private static class ExporterBeanInfo {
        private final OsgiServiceFactoryBean osgiServiceFactoryBean;

        private final Bundle bundle;

        private final String str;

        public ExporterBeanInfo(OsgiServiceFactoryBean osgiServiceFactoryBean, Bundle bundle) {
            this.osgiServiceFactoryBean = osgiServiceFactoryBean;
            this.bundle = bundle;
            this.str = buildToString();
        }

        private String buildToString() {
            StringBuilder sb = new StringBuilder();
            sb.append(this.osgiServiceFactoryBean.getBeanName());
            sb.append(" interfaces(");

            listInterfaces(sb, this.osgiServiceFactoryBean.getInterfaces());

            sb.append(") Bundle: ");
            sb.append(this.bundle.getSymbolicName());
            sb.append(" (");
            sb.append(this.bundle.getBundleId());
            sb.append(")");
            return sb.toString();
        }

        /**
         * Writes the interface class names separated by commas, e.g. two interfaces A and B give
         * "A,B"; a null array writes nothing, leaving "interfaces()".
         */
        private void listInterfaces(StringBuilder sb, Class[] interfaces) {
            if (interfaces != null) {
                for (int i = 0; i < interfaces.length; i++) {
                    if (i > 0) {
                        sb.append(',');
                    }
                    sb.append(interfaces[i].getName());
                }
            }
        }

        @Override
        public String toString() {
            return this.str;
        }
    }

    /**
     * One entry per Spring DM context to inspect; each lookup walks the whole list again, so
     * contexts added to it later are seen by later commands.
     */
    private final List<ApplicationContextBeanInfo> appContextBeanInfo;

    /**
     * OsgiServiceRefInfoCommandProvider constructor
     * 
     * @param appContextBeanInfo list of ApplicationContextBeanInfo which describes application
     *            context and related OSGi bundle
     */
    public OsgiServiceRefInfoCommandProvider(List<ApplicationContextBeanInfo> appContextBeanInfo) {
        this.appContextBeanInfo = appContextBeanInfo;
    }

    /**
     * A null bundleId means every context; otherwise only contexts whose bundle id equals it are
     * scanned. Lookups include ancestor factories and non-singletons but pass false for eager
     * init, so factory beans are not created just to be listed.
     */
    private List<OsgiServiceRefInfo> getServiceRefFromContexts(Long bundleId) {
        List<OsgiServiceRefInfo> result = new ArrayList<OsgiServiceRefInfo>();
        for (ApplicationContextBeanInfo contextBeanInfo : this.appContextBeanInfo) {
            final ConfigurableOsgiBundleApplicationContext applicationContext =
                    contextBeanInfo.getBundleApplicationContext();
            if (bundleId != null) {
                long contextBundleId =
                        applicationContext.getBundleContext().getBundle().getBundleId();
                if (contextBundleId != bundleId.longValue()) {
                    continue;
                }
            }
            // Create adapters to ServiceImportBeanInfo interface
            Map localFactories =
                    BeanFactoryUtils.beansOfTypeIncludingAncestors(applicationContext,
                            OsgiServiceProxyFactoryBean.class, true, false);
            // Proxy and collection-proxy imports are gathered in two passes, so within one context
            // all single-service references come before collection references in the result.
            Collection<OsgiServiceProxyFactoryBean> proxyBeans = localFactories.values();
            for (OsgiServiceProxyFactoryBean bean : proxyBeans) {
                result.add(new OsgiServiceRefInfoImpl(new OsgiServiceProxyFactoryBeanAdapter(bean)));
            }

            // Create adapters to ServiceImportBeanInfo interface
            localFactories =
                    BeanFactoryUtils.beansOfTypeIncludingAncestors(applicationContext,
                            OsgiServiceCollectionProxyFactoryBean.class, true, false);
            Collection<OsgiServiceCollectionProxyFactoryBean> collectionProxyBeans =
                    localFactories.values();
            for (OsgiServiceCollectionProxyFactoryBean bean : collectionProxyBeans) {
                result.add(new OsgiServiceRefInfoImpl(
                        new OsgiServiceCollectionProxyFactoryBeanAdapter(bean)));
            }
        }
        return result;
    }

    /**
     * Uses the same bundle filter as getServiceRefFromContexts, but collects
     * OsgiServiceFactoryBean exporters, each tagged with the bundle of the context it was found
     * in.
     */
    private List<ExporterBeanInfo> getServiceExportsFromContexts(Long bundleId) {
        List<ExporterBeanInfo> result = new ArrayList<ExporterBeanInfo>();
        for (ApplicationContextBeanInfo contextBeanInfo : this.appContextBeanInfo) {
            final ConfigurableOsgiBundleApplicationContext applicationContext =
                    contextBeanInfo.getBundleApplicationContext();
            if (bundleId != null) {
                long contextBundleId =
                        applicationContext.getBundleContext().getBundle().getBundleId();
                if (contextBundleId != bundleId.longValue()) {
                    continue;
                }
            }
            // The bean lookup runs with the context's bean class loader as the thread context
            // class loader. Any failure, including an IllegalStateException from a context that is
            // not usable, is swallowed, so only that context's exporters are missing and the loop
            // goes on.
            try {
                final Map localFactories =
                        (Map) PrivilegedUtils.executeWithCustomTCCL(contextBeanInfo
                                .getBundleApplicationContext().getBeanFactory()
                                .getBeanClassLoader(), new PrivilegedUtils.UnprivilegedThrowableExecution() {
                            public Object run() throws Throwable {
                                return BeanFactoryUtils.beansOfTypeIncludingAncestors(
                                        applicationContext, OsgiServiceFactoryBean.class, true,
                                        false);
                            }
                        });

                Collection<OsgiServiceFactoryBean> values = localFactories.values();
                for (OsgiServiceFactoryBean bean : values) {
                    result.add(new ExporterBeanInfo(bean, applicationContext.getBundle()));
                }
            } catch (IllegalStateException e) {
                // ignored
            } catch (Throwable th) {
                // ignored
            }
        }
        return result;
    }

    /**
     * Lists Spring DM service reference info for bundle.
     * 
     * @param interpreter the CommandInterpreter object used to get the method argument
     * @return null
     */
    public Object _srefs_all(CommandInterpreter interpreter) {
        // With no argument the id stays null and every bundle is listed; a non-numeric argument
        // such as "abc" prints an error and stops before any context is read.
        String argument = interpreter.nextArgument();
        Long bundleId = null;
        try {
            bundleId = getBundleIdArg(argument);

        } catch (NumberFormatException e) {
            interpreter.println("Invalid Bundle id: " + argument);
            return null;
        }
        List<OsgiServiceRefInfo> serviceList = getServiceRefFromContexts(bundleId);
        // Passes false, so satisfied and unsatisfied references are both printed, one println per
        // reference.
        listServicesReferences(serviceList, interpreter, bundleId, false);
        return null;
    }

    /**
     * Lists Spring DM service reference info for unsatisfied references for bundle.
     * 
     * @param interpreter the CommandInterpreter object used to get the method argument
     * @return null
     */
    public Object _srefs_wait(CommandInterpreter interpreter) {
        String argument = interpreter.nextArgument();
        Long bundleId = null;
        try {
            bundleId = getBundleIdArg(argument);

        } catch (NumberFormatException e) {
            interpreter.println("Invalid Bundle id: " + argument);
            return null;
        }

        // Unsatisfied references are gathered into one buffer and printed in a single call, so
        // when every reference is satisfied one empty line is printed.
        StringBuilder sb = new StringBuilder();
        List<OsgiServiceRefInfo> serviceList = getServiceRefFromContexts(bundleId);
        for (OsgiServiceRefInfo osgiServiceRefInfo : serviceList) {
            if (osgiServiceRefInfo.isSatisfied() == false) {
                sb.append(osgiServiceRefInfo);
                sb.append('\n');
            }
        }
        interpreter.println(sb.toString());

        return null;
    }

    /**
     * Returns the first exporter in list order whose properties satisfy the reference's filter, or
     * null when none matches.
     */
    private ExporterBeanInfo getExporterBeanForService(OsgiServiceRefInfo osgiServiceRefInfo,
            List<ExporterBeanInfo> serviceExporters) {
        ExporterBeanInfo result = null;
        for (ExporterBeanInfo osgiServiceFactoryBeanInfo : serviceExporters) {
            if (isMatch(osgiServiceFactoryBeanInfo, osgiServiceRefInfo)) {
                result = osgiServiceFactoryBeanInfo;
                break;
            }
        }

        return result;
    }

    /**
     * Builds the properties an exported service would carry: bean name, bundle symbolic name and
     * version when present, and the first interface only as objectClass. The exporter's own
     * service properties are added last and overwrite any of these with the same key. For example,
     * exporter bean "fooService" with interface com.x.Foo satisfies the filter
     * (objectClass=com.x.Foo).
     */
    private boolean isMatch(ExporterBeanInfo osgiServiceFactoryBeanInfo,
            OsgiServiceRefInfo osgiServiceRefInfo) {
        Filter filter = osgiServiceRefInfo.getUnifiedFilter();
        Map properties = new HashMap();
        // check that service reference bean name matches service factory bean
        properties.put(BEAN_NAME_PROPERTY_KEY, osgiServiceFactoryBeanInfo.osgiServiceFactoryBean
                .getBeanName());

        String name = osgiServiceFactoryBeanInfo.bundle.getSymbolicName();
        if (name != null && name.length() > 0) {
            properties.put(Constants.BUNDLE_SYMBOLICNAME, name);
        }
        String version =
                osgiServiceFactoryBeanInfo.bundle.getHeaders().get(Constants.BUNDLE_VERSION);
        if (version != null && version.length() > 0) {
            properties.put(Constants.BUNDLE_VERSION, version);
        }

        Class[] interfaces = osgiServiceFactoryBeanInfo.osgiServiceFactoryBean.getInterfaces();
        if (interfaces != null && interfaces.length > 0) {
            properties.put(Constants.OBJECTCLASS, interfaces[0].getName());
        }

        Map serviceProperties =
                osgiServiceFactoryBeanInfo.osgiServiceFactoryBean.getServiceProperties();
        if (serviceProperties != null) {
            properties.putAll(serviceProperties);
        }

        // matchCase compares keys case-sensitively, so a key in the filter must have exactly the
        // same case as the key in this table.
        return filter.matchCase(new Hashtable(properties));
    }

    /**
     * Maps no argument to null, meaning all bundles, and "12" to 12L; the NumberFormatException
     * from parseLong is left for the caller to report.
     */
    private Long getBundleIdArg(String argument) throws NumberFormatException {
        Long bundleId = null;
        if (argument != null) {
            bundleId = Long.parseLong(argument);
        }
        return bundleId;
    }

    private void listServicesReferences(List<OsgiServiceRefInfo> serviceRefInfoList_p,
            CommandInterpreter interpreter, Long bundleId, boolean onlyUnsatisfied) {

        for (OsgiServiceRefInfo osgiServiceRefInfo : serviceRefInfoList_p) {
            // Each reference is checked against its own bundle id as well, so with bundleId 5 a
            // reference whose getBundleId returns another value is skipped even though it came
            // from bundle 5's context.
            boolean includeInList =
                    (bundleId == null)
                            || ((bundleId != null) && osgiServiceRefInfo.getBundleId() == bundleId
                                    .longValue());
            // The unsatisfied test applies only to references that already passed the bundle
            // check.
            if (includeInList && onlyUnsatisfied) {
                includeInList = !osgiServiceRefInfo.isSatisfied();
            }
            if (includeInList) {
                interpreter.println(osgiServiceRefInfo);
            }
        }
    }

    // @see org.eclipse.osgi.framework.console.CommandProvider#getHelp()
    public String getHelp() {
        // Returns the text built in the static block.
        return HELP;
    }

}
