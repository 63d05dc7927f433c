package com.samsung.solution.xoah.platform.ipc.application.job;

import static org.junit.Assert.*;

import com.samsung.solution.xoah.platform.ipc.IpcConstants;
import java.util.*;
import org.junit.Test;
import org.osgi.service.log.LogService;
import testkit.Fakes;

/** A chain of job processes runs front to back and rolls back back to front when it does not complete. */
public class AbstractJobProcessTest {
    private final List<String> calls = new ArrayList<>();

    private AbstractJobProcess step(String name, Runnable whileProcessing) {
        return new AbstractJobProcess(name) {
            public boolean process() { calls.add("process " + name); whileProcessing.run(); return true; }
            public boolean rollback() { calls.add("rollback " + name); return true; }
            public void finish() { }
        };
    }

    @Test
    public void aChainCanceledWhileAMiddleStepRunsFailsAndRollsBack() {
        if (IpcConstants.getLogService() == null) {
            IpcConstants.init(null, Fakes.of(LogService.class), null, null, null, null, null, null, null, null, null, null);
        }
        AbstractJobProcess[] root = new AbstractJobProcess[1];
        root[0] = step("first", () -> { });
        root[0].addNextProcess(step("second", () -> root[0].cancel()));
        root[0].addNextProcess(step("third", () -> { }));

        assertFalse(root[0].start());
        assertEquals(Arrays.asList("process first", "process second", "rollback second", "rollback first"), calls);
    }
}
