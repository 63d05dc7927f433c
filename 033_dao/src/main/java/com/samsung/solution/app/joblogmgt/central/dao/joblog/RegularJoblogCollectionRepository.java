/*
 * Keeps a single persisted JlmReset flag that tells the regular job log collection tasks whether
 * to reset. setReset rewrites the stored rows so exactly one holds the requested value, and
 * checkWhetherWeShouldReset reports true when no JlmReset is found under the identifier false.
 * Both methods run in a transaction and use the session bound to it.
 */
package com.samsung.solution.app.joblogmgt.central.dao.joblog;

import com.samsung.solution.app.joblogmgt.common.localapi.joblog.IRegularJoblogCollectionRepository;
import com.samsung.solution.app.joblogmgt.common.localapi.joblog.model.JlmReset;

import java.util.List;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Transactional;

public class RegularJoblogCollectionRepository implements
        IRegularJoblogCollectionRepository {

    private final LogService logService;
    private final SessionFactory sessionFactory;

    public RegularJoblogCollectionRepository(SessionFactory sessionFactory,
            LogService logService) {
        this.sessionFactory = sessionFactory;
        this.logService = logService;
    }

    /**
     * Returns the current session
     */
    private Session getSession() {
        return this.sessionFactory.getCurrentSession();
    }

    @Transactional
    public boolean checkWhetherWeShouldReset() {
        Object reset = this.getSession().get(JlmReset.class, false);
        if (reset == null) {
            return true;
        }
        return false;
    }

    @Transactional
    public void setReset(boolean reset) {
        List<Object> resetObjectList = getSession().createCriteria(
                JlmReset.class).list();
        // With no stored row a new one is saved; with several, all are deleted and one is saved,
        // so only a single row remains.
        if (resetObjectList == null || resetObjectList.size() == 0) {
            getSession().save(new JlmReset(reset));
        } else if (resetObjectList.size() > 1) {
            for (Object resetObject : resetObjectList) {
                getSession().delete(resetObject);
            }
            getSession().save(new JlmReset(reset));
        } else {
            // A single stored object is replaced only when its value differs
            JlmReset resetObject = (JlmReset) resetObjectList.get(0);
            if (resetObject.isReset() != reset) {
                getSession().delete(resetObject);
                getSession().save(new JlmReset(reset));
            }
        }
        // Only a request to reset is logged; clearing the flag is silent.
        if (reset) {
            this.logService
                    .log(LogService.LOG_INFO, "The joblogcollection regular tasks to be reset");
        }
    }

}
