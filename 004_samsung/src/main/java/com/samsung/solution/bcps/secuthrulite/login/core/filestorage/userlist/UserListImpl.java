/*
 * Imports and exports the local user list. CSV import validates every row before handing the batch
 * to SecuThruDao, CSV export delegates formatting to ExportIndividualUserList, and fingerprint
 * rows travel as a serialized List of SecuThruRow. One SecuThruCryptography instance is shared by
 * all operations, and each public method that encrypts or decrypts first calls setCryptographyKey,
 * so the key in effect is the one set by the most recent call. start must run before
 * importList_FP, because the EventAdmin tracker it uses is created there.
 */
package com.samsung.solution.bcps.secuthrulite.login.core.filestorage.userlist;

import com.samsung.solution.bcps.secuthrulite.common.api.util.SecuThruCryptography;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruRow;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.login.LoginScreenType;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.userlist.ImportUserListException;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.userlist.UserListInterface;
import com.samsung.solution.bcps.secuthrulite.login.core.filestorage.db.dao.SecuThruDao;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;
import java.io.UTFDataFormatException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import javax.crypto.BadPaddingException;

import net.obsalio.ce.logging.Logging;

import org.osgi.framework.BundleContext;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;
import org.osgi.util.tracker.ServiceTracker;

/**
 * User List export/import control class.
 *
 */
public class UserListImpl implements UserListInterface {
    /**
     * Created in start and opened only once a fingerprint import finishes, to look up EventAdmin
     * for the import notification.
     */
    private ServiceTracker eventAdminServiceTracker; // Finger Import를 위한 tracker
    private SecuThruDao secuThruDao;
    /**
     * Holds the current key; setCryptographyKey replaces it on every call, and the same instance
     * is handed to ExportIndividualUserList.
     */
    private SecuThruCryptography secuThruCryptography;
    
    public UserListImpl(SecuThruDao secuThruDao) {
        this.secuThruDao = secuThruDao;
        this.secuThruCryptography = new SecuThruCryptography();
    }
    
    /**
     * Only creates the tracker; it is opened later, in importList_FP.
     */
    public void start(BundleContext bundleContext) {
		eventAdminServiceTracker = new ServiceTracker(bundleContext, EventAdmin.class.getName(), null);         
    }

    
    /**
	 * 사용자 리스트 import.
	 *
	 * @param io
	 *            사용자 리스트 볼륨.
	 * @param pol
	 *            사용자 리스트 중복 처리 정책.
	 * @return 등록된 사용자 수.
	 */

	public int importUserList(InputStream io, String pol) throws Exception {
		// An empty password makes setCryptographyKey fall back to the default key "1".
		return importUserList(io, pol, "");
	}

