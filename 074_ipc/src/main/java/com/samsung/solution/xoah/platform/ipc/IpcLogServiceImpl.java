package com.samsung.solution.xoah.platform.ipc;

import org.osgi.framework.ServiceReference;
import org.osgi.service.log.LogService;
import org.springframework.osgi.service.importer.ServiceProxyDestroyedException;

/**
 * Delegates messages <code>LogService</code>.
 */
public class IpcLogServiceImpl implements LogService {
    /**
     * Caches log service.
     */
    private LogService logService;

    /**
     * Main constructor.
     *
     * @param logService LogService
     */
    public IpcLogServiceImpl(final LogService logService) {
        // Every call is delegated to this wrapped service unless the global destroyed flag is set.
        this.logService = logService;
    }

    /* (non-Javadoc)
     * @see org.osgi.service.log.LogService
     * #log(int, java.lang.String)
     */
    public void log(final int level, final String message) {
        // This flag is checked first, so once any adapter sees a destroyed proxy, logging goes to
        // standard output until IpcConstants.init clears the flag.
        if (IpcConstants.getServiceProxyDestroyed()) {
            // The level is dropped on this path, so every message prints the same way regardless
            // of severity.
            System.out.println(message);
        } else {
            try {
                logService.log(level, message);
            } catch (ServiceProxyDestroyedException spde) {
                // This message is printed to the console, and later calls take the console path.
                IpcConstants.setServiceProxyDestroyed();
                System.out.println(message);
            }
        }
    }

    /* (non-Javadoc)
     * @see org.osgi.service.log.LogService
     * #log(int, java.lang.String, java.lang.Throwable)
     */
    public void log(final int level, final String message,
            final Throwable exception) {
        if (IpcConstants.getServiceProxyDestroyed()) {
            // Only the exception message is printed, not the stack trace. A null exception prints
            // "exception: null".
            System.out.println(message + " exception: "
                    + (exception != null ? exception.getMessage() : null));
        } else {
            try {
                logService.log(level, message, exception);
            } catch (ServiceProxyDestroyedException spde) {
                // As above, a message that hits a destroyed proxy is printed to the console.
                IpcConstants.setServiceProxyDestroyed();
                System.out.println(message + " exception: "
                        + (exception != null ? exception.getMessage() : null));
            }
        }
    }

    /* (non-Javadoc)
     * @see org.osgi.service.log.LogService
     * #log(org.osgi.framework.ServiceReference, int, java.lang.String)
     */
    public void log(final ServiceReference sr, final int level,
            final String message) {
        if (IpcConstants.getServiceProxyDestroyed()) {
            // The service reference is ignored on the console path.
            System.out.println(message);
        } else {
            try {
                logService.log(sr, level, message);
            } catch (ServiceProxyDestroyedException spde) {
                IpcConstants.setServiceProxyDestroyed();
                System.out.println(message);
            }
        }
    }

    /* (non-Javadoc)
     * @see org.osgi.service.log.LogService
     * #log(org.osgi.framework.ServiceReference,
     * int, java.lang.String, java.lang.Throwable)
     */
    public void log(final ServiceReference sr, final int level,
            final String message,
            final Throwable exception) {
        if (IpcConstants.getServiceProxyDestroyed()) {
            // This matches the two-argument console form. The service reference and level are not
            // shown.
            System.out.println(message + " exception: "
                    + (exception != null ? exception.getMessage() : null));
        } else {
            try {
                logService.log(sr, level, message, exception);
            } catch (ServiceProxyDestroyedException spde) {
                // The flag is set so that later calls skip the dead proxy instead of failing
                // again; this message is printed to the console.
                IpcConstants.setServiceProxyDestroyed();
                System.out.println(message + " exception: "
                        + (exception != null ? exception.getMessage() : null));
            }
        }
    }
}
