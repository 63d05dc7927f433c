// Printer-platform stand-in (not product code): starts the apps' device web pages and panel pages.
// The apps' Spring XML that declared their controller beans and their OSGi references is not in the
// tree, so these tables name each web bundle's controllers and each panel bundle's pages. For each
// bundle it asks the platform's WebAppManager for a web app (at /<bundle>, or the context path the app
// names), builds a Spring web context with the controllers that are built (constructor and setter
// arguments from the OSGi services, as Spring DM references; a BundleContextAware controller gets the
// bundle's context) and serves them through Spring's DispatcherServlet on *.sws and *.xoa, with
// StandInPlainView as the view resolver, commons-fileupload's multipart resolver (uploads) and
// StandInRemoteLogin in front. Of the beans the apps' XML
// declared beside the pages: the login LUI bundle's login filter (StandInPanelLogin), the usage
// tracker LUI bundle's ScreenPropertyWrapper (init) and its pages' value container, the print LUI's observers
// (LUI_BEANS, init) and its printing worker (PrintAllController.printingWorkerStart).
// Of the beans beside the web controllers: the tracker web's EventController (init), the app's
// IsvGetMessage (MyMessage) with its messages bundle. The apps' Jersey
// resources (REST_PARTS) are served by jersey-servlet's container at their context path, each one
// instance made as a controller is, its init-method (init) called.
package printerstandin;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.samsung.solution.bcps.secuthrulite.print.lui.controller.PrintAllController;
import com.samsung.solution.bcps.usagetracker.lui.screen.ScreenPropertyWrapper;
import com.samsung.solution.bcps.usagetracker.xoaweb.controller.EventController;
import com.sun.jersey.api.core.DefaultResourceConfig;
import com.sun.jersey.spi.container.servlet.ServletContainer;

import net.obsalio.aa.AaManager;
import net.obsalio.ui.local.definition.controller.PageDisplayController;
import net.obsalio.ui.local.definition.controller.valuecontainer.ValueContainer;
import net.obsalio.ui.local.definition.templatemanager.TemplateMapper;
import net.obsalio.ui.webapp.WebAppManager;

import org.mortbay.jetty.Handler;
import org.mortbay.jetty.servlet.FilterHolder;
import org.mortbay.jetty.servlet.Context;
import org.mortbay.jetty.servlet.ServletHolder;
import org.mortbay.jetty.servlet.ServletMapping;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.springframework.context.support.MessageSourceAccessor;
import org.springframework.core.ParameterNameDiscoverer;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.osgi.context.BundleContextAware;
import org.springframework.osgi.service.ServiceUnavailableException;
import org.springframework.web.context.support.GenericWebApplicationContext;
import org.springframework.web.multipart.commons.CommonsMultipartResolver;
import org.springframework.web.servlet.DispatcherServlet;
import org.springframework.web.servlet.mvc.SimpleControllerHandlerAdapter;
import org.springframework.web.servlet.mvc.annotation.AnnotationMethodHandlerAdapter;

final class StandInWebParts {

