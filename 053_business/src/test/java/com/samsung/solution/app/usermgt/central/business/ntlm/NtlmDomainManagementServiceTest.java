package com.samsung.solution.app.usermgt.central.business.ntlm;

import static org.junit.Assert.*;

import com.samsung.solution.app.usermgt.central.business.util.ServiceContainer;
import com.samsung.solution.app.usermgt.central.localapi.dao.INtlmDomainDao;
import com.samsung.solution.app.usermgt.central.localapi.model.NtlmDomain;
import java.text.MessageFormat;
import java.util.*;
import java.util.function.Function;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.solutionplatform.transaction.exception.MessageCodeException;
import org.junit.Test;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.SimpleTransactionStatus;
import testkit.Fakes;

/** Job 3: NTLM domains are saved upper-cased; a domain that already exists is refused with its message. */
public class NtlmDomainManagementServiceTest {

    @Test
    public void savesDomainsUpperCasedAndRefusesADuplicate() {
        IMessageCode exists = Fakes.of(IMessageCode.class, "getMessageFormat", new MessageFormat("The domain already exists"), "serialize", new byte[0]);
        ServiceContainer.initServiceContainer(null, Fakes.of(IMessageCodeManagerService.class, "instance",
                (Function<Object[], Object>) a -> "ntlmdomainmanagement.common.error.domainexists".equals(a[2]) ? exists : null), null);
        Set<String> saved = new HashSet<>();
        INtlmDomainDao dao = Fakes.of(INtlmDomainDao.class, "save", (Function<Object[], Object>) a -> {
            if (!saved.add(((NtlmDomain) a[0]).getDomain())) throw new DataIntegrityViolationException("unique domain");
            return null;
        });
        List<String> outcomes = new ArrayList<>();
        PlatformTransactionManager tx = Fakes.of(PlatformTransactionManager.class,
                "getTransaction", (Function<Object[], Object>) a -> new SimpleTransactionStatus(),
                "commit", (Function<Object[], Object>) a -> outcomes.add("commit"),
                "rollback", (Function<Object[], Object>) a -> outcomes.add("rollback"));
        NtlmDomainManagementService service = new NtlmDomainManagementService(dao, tx);

        NtlmDomain corp = new NtlmDomain();
        corp.setDomain("corp");
        service.addNtlmDomain(corp);
        assertEquals(Collections.singleton("CORP"), saved);

        NtlmDomain again = new NtlmDomain();
        again.setDomain("Corp");
        try {
            service.addNtlmDomain(again);
            fail("a second CORP must be refused");
        } catch (MessageCodeException expected) {
            assertEquals("The domain already exists", expected.getMessage());
            assertSame(exists, expected.getMessageCode());
        }
        assertEquals(Arrays.asList("commit", "rollback"), outcomes);
    }
}
