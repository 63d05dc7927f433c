/*
 * Applies table-valued device settings (LDAP servers, SNMP communities, trap servers, NTP servers,
 * and SNMP community settings) to one device through a shared DeviceSession, and returns Ok or
 * Failed results in input order. configure first builds a device locator and then handles each
 * property in turn. Community settings are first sent as an HTTP transaction; if that fails with
 * one specific message code, they are turned into a communities-table property, and its result is
 * later reported under the original property. Table properties are matched to an adapter. They are
 * then written with row operations (create or delete rows, guarded by a serial number) when the
 * device lists enabled row-operation tables; otherwise existing rows are overwritten and reset in
 * place. Row-operation tables and device info are read lazily and kept for the later properties,
 * and the helper methods add their failure results to the same list that configure returns.
 */
package com.samsung.solution.app.devicemgt.site.business.configuration;

import com.samsung.dpd.sopapi.attributes.DeviceInfo;
import com.samsung.dpd.sopapi.attributes.Enabled;
import com.samsung.dpd.sopapi.attributes.Ews;
import com.samsung.dpd.sopapi.attributes.LdapServer;
import com.samsung.dpd.sopapi.attributes.LdapServer.AuthenticationType;
import com.samsung.dpd.sopapi.attributes.LdapServer.MatchedAttribute;
import com.samsung.dpd.sopapi.attributes.LdapServer.SearchType;
import com.samsung.dpd.sopapi.attributes.RowOperationTable;
import com.samsung.dpd.sopapi.attributes.RowOperationType;
import com.samsung.dpd.sopapi.attributes.TrapServer;
import com.samsung.dpd.sopapi.device.Attribute;
import com.samsung.dpd.sopapi.device.DeviceLocator;
import com.samsung.dpd.sopapi.device.DeviceSession;
import com.samsung.dpd.sopapi.device.SetOperationResult;
import com.samsung.dpd.sopapi.device.SetOperationValue;
import com.samsung.dpd.sopapi.http.snmpcommunity.SnmpCommunityAction;
import com.samsung.dpd.sopapi.http.snmpcommunity.SnmpCommunitySettings;
import com.samsung.dpd.sopapi.http.snmpcommunity.SnmpCommunityTransaction;
import com.samsung.solution.app.core.common.sopapi.adapters.NtpServersAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.http.SnmpCommunityErrorCodes;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.IDeviceConfigurationParameters;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.tables.LdapServersTableAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.tables.SnmpCommunitiesAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.tables.TrapServersAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.tables.WritebleTablesSopapiAdapter;
import com.samsung.solution.app.devicemgt.site.business.datacollection.SamsungDeviceDataCollectionService;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.security.sasl.AuthenticationException;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.properties.types.SnmpCommunity;
import net.obsalio.devicemanagement.types.ILocalDeviceConnectionSetting;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.ITcpIpConnectionSetting;
import net.obsalio.ext.types.Result;
import net.obsalio.ext.types.Result.ResultEnum;
import net.obsalio.spi.devicemanagement.IDeviceConfigurationSpiService;

import org.snmp4j.smi.OID;

/**
 * Every Result created here is tagged with getId and getProviderId, either directly or by copying
 * them from another Result.
 */