    private String trimString(String str){
    	
    	if(str == null)
    		return str;
    	return str.trim();
    }
    /**
     * Import local user list from CSV or DAT file.
     *
     * @param io
     * Input stream for an input.
     * @param pol
     * Policy information for user import.
     * @param password
     * Password Information
     * @return import user number.
     */
    public int importUserList(InputStream io, String pol, String password) throws Exception {
    	// Checks run in this order: stream, policy, key, CSV shape and size, then per-row field
    	// rules and duplicates. Nothing reaches the DAO until every row has passed, so an error at
    	// any step leaves the database untouched.
    	int successCount = 0;
    	int ver = 0;
        int row = 0;
    	Logging.printv(30000, "policy         : " + pol);
    	if(io == null)
        {
        	throw new ImportUserListException("Incorrect InputStream.", -1);
        }
        
        // A null policy is rejected by the else branch at the end of the method; only "update" and
        // "skip" are accepted, and the policy is passed on to insertList.
        if(pol != null)
        {
            if(!pol.equals("update") && !pol.equals("skip"))
            {
            	throw new ImportUserListException("Incorrect Policy : " + pol, -1);
            }
            
        	if(password == null)
        	{
        		throw new ImportUserListException("Incorrect Encryption Key : " + "null", -1);
        	}
        	
        	setCryptographyKey(password);
        	
            // Fixed capacity of 2000 rows; the size check below stops reading once 1202 rows have
            // been stored, so the array is never filled.
            String[][] records = new String[2000][8];

            CsvReader reader = new CsvReader(new InputStreamReader(io, "UTF-8"));
            try{
            	String[] nextLine;
            	while ((nextLine = reader.readNext()) != null) {
                    int cnt = nextLine.length;
                    // Every line, the header included, must split into exactly eight fields; the
                    // reported line number row+1 is one-based.
                    if(cnt != 8){
                    	if(cnt >= 1){
                    		Logging.printv(30000, "nextLine : " + nextLine[0]);
                    	}
                    	throw new ImportUserListException("CSV file is not correct.", row+1);
                    }
                    // Save all fields to memory.
                    for(int col = 0; col < 8; col++){
                    	records[row][col] = nextLine[col];
                    }
                    row++;
                    // Check size of inserting data; the header line plus at most 1200 entries are allowed.
                    if (row > 1201) {
                       throw new ImportUserListException("Select CSV file which has not more than 1200 entries.", -1);
                    }
                }
            	// An empty file fails here rather than in the header check.
            	if(row == 0){
            		throw new ImportUserListException("CSV file is not correct.", -1);
            	}

            }catch(IOException ex){
            	// Read errors are reported as a malformed file, and the reader is closed either
            	// way.
            	throw new ImportUserListException("CSV file is not correct.", -1);	
            }finally{
            	reader.close();
            }
            Logging.printv(30000, "[importUserList] Get row size : " + row);
            
            // check version
            if ( !"Card ID".equals(records[0][0]) ) {
            	// The first header cell chooses the layout. "Card ID" keeps version 0, where
            	// columns 0 and 1 are card number and PIN; anything else, such as the "Type"
            	// header of the CSV export, selects version 1, where they are login type and key.
            	ver = 1;
            }
            
            List<SecuThruRow> insertList = new ArrayList<SecuThruRow>();
            Set<String> set = new HashSet<String>();
            SecuThruRow insertrow;
            String permission = "";
            String card_no;
            String pin;
            String user_id;
            String domain;
            String user_pwd;
            String passcode;
            for (int i = 1; i < row; i++) {

				card_no= trimString(records[i][0]);
                pin    = trimString(records[i][1]);
            	user_id = trimString(records[i][2]);
                domain = trimString(records[i][3]);
                try{               	

					// A BadPaddingException from either decrypt call is reported below as an
					// incorrect encryption key for this line.
					user_pwd= secuThruCryptography.decrypt(trimString(records[i][4])); 
					passcode= secuThruCryptography.decrypt(trimString(records[i][5]));
					if(user_id == null || "".equals(user_id)){
						Logging.printv(40000, "[importUserList][@@ERROR] user_id is blank! ");
						throw new ImportUserListException("User ID can include alphanumeric, underscore, period(.).", i+1);
					}
					else if(user_id.length() > 64){
						Logging.printv(40000, "[importUserList][@@ERROR] user_id is too long / user_id length : " + user_id.length());
						throw new ImportUserListException("Too long ID - enter below the maximum 64 characters.", i+1);
					}
					else if(!user_id.matches("^[a-zA-Z0-9!#$%&'()*+,-./:;=?@\\[\\]^_`{|}~\\\\ ]*$")){
						Logging.printv(40000, "[importUserList][@@ERROR] Matches of user Id - invalid. ");
						throw new ImportUserListException("User ID can include alphanumeric, underscore, period(.).", i+1);
					}

                	if(ver == 0){
                		// Version 0 needs exactly one of card number and PIN, e.g. card 12AB with
                		// an empty PIN becomes a CARD row; a PIN, when present, must be 4 to 12
                		// digits.
                		if(!"".equals(card_no) && !"".equals(pin)){
                			Logging.printv(40000, "[importUserList][@@ERROR] Card no && PIN - both exist.");
                        	throw new ImportUserListException("Both of Card ID and PIN cannot be entered in the same entry,", i+1);
                		}
                		else if("".equals(card_no) && "".equals(pin)){
                			Logging.printv(40000, "[importUserList][@@ERROR] Card no && PIN - both not exist.");
                			throw new ImportUserListException("CSV file is not correct.", i+1);
                		}
                        else if (pin != null && !"".equals(pin) && !pin.matches("[0-9]{4,12}")) {
                        	throw new ImportUserListException("Enter a 4 to 12 digit number for PIN.", i+1);
                        }
                	}
                	else{
                		// Version 1 needs a login type of Card, PIN or NFC/BLE in any letter case
                		// and a non-empty key, and for PIN the key must be 4 to 12 digits.
                		if("".equals(card_no)){
                			throw new ImportUserListException("Please enter a login type.", i+1);
                		}
                		else if(!"Card".equalsIgnoreCase(card_no) && !"PIN".equalsIgnoreCase(card_no) && !"NFC/BLE".equalsIgnoreCase(card_no)){
                			throw new ImportUserListException("The login type is not supported.:"+ card_no, i+1);
                		}
                		else if("PIN".equalsIgnoreCase(card_no) && (pin == null || !pin.matches("[0-9]{4,12}"))){
                        	throw new ImportUserListException("Enter a 4 to 12 digit number for PIN.", i+1);
                		}
                		if("".equals(pin)){
                			throw new ImportUserListException("Please enter a key. (Card No, PIN, Device Id etc...).", i+1);
                		}                		
                	}
                	if("".equals(domain)){
            			Logging.printv(40000, "[importUserList][@@ERROR] domain : "+domain);
            			throw new ImportUserListException("Please enter a domain.", i+1);
            		}
                }catch(ImportUserListException ie){
                	throw ie;
                }
                catch(NumberFormatException ne){
                	throw new ImportUserListException("Only numbers are allowed for PIN.", i+1);
                }catch(BadPaddingException be){
                	throw new ImportUserListException("Encryption key is incorrect.", i+1);
                }catch(Exception e1){                	
                	e1.printStackTrace();
                	throw new ImportUserListException("Your request failed. Please try again.", i+1);
                }
                
                if(ver == 0){
                	if(card_no == null || "".equals(card_no.trim())){
                		set.add(pin);
                	}
                	else{
                		set.add(card_no);
                	}
                	// Each row adds one entry, so without repeats the set size equals i; a
                	// repeated key leaves the size behind, e.g. at i=3 a copy of row 1 leaves the
                	// size at 2 and fails.
                	if(i != set.size()){
                		throw new ImportUserListException("Duplicate entry is not allowed.", set.size()+1);
                	}                	
                }
                else{
                	// Version 1 uses the type text joined to the key as the duplicate key, e.g.
                	// "PIN" and "1234" give "PIN1234", so the same key under different types is
                	// allowed.
                	set.add(card_no+pin);
                	if(i != set.size()){
                		throw new ImportUserListException("Duplicate entry is not allowed.", set.size()+1);
                	}
                }

                // DB에 사용자 리스트 정보 import.
                
                insertrow = new SecuThruRow();
                // Version 0 derives the type from whichever column was filled; version 1 maps the
                // type text, and NFC/BLE is stored as MOBILE.
                if(ver == 0){
                	if("".equals(pin)){
                		insertrow.setLOGINTYPE(LoginScreenType.CARD);
                 		insertrow.setKEY(card_no);
                	}
                	else{
                		insertrow.setLOGINTYPE(LoginScreenType.PIN);
                 		insertrow.setKEY(pin);
                	}
                }
                else {
                	if("CARD".equalsIgnoreCase(card_no)){
                		insertrow.setLOGINTYPE(LoginScreenType.CARD);
                	}
                	else if("PIN".equalsIgnoreCase(card_no)){
                		insertrow.setLOGINTYPE(LoginScreenType.PIN);
                	}
                	else if("NFC/BLE".equalsIgnoreCase(card_no)){
                		insertrow.setLOGINTYPE(LoginScreenType.MOBILE);
                	}
                	insertrow.setKEY(pin);
                }

                insertrow.setPASSCODE(passcode);
                insertrow.setUSER_ID(user_id);
                insertrow.setUSER_PWD(user_pwd);
                insertrow.setDOMAIN(domain);
                // Imported rows always get an empty permission.
                insertrow.setPERMISSION(permission);

                insertList.add(insertrow);
            }
            // The whole validated batch goes to the DAO in one call together with the policy, and
            // the DAO's return value becomes the method's result.
            successCount = secuThruDao.insertList(insertList, pol);
            Logging.printv(30000, "[importUserList] Data insert end");

        }
        else
        {
        	throw new ImportUserListException("Incorrect Policy : " + "null.", -1);
        }
        return successCount;
    }

    

