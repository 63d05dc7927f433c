/*
 * Converts rows of the channel protocol table between the device attribute class
 * com.samsung.dpd.sopapi.attributes.ChannelProtocol and the IChannelProtocol interface used by the
 * host property. When reading, getUntithruPropertyTableItem wraps each device row in the nested
 * ChannelProtocol, whose constructor copies the description and maps the state and type enums one
 * constant to one constant. When writing, getSopApiPropertyTableItem builds a fresh device object
 * and maps the enums back through the static convertToState and convertToType. A null enum maps to
 * null in both directions. An enum constant missing from a switch fails the whole row with a
 * DeviceManagementException coded UnsupportedProperty.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import java.util.List;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.properties.types.IChannelProtocol;
import net.obsalio.ext.types.IProperty;

/**
 * Table adapter bound to a list-valued host property; the first type argument is the host-side
 * item type and the second is the device attribute row type.
 */
public class ChannelProtocolsTableAdapter extends TableSopapiAdapter<IChannelProtocol, com.samsung.dpd.sopapi.attributes.ChannelProtocol> {

	/**
	 * Immutable host-side view of one device row. Every field is final and set only in the
	 * constructor, so later changes to the source row are not reflected.
	 */
	public static class ChannelProtocol implements IChannelProtocol {

		private final String description;
		/**
		 * Null when the device row carried no state.
		 */
		private final ChannelStateEnum state;
		/**
		 * Null when the device row carried no type.
		 */
		private final ChannelTypeEnum type;

