/*
 * Describes one firmware image's update outcome through three values: the image type, a state such
 * as Pending, Started, Progressing, Completed, Ignored or Failed, and a result code. The result
 * code separates success, split into firmware and one-ROM updates, from a set of Fail_ causes.
 * NotCompleted and Ignored cover the outcomes that are neither a success nor a failure.
 */
package net.obsalio.app.job;

import net.obsalio.app.firmware.FWImageType;

public interface FWUpdateResult {

	public enum FWUpdateState {
		Pending,
		Initializing,
		Started,
		Progressing,
		Completed,
		Ignored,
		Failed,
		Unknown

	}

    /*********************
     * enumeration of all available Completed AppJob Result
     *********************/
    public enum FWUpdateCompletedResult {
		NotCompleted,
		Success_FwUpdate,
		Success_OneRomUpdate,
		Fail_InvalidOneRom,
		Fail_FileDoesNotExist,
		Fail_CannotConnectDevice,
		Fail_InvalidDeviceSetting,
		Fail_InvalidDeviceState,
		Fail_OneRomParseError,
		Fail_FlashEraseError,
		Fail_FlashCopyError,
		Fail_UnTarError,
		Fail_CannotConnectUIboard,
		Fail_UnknownFail,
		Fail_UIpatchFileMove,
		Fail_DataSendToUI,
		Fail_DataReadFromUI,
		Fail_ReadOneRomUSBhandle,
		Fail_WriteFWtoUI,
		Fail_WriteErrorToHiddenPartitoin,
		Fail_EngineNotConnected,
		Fail_CannotUpdatable,
		Ignored
    }

	
	public FWImageType getFWImageType();
	public FWUpdateState getFWUpdateState();
	public FWUpdateCompletedResult getCompletedResult();

}
