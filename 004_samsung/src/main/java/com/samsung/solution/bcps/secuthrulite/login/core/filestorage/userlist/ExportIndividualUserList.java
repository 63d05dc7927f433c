/*
 * Turns a list of user rows into UTF-8 CSV bytes: a header line followed by one line per non-null
 * row, with password and passcode encrypted by the SecuThruCryptography given at construction, so
 * its key must be set before readContent runs. Text fields pass through getEmptyIfNull, which maps
 * null to an empty string and quotes values that contain a comma.
 */
package com.samsung.solution.bcps.secuthrulite.login.core.filestorage.userlist;

import com.samsung.solution.bcps.secuthrulite.common.api.util.SecuThruCryptography;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruRow;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.login.LoginScreenType;

import java.util.Date;
import java.util.List;

import net.obsalio.ce.logging.Logging;

class ExportIndividualUserList{
	/**
	 * Package-visible because the template export reuses it; its first column is "Type", not "Card
	 * ID", so the import reads a file exported here with the type/key layout.
	 */
	static final String HEADER = "Type,Value,User ID,Domain,Password,Passcode,Created,Last Accessed\n";
	
	private SecuThruCryptography secuThruCryptography;
	public ExportIndividualUserList(SecuThruCryptography secuThruCryptography){
		this.secuThruCryptography = secuThruCryptography;
	}
	public byte[] readContent(List<SecuThruRow> userList) throws Exception{
		Logging.printv(30000, "ExportIndividualUserList_userList.size() = "+userList.size());
    	String contentStr = "";		
		try{
			StringBuilder content = new StringBuilder();
			
			for (int i = 0; i<userList.size(); i++) {
	            SecuThruRow userData = userList.get(i);
	            if(userData != null){
		            String type         = getLoginType(userData.getLOGINTYPE()); 
					String key          = getEmptyIfNull(userData.getKEY());					
					String passcode     = getEncryptedString(userData.getPASSCODE());
					String user_id      = getEmptyIfNull(userData.getUSER_ID());
					String user_pwd     = getEncryptedString(userData.getUSER_PWD());
					String domain       = getEmptyIfNull(userData.getDOMAIN());
					String start_date   = getEmptyIfNull(userData.getSTART_DATE());
					String end_date     = getEmptyIfNull(userData.getEND_DATE());
					
					// The column order matches the eight fields the import expects: type, key,
					// user ID, domain, encrypted password, encrypted passcode, then the two dates.
					content.append(type).append(",").append(key).append(",").append(user_id).append(",").append(domain).append(",").append(user_pwd).append(",")
                    .append(passcode).append(",").append(start_date).append(",").append(end_date).append("\n");
	            }
	        }
			contentStr = HEADER + content.toString();			
		}
		catch(Exception ex){
			ex.printStackTrace();
			throw ex;
		}
		
		return contentStr.getBytes("UTF-8");
    }

	/**
	 * MOBILE is written as "NFC/BLE", the spelling the import accepts for that type; every other
	 * type is written as its enum name, e.g. CARD or PIN.
	 */
	private String getLoginType(LoginScreenType type) {
			String str;
			switch (type) {
				case MOBILE:
					str = "NFC/BLE";
					break;
				default:
					str = type.name();
			}
			return str;
	}

	protected String getEncryptedString(String str) throws Exception{
		if (str == null) {
			return "";
		}
		return secuThruCryptography.encrypt(str);
	}
	
	protected String getEmptyIfNull(String str) {
		if (str == null) {
			return "";
		}
		str = getQuotedString(str);
		return str;
	}

    /**
     * Wraps the value in double quotes only when it contains a comma, e.g. a,b becomes "a,b";
     * other values are returned unchanged.
     */
    protected String getQuotedString(String str) {
        if(str.contains(",")){        
        	str = "\"" + str + "\"";        	
        }
        
        return str;
    }
	/**
	 * Dates are written in the Date.toString format.
	 */
	protected String getEmptyIfNull(Date date) {
		if (date == null) {
			return "";
		}
		return date.toString();
	}
}