		public ChannelProtocol(com.samsung.dpd.sopapi.attributes.ChannelProtocol tableItem) throws DeviceManagementException {

			this.description = tableItem.getDescription();

			// A missing state is kept as null instead of being treated as an error, so rows with
			// partial data still convert.
			com.samsung.dpd.sopapi.attributes.ChannelProtocol.State tableState = tableItem.getState();
			if (tableState == null) {
				state = null;
			}
			else {
				// The default branch is reached for any State constant not listed here. The
				// constructor then throws, no object is produced, and the caller gets no partial
				// row.
				switch (tableState) {
					case NO_DATA_ACCEPTED: this.state = ChannelStateEnum.NoDataAccepted; break;
					case OTHER: this.state = ChannelStateEnum.Other; break;
					case PRINT_DATA_ACCEPTED: this.state = ChannelStateEnum.PrintDataAccepted; break;
					default: throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: " + tableState);
				}
			}

			// Same pattern as the state, with the null test inverted. For example, PORT_9100
			// becomes ChPort9100 and USB becomes ChUSB. This list must stay in step with
			// convertToType, or a value read from the device could not be written back.
			com.samsung.dpd.sopapi.attributes.ChannelProtocol.Type tableType = tableItem.getType();
			if (tableType != null) {
				switch (tableType) {
					case OTHER: this.type = ChannelTypeEnum.ChOther; break;
					case SERIAL_PORT: this.type = ChannelTypeEnum.ChSerialPort; break;
					case PARALLEL_PORT: this.type = ChannelTypeEnum.ChParallelPort; break;
					case IEEE1284_PORT: this.type = ChannelTypeEnum.ChIEEE1284Port; break;
					case SCSI_PORT: this.type = ChannelTypeEnum.ChSCSIPort; break;
					case APPLETALK_PAP: this.type = ChannelTypeEnum.ChAppleTalkPAP; break;
					case LPD_SERVER: this.type = ChannelTypeEnum.ChLPDServer; break;
					case NETWARE_RPRINTER: this.type = ChannelTypeEnum.ChNetwareRPrinter; break;
					case NETWARE_PSERVER: this.type = ChannelTypeEnum.ChNetwarePServer; break;
					case PORT_9100: this.type = ChannelTypeEnum.ChPort9100; break;
					case APPSOCKET: this.type = ChannelTypeEnum.ChAppSocket; break;
					case FTP: this.type = ChannelTypeEnum.ChFTP; break;
					case TFTP: this.type = ChannelTypeEnum.ChTFTP; break;
					case DLCLLC_PORT: this.type = ChannelTypeEnum.ChDLCLLCPort; break;
					case IBM3270: this.type = ChannelTypeEnum.ChIBM3270; break;
					case IBM5250: this.type = ChannelTypeEnum.ChIBM5250; break;
					case FAX: this.type = ChannelTypeEnum.ChFax; break;
					case IEEE1394: this.type = ChannelTypeEnum.ChIEEE1394; break;
					case TRANSPORT1: this.type = ChannelTypeEnum.ChTransport1; break;
					case CPAP: this.type = ChannelTypeEnum.ChCPAP; break;
					case DCE_REMOTE_PROC_CALL: this.type = ChannelTypeEnum.ChDCERemoteProcCall; break;
					case ONC_REMOTE_PROC_CALL: this.type = ChannelTypeEnum.ChONCRemoteProcCall; break;
					case OLE: this.type = ChannelTypeEnum.ChOLE; break;
					case NAMED_PIPE: this.type = ChannelTypeEnum.ChNamedPipe; break;
					case PC_PRINT: this.type = ChannelTypeEnum.ChPCPrint; break;
					case SERVER_MESSAGE_BLOCK: this.type = ChannelTypeEnum.ChServerMessageBlock; break;
					case DPMF: this.type = ChannelTypeEnum.ChDPMF; break;
					case DLLAPI: this.type = ChannelTypeEnum.ChDLLAPI; break;
					case VXDAPI: this.type = ChannelTypeEnum.ChVxDAPI; break;
					case SYSTEM_OBJECT_MANAGER: this.type = ChannelTypeEnum.ChSystemObjectManager; break;
					case DECLAT: this.type = ChannelTypeEnum.ChDECLAT; break;
					case NPAP: this.type = ChannelTypeEnum.ChNPAP; break;
					case USB: this.type = ChannelTypeEnum.ChUSB; break;
					case IRDA: this.type = ChannelTypeEnum.ChIRDA; break;
					case PRINT_XCHANGE: this.type = ChannelTypeEnum.ChPrintXChange; break;
					case PORT_TCP: this.type = ChannelTypeEnum.ChPortTCP; break;
					case BIDIR_PORT_TCP: this.type = ChannelTypeEnum.ChBidirPortTCP; break;
					case UNPP: this.type = ChannelTypeEnum.ChUNPP; break;
					case APPLETALK_ADSP: this.type = ChannelTypeEnum.ChAppleTalkADSP; break;
					case PORT_SPX: this.type = ChannelTypeEnum.ChPortSPX; break;
					case PORT_HTTP: this.type = ChannelTypeEnum.ChPortHTTP; break;
					case NDPS: this.type = ChannelTypeEnum.ChNDPS; break;
					case IPP: this.type = ChannelTypeEnum.ChIPP; break;
					case SMTP: this.type = ChannelTypeEnum.ChSMTP; break;
					case WSPRINT: this.type = ChannelTypeEnum.ChWsPrint; break;
					// Reached for a device Type constant with no host counterpart; the whole row
					// conversion fails with UnsupportedProperty.
					default: throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: " + tableType);
				}
			}
			else {
				type = null;
			}
		}

		@Override
		public String getDescription() {
			return description;
		}

		@Override
		public ChannelTypeEnum getType() {
			return type;
		}

		@Override
		public ChannelStateEnum getState() {
			return state;
		}

		/**
		 * Inverse of the state switch in the constructor. A round trip such as NoDataAccepted to
		 * NO_DATA_ACCEPTED and back returns the original value. Null in gives null out.
		 */
		public static com.samsung.dpd.sopapi.attributes.ChannelProtocol.State convertToState(ChannelStateEnum eParam) throws DeviceManagementException {
			if (eParam == null) {
				return null;
			}
			switch (eParam) {
				case NoDataAccepted: return com.samsung.dpd.sopapi.attributes.ChannelProtocol.State.NO_DATA_ACCEPTED;
				case Other: return com.samsung.dpd.sopapi.attributes.ChannelProtocol.State.OTHER;
				case PrintDataAccepted: return com.samsung.dpd.sopapi.attributes.ChannelProtocol.State.PRINT_DATA_ACCEPTED;
				// Reached only for a ChannelStateEnum constant not listed above.
				default: throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: " + eParam);
			}
		}