    /**
     * Web bundle symbolic name, its context path when the app names one (else /<bundle>), then its
     * @Controller classes (those not built yet are skipped).
     */
    static final String[][] WEB_PARTS = {
        { "sitemgt.embedded",
          "com.samsung.dpd.ca.plugin.sitemgt.embedded.mvc.RegisterController",
          "com.samsung.dpd.ca.plugin.sitemgt.embedded.mvc.UnregisterController",
          "com.samsung.dpd.ca.plugin.sitemgt.embedded.mvc.StatusController" },
        { "secuthrulite.common.rui",
          "com.samsung.solution.bcps.secuthrulite.common.rui.CardLoginController",
          "com.samsung.solution.bcps.secuthrulite.common.rui.RemoteDeviceController",
          "com.samsung.solution.bcps.secuthrulite.common.rui.SecureReleaseController",
          "com.samsung.solution.bcps.secuthrulite.common.rui.SamsungCloudController",
          "com.samsung.solution.bcps.secuthrulite.common.rui.HiddenFeatureController" },
        { "secuthrulite.provider.custom.rui.setting.sws",
          "com.samsung.solution.bcps.secuthrulite.provider.custom.rui.setting.sws.SecuThruServerSettingController" },
        { "secuthrulite.provider.sldap.rui.setting.sws",
          "com.samsung.solution.bcps.secuthrulite.provider.sldap.rui.setting.sws.SLDAPServerSettingController" },
        { "secuthrulite.xoaweb", "/secuthruxoaweb",
          "com.samsung.solution.bcps.secuthrulite.xoaweb.controller.CustomLoginController",
          "com.samsung.solution.bcps.secuthrulite.xoaweb.controller.PullPrintingController",
          "com.samsung.solution.bcps.secuthrulite.xoaweb.controller.EventController",
          "com.samsung.solution.bcps.secuthrulite.xoaweb.controller.DownloadController",
          "com.samsung.solution.bcps.secuthrulite.xoaweb.lineui.controller.CustomLoginController",
          "com.samsung.solution.bcps.secuthrulite.xoaweb.lineui.controller.EventController" },
        { "usagetracker.rui",
          "com.samsung.solution.bcps.usagetracker.rui.controller.UsageTrackerController" },
        { "usagetracker.xoaweb",
          "com.samsung.solution.bcps.usagetracker.xoaweb.controller.EventController" },
        { "usagetracker.core",
          "com.samsung.solution.bcps.usagetracker.core.impl.remotehost.RemoteController" },
    };

    /**
     * The panel (LUI) pages: web bundle, its context path, the package of its controllers, then each
     * page's URL and controller. The panel pages are Spring MultiActionControllers served by bean name
     * (URL); the URLs are those the apps' pages and code name, the others follow their form.
     */
    static final String[][] LUI_PARTS = {
        { "secuthrulite.login.lui", "/aa_card", "com.samsung.solution.bcps.secuthrulite.login.lui.controller",
          "/login.xoa=LoginController", "/idpwlogin.xoa=IdpwLoginController", "/pinlogin.xoa=PinLoginController",
          "/cardlogin.xoa=CardLoginController", "/cardregister.xoa=CardRegisterController",
          "/changePassword.xoa=ChangePasswordController", "/changeDidPassword.xoa=ChangeDidPasswordController",
          "/passcode.xoa=PasscodeController", "/didpasscode.xoa=DidPasscodeController",
          "/changePasscode.xoa=ChangePasscodeController", "/changeDidPasscode.xoa=ChangeDidPasscodeController",
          "/registerPasscode.xoa=RegisterPasscodeController", "/registerDidPasscode.xoa=RegisterDidPasscodeController",
          "/logout.xoa=LogoutController", "/loginOrLogout.xoa=LoginOrLogoutController",
          "/checkAuth.xoa=CheckAuthController", "/popup.xoa=PopupController", "/accessDenied.xoa=AccessDeniedController" },
        { "secuthrulite.print.lui", "/securerelease", "com.samsung.solution.bcps.secuthrulite.print.lui.controller",
          "/jobMainController.xoa=JobMainController", "/jobListController.xoa=JobListController",
          "/jobValueController.xoa=JobValueController", "/detailController.xoa=DetailController",
          "/printJobController.xoa=PrintJobController", "/printAllController.xoa=PrintAllController",
          "/jobCancelController.xoa=JobCancelController", "/maxJobDeleteController.xoa=MaxJobDeleteController",
          "/autoReleaseController.xoa=AutoReleaseController", "/licenseController.xoa=LicenseController",
          "/retentionCheckController.xoa=RetentionCheckController", "/smartLogoutController.xoa=SmartLogoutController",
          "/smartReleaseController.xoa=SmartReleaseController",
          "/smartReleasePageController.xoa=SmartReleasePageController",
          "/remoteDeviceController.xoa=RemoteDeviceController", "/remoteJobListController.xoa=RemoteJobListController",
          "/remoteDetailController.xoa=RemoteDetailController", "/remotePrintJobController.xoa=RemotePrintJobController",
          "/remoteDeleteController.xoa=RemoteDeleteController",
          "/templateMapper.xoa=com.samsung.solution.bcps.secuthrulite.print.lui.lui.customtemplate.CustomTemplateMapperImpl" },
        { "usagetracker.lui", "/usagetracker.lui", "com.samsung.solution.bcps.usagetracker.lui.controller",
          "/usageCount.xoa=UsageCountController", "/usageCost.xoa=UsageCostController",
          "/usageData.xoa=UsageDataController", "/popupList.xoa=PopupListController" },
    };

