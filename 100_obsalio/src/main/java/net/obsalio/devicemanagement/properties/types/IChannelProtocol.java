/*
 * Describes one communication channel of a device through its type, a free-text description and
 * whether it currently accepts print data.
 */
package net.obsalio.devicemanagement.properties.types;

public interface IChannelProtocol {
    /**
     * Every constant carries a Ch prefix, so name lookups such as valueOf need the prefixed form,
     * for example ChIPP rather than IPP.
     */
    public enum ChannelTypeEnum {
        ChOther, ChSerialPort, ChParallelPort, ChIEEE1284Port, ChSCSIPort, ChAppleTalkPAP, ChLPDServer, ChNetwareRPrinter, ChNetwarePServer, ChPort9100, ChAppSocket, ChFTP, ChTFTP, ChDLCLLCPort, ChIBM3270, ChIBM5250, ChFax, ChIEEE1394, ChTransport1, ChCPAP, ChDCERemoteProcCall, ChONCRemoteProcCall, ChOLE, ChNamedPipe, ChPCPrint, ChServerMessageBlock, ChDPMF, ChDLLAPI, ChVxDAPI, ChSystemObjectManager, ChDECLAT, ChNPAP, ChUSB, ChIRDA, ChPrintXChange, ChPortTCP, ChBidirPortTCP, ChUNPP, ChAppleTalkADSP, ChPortSPX, ChPortHTTP, ChNDPS, ChIPP, ChSMTP, ChWsPrint
    }

    public enum ChannelStateEnum {
        Other, PrintDataAccepted, NoDataAccepted
    }

    ChannelTypeEnum getType();

    String getDescription();

    ChannelStateEnum getState();
}
