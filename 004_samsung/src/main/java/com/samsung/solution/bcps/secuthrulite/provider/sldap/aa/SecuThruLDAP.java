/*
 * Starts the LDAP provider away from the OSGi start call. start stores the context and launches a
 * named thread that constructs a SecuThruLDAPProvider, so start returns before that construction
 * finishes. stop only logs.
 */
package com.samsung.solution.bcps.secuthrulite.provider.sldap.aa;

import net.obsalio.ce.logging.Logging;

import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;

/**
 * SecuThru LDAP 인증 제공자 Activator
 */
public class SecuThruLDAP {
    //============ private attribute ===============
    private static Thread secuThruLDAPActivatorThread = null;
   
    private BundleContext secuThruBundleContext = null;
    //=============================================
    
    public SecuThruLDAP() {
        super();
    }
   
	public void start(BundleContext context) throws BundleException {
        Logging.printv(30000, "%s", new Object[] { "[start] Method Start!!" });

        // Set before the thread is built because run reads this field, not the parameter.
        secuThruBundleContext = context;

        // LDAP Provider Instance를 만들어주는 Thread를 생성하고 Start 시킨다.
        secuThruLDAPActivatorThread = new Thread("SecuThru LDAP Provider Start Thread") {
            @Override
            public void run() {
                // The created provider is not stored, and nothing here joins or stops this thread.
                new SecuThruLDAPProvider(secuThruBundleContext);
            }
        };
        secuThruLDAPActivatorThread.start();

        Logging.printv(30000, "%s", new Object[] { "[start] Method End!!" });
    }

    public void stop(BundleContext context) throws BundleException {
        Logging.printv(30000, "%s", new Object[] { "[stop] Method Start!!" });
        Logging.printv(30000, "%s", new Object[] { "[stop] Method End!!" });
    }
}