    /**
	 * 외부에서 지정된 암호 키를 설정한다.
	 *
	 * @param cryptographykey
	 *            암호 키
	 */
	private void setCryptographyKey(String cryptographykey) {
		if (cryptographykey == null || cryptographykey.length() == 0) {
			// 암호화 키가 지정되지 않은 경우 기본 키 "1"로 셋팅.
			secuThruCryptography.setKey("1");

		} else {

			// 암호화 키가 지정되면 해당 키 값을 셋팅.
			secuThruCryptography.setKey(cryptographykey);
		}
	}

    /**
     * User list export from DB.
     *
     * @param cryptographykey
     * Encryption key for export.
     * @return exported CSV content.
     */
    public byte[] exportUserList(String cryptographykey)  throws Exception{
    	// Fetches the rows the DAO returns for argument 1 before the key is set; the key only
    	// matters once readContent encrypts passwords and passcodes.
    	List<SecuThruRow> userList = secuThruDao.getExportList(1);
    	
    	setCryptographyKey(cryptographykey);
    	
    	byte[] contents = null;
    	// The exporter shares this instance's cryptography object, so it encrypts with the key
    	// just set.
    	ExportIndividualUserList expUser = new ExportIndividualUserList(secuThruCryptography);
		contents = expUser.readContent(userList);

        return contents;
    }
    
    

