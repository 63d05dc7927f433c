/*
 * Runs RuleExecutionManager on one captured event, with fakes for the rule store, the two rule
 * factories and the event log. Five rules each pair a status condition with a notify action. The
 * listing fake returns only the rules whose managed domain id appears in the criteria. Each
 * condition compares its status text with the event's status property, and each action adds its
 * recipient to done. The third rule's action throws, and the test checks that the later rule still
 * runs and that the failure reaches eventLog.
 */
package com.samsung.solution.app.base.central.business.rbta;

import static org.junit.Assert.*;

import com.samsung.solution.app.base.central.localapi.rbta.ActionDO;
import com.samsung.solution.app.base.central.localapi.rbta.ConditionDO;
import com.samsung.solution.app.base.central.localapi.rbta.EventDO;
import com.samsung.solution.app.base.central.localapi.rbta.Rule;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.*;
import java.util.function.Function;
import net.obsalio.ext.log.IEventLogEntry;
import net.obsalio.ext.log.IEventLogService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.rbta.IRule;
import net.obsalio.rbta.RbtaException;
import net.obsalio.rbta.RuleOpaqueData;
import net.obsalio.spi.rbta.IActionSpi;
import net.obsalio.spi.rbta.IConditionSpi;
import net.obsalio.spi.rbta.IRuleFactorySpiService;
import net.obsalio.spi.types.IDeserializerSpi;
import net.obsalio.spi.types.IExecutionContextSpi;
import org.junit.Test;
import org.osgi.service.event.Event;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;
import testkit.Fakes;

/**
 * Job 30: when an event is captured, each rule of the managed domain runs its actions only if all
 * its conditions hold for the event; the rule parts come from the factories through
 * RuleComponentProvider, and a failing action is written to the event log.
 */
public class RuleExecutionManagerTest {
    /**
     * Recipients of the actions that ran, in run order. JUnit makes a new instance for each test
     * method, so the list starts empty.
     */
    private final List<String> done = new ArrayList<>();
    /**
     * Descriptions of the entries the manager passes to addEvent.
     */
    private final List<String> eventLog = new ArrayList<>();

