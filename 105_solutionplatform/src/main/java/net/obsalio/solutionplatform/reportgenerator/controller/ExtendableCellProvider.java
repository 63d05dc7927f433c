package net.obsalio.solutionplatform.reportgenerator.controller;

import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.obsalio.ext.types.IResource;
import net.obsalio.ext.types.PropertyImpl;

import org.apache.commons.beanutils.BeanUtils;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceEvent;
import org.osgi.framework.ServiceListener;
import org.osgi.framework.ServiceReference;
import org.osgi.service.log.LogService;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;

/**
 * Special CellProvider with extension support. All ISpecialCellProvider services with corresponding resourceName will added to internal special
 * cell provider list.
 *
 */
public class ExtendableCellProvider extends CellProvider implements ServiceListener, InitializingBean, DisposableBean {

  /**
   * Needed for getService/ungetService and listener registration; a null context turns
   * afterPropertiesSet and destroy into no-ops.
   */
  private final BundleContext bundleContext;
  /**
   * References whose service object was obtained and kept, so destroy and removal can release
   * exactly those with ungetService.
   */
  private final Set<ServiceReference> serviceReferences = new HashSet<>();

  /**
   * Keyed by the first columnId value of each service; a later service with the same columnId
   * replaces the earlier entry.
   */
  private final Map<String, ISpecialCellProvider> specialCellProviders;

  /**
   * Guards both the reference set and the provider map, which service events may change from
   * framework threads.
   */
  private final Object accessMutex = new Object();
  private final String resourceClassName;
  private final LogService logService;

  private static final String COLUMN_ID_PROPERTY_NAME = "columnId";

  /**
   *
   * @param bundleContext
   *            bundle context
   * @param resourceClassName
   *            class name used for OSGi service lookup ([service].resourceClassName property).
   * @param logService
   *            OSGi LogService OSGi
   * @param specialCellProviders
   *            All service with correct resourceClassName property. System search all service with [service].columnId filled.
   *            [service].columnId define value string of first column, columnId define specialCellProvider.
   */
  public ExtendableCellProvider(final BundleContext bundleContext, final String resourceClassName, final LogService logService,
      final Map<String, ISpecialCellProvider> specialCellProviders) {
    this.bundleContext = bundleContext;
    this.resourceClassName = resourceClassName;
    this.logService = logService;
    this.specialCellProviders = specialCellProviders;
  }

  /**
   * Get propety valu for object by name.
   */
  @Override
  public String getPropertyValue(final Object obj, final String name) throws CellProviderException {
    // The view is a wrapper over the live map, not a snapshot, so lookups outside the lock still
    // see concurrent changes.
    Map<String, ISpecialCellProvider> specialCellProviders = getCellProviders();
    ISpecialCellProvider specialProvider = specialCellProviders.get(name);
    if (specialProvider != null) {
      try {
        return specialProvider.getPropertyValue(obj);
      } catch (Exception e) {
        logService.log(LogService.LOG_ERROR, "Eception during rendering object: " + obj + " for column name: " + name, e);
        throw new CellProviderException("Eception during rendering object: " + obj + " for column name: " + name, e);
      }
    } else {
      // Columns without a registered special provider fall back to reflection or IResource lookup.
      return guessPropertyValueRendering(obj, name);
    }
  }

  /**
   * System try use BeanUtils.getSimpleProperty for found property.
   *
   * @param obj
   *            row object
   * @param name
   *            column name
   * @return column value
   */
  protected String guessPropertyValueRendering(final Object obj, final String name) {
    Object value = null;
    if (obj instanceof IResource) {
      value = ((IResource) obj).getPropertyValue(new PropertyImpl<Object>(name));
    } else {
      try {
        value = BeanUtils.getSimpleProperty(obj, name);
      } catch (IllegalAccessException e) {
        logService.log(LogService.LOG_ERROR, "Eception during rendering object: " + obj + " for column name: " + name, e);
      } catch (InvocationTargetException e) {
        logService.log(LogService.LOG_ERROR, "Eception during rendering object: " + obj + " for column name: " + name, e);
      } catch (NoSuchMethodException e) {
        logService.log(LogService.LOG_ERROR, "Eception during rendering object: " + obj + " for column name: " + name, e);
      }
    }
    // Null values and failed reflective reads both render as an empty cell.
    return value != null ? value.toString() : "";
  }

  private Map<String, ISpecialCellProvider> getCellProviders() {
    synchronized (accessMutex) {
      return Collections.unmodifiableMap(specialCellProviders);
    }
  }

