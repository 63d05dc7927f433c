package com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement;

import static org.junit.Assert.*;

import com.samsung.solution.app.deviceswmgt.central.dao.firmwaremgt.taskhistory.FirmwareUpdateActionRecord;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.AbstractNetworkDeviceIntendedMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionRecord;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionStateEnum;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.TaskRecord;
import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import net.obsalio.scheduler.TaskFactoryException;
import org.junit.Test;

/** A scheduled task's stored properties are read back by its factory; bytes of another type are refused. */
public class AbstractHistoricalTaskFactoryTest {
    private final AbstractHistoricalTaskFactory<TaskRecord, ActionRecord, HistoricalTaskProperties<ActionRecord>, AbstractNetworkDeviceIntendedMessage> factory =
            new AbstractHistoricalTaskFactory<TaskRecord, ActionRecord, HistoricalTaskProperties<ActionRecord>, AbstractNetworkDeviceIntendedMessage>(
                    null, null, null, null, null, null, "firmware", null) {
                @Override
                protected void initTaskActivity(HistoricalTaskProperties<ActionRecord> taskProperties) {
                }
            };

    @Test
    public void readsBackTheStoredTaskProperties() throws Exception {
        FirmwareUpdateActionRecord action = new FirmwareUpdateActionRecord();
        action.setDeviceResourceId(7L);
        action.setState(ActionStateEnum.WAITING);
        action.setFileName("fw.hd");
        List<ActionRecord> actions = new ArrayList<ActionRecord>();
        actions.add(action);
        HistoricalTaskProperties<ActionRecord> props = new HistoricalTaskProperties<ActionRecord>("factory", "factory",
                "update", "Firmware", HistoricalTaskModeEnum.START_NEW, actions, "Firmware");

        HistoricalTaskProperties<ActionRecord> read = factory.getTaskPropertiesFromBinary(props.getBinaryValue());

        assertEquals("update", read.getTaskName());
        assertEquals(HistoricalTaskModeEnum.START_NEW, read.getFactoryWorkType());
        FirmwareUpdateActionRecord readAction = (FirmwareUpdateActionRecord) read.getActionProperties().get(0);
        assertEquals(7L, readAction.getDeviceResourceId());
        assertEquals(ActionStateEnum.WAITING, readAction.getState());
        assertEquals("fw.hd", readAction.getFileName());
        assertEquals(action.getCreationDateMillis(), readAction.getCreationDateMillis());
    }

    @Test(expected = TaskFactoryException.class)
    public void refusesBytesOfAnotherType() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(new Date(0L));
        out.close();

        factory.getTaskPropertiesFromBinary(bytes.toByteArray());
    }
}
