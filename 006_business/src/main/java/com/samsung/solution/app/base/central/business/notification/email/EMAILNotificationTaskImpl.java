/*
 * Scheduled task that sends one e-mail notification through a notification service found at run
 * time. The constructor passes application, user and factory ids to the base task and keeps the
 * properties and the provider manager. runTask looks up the notification providers and takes the
 * last one. It then sends the properties' parameter through that provider's first service whose
 * algorithm is EMAIL. The result is reported through the inherited state, detail and counter
 * fields.
 */
package com.samsung.solution.app.base.central.business.notification.email;

import java.util.List;

import net.obsalio.notification.INotificationService;
import net.obsalio.notification.NotificationException;
import net.obsalio.provider.IProvider;
import net.obsalio.scheduler.CompletedTaskStateEnum;
import net.obsalio.scheduler.ITask;
import net.obsalio.solutionplatform.aa.SecurityUtils;
import net.obsalio.solutionplatform.utils.OsgiUtils;
import net.obsalio.spi.provider.IProviderManagerSpiService;
import net.obsalio.spi.scheduler.AbstractSpiTask;
import net.obsalio.spi.types.ISerializableSpi;

import org.apache.commons.lang.NotImplementedException;
import org.osgi.framework.BundleContext;
import org.osgi.service.event.EventAdmin;

public class EMAILNotificationTaskImpl extends AbstractSpiTask {
    private EMAILNotificationTaskPropertiesImpl taskProperties;

    private IProviderManagerSpiService providerManagerSpiService;

    /**
     * Constructor, which create the task with all parameters
     *
     * @param bundleContext
     * @param eventAdmin
     * @param providerManagerSpiService
     *          provide access to the facility where the data should be received
     * @param taskProperties
     *          different properties need for the notification
     */
    public EMAILNotificationTaskImpl(BundleContext bundleContext, EventAdmin eventAdmin, String providerId, IProviderManagerSpiService providerManagerSpiService, EMAILNotificationTaskPropertiesImpl taskProperties) {
        // The class name is passed twice, and the factory provider and service ids are read from
        // the properties, so taskProperties must be non-null here even though runTask checks it.
        super(OsgiUtils.getApplicationId(bundleContext.getBundle()),
                EMAILNotificationTaskImpl.class.getName(),
                INotificationService.class.getName(),
                SecurityUtils.getUserId(),
                eventAdmin,
                providerId,
                EMAILNotificationTaskImpl.class.getName(),
                taskProperties.getFactoryProviderId(),
                taskProperties.getFactoryServiceId());

        this.providerManagerSpiService = providerManagerSpiService;
        this.taskProperties = taskProperties;
    }

    @Override
    protected void runTask() {
        // Starts as Failed, so every path that returns early or ends the loop without attempting a
        // send keeps that result.
        completedTaskState = CompletedTaskStateEnum.Failed;

        // get providers service
        String serviceClassName = INotificationService.class.getName();
        List<IProvider> providers = providerManagerSpiService.getProviders(serviceClassName);

        if (providers.size() == 0) {
            completedTaskDetails = "Provider was not found";
            return;
        }
        // With several providers only the last in the list is used; for example, with providers
        // [A, B] only B's services are tried.
        IProvider defaultProvider = providers.get(providers.size() - 1);

        List<INotificationService> services = defaultProvider.getServices(serviceClassName);
        // Counts every service of the provider, not just the EMAIL ones, while the processed
        // counter rises by at most one per run.
        totalNumberOfElementsToProcess = services.size();

        for (INotificationService service : services) {

            // Services with another algorithm are skipped; with null properties every service is
            // skipped, so the state stays Failed and no details are set here.
            if (!service.getAlgorithm().equals("EMAIL") || taskProperties == null) {
                continue;
            }

            try {
                service.send(taskProperties.getParameter());
                numberOfElementsProcessed++;
                this.setTaskState(ITask.RunningTaskState.FINISHED);
                completedTaskState = CompletedTaskStateEnum.CompletedNoErrors;
                completedTaskDetails = "";
            }
            catch (NotificationException e) {
                // A NotificationException still marks the task finished, but as
                // CompletedWithErrors with the exception's message as details.
                e.printStackTrace();
                this.setTaskState(ITask.RunningTaskState.FINISHED);
                completedTaskState = CompletedTaskStateEnum.CompletedWithErrors;
                completedTaskDetails = e.getMessage();
            }
            // Stops after the first EMAIL service whether the send succeeded or threw, so at most
            // one send is attempted per run.
            break;
        }
    }

    @Override
    public ISerializableSpi getCallbackProperties() {
        return null;
    }

    @Override
    public Long getUserResourceId() {
        throw new NotImplementedException();
    }

}
