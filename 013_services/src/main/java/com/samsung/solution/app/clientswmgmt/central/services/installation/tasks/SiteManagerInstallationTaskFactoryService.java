/*
 * Rebuilds site manager installation tasks from the bytes the scheduler stores. deserialize first
 * decodes the bytes into SiteManagerInstallationTaskProperties through a filtered
 * ObjectInputStream. It then wraps the properties in a new SiteManagerInstallationTaskImpl wired
 * with this factory's injected log, event, file manager and DAO services. The filter lets only
 * primitives, supertypes of the properties class, and classes in a few exact packages into the
 * object graph, and it refuses dynamic proxies. getId and getProviderId give the same strings the
 * site manager scheduler places on each scheduled entry.
 */
package com.samsung.solution.app.clientswmgmt.central.services.installation.tasks;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileManager;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.ISiteManagerInstallationTask;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.ISiteManagerInstallationTaskDao;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.SiteManagerInstallationTaskProperties;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

import net.obsalio.scheduler.TaskFactoryException;
import net.obsalio.solutionplatform.aa.SecurityUtils;
import net.obsalio.spi.scheduler.ISpiTask;
import net.obsalio.spi.scheduler.ITaskFactorySpiService;
import net.obsalio.spi.types.DeserializerException;

import org.osgi.framework.BundleContext;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;

public class SiteManagerInstallationTaskFactoryService implements
        ITaskFactorySpiService<SiteManagerInstallationTaskProperties> {

    private BundleContext bundleContext;

    private IFileManager smFileManager;

    private ISiteManagerInstallationTaskDao installationTaskDao;

    private EventAdmin eventAdmin;

    private LogService logService;

    public SiteManagerInstallationTaskFactoryService(BundleContext bundleContext,
                                                     LogService logService,
                                                     EventAdmin eventAdmin,
                                                     IFileManager applicationFileManager,
                                                     ISiteManagerInstallationTaskDao installationTaskDao
    ) {
        this.bundleContext = bundleContext;
        this.logService = logService;
        this.eventAdmin = eventAdmin;
        this.smFileManager = applicationFileManager;
        this.installationTaskDao = installationTaskDao;
    }

    /**
     * Leaves every collaborator null. getId, getProviderId, getAlgorithm and getServiceClassName
     * do not touch them, but getApplicationId and createRunnableTask do.
     */
    public SiteManagerInstallationTaskFactoryService() {

    }

    private String getApplicationId() {
        return this.bundleContext.getBundle().getSymbolicName();
    }

    public String getId() {
        return SiteManagerInstallationTaskFactoryService.class.getName();
    }

    public String getProviderId() {
        return "Samsung.UniThru";
    }

    public String getAlgorithm() {
        return "site manager Installation";
    }

    public String getServiceClassName() {
        return ITaskFactorySpiService.class.getName();
    }

    @Override
    public ISpiTask deserialize(byte[] binaryValue) throws DeserializerException {
        ISpiTask spiTask = null;
        try {
            spiTask = this.createRunnableTask(
                    this.getTaskPropertiesFromBinary(binaryValue));

        } catch (Exception e) {
            e.printStackTrace();
            throw new DeserializerException(null, DeserializerException.DeserializerExceptionCode.InvalidParameterValue,
                    e.getMessage());
        }

        return spiTask;
    }

    public ISpiTask createRunnableTask(SiteManagerInstallationTaskProperties taskProperties) {

        // This factory's provider id and id fill both the service slots and the task factory
        // slots. The user id is whatever the security context holds when the task is created, not
        // when it was scheduled.
        return new SiteManagerInstallationTaskImpl(
                this.getApplicationId(),
                "site manager Installation Task",
                ISiteManagerInstallationTask.class.getName(),
                SecurityUtils.getUserId(),
                this.eventAdmin,
                this.getProviderId(),
                this.getId(),
                this.getProviderId(),
                this.getId(),
                taskProperties,
                this.logService,
                smFileManager,
                installationTaskDao);
    }

    public SiteManagerInstallationTaskProperties getTaskPropertiesFromBinary(byte[] taskProperties)
            throws TaskFactoryException {
        SiteManagerInstallationTaskProperties taskProps = null;

        // Reads exactly one serialized object from the array. Its root class must be
        // SiteManagerInstallationTaskProperties, or the final cast throws ClassCastException,
        // which is not wrapped here.
        ByteArrayInputStream is = new ByteArrayInputStream(taskProperties);
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(is) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    // super.resolveClass loads the class first, but the check runs before any
                    // instance of it is built. A rejected class stops the whole read with
                    // InvalidClassException, which the IOException branch below wraps.
                    Class<?> cls = super.resolveClass(desc);
                    if (!isPermittedPropertyClass(cls)) {
                        throw new InvalidClassException(desc.getName(), "Unexpected class in task properties");
                    }
                    return cls;
                }

                @Override
                protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
                    // Dynamic proxy descriptors are always refused, whatever interfaces they name.
                    throw new InvalidClassException("Proxy classes are not expected in task properties");
                }
            };
            taskProps = (SiteManagerInstallationTaskProperties) ois.readObject();
        } catch (IOException e) {
            throw new TaskFactoryException(null, TaskFactoryException.TaskFactoryExceptionCode.Unknown, e.getMessage(), e);
        } catch (ClassNotFoundException e) {
            throw new TaskFactoryException(null, TaskFactoryException.TaskFactoryExceptionCode.Unknown, e.getMessage(), e);
        } finally {
            // The stream is closed even when reading fails. A failure while closing is also
            // reported as TaskFactoryException, and that exception leaves from the finally block.
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    throw new TaskFactoryException(null, TaskFactoryException.TaskFactoryExceptionCode.Unknown, e);
                }
            }
        }
        return taskProps;
    }

    /**
     * Array classes are judged by their innermost element type: String[][] is checked as String,
     * which passes as java.lang. isAssignableFrom runs in the supertype direction, so Object and
     * any interface the properties class implements are accepted. Packages must match exactly:
     * java.util.HashMap passes, while java.util.concurrent classes do not.
     */
    private static boolean isPermittedPropertyClass(Class<?> cls) {
        Class<?> type = cls;
        while (type.isArray()) {
            type = type.getComponentType();
        }
        if (type.isPrimitive() || type.isAssignableFrom(SiteManagerInstallationTaskProperties.class)) {
            return true;
        }
        String pkg = packageOf(type.getName());
        return "java.lang".equals(pkg) || "java.util".equals(pkg) || "java.math".equals(pkg)
                || pkg.equals(packageOf(SiteManagerInstallationTaskProperties.class.getName()));
    }

    /**
     * Everything before the last dot is the package: "java.util.HashMap" gives "java.util". A name
     * with no dot gives "", which matches none of the fixed packages.
     */
    private static String packageOf(String className) {
        int idx = className.lastIndexOf('.');
        return idx < 0 ? "" : className.substring(0, idx);
    }

    @Override
    public void validateParams(SiteManagerInstallationTaskProperties taskProperties) throws TaskFactoryException {
    }

    /**
     * Validation of raw bytes amounts to decoding them with the same filter. The typed overload it
     * then calls has an empty body.
     */
    @Override
    public void validateParams(byte[] taskProperties) throws TaskFactoryException {

        SiteManagerInstallationTaskProperties taskPropertiesFromBinary =
                this.getTaskPropertiesFromBinary(taskProperties);
        this.validateParams(taskPropertiesFromBinary);
    }
}