    @Test
    public void actionsRunForTheRulesWhoseConditionsHold() throws Exception {
        // The asserted event log text shows the rule name filling {0} and the exception message
        // filling {3}.
        IMessageCode code = Fakes.of(IMessageCode.class, "getMessageFormat", new MessageFormat("rule {0} failed: {3}"), "serialize", "RBTA".getBytes());
        LogService log = Fakes.of(LogService.class);
        // rule parts as a rule plug-in provides them: the condition compares the event's status, the action notifies someone
        IRuleFactorySpiService statusIs = factory("device", "statusIs", "getConditionDeserializer", (Function<Object[], Object>) a -> deserializer(data ->
                Fakes.of(IConditionSpi.class, "evaluate", (Function<Object[], Object>) c -> data.equals(((Event) ((IExecutionContextSpi) c[0]).getValue(Event.class.getName())).getProperty("status")))));
        IRuleFactorySpiService notify = factory("device", "notify", "getActionDeserializer", (Function<Object[], Object>) a -> deserializer(data ->
                Fakes.of(IActionSpi.class, "getDisplayText", "notify", "execute", (Function<Object[], Object>) c -> {
                    // raise lets this lambda throw the checked RbtaException, and the recipient
                    // nobody makes the third rule fail.
                    if (data.equals("nobody")) RuleExecutionManagerTest.<RuntimeException>raise(new RbtaException(code, RbtaException.RbtaExceptionCode.Unknown, "no recipient"));
                    return done.add(data);
                })));
        // The rule data built in rule() name the resource device with statusIs or notify, the same
        // names these two factories report.
        RuleComponentProvider components = new RuleComponentProvider(log, null, null, Arrays.asList(statusIs, notify), Fakes.of(IRuleFactorySpiBindingNotifier.class));

        // Expected outcome for the error event: rules 1 and 4 notify, rule 2 fails its condition,
        // rule 3 throws, and rule 5 is moved out of the domain below.
        List<Rule> rules = Arrays.asList(rule(1L, "error", "ops"), rule(2L, "ok", "desk"), rule(3L, "error", "nobody"), rule(4L, "error", "service"), rule(5L, "error", "other domain"));
        // Index 4 is rule 5. With domain 2 its criterion string becomes managedDomainResourceId=2,
        // so the listing filter drops it.
        rules.get(4).setManagedDomainResourceId(2L);
        // the rule store: the criteria name the managed domain of the rules to run
        IListingService<IRule> listing = Fakes.of(IListingService.class,
                "getRestrictionFactory", Fakes.of(IRestrictionFactory.class, "eq", (Function<Object[], Object>) a -> a[0] + "=" + a[1]),
                "getIterator", (Function<Object[], Object>) a -> rules.stream().filter(r -> ((List<?>) a[0]).contains("managedDomainResourceId=" + r.getManagedDomainResourceId())).iterator());
        // instance builds an entry whose description is its first and fourth arguments joined by a
        // space, and addEvent stores that description.
        IEventLogService events = Fakes.of(IEventLogService.class,
                "instance", (Function<Object[], Object>) a -> Fakes.of(IEventLogEntry.class, "getDescription", a[0] + " " + a[3]),
                "addEvent", (Function<Object[], Object>) a -> eventLog.add(((IEventLogEntry) a[1]).getDescription()));
        RuleExecutionManager manager = new RuleExecutionManager(log, events, components, Fakes.of(PlatformTransactionManager.class), listing,
                Fakes.of(IMessageCodeManagerService.class, "instance", code));

        // The listing returns rules only when the criteria contain managedDomainResourceId=1,
        // which the test expects to come from this last argument.
        manager.eventCaptured(new EventDO("changed", "Device status changed", new RuleOpaqueData("device", "status", new byte[0])),
                new Event("device/status/CHANGED", new Hashtable<>(Collections.singletonMap("status", "error"))), 1L);

        // Trace: rule 1 (error, ops) runs, rule 2 (ok) fails its condition, rule 3 throws, rule 4
        // (error, service) still runs, and rule 5 is never listed; the order follows the listing
        // iterator.
        assertEquals(Arrays.asList("ops", "service"), done);
        // Only the failing rule yields an entry: rule 3 fills {0} and no recipient fills {3} in
        // the message format.
        assertEquals(Arrays.asList("Rule execution failed. RBTA: rule rule 3 failed: no recipient"), eventLog);
    }

    /**
     * Fakes a rule factory that reports the given resource names and answers the named
     * deserializer getter with the given function.
     */
    private static IRuleFactorySpiService factory(String resource, String foreign, String deserializerMethod, Function<Object[], Object> deserializer) {
        return Fakes.of(IRuleFactorySpiService.class, "getResourceClassName", resource, "getForeignResourceClassName", foreign, deserializerMethod, deserializer);
    }

    private static IDeserializerSpi<?> deserializer(Function<String, Object> create) {
        // Decodes the opaque bytes as UTF-8 before building the part, which matches how rule()
        // encodes the status and recipient.
        return Fakes.of(IDeserializerSpi.class, "deserialize", (Function<Object[], Object>) a -> create.apply(new String((byte[]) a[0], StandardCharsets.UTF_8)));
    }

    /** Throws the checked RbtaException from a fake's answer, as a rule part's execute does. */
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> void raise(Throwable e) throws E {
        // E is set to RuntimeException at the call site, so the compiler asks for no throws
        // clause. The cast is erased at run time, so the original exception object is thrown
        // unchanged.
        throw (E) e;
    }

    private static Rule rule(long id, String status, String notified) throws Exception {
        Rule rule = new Rule();
        rule.setName("rule " + id);
        rule.setManagedDomainResourceId(1L);
        rule.setConditions(Collections.singletonList(new ConditionDO("status", "status is " + status, new RuleOpaqueData("device", "statusIs", status.getBytes(StandardCharsets.UTF_8)))));
        rule.setActions(Collections.singletonList(new ActionDO("notify", "notify " + notified, new RuleOpaqueData("device", "notify", notified.getBytes(StandardCharsets.UTF_8)))));
        Field resourceId = Rule.class.getDeclaredField("resourceId"); // set by Hibernate when a rule is stored
        resourceId.setAccessible(true);
        resourceId.set(rule, id);
        return rule;
    }
}
