package com.samsung.solution.xoah.platform.ipc.console;

import static org.junit.Assert.*;

import java.util.*;
import java.util.function.Function;
import net.obsalio.app.XOAAppContainer;
import net.obsalio.app.application.Application;
import org.eclipse.osgi.framework.console.CommandInterpreter;
import org.junit.Test;
import testkit.Fakes;

/** Job 45: ipc_list, ipc_start and ipc_stop act on the one application an id prefix selects. */
public class IpcConsoleCommandProviderTest {
    private final List<String> calls = new ArrayList<>();
    private final StringBuilder printed = new StringBuilder();

    private Application app(String id) {
        return Fakes.of(Application.class, "getMetaInfo", id, "toString", id,
                "enable", (Function<Object[], Object>) a -> calls.add("enable " + id),
                "disable", (Function<Object[], Object>) a -> calls.add("disable " + id));
    }

    private CommandInterpreter console(String... args) {
        Iterator<String> it = Arrays.asList(args).iterator();
        return Fakes.of(CommandInterpreter.class,
                "nextArgument", (Function<Object[], Object>) a -> it.hasNext() ? it.next() : null,
                "println", (Function<Object[], Object>) a -> printed.append(a[0]).append('\n'));
    }

    @Test
    public void startsStopsAndListsByIdPrefix() {
        IpcConsoleCommandProvider ipc = new IpcConsoleCommandProvider(
                Fakes.of(XOAAppContainer.class, "getAllApplications", Arrays.asList(app("10001_1"), app("10002_1"), app("20001_1"))));
        ipc._ipc_start(console("10001"));
        ipc._ipc_stop(console("2"));
        assertEquals(Arrays.asList("enable 10001_1", "disable 20001_1"), calls);

        ipc._ipc_list(console("100"));
        assertTrue(printed.toString().contains("10001_1") && printed.toString().contains("10002_1"));
        assertFalse(printed.toString().contains("20001_1"));
    }

    @Test
    public void startsAndStopsTheAppWhoseIdIsAPrefixOfAnother() {
        IpcConsoleCommandProvider ipc = new IpcConsoleCommandProvider(
                Fakes.of(XOAAppContainer.class, "getAllApplications", Arrays.asList(app("10001_1"), app("10001_10"))));
        ipc._ipc_start(console("10001_1"));
        ipc._ipc_stop(console("10001_1"));
        assertEquals(Arrays.asList("enable 10001_1", "disable 10001_1"), calls);
    }

    @Test
    public void refusesAMissingOrAmbiguousId() {
        IpcConsoleCommandProvider ipc = new IpcConsoleCommandProvider(
                Fakes.of(XOAAppContainer.class, "getAllApplications", Arrays.asList(app("10001_1"), app("10002_1"))));
        ipc._ipc_start(console());
        ipc._ipc_start(console("1000"));
        ipc._ipc_stop(console("9"));
        assertTrue(calls.isEmpty());
        assertEquals("Application Id is required\nCan't find application with Id: 1000\nCan't find application with Id: 9\n", printed.toString());
    }
}