    /**
     * A panel bundle, then the beans its Spring XML declared beside the pages, made and wired as its pages
     * and helpers are, then started (init-method init): the print LUI's login, DCW job and spool job observers, its
     * screen properties (the UI type, the pages' views).
     */
    static final String[][] LUI_BEANS = {
        { "secuthrulite.print.lui", "com.samsung.solution.bcps.secuthrulite.print.lui.lui.ScreenPropertyWrapper",
          "com.samsung.solution.bcps.secuthrulite.print.lui.event.LoginObserver",
          "com.samsung.solution.bcps.secuthrulite.print.lui.job.observer.JobObserver",
          "com.samsung.solution.bcps.secuthrulite.print.lui.job.observer.SpoolJobObserver" },
    };

    /** Bundle, its context path, then its Jersey resource class (the print core's peer web service). */
    static final String[][] REST_PARTS = {
        { "secuthrulite.print.core", "/secuthruws", "com.samsung.solution.bcps.secuthrulite.print.core.spp.ws.WebSrvResource" },
    };

    /** Serves one bundle's Jersey resource at its context path. */
    static void deployResource(Bundle bundle, String contextPath, String resourceClass) throws Exception {
        Object resource = create(Class.forName(resourceClass, true, StandInWebParts.class.getClassLoader()),
                bundle.getBundleContext());
        resource.getClass().getMethod("init").invoke(resource);
        DefaultResourceConfig config = new DefaultResourceConfig();
        config.getSingletons().add(resource);
        BundleContext context = bundle.getBundleContext();
        WebAppManager webAppManager = (WebAppManager) service(context, WebAppManager.class);
        Context webApp = webAppManager.createWebApp(bundle.getSymbolicName() + contextPath, bundle, contextPath, false, false, null);
        ServletHolder jersey = new ServletHolder(new ServletContainer(config));
        jersey.setInitOrder(1);
        webApp.addServlet(jersey, "/*");
        webApp.start();
        PrinterStandIn.log("web: " + bundle.getSymbolicName() + " serves " + resource.getClass().getSimpleName() + " at " + contextPath);
    }