public class SamsungTablesDeviceConfigurationService implements
		IDeviceConfigurationSpiService {

	/**
	 * All reads and writes go through this one session, using the locator that configure builds at
	 * the start of each call.
	 */
	private final DeviceSession deviceSession;
	/**
	 * Maps a configuration property id to the adapter that compares and updates that table's rows;
	 * a property whose id is not a key here is reported as unsupported.
	 */
	private final static Map<String, WritebleTablesSopapiAdapter<?, ?>> namesMapping;

	static {
		// SnmpCommunitySettings has no entry: it reaches the table path only after configure
		// converts it into a SnmpCommunitiesTable property.
		namesMapping = new HashMap<String, WritebleTablesSopapiAdapter<?, ?>>();
		namesMapping.put(IDeviceConfigurationParameters.LdapServerTable.getId(),
				new LdapServersTableAdapter());
		namesMapping.put(
				IDeviceConfigurationParameters.SnmpCommunitiesTable.getId(),
				new SnmpCommunitiesAdapter());
		namesMapping.put(
				IDeviceConfigurationParameters.SnmpTrapsTable.getId(),
				new TrapServersAdapter());
		namesMapping.put(
				IDeviceConfigurationParameters.NtpServerTable.getId(),
				new NtpServersAdapter());
	}

	/**
	 * configure hands the stored session to the locator factory on every call, so the session is
	 * not set up here.
	 */
	public SamsungTablesDeviceConfigurationService(DeviceSession deviceSession) {
		this.deviceSession = deviceSession;
	}

	/**
	 * Returns results in input order. Connection and authentication failures abort the whole call
	 * by throwing, while other per-property failures are only recorded. An InterruptedException
	 * re-sets the interrupt flag, fails the current property and the loop goes on with the next
	 * property.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public Collection<Result<ResultEnum, IProperty<?>>> configure(
			Collection<IConnectionSetting> deviceConnectionSettings,
			Collection<IProperty<?>> properties) throws DeviceManagementException {
		// The locator must exist before the loop, because every attribute read and write below,
		// including the helper methods, takes it.
		DeviceLocator deviceLocator = SamsungDeviceDataCollectionService
				.createDeviceLocatorAndConfigureDeviceSession(deviceConnectionSettings, deviceSession);

		// Both stay null until the first list-valued property needs them, then are reused by the
		// later properties of the same call; a null or empty rOT selects the in-place path instead
		// of row operations.
		List<RowOperationTable> rOT = null;
		List<DeviceInfo> dInfo = null;
		List<Result<ResultEnum, IProperty<?>>> configurationResult = new ArrayList<Result<ResultEnum, IProperty<?>>>();

		// #1 Go through each property one by one.
		for (IProperty<?> property : properties) {
			// Set only when the property is swapped for its converted table form, so that the
			// finally block knows to rewrite the last result.
			boolean replaceSmnpTablesResult = false;
			// Keeps the caller's original property, because property itself may be reassigned to
			// the converted table below.
			IProperty<?> settingsProperty = property;
			try {
				// Community settings go over HTTP first; the SNMP table path is used for them only
				// as a fallback.
				if (IDeviceConfigurationParameters.SnmpCommunitySettings
						.getId().equals(property.getId())) {
					try {
						tryToUseHttp(deviceConnectionSettings, deviceLocator,
								property);
						addSuccessResult(configurationResult, property);
						// continue still runs the finally block, but the flag is false on this
						// path, so the success result stays unchanged.
						continue;
					} catch (DeviceManagementException e) {
						// Only the one message code checked by errorFeatureNotSupported causes the
						// fallback; connection errors and every other code are recorded as a
						// failure for this property.
						if (errorFeatureNotSupported(e)) {
							replaceSmnpTablesResult = true; 
							// The conversion keeps only ADD actions, so the resulting table holds
							// just the communities being added.
							SnmpCommunitySettings value = (SnmpCommunitySettings) property.getValue();
							// Reassigning the loop variable lets the rest of the body see the
							// converted table property.
							property = IDeviceConfigurationParameters.SnmpCommunitiesTable.createPropertyWithValue(convertToCommunitiesTable(value));
						}
						else {
							addFailedResult(configurationResult, property, e);
							continue;
						}
					}
				}

				// #0 Obtain the required information.
				WritebleTablesSopapiAdapter<?, ?> adapter = namesMapping
						.get(property.getId());
				// Unsupported ids are recorded as failed and do not stop the loop.
				if (adapter == null) {
					// #2 unsupported property was found
					configurationResult.add(new Result<ResultEnum, IProperty<?>>(
							property, ResultEnum.Failed, getId(), getProviderId(),
							new DeviceManagementException(
									null,
									DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
									"the " + property.getId() + " is unsupported")));
					continue;
				}
				String sopApiPropertyName = adapter.getSopapiAttributeName();
				// #3 Get a list of values from the property
				Object valueObject = property.getValue();
				// A null value is handled like an empty list, so it leads to the clearing branch
				// further down.
				if (valueObject == null) {
					valueObject = new ArrayList();
				}
				if (valueObject instanceof List) {
					List valuesToBeStored = (List) valueObject;

					// The row-operation tables tell whether the device supports row create and
					// delete; if the value read is null, it is read again for the next property.
					if (rOT == null) {
						Attribute rowOperationTablesAttribute = deviceSession
								.getAttribute(deviceLocator, "rowOperationTables");
						rOT = (List<RowOperationTable>) rowOperationTablesAttribute
								.getValue();
					}
					if (valuesToBeStored.size() > 0) {
						// With row-operation tables present, a table that is not enabled there, or
						// that has no operation name, is not written and gets no result entry.
						if ((rOT != null) && !rOT.isEmpty()) {
							String rowOperationName = getOperationNameForSupportedTable(
									sopApiPropertyName, rOT);
							if (rowOperationName != null) {
								// Device info is needed only by the row-operation update, to find
								// the device index used as the row OID prefix.
								if (dInfo == null) {
									Attribute diskInfo = deviceSession
											.getAttribute(deviceLocator, "deviceInfo");
									dInfo = (List<DeviceInfo>) diskInfo.getValue();
								}
								// updateValuesCosmos adds its own failure result when it returns
								// false, so a success is added only on true.
								if (updateValuesCosmos(dInfo,
										deviceLocator, sopApiPropertyName,
										valuesToBeStored, adapter,
										configurationResult, rowOperationName,
										property)) {
									addSuccessResult(configurationResult, property);
								}
							}
							continue;
						}
						// Without row-operation tables, rows can only be rewritten in place, so
						// desired values beyond the device's row count are dropped.
						if (updateValues(deviceLocator, configurationResult,
								property, adapter, sopApiPropertyName,
								valuesToBeStored)) {
							addSuccessResult(configurationResult, property);
						}
						continue;

					}

					// #5 if passed list of values to be stored is EMPTY
					List deviceRows = (List) deviceSession.getAttribute(
							deviceLocator, sopApiPropertyName).getValue();
					// A table the device does not report cannot be cleared, so it gets the generic
					// SNMP failure.
					if (deviceRows == null) {
						addFailedResult(configurationResult, property);
						continue;
					}
					// An empty device table needs no clearing, and no result is added for this
					// property in that case.
					if (deviceRows.size() > 0) {
						if ((rOT != null) && !rOT.isEmpty()) {
							// Row-operation devices clear the table with a single delete-all
							// operation.
							if (clearCosmos(deviceLocator, rOT,
									configurationResult, property,
									sopApiPropertyName)) {
								addSuccessResult(configurationResult, property);
							}
							continue;
						} 
						// Other devices get their rows disabled or reset to defaults instead of
						// removed.
						if (clearNonCosmos(deviceLocator, configurationResult, property, sopApiPropertyName)){
							addSuccessResult(configurationResult, property);
						}
					}
				} else {
					// #2 unsupported property was found
					throw new DeviceManagementException(
							null,
							DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
							"the " + property.getId() + " isn't list");
				}
			} catch (ConnectException e) {
				// Connection and authentication errors end the whole call, so the results
				// collected so far are not returned.
				throw new DeviceManagementException(
						null,
						DeviceManagementException.DeviceManagementExceptionCode.ConnectionError,
						e);
			} catch (AuthenticationException e) {
				throw new DeviceManagementException(
						null,
						DeviceManagementException.DeviceManagementExceptionCode.ConnectionError,
						e);
			} catch (InterruptedException e) {
				// The interrupt flag is restored for callers, and the current property is failed.
				Thread.currentThread().interrupt();
				addFailedResult(configurationResult, property, new DeviceManagementException(null,
						DeviceManagementException.DeviceManagementExceptionCode.Unknown, e));
			} finally {
				// report the communities table result as the original community settings property
				if (replaceSmnpTablesResult && configurationResult.size() > 0
						&& configurationResult.get(configurationResult.size() - 1).getValue().getId()
						.equals(IDeviceConfigurationParameters.SnmpCommunitiesTable.getId())) {
					// The id check ensures that the last entry really belongs to the converted
					// property, since some paths add no result at all.
					int lastIndex = configurationResult.size() - 1;
					Result<Result.ResultEnum, IProperty<?>> result = configurationResult.get(lastIndex);
					configurationResult.set(lastIndex, createSnmpCommunitySettingsResult(result, settingsProperty));
				}
			}
		}
		return configurationResult;
	}

	/**
	 * Builds one SnmpCommunity per ADD action, in action order; for example, actions ADD a, DELETE
	 * b, ADD c give the list [a, c].
	 */
	private List<SnmpCommunity> convertToCommunitiesTable(
			SnmpCommunitySettings value) {
		List<SnmpCommunity> result = new ArrayList<SnmpCommunity>();
		for (SnmpCommunityAction action : value.getActions()) {
			if (action.getAction().equals(SnmpCommunityAction.Action.ADD)) {
				SnmpCommunity o = new SnmpCommunity(action.getEnabled(), action.getName(), action.getAccessPermission());
				result.add(o);
			}
		}
		return result;
	}

	/**
	 * Copies the outcome, service id, provider id and failure cause of the table result onto a new
	 * Result that carries the original settings property.
	 */
	private Result<ResultEnum, IProperty<?>> createSnmpCommunitySettingsResult(Result<ResultEnum, IProperty<?>> result,
			IProperty<?> value) {
		@SuppressWarnings("unchecked")
		IProperty<SnmpCommunitySettings> propCommSettings = (IProperty<SnmpCommunitySettings>)value;
		
		@SuppressWarnings("unchecked")
		IProperty<List<SnmpCommunity>> commTable = (IProperty<List<SnmpCommunity>>)result.getValue();

		List<SnmpCommunityAction> actions = propCommSettings.getValue().getActions();
				
		// The sizes match when no non-ADD action was dropped by the conversion; then each action i
		// is rebuilt around table row i, keeping its action type and apply flag. The original
		// property's actions list is modified in place.
		if ((commTable.getValue() != null) && (actions != null) && (commTable.getValue().size() == actions.size())) {
			for (int i = 0; i < commTable.getValue().size(); i++) {
				SnmpCommunity snmpCommunity = commTable.getValue().get(i);
				SnmpCommunityAction snmpCommunityAction = actions.get(i);
				actions.set(i,
						new SnmpCommunityAction(snmpCommunity, snmpCommunityAction.getAction(), snmpCommunityAction.getApplySettings()));
			}	
		}
		return new Result<ResultEnum, IProperty<?>>(value, result.getResult(), result.getServiceId(), result.getProviderId(), result.getFailureCause());
	}

	/**
	 * A missing message code counts as no match, so exceptions created with a null code never
	 * trigger the table fallback.
	 */
	private boolean errorFeatureNotSupported(DeviceManagementException e) {
		return ((e.getMessageCode() != null) && e.getMessageCode().getNumber().equals("4080"));
	}

	/**
	 * Sends the community settings to the device host over HTTP or HTTPS, using the login from the
	 * connection settings; every failure is raised as a DeviceManagementException for configure to
	 * sort.
	 */
	private void tryToUseHttp(Collection<IConnectionSetting> deviceConnectionSettings,
			DeviceLocator deviceLocator, IProperty<?> property) throws DeviceManagementException {
		if (property.getValue() instanceof SnmpCommunitySettings) {
			SnmpCommunitySettings snmpCommunitySettings = (SnmpCommunitySettings) property.getValue();
			if (deviceConnectionSettings != null) {
				ITcpIpConnectionSetting connectionSettings = null;
				// The loop does not break, so the last TCP/IP setting that is not a local-device
				// setting wins.
				for (IConnectionSetting setting : deviceConnectionSettings) {
					if (setting instanceof ITcpIpConnectionSetting && !(setting instanceof ILocalDeviceConnectionSetting)) {
						connectionSettings = (ITcpIpConnectionSetting) setting;
					}
				}
				if (connectionSettings != null) {
					String hostName = connectionSettings.getHostId();
					String login = connectionSettings.getUserName();
					String password = connectionSettings.getPassword();
					
					try {
						// The ews attribute is read through the device session before the HTTP
						// transaction starts, to choose the protocol.
						Attribute ewsAttribute = deviceSession.getAttribute(deviceLocator, "ews");
						Ews ews = (Ews) ewsAttribute.getValue();

						// The transaction uses TLS only when the device's web service reports
						// secure TLS as enabled (a printer whose MIB gives no ews attribute: HTTP).
						boolean tlsEnabled = ews != null && Enabled.ENABLE.equals(ews.getEnableSecureTls());
						SnmpCommunityTransaction snmpCommunityTransaction = new SnmpCommunityTransaction(
								hostName, tlsEnabled, login, password);
						snmpCommunityTransaction.performConfiguration(snmpCommunitySettings);
					} catch (ConnectException e) {
						// No message code is set here, so configure records this as a plain
						// failure rather than falling back to tables.
						throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.ConnectionError);
					} catch (AuthenticationException e) {
						// An authentication failure carries a message code taken from the SNMP
						// community error codes, which lets callers tell it apart from a
						// connection failure.
						throw new DeviceManagementException(SnmpCommunityErrorCodes.getMessageCode("1"), DeviceManagementException.DeviceManagementExceptionCode.ConnectionError);
					}
				} else {
					// Without a usable TCP/IP setting there is no host to contact, so the property
					// fails with ConnectionError.
					throw new DeviceManagementException(null,
							DeviceManagementException.DeviceManagementExceptionCode.ConnectionError,
							"Connection settings not found");
				}
			} else {
				throw new DeviceManagementException(null,
						DeviceManagementException.DeviceManagementExceptionCode.ConnectionError,
						"Connection settings not found");
			}
		} else {
			// #2 unsupported property was found
			throw new DeviceManagementException(
					null,
					DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
					"the " + property.getId() + " isn't list");
		}
	}

	/**
	 * Records an Ok result tagged with this service's id and provider id.
	 */
	@SuppressWarnings("unchecked")
	protected void addSuccessResult(
			Collection<Result<Result.ResultEnum, IProperty<?>>> configurationResult,
			IProperty<?> property) {
		configurationResult.add(new Result<Result.ResultEnum, IProperty<?>>(
				property, Result.ResultEnum.Ok, getId(), getProviderId()));
	}

	/**
	 * Returns true only if every set result succeeded, stopping at the first failure; an empty
	 * result list counts as success.
	 */
	private boolean checkOperationsResult(
			List<SetOperationResult> snmpSetResults, IProperty<?> property) {
		boolean result = true;
		for (SetOperationResult snmpSetResult : snmpSetResults) {
			if (!snmpSetResult.isSuccess()) {
				result = false;
				break;
			}
		}
		return result;
	}

	/**
	 * Sets attribute values in a device.
	 * 
	 * @param deviceLocator
	 *            the device locator
	 * @param rowOperationName
	 *            the row operation name
	 * @param objectInstance
	 *            the object instance
	 * @param operationType
	 *            the row operation type
	 */
	private List<SetOperationResult> doSetCosmosValues(
			DeviceLocator deviceLocator, String rowOperationName,
			String objectInstance, RowOperationType operationType) 
					throws ConnectException, AuthenticationException{
		// The serial number, table name, optional row instance and operation type are all sent in
		// one setAttributes call.
		List<SetOperationValue> setCosmosValues = new ArrayList<SetOperationValue>();

		//getting new setSerialNo
		Attribute serialNoAtr = deviceSession.getAttribute(deviceLocator, "setSerialNo");
		// The serial number is read fresh from the device for each operation, not cached between
		// calls.
		int setSerialNo = (Integer) serialNoAtr.getValue();
		setCosmosValues.add(new SetOperationValue("setSerialNo", setSerialNo));

		setCosmosValues.add(new SetOperationValue("rowOperationName", rowOperationName));
		// CREATE_ROW and DELETE_ALL_ROW calls pass null here, so they are sent without a row
		// instance.
		if (objectInstance != null) {
			setCosmosValues.add(new SetOperationValue("rowObjectInstance", objectInstance));
		}
		setCosmosValues.add(new SetOperationValue("rowOperationType", operationType));
		
		return deviceSession.setAttributes(deviceLocator, setCosmosValues);
	}

	/**
	 * Update values cosmos.
	 * 
	 * @param deviceInfos
	 *            the device infos
	 * @param deviceLocator
	 *            the device locator
	 * @param sopApiPropertyName
	 *            the sop api property name
	 * @param valuesToBeStored
	 *            list of user specified values.
	 * @param adapter
	 *            the adapter
	 * @param configurationResult
	 *            the configuration result
	 * @param rowOperationName
	 *            the row operation name
	 * @param property
	 *            the property
	 * @return true, if successful
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private boolean updateValuesCosmos(List<DeviceInfo> deviceInfos,
			DeviceLocator deviceLocator, String sopApiPropertyName,
			List valuesToBeStored,
			WritebleTablesSopapiAdapter<?, ?> adapter,
			Collection<Result<ResultEnum, IProperty<?>>> configurationResult,
			String rowOperationName,
			IProperty<?> property) throws ConnectException, AuthenticationException, DeviceManagementException, InterruptedException {

		// Synchronizes the device table with the desired list by keeping matching rows in order,
		// deleting the rest, creating rows for unmatched desired values, and then writing their
		// content. It returns false after adding a failure result as soon as any operation fails.
		boolean result = true;
		// This device type OID is compared against the device info entries to pick the index that
		// prefixes every row OID.
		String deviceTypeOid = "1.3.6.1.2.1.25.3.1.4";
		Object valueToBeStored;
		Object valueOnDevice;
		// Stays -1 when no device info entry matches, and then the row OID is just the row
		// position.
		int deviceIndex = findDeviceIndex(deviceInfos, deviceTypeOid);
		List storedTable = (List) deviceSession.getAttribute(deviceLocator, sopApiPropertyName).getValue();
		int i = 0;
		int j = 0;
		boolean equalFlag = true;
		int deletedCount = 0;
		// Two-pointer merge: for each desired value i, device rows are scanned from j, and
		// non-matching rows are deleted until one matches. The matched row is kept and the search
		// resumes after it for the next value.
		for (; (i < valuesToBeStored.size()) && (j < storedTable.size()); i++) {
			valueToBeStored = valuesToBeStored.get(i);
			while (j < storedTable.size()) {
				valueOnDevice = storedTable.get(j);
				equalFlag = ((WritebleTablesSopapiAdapter) adapter).checkDeviceValueUnchanged(
						valueToBeStored, valueOnDevice);
				// j is advanced before the delete, so that it holds the 1-based position of the
				// row just compared.
				j++;
				if (equalFlag) {
					break;
				} 
				OID index = new OID();
				if (deviceIndex != -1) {
					index.append(deviceIndex);
				}
				// Earlier deletions shift later rows down, so the position is reduced by the
				// deletions so far. For example, with device rows A, B, C and desired C: A is
				// deleted at 1-0=1, then B at 2-1=1, and C matches.
				index.append(j - deletedCount++);
				List<SetOperationResult> snmpSetResults = doSetCosmosValues(
						deviceLocator,
						rowOperationName, index.toString(),
						RowOperationType.DELETE_ROW);
				result = checkOperationsResult(snmpSetResults, property);
				// A failed delete adds a failure result and stops the sync.
				if (!result) {
					addFailedResult(configurationResult, property);
					return result;
				}
			}
			// No device row matched value i, so the merge stops; i then points at the first
			// desired value that still needs a new row.
			if (!equalFlag) {
				break;
			} 
		}
		if (!result) {
			return result;
		}
		// Deletes the device rows left after the last match. For example, with rows A, B, C and
		// desired A, B is deleted at 2-0=2 and then C, shifted down, at 3-1=2.
		for (int g = j; (g < storedTable.size()) ; g++) {
			OID index = new OID();
			if (deviceIndex != -1) {
				index.append(deviceIndex);
			}
			index.append(g + 1 - deletedCount++);
			List<SetOperationResult> snmpSetResults = doSetCosmosValues(
					deviceLocator,
					rowOperationName, index.toString(), RowOperationType.DELETE_ROW);
			result = checkOperationsResult(snmpSetResults, property);
			if (!result) {
				addFailedResult(configurationResult, property);
				return result;
			}
		}
		if (!result) {
			return result;
		}
		// At this point the table holds exactly i kept rows, one per matched desired value, in
		// order.
		if (i < valuesToBeStored.size()) {
			for (int g = i; g < valuesToBeStored.size(); g++) {
				// One CREATE_ROW per missing value; the operation carries no row content, which is
				// written later.
				List<SetOperationResult> snmpSetResults = doSetCosmosValues(
						deviceLocator,
						rowOperationName, null, RowOperationType.CREATE_ROW);
				result = checkOperationsResult(snmpSetResults, property);
				if (!result) {
					addFailedResult(configurationResult, property);
					return result;
				}
			}
			
			// give the device time to create the new rows before reading them back
			Thread.sleep(5000);
			// The table is read again so the new rows can be filled in; the mapping below relies
			// on the created rows following the i kept rows.
			storedTable = (List) deviceSession.getAttribute(deviceLocator,
					sopApiPropertyName).getValue();
			List<SetOperationValue> setValues = new ArrayList<SetOperationValue>();
			for (int g = i; g < valuesToBeStored.size(); g++) {
				valueToBeStored = valuesToBeStored.get(g);
				// Desired value g is copied by the adapter into device row g, which is a newly
				// created row because g starts at i.
				valueOnDevice = storedTable.get(g);
				((WritebleTablesSopapiAdapter) adapter).updateDeviceValue(valueToBeStored,
						valueOnDevice);
			}
			// The whole table, kept rows included, is written back in one set operation.
			setValues.add(new SetOperationValue(sopApiPropertyName, storedTable));
			if (!setValues.isEmpty()) {
				List<SetOperationResult> snmpSetResults = deviceSession.setAttributes(
						deviceLocator, setValues);
				result = checkOperationsResult(snmpSetResults, property);
				if (!result) {
					addFailedResult(configurationResult, property);
				}
			}
		}
		
		return result;
	}

	/**
	 * Records a Failed result that carries the given exception as its cause.
	 */
	protected void addFailedResult(
			Collection<Result<ResultEnum, IProperty<?>>> configurationResult,
			IProperty<?> property, DeviceManagementException e) {
		configurationResult.add(new Result<Result.ResultEnum, IProperty<?>>(
				property, ResultEnum.Failed, getId(), getProviderId(), e));
	}
	
	/**
	 * Used for SNMP set failures and missing tables, where no specific exception exists; the
	 * result gets an Unknown code with the message "SNMP error".
	 */
	protected void addFailedResult(
			Collection<Result<ResultEnum, IProperty<?>>> configurationResult,
			IProperty<?> property) {
		addFailedResult(configurationResult, property, new DeviceManagementException(
				null,
				DeviceManagementException.DeviceManagementExceptionCode.Unknown,
				"SNMP error"));
	}

	/**
	 * Gets the operation name for supported table, if passed table is supported
	 * in cosmos mode.
	 * 
	 * @param sopApiPropertyName
	 *            table SOP API name
	 * @param rOT
	 *            row operation tables of the device
	 * @return if passed table is supported in cosmos mode, cosmos operation
	 *         name, else null
	 */
	private String getOperationNameForSupportedTable(String sopApiPropertyName,
			List<RowOperationTable> rOT) {
		// Returns null when no enabled row-operation entry names this table, or when
		// getOperationName has no mapping for it; configure then writes nothing for the property.
		String rowOperationName = null;
		for (RowOperationTable rowOperationTable : rOT) {
			if ((rowOperationTable.getEnabled() == Enabled.ENABLE)
					&& rowOperationTable.getTable().equals(sopApiPropertyName)) {
				rowOperationName = getOperationName(sopApiPropertyName);
				break;
			}
		}
		return rowOperationName;
	}

	/**
	 * Update values of attributes in their places.
	 * 
	 * @param deviceLocator
	 *            the device locator
	 * @param configurationResult
	 *            the configuration result
	 * @param property
	 *            the property
	 * @param sopApiPropertyName
	 *            the sop api property name
	 * @param valuesToBeStored
	 *            list of user specified values.
	 * @throws ConnectException
	 * @throws AuthenticationException
	 * @throws DeviceManagementException
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	protected boolean updateValues(DeviceLocator deviceLocator,
			Collection<Result<ResultEnum, IProperty<?>>> configurationResult,
			IProperty<?> property, WritebleTablesSopapiAdapter<?, ?> adapter,
			String sopApiPropertyName, List valuesToBeStored) throws ConnectException, AuthenticationException, DeviceManagementException {
		// Rewrites the device table in place: desired values overwrite device rows position by
		// position, and any extra device rows are reset. Rows are never created or deleted, and
		// the updated list is written back in one set.
		boolean result = true;
		Object valueToBeStored;
		Object valueOnDevice;
		int i;
		List<SetOperationValue> setValues = new ArrayList<SetOperationValue>();
		Attribute attribute = deviceSession.getAttribute(deviceLocator, sopApiPropertyName);
		List valuesOnDevice = (List) attribute.getValue();
		// A null table means the device does not report it, which is recorded as a failure saying
		// the property is unsupported by the device.
		if (valuesOnDevice != null) {
			i = 0;
			if (IDeviceConfigurationParameters.SnmpCommunitiesTable
					.getId().equals(property.getId())
					|| IDeviceConfigurationParameters.SnmpTrapsTable
							.getId().equals(property.getId())
					|| IDeviceConfigurationParameters.NtpServerTable
							.getId().equals(property.getId())
					|| IDeviceConfigurationParameters.LdapServerTable
							.getId().equals(property.getId())) {
				// Stops at the shorter list. For example, with 3 device rows and 2 desired values,
				// rows 0 and 1 are overwritten and row 2 falls to the reset loop; with 4 desired
				// values and 3 rows, the fourth value is dropped.
				for (; (i < valuesToBeStored.size())
						&& (i < valuesOnDevice.size()); i++) {
					valueToBeStored = valuesToBeStored.get(i);
					valueOnDevice = valuesOnDevice.get(i);
					((WritebleTablesSopapiAdapter) adapter).updateDeviceValue(
							valueToBeStored, valueOnDevice);
				}
				// Leftover rows are neutralized by type: communities are disabled, and trap and
				// LDAP servers are reset to defaults. NTP rows have no branch and keep their
				// values.
				for (; i < valuesOnDevice.size(); i++) {
					if (IDeviceConfigurationParameters.SnmpCommunitiesTable
							.getId().equals(property.getId())) {
						com.samsung.dpd.sopapi.attributes.SnmpCommunity valueOnDevice1 = (com.samsung.dpd.sopapi.attributes.SnmpCommunity) valuesOnDevice
								.get(i);
						valueOnDevice1.setEnabled(Enabled.DISABLE);
					} else if (IDeviceConfigurationParameters.SnmpTrapsTable
							.getId().equals(property.getId())) {
						TrapServer valueOnDevice1 = (TrapServer) valuesOnDevice
								.get(i);
						setupDefaultTrapServerValues(valueOnDevice1);
					} else if (IDeviceConfigurationParameters.LdapServerTable
							.getId().equals(property.getId())) {
						LdapServer valueOnDevice1 = (LdapServer) valuesOnDevice
								.get(i);
						setupDefaultLdapServerValues(valueOnDevice1);
					}
				}
				
				// The modified device objects, not the desired values, are what get sent back.
				setValues.add(new SetOperationValue(sopApiPropertyName, valuesOnDevice));
				List<SetOperationResult> snmpSetResults = deviceSession
						.setAttributes(deviceLocator, setValues);
				result = checkOperationsResult(snmpSetResults, property);
				if (!result) {
					addFailedResult(configurationResult, property);
				}
			}
		} else {
			// #2 unsupported property was found
			result = false;
			// Setting result to false stops configure from adding a success on top of this
			// failure.
			configurationResult
					.add(new Result<Result.ResultEnum, IProperty<?>>(
							property, ResultEnum.Failed, getId(),
							getProviderId(), new DeviceManagementException(
									null,
									DeviceManagementException.DeviceManagementExceptionCode.Unknown,
									"the " + property.getId()
											+ " is unsupported by device")));
		}
		
		return result;
	}

	/**
	 * Resets only the fields the device reported as non-null, so fields the device does not expose
	 * stay null.
	 */
	private void setupDefaultLdapServerValues(LdapServer valueOnDevice1) {
		if (valueOnDevice1.getAlternativePort() != null) {
			valueOnDevice1.setAlternativePort(null);
		}
		if (valueOnDevice1.getAlternativeURI() != null) {
			valueOnDevice1.setAlternativeURI(null);
		}
		if (valueOnDevice1.getAuthenticationType() != null) {
			valueOnDevice1.setAuthenticationType(AuthenticationType.ANONYMOUS);
		}
		if (valueOnDevice1.getConnectionTimeout() != null) {
			valueOnDevice1.setConnectionTimeout(5);
		}
		if (valueOnDevice1.getCustomString() != null) {
			valueOnDevice1.setCustomString("");
		}
		if (valueOnDevice1.getEnableAppendRoot() != null) {
			valueOnDevice1.setEnableAppendRoot(Enabled.DISABLE);
		}
		if (valueOnDevice1.getEnableReferral() != null) {
			valueOnDevice1.setEnableReferral(Enabled.DISABLE);
		}
		if (valueOnDevice1.getEnableTLS() != null) {
			valueOnDevice1.setEnableTLS(Enabled.DISABLE);
		}
		if (valueOnDevice1.getLoginDomain() != null) {
			valueOnDevice1.setLoginDomain("");
		}
		if (valueOnDevice1.getLoginName() != null) {
			valueOnDevice1.setLoginName("");
		}
		if (valueOnDevice1.getMatchedAttribute() != null) {
			valueOnDevice1.setMatchedAttribute(MatchedAttribute.CN);
		}
		if (valueOnDevice1.getMaxSearchResults() != null) {
			valueOnDevice1.setMaxSearchResults(5);
		}
		if (valueOnDevice1.getSearchType() != null) {
			valueOnDevice1.setSearchType(SearchType.COMMON_NAME);
		}
		if (valueOnDevice1.getServerBindDN() != null) {
			valueOnDevice1.setServerBindDN("");
		}
		if (valueOnDevice1.getPort() != null) {
			// 389 is the standard LDAP port.
			valueOnDevice1.setPort(389);
		}
	}

	/**
	 * Like the LDAP reset, only fields the device reported as non-null are given defaults; 162 is
	 * the standard SNMP trap port.
	 */
	protected void setupDefaultTrapServerValues(TrapServer valueOnDevice1) {
		if (valueOnDevice1.getEnableServer() != null) {
			valueOnDevice1.setEnableServer(Enabled.DISABLE);
		}
		if (valueOnDevice1.getAddress() != null) {
			// An all-zero address leaves the trap destination unset.
			valueOnDevice1.setAddress("0.0.0.0");
		}
		if (valueOnDevice1.getCommunityName() != null) {
			valueOnDevice1.setCommunityName("");
		}
		if (valueOnDevice1.getPort() != null) {
			valueOnDevice1.setPort(162);
		}
		if (valueOnDevice1.getSentForPrinterAlert() != null) {
			valueOnDevice1.setSentForPrinterAlert(Enabled.DISABLE);
		}
		if (valueOnDevice1.getSentForColdStart() != null) {
			valueOnDevice1.setSentForColdStart(Enabled.DISABLE);
		}
		if (valueOnDevice1.getSentForWarmStart() != null) {
			valueOnDevice1.setSentForWarmStart(Enabled.DISABLE);
		}
		if (valueOnDevice1.getSentForAuthFailure() != null) {
			valueOnDevice1.setSentForAuthFailure(Enabled.DISABLE);
		}
	}

	/**
	 * Returns the index of the first device info whose type OID matches, or -1 when none does.
	 */
	protected int findDeviceIndex(List<DeviceInfo> deviceInfos,
			String deviceTypeOid) {
		int deviceIndex = -1;
		for (DeviceInfo deviceInfo : deviceInfos) {
			if (deviceTypeOid.equals(deviceInfo.getDeviceTypeOID())) {
				deviceIndex = deviceInfo.getDeviceIndex();
				break;
			}
		}
		return deviceIndex;
	}

	/**
	 * Gets the operation name.
	 * 
	 * @param sopApiPropertyName
	 *            table SOP API name
	 * @return the cosmos operation name
	 */
	protected String getOperationName(String sopApiPropertyName) {
		// Translates a table's attribute name into its row-operation table name, for example
		// trapServers to scmHrNetworkSNMPTrapTable; the NTP table maps to its own name, and
		// unknown names give null.
		String rowOperationName;
		if (sopApiPropertyName.equals("ldapServers")) {
			rowOperationName = "scmSvcLDAPServerTable";
		} else if (sopApiPropertyName.equals("snmpCommunity")) {
			rowOperationName = "scmHrNetworkSNMPCommunityTable";
		} else if (sopApiPropertyName.equals("trapServers")) {
			rowOperationName = "scmHrNetworkSNMPTrapTable";
		} else if (sopApiPropertyName.equals("scmHrNetworkNTPServerTable")) {
			rowOperationName = "scmHrNetworkNTPServerTable";
		} else {
			rowOperationName = null;
		}
		return rowOperationName;
	}

	/**
	 * Deletes all rows of the table in cosmos mode, if passed table is supported
	 * in cosmos mode.
	 * 
	 * @param deviceLocator
	 *            the device locator
	 * @param rOT
	 *            row operation tables of the device
	 * @param configurationResult
	 *            the configuration result
	 * @param property
	 *            the property
	 * @throws ConnectException
	 * @throws AuthenticationException
	 */
	protected boolean clearCosmos(DeviceLocator deviceLocator,
			List<RowOperationTable> rOT,
			Collection<Result<ResultEnum, IProperty<?>>> configurationResult,
			IProperty<?> property, String sopApiPropertyName) 
					throws ConnectException, AuthenticationException {
		// Returns true when nothing failed, including when no enabled entry matches and so nothing
		// is sent.
		boolean result = true;
		// The loop does not break, so each enabled entry naming this table gets its own
		// DELETE_ALL_ROW, and result reflects the last of them.
		for (RowOperationTable rowOperationTable : rOT) {
			if ((rowOperationTable.getEnabled() == Enabled.ENABLE)
					&& rowOperationTable.getTable().equals(sopApiPropertyName)) {
				String rowOperationName = getOperationName(sopApiPropertyName);
				if (rowOperationName != null) {
					List<SetOperationResult> snmpSetResults = doSetCosmosValues(
							deviceLocator, rowOperationName, null,
							RowOperationType.DELETE_ALL_ROW);
					result = checkOperationsResult(snmpSetResults, property);
					if (!result) {
						addFailedResult(configurationResult, property);
					}
				}
			}
		}
		return result;
	}

	/**
	 * Sets flags for table values in traditional mode.
	 * 
	 * @param deviceLocator
	 *            the device locator
	 * @param configurationResult
	 *            the configuration result
	 * @param property
	 *            the property
	 * @param sopApiPropertyName
	 *            the sop api property name
	 * @throws ConnectException
	 * @throws AuthenticationException
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	protected boolean clearNonCosmos(DeviceLocator deviceLocator,
			Collection<Result<ResultEnum, IProperty<?>>> configurationResult,
			IProperty<?> property, String sopApiPropertyName) 
					throws ConnectException, AuthenticationException {
		// Clears a table without removing rows by disabling community rows or resetting trap
		// server rows, then writing the list back in one set.
		boolean result = true;
		Object value;
		List values;
		// Other tables, such as LDAP and NTP, are left untouched and return true, so configure
		// records them as successful.
		if (IDeviceConfigurationParameters.SnmpCommunitiesTable.getId()
				.equals(property.getId())
				|| IDeviceConfigurationParameters.SnmpTrapsTable.getId()
						.equals(property.getId())) {
			List<SetOperationValue> setValues = new ArrayList<SetOperationValue>();
			Attribute attribute = deviceSession.getAttribute(deviceLocator, sopApiPropertyName);
			values = (List) attribute.getValue();
			if (values != null) {

				// Each row object is changed in place, so the list read from the device is the one
				// sent back.
				for (int i = 0; i < values.size(); i++) {
					value = values.get(i);
					if (IDeviceConfigurationParameters.SnmpCommunitiesTable
							.getId().equals(property.getId())) {
						com.samsung.dpd.sopapi.attributes.SnmpCommunity snmpCommunityValue = (com.samsung.dpd.sopapi.attributes.SnmpCommunity) value;
						snmpCommunityValue.setEnabled(Enabled.DISABLE);
					} else if (IDeviceConfigurationParameters.SnmpTrapsTable
							.getId().equals(property.getId())) {
						TrapServer trapServerValue = (TrapServer) value;
						setupDefaultTrapServerValues(trapServerValue);
					}
				}

				setValues.add(new SetOperationValue(sopApiPropertyName, values));
				
				List<SetOperationResult> snmpSetResults = deviceSession
						.setAttributes(deviceLocator, setValues);
				result = checkOperationsResult(snmpSetResults, property);
				if (!result) {
					addFailedResult(configurationResult, property);
				}
			} else {
				// A table the device does not report is recorded as a generic SNMP failure.
				result = false;
				addFailedResult(configurationResult, property);
			}
		}
		return result;
	}

	/**
	 * The class name serves as the service id placed in every Result this service creates.
	 */
	public String getId() {
		return SamsungTablesDeviceConfigurationService.class.getName();
	}

	/**
	 * A fixed provider id, copied into every Result together with the service id.
	 */
	public String getProviderId() {
		return "Samsung.UniThru";
	}

	/**
	 * Names the access method this service uses.
	 */
	public String getAlgorithm() {
		return "SOP API";
	}

	/**
	 * Returns the SPI interface name rather than this class's own name.
	 */
	public String getServiceClassName() {
		return IDeviceConfigurationSpiService.class.getName();
	}
}