    /**
     * Read a user list template.
     *
     * @return user template list.
     */
    public byte[] exportUserListTemplate(List<String> tmpUser)  throws Exception{

    	// The output starts with the CSV export header, then each non-empty string is appended
    	// verbatim with no separator, so every caller-supplied line must carry its own line break.
    	StringBuffer sb = new StringBuffer(ExportIndividualUserList.HEADER);
		Iterator<String> itr = tmpUser.iterator();
		while (itr.hasNext()) {
			String presentString = itr.next();
			if (presentString != null && !"".equals(presentString)) {
				sb.append(presentString);
			}
		}
		
    	byte[] contents = null;
		contents = sb.toString().getBytes("UTF-8");

		return contents;        
    }

    /**
     * Remove all the user list of DB.
     *
     * @return deletion result.
     */
    public boolean deleteAll() {
    	// Deletes CARD, PIN and MOBILE rows and sums the counts, leaving FINGER rows in place; the
    	// result is true only when at least one row was removed, so an already empty list gives
    	// false.
    	int count = 0;
    	count = secuThruDao.delete(LoginScreenType.CARD);
    	count += secuThruDao.delete(LoginScreenType.PIN);
    	count += secuThruDao.delete(LoginScreenType.MOBILE);

        boolean re = false;
        if(count > 0)
        	re = true;
        return re;
    }
	public int exportList_FP(OutputStream os, String enc) throws Exception {
		// Sets the key, then encrypts password and passcode in place on the rows the DAO returns
		// for argument 2, before the whole List is serialized in one writeObject call.
		setCryptographyKey(enc);		
		
    	List<SecuThruRow> userList = secuThruDao.getExportList(2);
    
    	for(SecuThruRow row : userList) {
    		row.setPASSCODE(secuThruCryptography.encrypt(row.getPASSCODE()));
    		row.setUSER_PWD(secuThruCryptography.encrypt(row.getUSER_PWD()));
    	}
		
		ObjectOutputStream objectOutput = new ObjectOutputStream(os);
		objectOutput.writeObject(userList);
		
		objectOutput.flush();
		// Closing the object stream and then the caller's stream means os cannot be reused after
		// this call.
		objectOutput.close();
		os.close();	

		return userList.size();		
	}
	