  /**
   * Method called when service appears or disappear
   */
  @Override
  public void serviceChanged(final ServiceEvent event) {
    ServiceReference reference = event.getServiceReference();
    if (event.getType() == ServiceEvent.REGISTERED) {
      addCellProviderService(reference);
    } else if (event.getType() == ServiceEvent.UNREGISTERING) {
      removeCellProviderService(reference);
    }
  }

  /**
   * Destroy methos - bean will destruct. Method for OSGi service unregistration.
   */
  @Override
  public void destroy() throws Exception {
    synchronized (accessMutex) {
      if (bundleContext != null) {
        for (ServiceReference reference : serviceReferences) {
          bundleContext.ungetService(reference);
        }
        bundleContext.removeServiceListener(this);
      }
    }

  }

  /***
   * Method called when bean is initialized. All services filtered by resourceClassName property is found and add to specialCellProviders
   * list.
   */
  @Override
  public void afterPropertiesSet() throws Exception {
    // The listener is added before the existing services are queried, so a service registered in
    // between is not missed; it may be handled twice, which only replaces the same map entry.
    synchronized (accessMutex) {
      if (bundleContext != null) {
        bundleContext.addServiceListener(this, String.format("(&(objectclass=%s)(resourceClassName=%s))", ISpecialCellProvider.class.getName(),
            resourceClassName));
        // This query carries no objectclass clause because the class name is passed separately;
        // the listener filter needs it spelled out.
        ServiceReference[] serviceReferences = bundleContext.getServiceReferences(ISpecialCellProvider.class.getName(), "(resourceClassName="
            + resourceClassName + ")");
        if (serviceReferences != null) {
          for (final ServiceReference reference : serviceReferences) {
            addCellProviderService(reference);
          }
        }
      }
    }
  }

  /**
   * Add service to specialCellProvider, if service is ISpecialCellProvider.
   */
  private void addCellProviderService(final ServiceReference reference) {
    synchronized (accessMutex) {
      Object key = reference.getProperty(COLUMN_ID_PROPERTY_NAME);
      String stringKey = computeStringKey(key);
      if (stringKey != null) {
        // getService is only called when a usable key exists; any service obtained but not an
        // ISpecialCellProvider is released at once.
        Object specialCellProviderService = bundleContext.getService(reference);
        if (specialCellProviderService instanceof ISpecialCellProvider) {
          ISpecialCellProvider specialCellProvider;
          serviceReferences.add(reference);
          // Subclasses may wrap or replace the service here; the returned object is what gets
          // stored.
          specialCellProvider = registerCellProvider((ISpecialCellProvider) specialCellProviderService);
          specialCellProviders.put(stringKey, specialCellProvider);
        } else {
          bundleContext.ungetService(reference);
        }
      }
    }
  }

  /**
   * A String key is used as is; for a String[] only the first entry counts, and an empty array or
   * other type yields null, so the service is ignored.
   */
  private String computeStringKey(final Object key) {
    String stringKey = null;
    if (key != null) {
      if (key instanceof String) {
        stringKey = (String) key;
      } else if (key instanceof String[]) {
        String[] strings = (String[]) key;
        if (strings.length > 0) {
          stringKey = strings[0];
        }
      } else {
        logService.log(LogService.LOG_ERROR,
            "ExtendableCellProvider(addCellProviderService): ColumnId service property type must be String or String[]!");
      }
    }
    return stringKey;
  }

  /**
   * Method for override ISpecialCellProvider. Extension of CellProvider can prepare data for special cell provider or initialize connection
   * to ext. service.
   *
   * @param specialCellProviderService
   *            special cell provider
   * @return the cell provider to register
   */
  protected ISpecialCellProvider registerCellProvider(final ISpecialCellProvider specialCellProviderService) {
    return specialCellProviderService;
  }

  /**
   * Remove service from internal cell provider list.
   */
  private void removeCellProviderService(final ServiceReference reference) {
    synchronized (accessMutex) {
      Object key = reference.getProperty(COLUMN_ID_PROPERTY_NAME);
      String stringKey = computeStringKey(key);
      if (stringKey != null) {
        // Removal is by columnId, so if two services shared a key, unregistering either drops
        // whichever one is currently mapped.
        specialCellProviders.remove(stringKey);
      }

      // Only references recorded by addCellProviderService are released, keeping getService and
      // ungetService calls balanced.
      if (serviceReferences.contains(reference)) {
        serviceReferences.remove(reference);
        bundleContext.ungetService(reference);
      }
    }
  }

}
