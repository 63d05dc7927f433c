/*
 * Exposes a firmware version string and how it compared against the system. The comparison
 * result's toString gives a short word such as Same, Upper or Unknown.
 */
package net.obsalio.app.firmware;

public interface FWVersion {
	enum EFwVersionCheckStatus {
		NotChecked("Not Checked"),
		SameFWversion("Same"),
		UpperFWversion("Upper"),
		LowerFWversion("Lower"),
		CannotGetInfoFromSystem("Unknown");

		private final String strMsg;
		private EFwVersionCheckStatus(String strMsg) {
			this.strMsg = strMsg;
		}
		
		public String toString() {
			return strMsg;
		}
	}

    String getVersion();
	EFwVersionCheckStatus getVersionCheckStatus();
}