	public int importList_FP(InputStream is, String enc) throws Exception {
		
		setCryptographyKey(enc);
		
		// Every class and proxy interface named in the stream is checked by isImportableClass
		// before it is resolved, and an InvalidClassException aborts the read for any name outside
		// the allowed prefixes.
		ObjectInputStream objectInput = new ObjectInputStream(is) {
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				if (!isImportableClass(desc.getName())) {
					throw new InvalidClassException(desc.getName(), "Unexpected class in dat file");
				}
				return super.resolveClass(desc);
			}

			@Override
			protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
				for (String name : interfaces) {
					if (!isImportableClass(name)) {
						throw new InvalidClassException(name, "Unexpected class in dat file");
					}
				}
				return super.resolveProxyClass(interfaces);
			}
		};
		List<SecuThruRow> userList = (List<SecuThruRow>)objectInput.readObject();
	    try{
			// All rows are decrypted before anything is deleted, so a wrong key or malformed data
			// fails while the stored fingerprint rows are still intact.
			for( SecuThruRow row : userList ) {
				row.setPASSCODE(secuThruCryptography.decrypt(row.getPASSCODE()));
				row.setUSER_PWD(secuThruCryptography.decrypt(row.getUSER_PWD()));
			}			
		}catch(BadPaddingException e){
			throw new ImportUserListException("Encryption key is incorrect.", -1);
		}
		catch(UTFDataFormatException e){
			throw new ImportUserListException("dat file is incorrect.", -1);
		}
		// The import replaces rather than merges: existing FINGER rows are deleted, the
		// auto-increment counter is reset, and the decrypted rows are inserted with an empty
		// policy string.
		secuThruDao.delete(LoginScreenType.FINGER);
		secuThruDao.resetAutoIncrement("1");
		secuThruDao.insertList(userList, "");
		objectInput.close();
		is.close();
		
		// Requires start to have run, since the tracker is created there. When no EventAdmin is
		// available no event is posted; otherwise the notification is delivered asynchronously
		// with empty properties.
		eventAdminServiceTracker.open();
		EventAdmin ea = (EventAdmin)eventAdminServiceTracker.getService();
		Properties props = new Properties(); 
		if( ea != null ){ 
			ea.postEvent(new Event("application/SecuThru/FINGERPRINT_IMPORT", props));
		}
		
		return userList.size();
	}
	
	
	
	/**
	 * Strips leading '[' from array descriptors: a single remaining letter means a primitive array
	 * such as "[I" and passes, while "[Ljava.lang.String;" is unwrapped to java.lang.String. A
	 * name, unwrapped or not, passes only if it starts with java. or
	 * com.samsung.solution.bcps.secuthrulite.
	 */
	private static boolean isImportableClass(String name) {
		String n = name;
		boolean array = false;
		while (n.startsWith("[")) {
			n = n.substring(1);
			array = true;
		}
		if (array) {
			if (n.length() == 1) {
				return true;
			}
			if (n.startsWith("L") && n.endsWith(";")) {
				n = n.substring(1, n.length() - 1);
			}
		}
		return n.startsWith("java.")
				|| n.startsWith("com.samsung.solution.bcps.secuthrulite.");
	}

	/**
	 * The key stays set after the call returns, and a null or empty key means the default "1".
	 */
	public String decrypt(String val, String decryptionkey) throws Exception{
		setCryptographyKey(decryptionkey);
		return secuThruCryptography.decrypt(val);
	}
	
	/**
	 * Uses the same key handling as decrypt: the supplied key replaces the shared one before
	 * encrypting.
	 */
	public String encrypt(String val, String encryptionkey) throws Exception{
		setCryptographyKey(encryptionkey);
		return secuThruCryptography.encrypt(val);
	}
}