    /** Deploys one panel bundle's pages at its context path; answers how many are served. */
    static int deployPanel(Bundle bundle, String contextPath, String controllerPackage, String[] pages) throws Exception {
        GenericWebApplicationContext spring = new GenericWebApplicationContext();
        spring.setClassLoader(StandInWebParts.class.getClassLoader());
        int served = 0;
        for (String page : pages) {
            String url = page.substring(0, page.indexOf('='));
            String name = page.substring(page.indexOf('=') + 1);
            // a controller of another package of the app is named in full
            name = name.contains(".") ? name : controllerPackage + "." + name;
            Class<?> type;
            try {
                type = Class.forName(name, true, StandInWebParts.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                PrinterStandIn.log("panel: " + name + " is not built");
                continue;
            }
            Object controller = create(type, bundle.getBundleContext());
            if (controller instanceof PageDisplayController) {
                // the page's view is named after its URL, as the missing Spring XML would name it
                ((PageDisplayController) controller).setViewName(url.substring(1, url.lastIndexOf('.')));
            }
            if (controller != null) {
                spring.getBeanFactory().registerSingleton(url, controller);
                served++;
            }
        }
        // the pages that hand on to each other get each other, and the helpers of the app's panel
        // package (one each, made from the services as a controller is), as the missing Spring XML would give them
        String appPackage = controllerPackage.substring(0, controllerPackage.lastIndexOf('.') + 1);
        Map<Class<?>, Object> helpers = new HashMap<Class<?>, Object>();
        // the helpers are wired as the pages are, and so are the bundle's other beans (LUI_BEANS)
        List<Object> beans = new ArrayList<Object>();
        for (String name : spring.getBeanFactory().getSingletonNames()) {
            beans.add(spring.getBeanFactory().getSingleton(name));
        }
        for (String[] lui : LUI_BEANS) {
            for (int i = 1; lui[0].equals(bundle.getSymbolicName()) && i < lui.length; i++) {
                beans.add(create(Class.forName(lui[i], true, StandInWebParts.class.getClassLoader()), bundle.getBundleContext()));
            }
        }
        for (int i = 0; i < beans.size(); i++) {
            Object controller = beans.get(i);
            for (Method method : controller.getClass().getMethods()) {
                Class<?>[] types = method.getParameterTypes();
                if (!method.getName().startsWith("set") || types.length != 1 || types[0].isInterface()
                        || !types[0].getName().startsWith(appPackage)) {
                    continue;
                }
                Object value = null;
                for (String other : spring.getBeanFactory().getSingletonNames()) {
                    if (types[0].isInstance(spring.getBeanFactory().getSingleton(other))) {
                        value = spring.getBeanFactory().getSingleton(other);
                    }
                }
                if (value == null && !PageDisplayController.class.isAssignableFrom(types[0])) {
                    value = helpers.get(types[0]);
                    if (value == null) {
                        value = create(types[0], bundle.getBundleContext());
                        if (value == null) {
                            continue;
                        }
                        helpers.put(types[0], value);
                        beans.add(value);
                    }
                }
                if (value != null) {
                    method.invoke(controller, value);
                }
            }
        }
        for (Object[] setter : PENDING) {
            ((Method) setter[1]).invoke(setter[0], setter[2]);
        }
        PENDING.clear();
        // each page keeps its selections in the app's value container (the tracker's SimpleValueContainer)
        for (Object bean : beans) {
            for (Object helper : helpers.values()) {
                if (bean instanceof PageDisplayController && helper instanceof ValueContainer
                        && ((PageDisplayController) bean).getValueContainer() == null) {
                    ((PageDisplayController) bean).setValueContainer((ValueContainer) helper);
                }
            }
        }
        for (Object bean : beans) {
            if (bean instanceof PrintAllController) {
                // the printing worker, the init-method of the print LUI's printing bean
                ((PrintAllController) bean).printingWorkerStart();
            } else {
                for (String[] lui : LUI_BEANS) {
                    try {
                        if (Arrays.asList(lui).contains(bean.getClass().getName())) {
                            bean.getClass().getMethod("init").invoke(bean);
                        }
                    } catch (InvocationTargetException e) {
                        PrinterStandIn.log("panel: " + bean.getClass().getName() + " did not start: " + e.getCause());
                    }
                }
            }
        }
        // the panel's template mapper loads its mapping once the screen properties are known (init-method init)
        for (Object bean : beans) {
            if (bean instanceof TemplateMapper) {
                ((TemplateMapper) bean).init();
            }
        }
        if (served > 0) {
            serve(bundle, contextPath, spring);
            PrinterStandIn.log("panel: " + bundle.getSymbolicName() + " serves " + served + " page(s) at " + contextPath);
        }
        return served;
    }

    /** Deploys one web bundle's controllers; answers how many are served. */
    static int deploy(Bundle bundle, String[] controllers) throws Exception {
        String contextPath = "/" + bundle.getSymbolicName();
        if (controllers.length > 0 && controllers[0].startsWith("/")) {
            contextPath = controllers[0];
            controllers = Arrays.copyOfRange(controllers, 1, controllers.length);
        }
        BundleContext context = bundle.getBundleContext();
        GenericWebApplicationContext spring = new GenericWebApplicationContext();
        spring.setClassLoader(StandInWebParts.class.getClassLoader());
        int served = 0;
        webHelpers = true;
        // the app's package: the one above its first controller's
        webAppPackage = controllers[0].substring(0, controllers[0].lastIndexOf('.'));
        webAppPackage = webAppPackage.substring(0, webAppPackage.lastIndexOf('.') + 1);
        for (String name : controllers) {
            Class<?> type;
            try {
                type = Class.forName(name, true, StandInWebParts.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                PrinterStandIn.log("web: " + name + " is not built");
                continue;
            }
            Object controller = create(type, context);
            if (controller instanceof EventController) {
                // the tracker web's event controller bean of the bundle's Spring XML (init-method init)
                ((EventController) controller).init();
            }
            if (controller != null) {
                spring.getBeanFactory().registerSingleton(name, controller);
                served++;
            }
        }
        webHelpers = false;
        if (served == 0) {
            return 0;
        }
        messages(webAppPackage + "message");
        // the common RUI's messages are beside its controllers
        messages(controllers[0].substring(0, controllers[0].lastIndexOf('.')) + ".message");
        serve(bundle, contextPath, spring);
        PrinterStandIn.log("web: " + bundle.getSymbolicName() + " serves " + served + " controller(s) at "
                + contextPath + "/*.sws, *.xoa");
        return served;
    }

    /**
     * The app's page messages, as its Spring XML gave them: its IsvGetMessage (the tracker's MyMessage)
     * gets an accessor of the app's messages bundle (messages*.properties beside it), when the app has both
     * (in the app's package or its controllers').
     */
    private static void messages(String messagePackage) throws Exception {
        Class<?> isvGetMessage;
        try {
            isvGetMessage = Class.forName(messagePackage + ".IsvGetMessage", true, StandInWebParts.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            try {
                isvGetMessage = Class.forName(messagePackage + ".MyMessage", true, StandInWebParts.class.getClassLoader());
            } catch (ClassNotFoundException none) {
                return;
            }
        }
        String basename = messagePackage + ".messages";
        if (StandInWebParts.class.getClassLoader().getResource(basename.replace('.', '/') + ".properties") == null) {
            return;
        }
        ResourceBundleMessageSource source = new ResourceBundleMessageSource();
        source.setBasename(basename);
        source.setBundleClassLoader(StandInWebParts.class.getClassLoader());
        isvGetMessage.getMethod("setMessageSourceAccessor", MessageSourceAccessor.class)
                .invoke(isvGetMessage.getConstructor().newInstance(), new MessageSourceAccessor(source));
    }

    /**
     * Serves a Spring web context at a context path of the device web server. A request that carries
     * HTTP Basic credentials is the request of the user they log in through the AaManager.
     */
    private static void serve(Bundle bundle, String contextPath, GenericWebApplicationContext spring) throws Exception {
        BundleContext context = bundle.getBundleContext();
        spring.getBeanFactory().registerSingleton("viewResolver", new StandInPlainView());
        // the device web server takes uploads (multipart forms: an app's import pages)
        spring.getBeanFactory().registerSingleton("multipartResolver", new CommonsMultipartResolver());
        // an @RequestParam without a name takes its parameter's name, which Spring 3.2 reads from the class
        // file and cannot for this Java's classes: the names javac keeps (-parameters) stand in
        AnnotationMethodHandlerAdapter annotated = new AnnotationMethodHandlerAdapter();
        annotated.setParameterNameDiscoverer(new ParameterNameDiscoverer() {
            public String[] getParameterNames(Method method) {
                return names(method.getParameters());
            }

            public String[] getParameterNames(Constructor constructor) {
                return names(constructor.getParameters());
            }

            private String[] names(Parameter[] parameters) {
                String[] names = new String[parameters.length];
                for (int i = 0; i < parameters.length; i++) {
                    if (!parameters[i].isNamePresent()) {
                        return null;
                    }
                    names[i] = parameters[i].getName();
                }
                return names;
            }
        });
        spring.getBeanFactory().registerSingleton("annotationHandlerAdapter", annotated);
        spring.getBeanFactory().registerSingleton("controllerHandlerAdapter", new SimpleControllerHandlerAdapter());
        ServiceReference ref = context.getServiceReference(WebAppManager.class.getName());
        WebAppManager webAppManager = (WebAppManager) context.getService(ref);
        Context webApp = webAppManager.createWebApp(bundle.getSymbolicName(), bundle, contextPath, true, false, null);
        ServletHolder dispatcher = new ServletHolder(new DispatcherServlet(spring));
        dispatcher.setName("dispatcher");
        dispatcher.setInitOrder(1);
        webApp.getServletHandler().addServlet(dispatcher);
        ServletMapping mapping = new ServletMapping();
        mapping.setServletName("dispatcher");
        mapping.setPathSpecs(new String[] { "*.sws", "*.xoa" });
        webApp.getServletHandler().addServletMapping(mapping);
        StandInAaManager aaManager = (StandInAaManager) service(context, AaManager.class);
        webApp.addFilter(new FilterHolder(new StandInRemoteLogin(aaManager)), "/*", Handler.DEFAULT);
        if ("secuthrulite.login.lui".equals(bundle.getSymbolicName())) {
            StandInPanelLogin.install(webApp, context);
        }
        if ("usagetracker.core".equals(bundle.getSymbolicName())) {
            // the tracker core's answers to the trackers' RemoteHost requests, at paths without a suffix
            ServletMapping remote = new ServletMapping();
            remote.setServletName("dispatcher");
            remote.setPathSpecs(new String[] { "/remoteDeviceStatus", "/remoteUsageData/User", "/remoteUsageData/All",
                    "/remoteUserList", "/remoteCurrencyUnit", "/remoteSyncDeviceList", "/remoteLogUserList",
                    "/remoteSyncConfiguration", "/remoteSerialNumber", "/remoteDeviceList" });
            webApp.getServletHandler().addServletMapping(remote);
        }
        if ("usagetracker.lui".equals(bundle.getSymbolicName())) {
            // the screen properties bean of the bundle's Spring XML (init-method init)
            ((ScreenPropertyWrapper) create(ScreenPropertyWrapper.class, context)).init();
        }
        webApp.start();
    }

    /**
     * Builds a controller from the OSGi services, as the apps' Spring DM references would: an interface
     * is handed on as a reference that asks the service registry at each call (and fails with
     * ServiceUnavailableException while no service is registered), a class as the service registered
     * now. Null when a constructor argument is a class with no service.
     */
    static Object create(Class<?> type, BundleContext context) throws Exception {
        // a bean with a private constructor only is made through it, as Spring makes it (print LUI's PrintJob)
        Constructor<?>[] constructors = type.getConstructors().length > 0 || type.isEnum() ? type.getConstructors()
                : type.getDeclaredConstructors();
        if (constructors.length == 0) {
            return null;
        }
        Constructor<?> chosen = constructors[0];
        for (Constructor<?> constructor : constructors) {
            if (constructor.getParameterTypes().length < chosen.getParameterTypes().length) {
                chosen = constructor;
            }
        }
        Class<?>[] parameters = chosen.getParameterTypes();
        Object[] arguments = new Object[parameters.length];
        for (int i = 0; i < parameters.length; i++) {
            arguments[i] = reference(context, parameters[i]);
            if (arguments[i] == null) {
                PrinterStandIn.log("web: " + type.getName() + " not served, no " + parameters[i].getName() + " service");
                return null;
            }
        }
        chosen.setAccessible(true);
        Object controller = chosen.newInstance(arguments);
        List<String> unset = new ArrayList<String>();
        // a setter that fails while others are not set yet (it uses them) is set again after them
        List<Object[]> again = new ArrayList<Object[]>();
        for (Method method : type.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (method.getName().startsWith("set") && types.length == 1 && !types[0].isPrimitive()
                    && !method.getDeclaringClass().getName().startsWith("org.springframework.")
                    && !method.getDeclaringClass().getName().startsWith("net.obsalio.ui.local.definition.")
                    && !types[0].getName().startsWith("java.") && types[0] != BundleContext.class) {
                Object service = reference(context, types[0]);
                if (service == null && webHelpers && helper(type, types[0])) {
                    service = helper(types[0], context);
                }
                try {
                    if (service != null) {
                        method.invoke(controller, service);
                    }
                } catch (InvocationTargetException e) {
                    if (!(e.getCause() instanceof ServiceUnavailableException)) {
                        again.add(new Object[] { method, service });
                        continue;
                    }
                    PrinterStandIn.log("web: " + type.getName() + "." + method.getName() + " not set: "
                            + e.getCause().getMessage());
                }
                if (service(context, types[0]) == null && (!types[0].isInterface() || service == null)) {
                    unset.add(types[0].getSimpleName());
                }
            }
        }
        for (Object[] setter : again) {
            try {
                ((Method) setter[0]).invoke(controller, setter[1]);
            } catch (InvocationTargetException e) {
                // it uses a page or helper of its panel: set once the panel's beans are wired
                PENDING.add(new Object[] { controller, setter[0], setter[1] });
            }
        }
        if (controller instanceof BundleContextAware) {
            ((BundleContextAware) controller).setBundleContext(context);
        }
        if (!unset.isEmpty()) {
            PrinterStandIn.log("web: " + type.getName() + " has no " + unset + " service yet");
        }
        return controller;
    }

    /**
     * While a web bundle deploys, a controller (or helper) is set the app's own helper classes (a class of
     * the package above its first controller's), one each, made from the services as a controller is, as the missing
     * Spring XML would give them.
     */
    private static boolean webHelpers;
    private static final List<Object[]> PENDING = new ArrayList<Object[]>();
    private static final Map<Class<?>, Object> WEB_HELPERS = new HashMap<Class<?>, Object>();

    private static String webAppPackage;

    private static boolean helper(Class<?> owner, Class<?> type) {
        return !type.isInterface() && !type.isEnum() && type.getName().startsWith(webAppPackage);
    }

    private static Object helper(Class<?> type, BundleContext context) throws Exception {
        if (!WEB_HELPERS.containsKey(type)) {
            WEB_HELPERS.put(type, null);
            WEB_HELPERS.put(type, create(type, context));
        }
        return WEB_HELPERS.get(type);
    }

    private static Object reference(final BundleContext context, final Class<?> type) {
        if (!type.isInterface()) {
            return service(context, type);
        }
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, new InvocationHandler() {
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    return "equals".equals(method.getName()) ? proxy == args[0]
                            : "hashCode".equals(method.getName()) ? System.identityHashCode(proxy)
                            : "reference to " + type.getName();
                }
                Object service = service(context, type);
                if (service == null) {
                    throw new ServiceUnavailableException("no " + type.getName() + " service");
                }
                try {
                    return method.invoke(service, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
        });
    }

    private static Object service(BundleContext context, Class<?> type) {
        ServiceReference ref = context.getServiceReference(type.getName());
        return ref == null ? null : context.getService(ref);
    }
}
