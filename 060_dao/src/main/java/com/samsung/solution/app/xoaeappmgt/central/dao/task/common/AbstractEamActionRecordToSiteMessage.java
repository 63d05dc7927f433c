/*
 * Fills the connection fields that outgoing device messages share, taking them from a history
 * action record. The device IP address and record id are always copied. User name, password and
 * port are added only when connection settings are found for the record's device resource.
 * Subclasses create the concrete message and call prepareMessage before setting their own fields.
 */
package com.samsung.solution.app.xoaeappmgt.central.dao.task.common;

import com.samsung.solution.app.xoaeappmgt.central.dao.concommons.DeviceConUtils;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.HttpDeviceIntendedMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.IActionRecordToSiteMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionRecord;

import net.obsalio.ext.types.ITcpIpConnectionSetting;

public abstract class AbstractEamActionRecordToSiteMessage<A extends ActionRecord, M extends HttpDeviceIntendedMessage> 
		implements IActionRecordToSiteMessage<A, M>
{
	public AbstractEamActionRecordToSiteMessage(
			IDeviceInfoRetreiver deviceInfoRetreiver_p) {
		deviceInfoRetreiver = deviceInfoRetreiver_p;
	}

	protected M prepareMessage(A record, M message) {
		
		message.setDeviceIpAddress(record.getDeviceIpAddress());
		message.setId(record.getId());
		// When no settings are found, the three credential fields keep whatever values the message
		// already had.
		ITcpIpConnectionSetting con = DeviceConUtils.getConSettings(deviceInfoRetreiver, record.getDeviceResourceId());
		if (con != null) {
			message.setUserName(con.getUserName());
			message.setPassword(con.getPassword());
			message.setPort(con.getPort());
		}
		return message;
	}
	private IDeviceInfoRetreiver deviceInfoRetreiver;
}