		/**
		 * Inverse of the type switch in the constructor. Null skips the switch and falls through
		 * to the final return null. Adding a channel type means adding a case both here and in the
		 * constructor.
		 */
		public static com.samsung.dpd.sopapi.attributes.ChannelProtocol.Type convertToType(ChannelTypeEnum eParam) throws DeviceManagementException {
			if (eParam != null) {
				switch (eParam) {
					case ChOther: return com.samsung.dpd.sopapi.attributes.ChannelProtocol.Type.OTHER;
					case ChSerialPort: return com.samsung.dpd.sopapi.attributes.ChannelProtocol.Type.SERIAL_PORT;
					case ChParallelPort: return com.samsung.dpd.sopapi.attributes.ChannelProtocol.Type.PARALLEL_PORT;
					case ChIEEE1284Port: return com.samsung.dpd.sopapi.attributes.ChannelProtocol.Type.IEEE1284_PORT;
					case ChSCSIPort: return com.samsung.dpd.sopapi.attributes.ChannelProtocol.Type.SCSI_PORT;
					case ChAppleTalkPAP: return com.samsung.dpd.sopapi.attributes.ChannelProtocol.Type.APPLETALK_PAP;
					case ChLPDServer: return com.samsung.dpd.sopapi.attributes.ChannelProtocol.Type.LPD_SERVER;
					case ChNetwareRPrinter: return com.samsung.dpd.sopapi.attributes.ChannelProtocol.Type.NETWARE_RPRINTER;
					case ChNetwarePServer: return com.samsung.dpd.sopapi.attributes.ChannelProtocol.Type.NETWARE_PSERVER;
					case ChPort9100: return com.samsung.dpd.sopapi.attributes.ChannelProtocol.Type.PORT_9100;
					case ChAppSocket: return com.samsung.dpd.sopapi.attributes.ChannelProtocol.Type.APPSOCKET;
					case ChFTP: return com.samsung.dpd.sopapi.attributes.ChannelProtocol.Type.FTP;
					case ChTFTP: return com.samsung.dpd.sopapi.attributes.ChannelProtocol.Type.TFTP;
					case ChDLCLLCPort: return com.samsung.dpd.sopapi.attributes.ChannelProtocol.Type.DLCLLC_PORT;
					case ChIBM3270: return com.samsung.dpd.sopapi.attributes.ChannelProtocol.Type.IBM3270;
					case ChIBM5250: return com.samsung.dpd.sopapi.attributes.ChannelProtocol.Type.IBM5250;
					case ChFax: return com.samsung.dpd.sopapi.attributes.ChannelProtocol.Type.FAX;
					case ChIEEE1394: return com.samsung.dpd.sopapi.attributes.ChannelProtocol.Type.IEEE1394;
					case ChTransport1: return com.samsung.dpd.sopapi.attributes.ChannelProtocol.Type.TRANSPORT1;
					case ChCPAP: return com.samsung.dpd.sopapi.attributes.ChannelProtocol.Type.CPAP;
					case ChDCERemoteProcCall: return com.samsung.dpd.sopapi.attributes.ChannelProtocol.Type.DCE_REMOTE_PROC_CALL;
					case ChONCRemoteProcCall: return com.samsung.dpd.sopapi.attributes.ChannelProtocol.Type.ONC_REMOTE_PROC_CALL;
					case ChOLE: return com.samsung.dpd.sopapi.attributes.ChannelProtocol.Type.OLE;
					case ChNamedPipe: return com.samsung.dpd.sopapi.attributes.ChannelProtocol.Type.NAMED_PIPE;
					case ChPCPrint: return com.samsung.dpd.sopapi.attributes.ChannelProtocol.Type.PC_PRINT;
					case ChServerMessageBlock: return com.samsung.dpd.sopapi.attributes.ChannelProtocol.Type.SERVER_MESSAGE_BLOCK;
					case ChDPMF: return com.samsung.dpd.sopapi.attributes.ChannelProtocol.Type.DPMF;
					case ChDLLAPI: return com.samsung.dpd.sopapi.attributes.ChannelProtocol.Type.DLLAPI;
					case ChVxDAPI: return com.samsung.dpd.sopapi.attributes.ChannelProtocol.Type.VXDAPI;
					case ChSystemObjectManager: return com.samsung.dpd.sopapi.attributes.ChannelProtocol.Type.SYSTEM_OBJECT_MANAGER;
					case ChDECLAT: return com.samsung.dpd.sopapi.attributes.ChannelProtocol.Type.DECLAT;
					case ChNPAP: return com.samsung.dpd.sopapi.attributes.ChannelProtocol.Type.NPAP;
					case ChUSB: return com.samsung.dpd.sopapi.attributes.ChannelProtocol.Type.USB;
					case ChIRDA: return com.samsung.dpd.sopapi.attributes.ChannelProtocol.Type.IRDA;
					case ChPrintXChange: return com.samsung.dpd.sopapi.attributes.ChannelProtocol.Type.PRINT_XCHANGE;
					case ChPortTCP: return com.samsung.dpd.sopapi.attributes.ChannelProtocol.Type.PORT_TCP;
					case ChBidirPortTCP: return com.samsung.dpd.sopapi.attributes.ChannelProtocol.Type.BIDIR_PORT_TCP;
					case ChUNPP: return com.samsung.dpd.sopapi.attributes.ChannelProtocol.Type.UNPP;
					case ChAppleTalkADSP: return com.samsung.dpd.sopapi.attributes.ChannelProtocol.Type.APPLETALK_ADSP;
					case ChPortSPX: return com.samsung.dpd.sopapi.attributes.ChannelProtocol.Type.PORT_SPX;
					case ChPortHTTP: return com.samsung.dpd.sopapi.attributes.ChannelProtocol.Type.PORT_HTTP;
					case ChNDPS: return com.samsung.dpd.sopapi.attributes.ChannelProtocol.Type.NDPS;
					case ChIPP: return com.samsung.dpd.sopapi.attributes.ChannelProtocol.Type.IPP;
					case ChSMTP: return com.samsung.dpd.sopapi.attributes.ChannelProtocol.Type.SMTP;
					case ChWsPrint: return com.samsung.dpd.sopapi.attributes.ChannelProtocol.Type.WSPRINT;
					// Reached for a ChannelTypeEnum constant with no device counterpart; the
					// exception propagates out of getSopApiPropertyTableItem.
					default: throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: " + eParam);
				}
			}
			return null;
		}
	}

