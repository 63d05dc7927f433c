/*
 * Lists IDevice records through a Hibernate-backed listing service, with the device type, the
 * DeviceXoaeAppMgtSettings properties and a default ordering all handed to the
 * HibernateListingService superclass at construction. The only overridden behaviour is
 * getJoinType, which always yields LEFT_OUTER_JOIN. That result is wrapped in calls to the Logging
 * aspect's before, after-returning and after-throwing advice, using a join-point descriptor built
 * once in the static initializer.
 */
package com.samsung.solution.app.xoaeappmgt.central.dao.listing;

import com.samsung.solution.app.xoaeappmgt.central.dao.aspects.Logging;
import com.samsung.solution.app.xoaeappmgt.central.localapi.device.DeviceXoaeAppMgtSettings;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.listing.ListingOrder;
import net.obsalio.solutionplatform.listing.HibernateListingService;
import net.obsalio.solutionplatform.listing.IJoinListingServiceSupport;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;

public class DeviceXoaeAppMgtSettingsListingService extends HibernateListingService<IDevice> {
    public DeviceXoaeAppMgtSettingsListingService(final LogService logService, final SessionFactory sessionFactory,
            final PlatformTransactionManager transactionManager) {
        // DEFAULT_LISTING_ORDER and the other superclass arguments are static, so they are set
        // during class initialization, before any instance reaches this super call.
        super(logService, sessionFactory, transactionManager, IDevice.class,
                false, DeviceXoaeAppMgtSettings.class, DeviceXoaeAppMgtSettings.SUPPORTED_PROPERTIES,
                "Samsung.UniThru", DeviceXoaeAppMgtSettingsListingService.class.getName(), DEFAULT_LISTING_ORDER);
    }
    
    /**
     * JoinType 설정 
     */
    public IJoinListingServiceSupport.JoinType getJoinType() {
        // A fresh join point is built on every call, with this instance as both the executing
        // object and the target; no arguments are recorded.
        JoinPoint joinPoint = Factory.makeJP(getJoinTypeStaticPart, this, this);
        try {
            Logging.aspectOf()
                    .ajc$before$com_samsung_solution_app_xoaeappmgt_central_dao_aspects_Logging$1$1c5b1801(
                            getJoinTypeStaticPart, joinPoint);
            // The join type is a constant, so the advice calls around it cannot change which join
            // the listing uses.
            IJoinListingServiceSupport.JoinType joinType = IJoinListingServiceSupport.JoinType.LEFT_OUTER_JOIN;
            Logging.aspectOf()
                    .ajc$afterReturning$com_samsung_solution_app_xoaeappmgt_central_dao_aspects_Logging$2$1c5b1801(
                            getJoinTypeStaticPart);
            return joinType;
        } catch (Throwable e) {
            // The same throwable is rethrown after the advice sees it, so callers get the original
            // exception type.
            Logging.aspectOf()
                    .ajc$afterThrowing$com_samsung_solution_app_xoaeappmgt_central_dao_aspects_Logging$3$1c5b1801(
                            e, getJoinTypeStaticPart);
            throw e;
        }
    }

    /**
     * Holds one ListingOrder on resourceId with the flag set to true; the list is wrapped as
     * unmodifiable because this one static instance is shared by every service object.
     */
    private static final List<ListingOrder> DEFAULT_LISTING_ORDER =
            Collections.unmodifiableList(Arrays.asList(new ListingOrder("resourceId", true)));

    /**
     * Created once in the static initializer and reused by every getJoinType call, so the call
     * itself never repeats the reflection work.
     */
    private static final JoinPoint.StaticPart getJoinTypeStaticPart;

    static {
        // Class.forName throws a checked exception, and a static initializer may not leak one,
        // which is why the lookup sits inside this try.
        try {
            Factory factory = new Factory("DeviceXoaeAppMgtSettingsListingService.java",
                    Class.forName("com.samsung.solution.app.xoaeappmgt.central.dao.listing.DeviceXoaeAppMgtSettingsListingService"));
            getJoinTypeStaticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "getJoinType",
                    "com.samsung.solution.app.xoaeappmgt.central.dao.listing.DeviceXoaeAppMgtSettingsListingService",
                    "", "", "", "net.obsalio.solutionplatform.listing.IJoinListingServiceSupport$JoinType"), 38);
        } catch (Throwable thrown) {
            // Writing throw in front of rethrow tells the compiler this path ends abruptly, so
            // getJoinTypeStaticPart counts as definitely assigned on every path that completes.
            throw rethrow(thrown);
        }
    }

    /**
     * Rethrows any throwable unchanged, without wrapping checked exceptions.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, so the compiler demands no throws
        // clause, while at run time the cast has no effect and the original checked or unchecked
        // throwable propagates.
        throw (T) thrown;
    }
}
