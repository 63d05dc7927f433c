/*
 * Manages stored NTLM domain records through the injected DAO. Reads pass straight to the DAO. Add
 * and update run their writes inside a TransactionTemplate set to REQUIRES_NEW, so each write
 * commits or rolls back in its own fresh transaction, apart from any caller's. Both writes are
 * handed to TransactionalHelper together with the message-code service and the domain-exists key,
 * and both upper-case the domain name before it is stored. Validation is separate: it probes a
 * live connection through NtlmUtils and turns any failure into the invalid-domain message-code
 * exception.
 */
package com.samsung.solution.app.usermgt.central.business.ntlm;

import com.samsung.solution.app.usermgt.central.business.ntlm.validation.NtlmUtils;
import com.samsung.solution.app.usermgt.central.business.util.MessageCodeHelper;
import com.samsung.solution.app.usermgt.central.business.util.ServiceContainer;
import com.samsung.solution.app.usermgt.central.localapi.INtlmDomainManagementService;
import com.samsung.solution.app.usermgt.central.localapi.dao.INtlmDomainDao;
import com.samsung.solution.app.usermgt.central.localapi.model.NtlmDomain;

import java.util.List;

import net.obsalio.solutionplatform.listing.ListWithTotal;
import net.obsalio.solutionplatform.transaction.utils.TransactionalHelper;

import org.apache.commons.lang.StringUtils;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.DefaultTransactionDefinition;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;

public class NtlmDomainManagementService implements INtlmDomainManagementService {
    private static final String NTLMDOMAINMANAGEMENT_VALIDATEDOMAIN_ERROR_INVALIDDOMAIN =
            "ntlmdomainmanagement.validatedomain.error.invaliddomain";
    private static final String NTLMDOMAINMANAGEMENT_COMMON_ERROR_DOMAINEXISTS =
            "ntlmdomainmanagement.common.error.domainexists";

    private final INtlmDomainDao ntlmDomainDao;
    private final TransactionTemplate transactionTemplate;

    public NtlmDomainManagementService(INtlmDomainDao ntlmDomainDao, PlatformTransactionManager platformTransactionManager) {
        this.ntlmDomainDao = ntlmDomainDao;
        // Built once and shared by add and update; REQUIRES_NEW makes every run suspend any
        // surrounding transaction and finish on its own.
        this.transactionTemplate = new TransactionTemplate(platformTransactionManager, new DefaultTransactionDefinition(TransactionDefinition.PROPAGATION_REQUIRES_NEW));
    }

    @Override
    public ListWithTotal<NtlmDomain> getNtlmDomainList(final Long managedDomainId, final Integer start, final Integer limit, String sortField, boolean sortDec) {
        // Paging and sorting arguments go to the DAO unchanged, so the DAO decides how a null
        // start, limit or sortField is treated.
        return ntlmDomainDao.getList(managedDomainId, start, limit, sortField, sortDec);
    }

    @Override
    public List<Long> getNtlmDomainIds(final Long managedDomainId) {
        return ntlmDomainDao.getIds(managedDomainId);
    }

    @Override
    public NtlmDomain getNtlmDomain(long id) {
        return ntlmDomainDao.get(id);
    }

    @Override
    public void addNtlmDomain(final NtlmDomain ntlmDomain) {
        TransactionalHelper.doInTransactionWithoutResult(transactionTemplate, new TransactionCallbackWithoutResult() {
            @Override
            protected void doInTransactionWithoutResult(TransactionStatus status) {
                // Mutates the caller's object before saving, so 'corp' and 'CORP' are both stored
                // as 'CORP'; StringUtils.upperCase leaves a null name null instead of throwing.
                ntlmDomain.setDomain(StringUtils.upperCase(ntlmDomain.getDomain()));
                ntlmDomainDao.save(ntlmDomain);
            }
        }, ServiceContainer.getMessageCodeManagerService(), NTLMDOMAINMANAGEMENT_COMMON_ERROR_DOMAINEXISTS);
    }

    @Override
    @Transactional
    public void updateNtlmDomain(final NtlmDomain ntlmDomainUpdate) {
        TransactionalHelper.doInTransactionWithoutResult(transactionTemplate, new TransactionCallbackWithoutResult() {
            @Override
            protected void doInTransactionWithoutResult(TransactionStatus status) {
                // Only domain, PDC, login and password are copied from the update object onto the
                // record loaded by id; any other field keeps its stored value, and no explicit
                // save call follows.
                NtlmDomain ntlmDomain = ntlmDomainDao.get(ntlmDomainUpdate.getId());
                // Same upper-casing as on add, so an update stores the name in the same form, e.g.
                // 'corp' becomes 'CORP'.
                ntlmDomain.setDomain(StringUtils.upperCase(ntlmDomainUpdate.getDomain()));
                ntlmDomain.setPdc(ntlmDomainUpdate.getPdc());
                ntlmDomain.setLogin(ntlmDomainUpdate.getLogin());
                ntlmDomain.setPassword(ntlmDomainUpdate.getPassword());
            }
        }, ServiceContainer.getMessageCodeManagerService(), NTLMDOMAINMANAGEMENT_COMMON_ERROR_DOMAINEXISTS);
    }

    @Override
    @Transactional
    public void deleteNtlmDomains(List<Number> ids) {
        // Each id is looked up and then deleted one at a time within the one @Transactional call;
        // Number lets callers pass Integer or Long ids, which longValue narrows, and an empty list
        // does nothing.
        for (Number id : ids) {
            ntlmDomainDao.delete(ntlmDomainDao.get(id.longValue()));
        }
    }

    @Override
    public void validateNtlmDomain(NtlmDomain ntlmDomain) {
        try {
            // Only the record's domain, login and password are used for the probe; the PDC field
            // plays no part here.
            NtlmUtils.validateDomainConnection(ntlmDomain.getDomain(), NtlmUtils.NTLM_ENDPOINT, ntlmDomain.getLogin(), ntlmDomain.getPassword());
        } catch (Exception e) {
            // Every exception from the probe, whether rejected credentials or an unreachable host,
            // becomes the same invalid-domain message, so callers see one error for any failure.
            throw MessageCodeHelper.newException(NTLMDOMAINMANAGEMENT_VALIDATEDOMAIN_ERROR_INVALIDDOMAIN);
        }
    }
}