	/**
	 * Hands the host list property and the device attribute name to the base table adapter; this
	 * class keeps no state of its own.
	 */
	public ChannelProtocolsTableAdapter(IProperty<List<IChannelProtocol>> hostProperty, String sopapiAttributeName) {
		super(hostProperty, sopapiAttributeName);
	}

	@Override
	protected IChannelProtocol getUntithruPropertyTableItem(Object tableItem) throws DeviceManagementException {
		if (tableItem == null)
			return null;

		if (tableItem instanceof com.samsung.dpd.sopapi.attributes.ChannelProtocol)
			return new ChannelProtocol((com.samsung.dpd.sopapi.attributes.ChannelProtocol) tableItem);

		throw new IncorrectReturnedValueException("The returned value doesn't contain Storage objects (" + getSopapiAttributeName() + ")");
	}

	@Override
	protected com.samsung.dpd.sopapi.attributes.ChannelProtocol getSopApiPropertyTableItem(Object tableItem) throws DeviceManagementException {
		if (tableItem == null)
			return null;

		if (tableItem instanceof IChannelProtocol) {
			IChannelProtocol tableChannelProtocol = (IChannelProtocol) tableItem;
			// A new device object is built on every call, so the host item is never shared with
			// the device-side value.
			com.samsung.dpd.sopapi.attributes.ChannelProtocol channelProtocol = new com.samsung.dpd.sopapi.attributes.ChannelProtocol();
			channelProtocol.setDescription(tableChannelProtocol.getDescription());
			// Enum conversion can throw here; the description is already set on the half-built
			// object, but that object is discarded because the exception ends the method.
			channelProtocol.setState(ChannelProtocol.convertToState(tableChannelProtocol.getState()));
			channelProtocol.setType(ChannelProtocol.convertToType(tableChannelProtocol.getType()));
			return channelProtocol;
		}

		// Reached when the host list holds something other than an IChannelProtocol.
		throw new IncorrectReturnedValueException("The returned value doesn't contain Storage objects (" + getSopapiAttributeName() + ")");
	}
}
