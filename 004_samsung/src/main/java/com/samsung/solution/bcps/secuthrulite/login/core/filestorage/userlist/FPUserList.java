/*
 * Exports fingerprint user rows as UTF-8 CSV bytes, reusing the encryption and null-to-empty
 * helpers of ExportIndividualUserList but writing its own header and columns. The two stored
 * template byte arrays are decoded as UTF-8 text and written as the first two columns, in place of
 * type and key.
 */
package com.samsung.solution.bcps.secuthrulite.login.core.filestorage.userlist;

import com.samsung.solution.bcps.secuthrulite.common.api.util.SecuThruCryptography;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruRow;

import java.util.List;

import net.obsalio.ce.logging.Logging;

/**
 * Finger Print User List Export Class.
 *
 */
class FPUserList extends ExportIndividualUserList{ 
	/**
	 * Hides the inherited HEADER, so this class's readContent writes the fingerprint column names
	 * instead.
	 */
	private static final String HEADER = "Finger_F,Finger_S,User ID,Domain,Password,Passcode,Created,Last Accessed\n";
	public FPUserList(SecuThruCryptography secuThruCryptography){
		super(secuThruCryptography);
	}
	
	@Override
	public byte[] readContent(List<SecuThruRow> userList) throws Exception{
		Logging.printv(30000, "FPUserList_userList.size() = "+userList.size());
		StringBuffer sb = new StringBuffer();
		sb.append(HEADER);		
		try{
			// Unlike the parent, rows are not null-checked, and each row's two templates must be
			// non-null for the String constructor to succeed.
			for (int i = 0; i<userList.size(); i++) {
	            SecuThruRow userData = userList.get(i);
			
	            String template1 = new String(userData.getTEMPLATE1(),"UTF-8");
	            String template2 = new String(userData.getTEMPLATE2(),"UTF-8");	
		
				String passcode = getEncryptedString(userData.getPASSCODE());
				String user_id = getEmptyIfNull(userData.getUSER_ID());
				String user_pwd = getEncryptedString(userData.getUSER_PWD());
				String domain = getEmptyIfNull(userData.getDOMAIN());
				String start_date = getEmptyIfNull(userData.getSTART_DATE());
				String end_date  = getEmptyIfNull(userData.getEND_DATE());

				sb.append(template1);  sb.append(",");
				sb.append(template2);  sb.append(",");
				sb.append(user_id);    sb.append(",");
				sb.append(domain);     sb.append(",");
				sb.append(user_pwd);   sb.append(",");
				sb.append(passcode);   sb.append(",");
				sb.append(start_date); sb.append(",");
				sb.append(end_date);   sb.append("\n");
			}		
		}
		catch(Exception ex){
			// Failures are logged and printed, then rethrown unchanged so the caller sees the
			// original exception.
			Logging.printv(30000, "Exception", ex);
			ex.printStackTrace();
			throw ex;
		}

		return sb.toString().getBytes("UTF-8");
	}

	
}
