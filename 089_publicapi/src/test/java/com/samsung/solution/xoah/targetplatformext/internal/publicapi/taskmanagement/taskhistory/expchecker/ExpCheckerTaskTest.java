package com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.expchecker;

import static org.junit.Assert.assertEquals;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionRecord;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionRecordManagerException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskActionRecordManager;
import java.util.function.Function;
import net.obsalio.scheduler.CompletedTaskStateEnum;
import org.junit.Test;
import org.osgi.service.event.EventAdmin;
import testkit.Fakes;

/** A run of the expiry check whose record manager fails is reported failed, not completed. */
public class ExpCheckerTaskTest {

    @Test
    @SuppressWarnings("unchecked")
    public void aFailureToMarkTheExpiredRecordsIsReported() {
        ITaskActionRecordManager<ActionRecord> records = Fakes.of(ITaskActionRecordManager.class,
                "setAllExpiredActionRecordsFailed", (Function<Object[], Object>) args -> {
                    throw new ActionRecordManagerException(
                            ActionRecordManagerException.ActionRecordManagerExceptionCode.NoncontinuableError);
                });
        ExpCheckerTask task = new ExpCheckerTask(new ExpCheckerTaskProps("factory", "factory", "firmware",
                "Firmware Update Expiration Checker", "admin", 3600000), records, Fakes.of(EventAdmin.class), null);

        task.run();

        assertEquals(CompletedTaskStateEnum.Failed, task.getCompletedTaskState());
    }
}
