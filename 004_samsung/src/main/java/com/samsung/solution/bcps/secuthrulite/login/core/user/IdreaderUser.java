/*
 * Turns card-reader reads and communication events that carry account, device-id or registration
 * data into LUI logins and logouts through aaManager. start() registers this object as an OSGi
 * EventHandler, and handleEvent sends each matching topic to doWork. doWork throttles bursts,
 * builds a URL-encoded JSON payload through getUIDObject and passes it to eventProcessor. Outside
 * DEVICE mode, for non-card events, it also resolves credentials from the event or a stored MOBILE
 * row and calls loginForLUI, which builds a provider-specific token. The setters must inject the
 * bundle context, ID reader manager and other collaborators before start() runs.
 */
package com.samsung.solution.bcps.secuthrulite.login.core.user;

import com.samsung.solution.bcps.secuthrulite.common.api.SecuThruAaUserDetails;
import com.samsung.solution.bcps.secuthrulite.common.api.SecuThruAgent;
import com.samsung.solution.bcps.secuthrulite.common.api.SecuThruAuthenticationException;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruDB;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruRow;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.login.AuthenticationLockForLUI;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.login.LoginScreenType;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBService;
import com.samsung.solution.bcps.secuthrulite.common.api.util.CommonUtil;
import com.springsource.json.writer.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

import net.obsalio.aa.AaLoginUI;
import net.obsalio.aa.AaManager;
import net.obsalio.aa.AaProvider;
import net.obsalio.ca.aa.DriverAuthenticationToken;
import net.obsalio.ca.settings.AuthenticationSettings;
import net.obsalio.ca.settings.types.AuthenticationSettingEnum;
import net.obsalio.ce.communication.CommunicationOptionChangedEv;
import net.obsalio.ce.logging.Logging;
import net.obsalio.idreader.IdReaderManager;
import net.obsalio.idreader.event.IdReaderEvent;
import net.obsalio.internal.aa.AuthenticationEvent;
import net.obsalio.ui.local.definition.eventmanager.EventProcessor;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventConstants;
import org.osgi.service.event.EventHandler;
import org.osgi.util.tracker.ServiceTracker;
import org.springframework.osgi.context.BundleContextAware;
import org.springframework.security.Authentication;
import org.springframework.security.AuthenticationException;
import org.springframework.security.providers.UsernamePasswordAuthenticationToken;
import org.springframework.security.providers.anonymous.AnonymousAuthenticationToken;

public class IdreaderUser implements EventHandler, BundleContextAware {

    /**
     * Kind of incoming request. doWork and loginForLUI branch on it, and getUIDObject stores the
     * constant's name in the DDC field, so renaming a constant changes the payload that is sent.
     */
    public enum EventType {
		AuthCardEv(1),  
		AuthAccountEv(2),  
		AuthUIDEv(4),
		RegistrationEv(5);
		private int key;
		private EventType(int key) {
			this.key = key;
		}
		public int getKey() {
			return key;
		}
	}
   
    /**
     * When true, getUIDObject counts every non-blank card id in cardTestMap and stop() prints the
     * totals.
     */
    private boolean CARDREADER_TEST = true;
    /**
     * When true together with CARDREADER_TEST, getUIDObject returns null after counting, so doWork
     * only logs and no login is attempted.
     */
    private boolean CARDREADER_TEST_ONLY = false; 
    /**
     * Minimum gap between accepted events in doWork; an event 1500 ms after the last accepted one
     * is dropped.
     */
    private int CARDREADER_INTERVAL = 2000; //Millisecond

	private BundleContext bundleContext;

    /**
     * Handle returned by subscribe(); stop() unregisters it so the framework stops delivering
     * events to this object.
     */
    private ServiceRegistration serviceRegistration;

    private IdReaderManager idReaderManager;

	private EventProcessor eventProcessor;

    /**
     * Time of the last event doWork accepted. It starts at 0, so the first event always passes the
     * throttle.
     */
    private long prevTime = 0L;

    private AaManager aaManager;

    /**
     * Card id mapped to its number of reads. It is filled only while CARDREADER_TEST is true and
     * is created in start().
     */
    private HashMap<Object,Object> cardTestMap;

    private AuthenticationSettings authenticationSettings;
    private SecuThruMIBService secuthrumibservice;
    private SecuThruDB secuThruDB;
	private SecuThruAgent secuThruAgent;

    public void setAaManager(AaManager aaManager) {
    	 this.aaManager = aaManager;
    }

    public void setEventProcessor(EventProcessor eventProcessor) {
   	 	this.eventProcessor = eventProcessor;
   }
    
    public void setAuthenticationSettings(AuthenticationSettings authenticationSettings) {
        this.authenticationSettings = authenticationSettings;
    }
    
	public void setSecuthrumibservice(SecuThruMIBService secuthrumibservice) {
		this.secuthrumibservice = secuthrumibservice;
	}
	public void setSecuThruAgent(SecuThruAgent secuThruAgent) {
		this.secuThruAgent = secuThruAgent;
    }
	
	/**
	 * idReaderManager and bundleContext are used here without null checks, so their setters must
	 * have run first.
	 */
	public void start() {
    	// call setUseRawKeyCodes as false
        idReaderManager.setUseRawKeyCodes(false);
    	subscribe();
        cardTestMap = new HashMap<Object,Object>();
        System.out.println("CP_SecuThruLogin_User bundle start");
    }


	/**
	 * When card testing is on, prints each card id (passed through a CommonUtil helper) with its
	 * read count and the sum of all counts, then withdraws the event subscription.
	 */
	public void stop() {
        if(CARDREADER_TEST) {
            try {
                Integer totalTest = 0;
                System.out.println("----------------------- Card Test Result ----------------------");
                Set<Object> keyset =  cardTestMap.keySet();
                Iterator<Object> itor = keyset.iterator();
                while(itor.hasNext()) {
                    // Keys are always Strings, because getUIDObject stores only didStr values.
                    String cardid = (String)itor.next();
                    Integer count = (Integer)cardTestMap.get(cardid);
                    
                    String out = CommonUtil.obfuscateEncrypt(cardid) + " : " +count;
                    System.out.println(out);
                    totalTest = totalTest + count;

                }
                System.out.println("Total : " + totalTest);

            } catch(Exception e) {
                System.out.println("Exception occured");
                System.out.println(e.getMessage());
            }
        }
      
    	if (serviceRegistration != null)
    		serviceRegistration.unregister();
        System.out.println("CP_SecuThruLogin_User bundle stop");
    }


    /**
     * Builds the topic list and registers this handler under EventConstants.EVENT_TOPIC, so the
     * event admin delivers only those topics.
     */
    private void subscribe() {
        // Subscribe Event
    	String[] topics = null;
    	    
    	String luiClassName 		= "net.obsalio.ce.communication.CommunicationOptionChangedEv";
    	 
    	// The communication topics are added only when CommunicationOptionChangedEv can be loaded.
    	// Otherwise the handler still receives card-reader and authentication events.
    	try {
    		Class.forName(luiClassName);
    		topics = new String[] { "system/idreader/IdReaderEvent/" + IdReaderEvent.IdReaderEventType.IdReaderDataReceiveEv,
			   "system/communication/*",
	   		   "system/AAAQ/AuthenticationEvent/*", };
    	} catch (ClassNotFoundException cnf) {
    		Logging.printv (30000, "[SecureLoginManager][subscribe] ClassNotFoundException - try: AuthenticationEvent.TOPIC_ROOT", new Object[0]);
    		topics = new String[] { "system/idreader/IdReaderEvent/" + IdReaderEvent.IdReaderEventType.IdReaderDataReceiveEv,
			   "system/AAAQ/AuthenticationEvent/*", };
    	} catch (Throwable th) {
    		Logging.printv(30000, "[SecureLoginManager][subscribe] ClassNotFoundException - try: AuthenticationEvent.TOPIC_ROOT", new Object[0]);
    		topics = new String[] { "system/idreader/IdReaderEvent/" + IdReaderEvent.IdReaderEventType.IdReaderDataReceiveEv,
			   "system/AAAQ/AuthenticationEvent/*", };
    	}
        
        Dictionary d = new Hashtable();
        d.put(EventConstants.EVENT_TOPIC, topics);
        // Needs bundleContext injected beforehand through setBundleContext.
        serviceRegistration = bundleContext.registerService(EventHandler.class.getName(), this, d);
    }

	 /**
	  * Renders each byte as two uppercase hex digits, so {0x0A, (byte)0xFF} gives "0AFF" and an
	  * empty array gives an empty string. Negative bytes print unsigned because Formatter adds 256
	  * to them.
	  */
	 public static final String encodeHex(byte[] inByte){
		 StringBuffer sb = new StringBuffer();
		    for(int i=0 ; i<inByte.length ; i++){
		        sb.append(String.format("%02X", inByte[i]));
		    }
		    return sb.toString();
  }

	/**
	 * Looks up the lock service afresh on each call by opening and closing a ServiceTracker;
	 * returns null when no such service is registered.
	 */
	private AuthenticationLockForLUI getAuthenticationLockForLUI() {
        ServiceTracker serviceTracker = new ServiceTracker(bundleContext, AuthenticationLockForLUI.class.getName(), null);
        try {
            serviceTracker.open();
            return (AuthenticationLockForLUI) serviceTracker.getService();
        } finally {
            serviceTracker.close();
        }
    }
    
    /**
     * A missing lock service is treated as unlocked, so events are still processed. When the lock
     * is on, the event's topic is logged and the caller drops the event.
     */
    private boolean isLocked(Event event) {
        AuthenticationLockForLUI authLockForLUI = getAuthenticationLockForLUI();
        if (authLockForLUI == null) {
            Logging.printv(40000, "[isLocked] Cannot get AuthenticationLockForLUI service.", new Object[0]);
            return false;
        }

        boolean isLocked = authLockForLUI.isLocked();
        if (isLocked) {
            Logging.printPcc(30000, "[isLocked] LUI authentication is locked. Ignore current event. [%s]", new Object[] { event.getTopic() });
        }
        return isLocked;
    }


	/**
	 * Dispatches on an exact topic match. Card, account and UID events are dropped while the lock
	 * service reports locked, and registration events skip that check. Logout and
	 * authentication-success events clear the JSON object that doWork saved through
	 * CommonUtil.setBleJsonObj.
	 */
	public void handleEvent(Event event) {
        Logging.printv(30000, "[SecureLoginManager] IdreaderUser handleEvent Start!", new Object[0]);

    	// This topic string must match the one built in subscribe().
    	if (event.getTopic().equals("system/idreader/IdReaderEvent/" + IdReaderEvent.IdReaderEventType.IdReaderDataReceiveEv)) {
            if (isLocked(event)) {
        		return;
    		}
            doWork(EventType.AuthCardEv, event);
    	} else if (event.getTopic().equals(CommunicationOptionChangedEv.DataEvent.AuthAccountEv.topic())) {
            if (isLocked(event)) {
                return;
            }
            doWork(EventType.AuthAccountEv, event);
		} else if (event.getTopic().equals(CommunicationOptionChangedEv.DataEvent.AuthUIDEv.topic())) {
            if (isLocked(event)) {
                return;
            }
 	        doWork(EventType.AuthUIDEv, event);
    	} else if (event.getTopic().equals(CommunicationOptionChangedEv.DataEvent.RegistrationEv.topic())) {
	        doWork(EventType.RegistrationEv, event);
		} else if ( 
		 event.getTopic().equals("system/AAAQ/AuthenticationEvent/" + AuthenticationEvent.AuthenticationEventType.LogoutEv  ) || 
		 event.getTopic().equals("system/AAAQ/AuthenticationEvent/" + AuthenticationEvent.AuthenticationEventType.AuthenticationSuccessEv  )
		 ) {
			 CommonUtil.setBleJsonObj(null);
    	}
	 	
    }

    /**
     * Handles one event in order: throttle, require the Card-Login-For-LUI UI, build the payload
     * and hand it to eventProcessor. For non-card events it then either logs out the current user
     * or resolves credentials and calls loginForLUI. An AuthenticationException thrown by
     * loginForLUI propagates out of this method.
     */
    private void doWork(EventType eventType, Event event) {
        long currentTime = System.currentTimeMillis();

        long elapsedTime = currentTime - prevTime;
        // Events that arrive less than CARDREADER_INTERVAL after the last accepted one are dropped
        // without updating prevTime. With prevTime 10000, an event at 11500 is ignored and one at
        // 12100 is accepted. A zero or negative gap, such as after the clock moves back, is not
        // throttled.
        if(elapsedTime > 0 && elapsedTime < CARDREADER_INTERVAL) {
            Logging.printv(30000, "[SecureLoginManager] IdreaderUser prev : " + prevTime + " current : " + currentTime + " elapsed : "+ elapsedTime, new Object[0]);
            return;
        }
        Logging.printv(30000, "[SecureLoginManager] IdreaderUser prev : " + prevTime + " current : " + currentTime + " elapsed : "+ elapsedTime, new Object[0]);
        // Only accepted events move the throttle window forward.
        prevTime = currentTime;

        // prevTime has already moved, so an event that is dropped here for lack of a login UI
        // still starts a new throttle window.
        AaLoginUI currentLoginUI = aaManager.getCurrentAaLoginUiForLUI();
        // Set Json String here
        if(currentLoginUI != null) {
            String login_ui = currentLoginUI.getName();
            // Events are acted on only while this login UI is current; otherwise nothing is sent
            // and no login is attempted.
            if("Card-Login-For-LUI".equals(login_ui)) {
                String jsonStr = "" ;
                JSONObject jobj = new JSONObject();

                // This is null only in card-test-only mode, and the final else branch then just
                // logs.
                UIDObject uid = getUIDObject(eventType, event);
                if(uid != null) {
	                jobj.put("MSG", uid.getMSG());
	                jobj.put("UID", uid.getUID());
	                jobj.put("PWD", uid.getPWD());
	                jobj.put("DMN", uid.getDMN());
	                jobj.put("DID", uid.getDID());
	                jobj.put("PCD", uid.getPCD());
	                jobj.put("DDC", uid.getDDC());
	                try {
	                    // URLEncoder turns spaces into '+', and the replacement makes them %20, so
	                    // "a b" becomes "a%20b". A literal '+' was already encoded as %2B and is
	                    // left untouched.
	                    jsonStr = URLEncoder.encode(jobj.toString(), "UTF-8");
	                    jsonStr = jsonStr.replaceAll("\\+", "%20");
	                }
	                catch(UnsupportedEncodingException e) {
	                    e.printStackTrace();
	                }
	
	                // Card reads always go through doLoginOrLogout, which leaves the login or
	                // logout decision to the event processor; no login call is made here.
	                if(EventType.AuthCardEv.equals(eventType)) {
	                    eventProcessor.processEvent("card_logout", "doLoginOrLogout", jsonStr, false, 1);
	                }
	                else if(EventType.AuthUIDEv.equals(eventType)||EventType.AuthAccountEv.equals(eventType)||EventType.RegistrationEv.equals(eventType))
	                {   

	                    // An account, UID or registration event that arrives while a non-anonymous
	                    // user is logged in logs that user out instead of logging anyone in.
	                    boolean isLoggedin = isLogin();
                    	if(isLoggedin) {
                    		aaManager.logoutForLUI();
                    	}
	                    else {
		                    String aaMode = authenticationSettings.getProperty(AuthenticationSettingEnum.AUTHENTICATION_MODE.getValue());
			                // In DEVICE mode only the processor event is sent. In every other mode
			                // the same event is sent and this class also performs the provider
			                // login itself.
			                if("DEVICE".equals(aaMode)) {
			                    eventProcessor.processEvent("card_logout", "doLogin", jsonStr, false, 1);
			                }
			                else {
				                eventProcessor.processEvent("card_logout", "doLogin", jsonStr, false, 1);

							AaProvider currentProvider = aaManager.getCurrentAaProvider();
					        String cp = currentProvider.getName(); 
					    	// Maps the provider's name, for example "ScardAaProvider" to "SCARD".
					    	// The result picks the branches below and those in loginForLUI.
					    	String providerName = getProviderName(cp);
			
							SecuThruRow row = null;
							
							String did  = null;
							// did comes from the deviceUID property for account-style events, or
							// from the card data for card events.
							if (jobj.has("DID")) {
								did = jobj.getString("DID");
							}
					
							String fullusername = null;
							String username = null;
							String password = null;
							String passcode = null;
							String domain = null;
							boolean isGroup = false;
							boolean searchmode = false;
							
							if("SCARD".equals(providerName)) {
								secuThruAgent.checkLicense();
							}
							// Nothing below runs, including the storing of a registration, unless
							// this activation state is true. For SCARD, the agent's checkLicense
							// is called just before it is read.
							boolean isSecuThruLiteLicenseOk = secuthrumibservice.getLicenseActivationState();
							if(isSecuThruLiteLicenseOk) {
			
								/*
								 *  Search user exist in SecuThru agent
								 */
								if("SCARD".equals(providerName)) {
									// For a SCARD UID event the agent decides. An unregistered
									// code stops here. A two-factor code, or any code when the
									// two-factor setting is "2", has its JSON saved through
									// setBleJsonObj and stops without logging in. Only a
									// registered single-factor code goes on to loginForLUI, with
									// the did as principal.
									if(EventType.AuthUIDEv.equals(eventType)) {
											try {
											    boolean isRegistered = scardIsRegistered( did );
												if(!isRegistered) {
													return;
												}
											    boolean isTwoFactor = scardIsTwoFactor( did );
												if(isTwoFactor) {
													CommonUtil.setBleJsonObj( jobj );
													return;
												}
												if(!isTwoFactor && "2".equals(secuthrumibservice.getTwoFactorAuthenticationStr())) {
													CommonUtil.setBleJsonObj( jobj );
													return;
												}
											} catch (AuthenticationException e2) {
												e2.printStackTrace();
												return;
											}catch (Exception e) {
												return;
											} 

										} 
								}
								else {
									// Look up the stored mobile account unless SLDAP searches by card
									if(EventType.AuthUIDEv.equals(eventType) && (!"SLDAP".equals(providerName) || "SLDAP".equals(providerName) && secuthrumibservice.getLdapCardAuthMode() != 2)) {
										// If this yields null, the credential block below is
										// skipped unless the SLDAP card mode 2 case applies.
										row = secuThruDB.select(LoginScreenType.MOBILE, did);
									}
								}
								// For non-SCARD UID events, a two-factor setting of "2" saves the
								// JSON and stops. Otherwise any saved JSON is cleared before
								// credentials are taken from the stored row or, in SLDAP card mode
								// 2, from the did.
								if(EventType.AuthUIDEv.equals(eventType)&&!"SCARD".equals(providerName)) {						
				
									String passcode_check = secuthrumibservice.getTwoFactorAuthenticationStr();
				
									if("2".equals(passcode_check)) {
										CommonUtil.setBleJsonObj( jobj );
										return;
									}

									CommonUtil.setBleJsonObj( null );
									if(row!=null || "SLDAP".equals(providerName) && secuthrumibservice.getLdapCardAuthMode()==2) {
										if("SLDAP".equals(providerName)) {
											
											// Card mode 2 logs in by card id: fullusername becomes
											// SLDAP, a backslash and the DID, for example
											// "SLDAP\04A1B2". searchmode tells loginForLUI to
											// authenticate with the did.
											if(secuthrumibservice.getLdapCardAuthMode()==2) {
												domain = "SLDAP";
												fullusername = domain + '\\' + jobj.getString("DID") ;
												username = row != null ? row.getUSER_ID() : null;
												password = null;
												searchmode = true;
												
											} else {
												
												// A stored row from another domain is rejected, so a
												// row saved under LOCAL never logs in through SLDAP.
												if(!"SLDAP".equals(row.getDOMAIN())) return;
												domain = row.getDOMAIN();
												fullusername = domain + '\\' + row.getUSER_ID() ;
												username = row.getUSER_ID();
												password = row.getUSER_PWD();
											}
											
							            }else if("SYNCTHRU".equals(providerName)) {
											
											//SYNCTHRU
											if(!"SYNCTHRU".equals(row.getDOMAIN())) return;
											domain = row.getDOMAIN();
											fullusername = domain + '\\' + row.getUSER_ID() ;
											username = row.getUSER_ID();
											password = row.getUSER_PWD();
											// A PERMISSION of "group", in any letter case, makes
											// loginForLUI build a group DriverAuthenticationToken.
											if(row.getPERMISSION()!=null && "GROUP".compareToIgnoreCase(row.getPERMISSION())==0) {
												isGroup= true;
											}
							            }else if("LOCAL".equals(providerName)) {
											//LOCAL DEVICE
											if(!"LOCAL".equals(row.getDOMAIN())) return;
											domain = row.getDOMAIN();
											fullusername = domain + '\\' + row.getUSER_ID() ;
											username = row.getUSER_ID();
											password = row.getUSER_PWD();
										}else {
											// Other tags, such as LDAP, KERBEROS, SMB or ETC,
											// accept the row's domain as stored.
											domain = row.getDOMAIN();
											fullusername = domain + '\\' + row.getUSER_ID() ;
											username = row.getUSER_ID();
											password = row.getUSER_PWD();
							            }
									}
								}

		 			        if(!EventType.AuthUIDEv.equals(eventType)) {
								if (jobj.has("UID")) {
									username = jobj.getString("UID");
								}
								if (jobj.has("PWD")) {
									password = jobj.getString("PWD");
								}
								if (jobj.has("PCD")) {
									passcode = jobj.getString("PCD");
								}
								if (jobj.has("DMN")) {
									domain = jobj.getString("DMN");
								}
								fullusername = domain + '\\' + username ;							
							} 
							
							// A domain spelled LOCAL in another letter case, for example "local"
							// or "Local", is refused, so only the exact spelling reaches the
							// login.
							if("LOCAL".equalsIgnoreCase(domain) && !"LOCAL".equals(domain)) {
								return;
							}
			
							if(EventType.AuthUIDEv.equals(eventType)) {
								loginForLUI(EventType.AuthUIDEv, did, username, fullusername, password, passcode, providerName, isGroup, searchmode);
							} 
							else				
							if(EventType.AuthAccountEv.equals(eventType)) {
								loginForLUI(EventType.AuthAccountEv, did, username, fullusername, password, passcode, providerName, isGroup, searchmode);
							}
							else				
							if(EventType.RegistrationEv.equals(eventType)) {
		
								// The mobile row is replaced only after loginForLUI returns
								// without throwing, so a rejected registration leaves any earlier
								// row for this did in place. Later UID events with this did read
								// the new credentials back through the MOBILE lookup.
								loginForLUI(EventType.RegistrationEv, did, username, fullusername, password, passcode, providerName, isGroup, searchmode);
	
					            secuThruDB.delete(LoginScreenType.MOBILE, did);
						        row = new SecuThruRow();
						        row.setLOGINTYPE(LoginScreenType.MOBILE);
						        row.setKEY(did);
						        row.setDOMAIN(domain);
						        row.setUSER_ID(username);
						        row.setUSER_PWD(password);
						        row.setPASSCODE(passcode);
						        row.setPERMISSION(null);
						        row.setSTART_DATE(new Date());
						        secuThruDB.insert(row);
									
							}
							}
			            }
	                }
	            }
	
			}else {
	        	// Reached when getUIDObject returned null in card-test-only mode.
	        	Logging.printv (30000, "[SecureLoginManager] CARDREADER_TEST_ONLY :"+CARDREADER_TEST_ONLY, new Object[0]);
			}
            }
        }
    }

    /**
     * Builds an authentication request from providerName and eventType and passes it to
     * aaManager.loginForLUI with a null target. For SCARD and SLDAP, the principal is the provider
     * prefix plus the did with login type CARD (UID events, and for SLDAP only in search mode),
     * and otherwise the prefix plus the username with IDPW. SYNCTHRU uses fullusername with the
     * group flag, and every other tag uses fullusername and password. Caught
     * AuthenticationExceptions are printed and rethrown.
     */
    private Authentication loginForLUI(EventType eventType, String did, String username, String fullusername, String password, String passcode, String providerName, boolean isGroup, boolean searchmode) throws AuthenticationException {
    	Logging.printv (20000, "[loginForLUI] fullusername:"+fullusername, new Object[0]);
    	Logging.printv (20000, "[loginForLUI] eventType   :"+eventType, new Object[0]);
    	Logging.printv (20000, "[loginForLUI] username    :"+username, new Object[0]);
    	Logging.printv (20000, "[loginForLUI] providerName:"+providerName, new Object[0]);
    	Logging.printv (20000, "[loginForLUI] isGroup     :"+isGroup, new Object[0]);
    	Logging.printv (20000, "[loginForLUI] searchmode  :"+searchmode, new Object[0]);
    	
        String target = null;
		
	    Authentication auth = null;
    	Authentication authRequest = null; 

        UsernamePasswordAuthenticationToken scardAuthRequest = null; 
	    if("SYNCTHRU".equals(providerName)) {
	        authRequest = new DriverAuthenticationToken(fullusername, password, isGroup);
	    	try {
	    	    auth = aaManager.loginForLUI(authRequest, target);
		    }
			catch (AuthenticationException  ae) {
	    		ae.printStackTrace();
	    		throw ae;
		    }
		}
	    else 
		if("SCARD".equals(providerName)) {
			
		    if(EventType.AuthUIDEv.equals(eventType)) {
		    	/*
		    	 * SCARD 
		    	 */
	    	    scardAuthRequest = new UsernamePasswordAuthenticationToken("SCARD\\" + did, password);
	    	    // The details attached to the token record login type CARD and UI type LUI; the
	    	    // account and registration branches use IDPW instead.
	    	    SecuThruAaUserDetails aaUserDetails = new SecuThruAaUserDetails((String) scardAuthRequest.getPrincipal());
				aaUserDetails.putProperty(SecuThruAaUserDetails.KEY_LOGIN_TYPE, "CARD"); 
				aaUserDetails.putProperty(SecuThruAaUserDetails.KEY_AA_UI_TYPE,	AaManager.AaUI.LUI);
				scardAuthRequest.setDetails(aaUserDetails);
				auth = aaManager.loginForLUI(scardAuthRequest, target);
			}
			else 
    	    if(EventType.AuthAccountEv.equals(eventType)) {
		    	/*
		    	 * SCARD 
		    	 */
	    	    scardAuthRequest = new UsernamePasswordAuthenticationToken("SCARD\\" + username, password);
	    	    SecuThruAaUserDetails aaUserDetails = new SecuThruAaUserDetails((String) scardAuthRequest.getPrincipal());
	    	    aaUserDetails.putProperty(SecuThruAaUserDetails.KEY_LOGIN_TYPE, "IDPW"); 
	    		aaUserDetails.putProperty(SecuThruAaUserDetails.KEY_AA_UI_TYPE,	AaManager.AaUI.LUI);
	    		scardAuthRequest.setDetails(aaUserDetails);
	    		try {
	    			auth = aaManager.loginForLUI(scardAuthRequest, target);
	    		} catch (AuthenticationException e) {
	    			e.printStackTrace();
	        		throw e;

				}
		    } 
			else {
		    	/*
		    	 * SCARD 
		    	 */
				try {
					// Registration first binds the did to the account through registerCard, then
					// logs in with the same username and password. If registerCard throws an
					// AuthenticationException, no login is attempted.
					secuThruAgent.registerCard(did, username, password, passcode);
					scardAuthRequest = new UsernamePasswordAuthenticationToken("SCARD\\" + username, password);
					SecuThruAaUserDetails aaUserDetails = new SecuThruAaUserDetails((String) scardAuthRequest.getPrincipal());
					aaUserDetails.putProperty(SecuThruAaUserDetails.KEY_LOGIN_TYPE, "IDPW");
					aaUserDetails.putProperty(SecuThruAaUserDetails.KEY_AA_UI_TYPE, AaManager.AaUI.LUI);
					scardAuthRequest.setDetails(aaUserDetails);
					auth = aaManager.loginForLUI(scardAuthRequest, target);
				} catch (AuthenticationException e) {
					e.printStackTrace();
					throw e;
				}
			}
		} 
		else 
		if("SLDAP".equals(providerName)) {
			
		    if(EventType.AuthUIDEv.equals(eventType)) {
		    	/*
		    	 * SLDAP 
		    	 */
				if(searchmode)
				{
					// Search mode needs the configured LDAP field for card lookup. When that field
					// is null or empty, the method returns null without calling aaManager.
					String ldapfild = secuthrumibservice.getMappingLdapFieldForCard();
					
					if(ldapfild == null || "".equals(ldapfild)){
						return null;
					}
					
					scardAuthRequest = new UsernamePasswordAuthenticationToken("SLDAP\\" + did, password);
					
					SecuThruAaUserDetails aaUserDetails = new SecuThruAaUserDetails((String) scardAuthRequest.getPrincipal());
		    	    aaUserDetails.putProperty(SecuThruAaUserDetails.KEY_LOGIN_TYPE, "CARD");
		    	    aaUserDetails.putProperty(SecuThruAaUserDetails.KEY_AA_UI_TYPE, AaManager.AaUI.LUI);
		    	    scardAuthRequest.setDetails(aaUserDetails);
					
				}
				else
				{
					scardAuthRequest = new UsernamePasswordAuthenticationToken("SLDAP\\" + username, password);
					
					SecuThruAaUserDetails aaUserDetails = new SecuThruAaUserDetails((String) scardAuthRequest.getPrincipal());
		    	    aaUserDetails.putProperty(SecuThruAaUserDetails.KEY_LOGIN_TYPE, "IDPW");
		    	    aaUserDetails.putProperty(SecuThruAaUserDetails.KEY_AA_UI_TYPE, AaManager.AaUI.LUI);
		    	    scardAuthRequest.setDetails(aaUserDetails);
				}
				
				try {
					auth = aaManager.loginForLUI(scardAuthRequest, target);
				} catch (AuthenticationException e) {
					e.printStackTrace();
					throw e;
				}

		    } 
			else 
		    if(EventType.AuthAccountEv.equals(eventType)) {
		    	/*
		    	 * SLDAP 
		    	 */
	    	    scardAuthRequest = new UsernamePasswordAuthenticationToken("SLDAP\\" + username, password);
	    	    SecuThruAaUserDetails aaUserDetails = new SecuThruAaUserDetails((String) scardAuthRequest.getPrincipal());
	    	    aaUserDetails.putProperty(SecuThruAaUserDetails.KEY_LOGIN_TYPE, "IDPW"); 
	    		aaUserDetails.putProperty(SecuThruAaUserDetails.KEY_AA_UI_TYPE,	AaManager.AaUI.LUI);
	    		scardAuthRequest.setDetails(aaUserDetails);
	    		try {
	    			auth = aaManager.loginForLUI(scardAuthRequest, target);
	    		} catch (AuthenticationException e) {
	    			e.printStackTrace();
	        		throw e;

	    		}
		    } 
			else {
		    	/*
		    	 * SLDAP 
		    	 */
				    	    scardAuthRequest = new UsernamePasswordAuthenticationToken("SLDAP\\" + username, password);
							SecuThruAaUserDetails scardAaUserDetails = new SecuThruAaUserDetails((String) scardAuthRequest.getPrincipal());
							scardAaUserDetails.putProperty(SecuThruAaUserDetails.KEY_LOGIN_TYPE, "IDPW");
							scardAaUserDetails.putProperty(SecuThruAaUserDetails.KEY_AA_UI_TYPE, AaManager.AaUI.LUI);
							scardAuthRequest.setDetails(scardAaUserDetails);
					try {
						auth = aaManager.loginForLUI(scardAuthRequest, target);

					} catch (AuthenticationException e) {
						e.printStackTrace();
						throw e;
					}

			}
		} 
		else {
			// LDAP KERBEROS, LOCAL
	        authRequest = new UsernamePasswordAuthenticationToken(fullusername, password);
			try {
				auth = aaManager.loginForLUI(authRequest, target);
			} catch (AuthenticationException e) {
				e.printStackTrace();
				throw e;
			}
		}

        return auth;
    }

    /**
     * Collects the fields of one event into a UIDObject. Account-style events read the userID,
     * password, domain, passcode and deviceUID properties, and a blank or missing domain becomes
     * LOCAL. Card events read only the card data, into DID. MSG is set to S001 and DDC to the
     * event type's name.
     */
    private UIDObject getUIDObject(EventType eventType, Event event) {
        UIDObject uid = new UIDObject();
        
        String uidStr = null;
		String pwdStr = null;
		String dmnStr = null;
		String pcdStr = null;
		String didStr = null;

        if(EventType.AuthAccountEv.equals(eventType)||EventType.AuthUIDEv.equals(eventType)||EventType.RegistrationEv.equals(eventType)) {
			
	    	uidStr = (String)event.getProperty("userID");
			pwdStr = (String)event.getProperty("password");
			dmnStr = (String)event.getProperty("domain");
			pcdStr = (String)event.getProperty("passcode");
			didStr = (String)event.getProperty("deviceUID");
			if(dmnStr == null || "".equals(dmnStr.trim())) {
			    dmnStr = "LOCAL";
			}
		}else {
			// The card data's form is named by idReaderDataType. Bytes are hex-encoded through
			// encodeHex, strings, URIs and URLs are cast, and any other type is converted with
			// toString.
			IdReaderEvent.IdReaderDataType dataType = (IdReaderEvent.IdReaderDataType)event.getProperty( "idReaderDataType" );
			if ( dataType.equals (IdReaderEvent.IdReaderDataType.ByteArray) ) {
			    byte rawData[] = (byte[]) event.getProperty( "idReaderData" );
			    didStr = encodeHex(rawData);
			} else if ( dataType.equals (IdReaderEvent.IdReaderDataType.String) ) {
			    didStr = (String)event.getProperty( "idReaderData" );
			} else if ( dataType.equals (IdReaderEvent.IdReaderDataType.URI) ) {
			    didStr = (String)event.getProperty( "idReaderData" );
			} else if ( dataType.equals (IdReaderEvent.IdReaderDataType.URL) ) {
			    didStr = (String)event.getProperty( "idReaderData" );
			} else {
			    didStr = event.getProperty( "idReaderData" ).toString();
			}

		    // Ids of 100 characters or more are cut to their first 99, so a 120-character id keeps
		    // characters 0 to 98.
		    if(didStr != null && didStr.length() >= 100) {
                didStr = didStr.substring(0,99);

            }
			/*
			 *  Test Logic
			 *  [ Function ]
			 *   . Test whether card was recognized valid number.
			 *  [ Procedure ]
			 *   . keep the card id in memory
			 *   . check the id was exist
			 *   . if not exist, save as new key
			 *   . if exist, update the count
			 *  [ Stop ]
			 *   . calculate all register card id and write the result
			 */
			if(didStr != null && !"".equals(didStr.trim()) && CARDREADER_TEST) {
				try {
				    // The count starts at 1 and grows by one per read, so three reads of the same
				    // card store 3.
				    Object count = cardTestMap.get(didStr);
				    Integer newcount = 1;
				    if(count != null) {
				        newcount = ((Integer)count)+1;
				    }
				    cardTestMap.put(didStr,newcount);

	                Logging.printv(30000, "[SecureLoginManager] >>>>> Card Test  :"+CommonUtil.obfuscateEncrypt(didStr)+" : "+newcount.toString(), new Object[0]);
	                if(CARDREADER_TEST_ONLY) {
    	                return null;
              	    }
				}catch (Exception e) {
				System.out.println(e.getMessage());
				}

			}
		}

		// DDC carries the enum constant's name, for example "AuthCardEv".
		uid.setDDC(eventType.toString());
		uid.setMSG("S001");
		uid.setUID(uidStr);
		uid.setPWD(pwdStr);
        uid.setDMN(dmnStr);
        uid.setPCD(pcdStr);
		uid.setDID(didStr);
        
        return uid;  
    }


	/**
	 * Returns true when aaManager holds a LUI authentication that is not anonymous; null or an
	 * AnonymousAuthenticationToken counts as logged out.
	 */
	private boolean isLogin() {
        Authentication authentication = aaManager.getAuthenticationForLUI();
        if (authentication != null && !(authentication instanceof AnonymousAuthenticationToken)) {
			return true;
        }
        return false;
	}

	public void setBundleContext(BundleContext _bundleContext) {
		bundleContext = _bundleContext;
	}
    
    public void setIdReaderManager(IdReaderManager idReaderManager) {
    	this.idReaderManager = idReaderManager;
    }


	public void setSecuThruDB(SecuThruDB secuThruDB) {
		this.secuThruDB = secuThruDB;
	}

	/**
	 * Maps a provider name to the short tag used throughout this class. Matches are exact and
	 * case-sensitive, so "ScardAaProvider" gives SCARD, and any unknown name, including null,
	 * gives ETC.
	 */
	public static String getProviderName(String cp) {
        String domain = "";
        if("Pre-Installed".equals(cp)) {
            domain = "LOCAL";
        }
        else if("Pre-Installed (LDAP Authentication)".equals(cp)) {
            domain = "LDAP";
        }
        else if("Pre-Installed (Kerberos Authentication)".equals(cp)) {
            domain = "KERBEROS";
        }
        else if("Pre-Installed (SMB Authentication)".equals(cp)) {
            domain = "SMB";
        }
        else if("SyncThruAaProvider".equals(cp)) {
            domain = "SYNCTHRU";
        }
        else if("ScardAaProvider".equals(cp)) {
            domain = "SCARD";
        }
        else if("SLDAPAaProvider".equals(cp)) {
            domain = "SLDAP";
        }
        else {
            domain = "ETC";
        }
		return domain;
	}

	/**
	 * Shared by all instances; one value per agent call. After probing, 2 selects the check call,
	 * and any other value makes the lookup use loginCard instead. A value of 0 makes the next
	 * lookup probe again.
	 */
	private static int interface_history_1 = 0;//0: no history, 1: old 2: new 3: retry error
	private static int interface_history_2 = 0;//0: no history, 1: old 2: new 3: retry error
	
	/**
	 * Probes checkRegister and checkTwoFactor with the code "test". SYS_404 sets 1, any other
	 * error code or an unexpected exception sets 3, and a normal return or another
	 * AuthenticationException class leaves the value unchanged. A remaining 0 then becomes 2, and
	 * 3 resets to 0. Example: checkRegister throws SYS_404 and checkTwoFactor returns normally,
	 * giving 1 and 2.
	 */
	private void checkInterfaceHistory() {
		Logging.printv(30000, "checkInterfaceHistory interface_history_1: "+interface_history_1, new Object[0]);
		Logging.printv(30000, "checkInterfaceHistory interface_history_2: "+interface_history_2, new Object[0]);
		try {
			secuThruAgent.checkRegister(SecuThruAaUserDetails.LoginType.CARD, "test");
		} catch (AuthenticationException e) {
			if(e instanceof SecuThruAuthenticationException) {
				String errorCode = ((SecuThruAuthenticationException)e).getErrorCode();
				Logging.printv(40000, "checkInterfaceHistory checkRegister errorCode : "+errorCode, new Object[0]);
				if("SYS_404".equals(errorCode)) {
					interface_history_1 = 1;
				}
				else if("SYS_999".equals(errorCode)) {
					Logging.printv(30000, "checkInterfaceHistory checkRegister connection fail!", new Object[0]);
					interface_history_1 = 3;
				}
				else {
					Logging.printv(30000, "checkInterfaceHistory checkRegister errorCode(not 404, 999): "+errorCode, new Object[0]);
					interface_history_1 = 3;
				}
				
			}
		}catch(Exception e) {
			Logging.printv(30000, "checkInterfaceHistory checkRegister unexpected exception! retry", new Object[0]);
			interface_history_1 = 3;
		}
		try {
			secuThruAgent.checkTwoFactor(SecuThruAaUserDetails.LoginType.CARD, "test");
		} catch (AuthenticationException e) {
			if(e instanceof SecuThruAuthenticationException) {
				String errorCode = ((SecuThruAuthenticationException)e).getErrorCode();
				Logging.printv(40000, "checkInterfaceHistory checkTwoFactor errorCode : "+errorCode, new Object[0]);
				if("SYS_404".equals(errorCode)) {
					interface_history_2 = 1;
				}
				else if("SYS_999".equals(errorCode)) {
					Logging.printv(30000, "checkInterfaceHistory checkTwoFactor connection fail!", new Object[0]);
					interface_history_2 = 3;
				}
				else {
					Logging.printv(30000, "checkInterfaceHistory checkTwoFactor errorCode(not 404, 999): "+errorCode, new Object[0]);
					interface_history_2 = 3;
				}
			}
		}catch(Exception e) {
			Logging.printv(30000, "checkInterfaceHistory checkTwoFactor unexpected exception! retry", new Object[0]);
			interface_history_2 = 3;
		}
		if(interface_history_1 == 0) {
			
			interface_history_1 = 2;
		}else if(interface_history_1 == 3) {
			interface_history_1 = 0;
		}
		if(interface_history_2 == 0) {
			interface_history_2 = 2;
		}else if(interface_history_2 == 3) {
			interface_history_2 = 0;
		}
		Logging.printv(30000, "checkInterfaceHistory checkRegister : "+interface_history_1, new Object[0]);
		Logging.printv(30000, "checkInterfaceHistory checkTwoFactor: "+interface_history_2, new Object[0]);
	}
    /**
     * Re-probes while either state is 0, then calls checkRegister when interface_history_1 is 2
     * and loginCard otherwise. A thrown call, a null reply or a missing ReturnCode means not
     * registered. ReturnCode Fail counts as registered only with Reason ACS_310, and any other
     * ReturnCode counts as registered.
     */
    public boolean scardIsRegistered(String code) throws AuthenticationException {
		if(interface_history_1 == 0 || interface_history_2 == 0) {
			checkInterfaceHistory();
		}
		JSONObject returned = null;
        try {
        	if(interface_history_1 == 2) {
        		returned = secuThruAgent.checkRegister(SecuThruAaUserDetails.LoginType.CARD, code);
        	}
        	else {
				returned = secuThruAgent.loginCard(code);
        	}
        } catch( Exception e ){
        	e.printStackTrace();
        	return false;
    	} 
    	if(returned!=null) {
			String returnCode = null;
			if (returned.has("ReturnCode")) {
				returnCode = returned.getString("ReturnCode");
		    	if("Fail".equals(returnCode)) {
					if("ACS_310".equals(returned.getString("Reason"))) {
						return true;
					}
					else if("E0550A0103".equals(returned.getString("Reason"))) {
						return false;
					}
					else {
						return false;
					}
		    		
		    	}
		    	return true;
			}else {
				return false;
			}
    	}
    	return false;
    }
    /**
     * Uses the same probe and dispatch as scardIsRegistered, driven by interface_history_2 and
     * checkTwoFactor. Fail with Reason ACS_310 means two-factor, and other Fail replies mean not.
     * Any other ReturnCode means two-factor. Exceptions, null replies or a missing ReturnCode mean
     * not.
     */
    public boolean scardIsTwoFactor(String code) {
		if(interface_history_1 == 0 || interface_history_2 == 0) {
			checkInterfaceHistory();
		}

    	JSONObject returned = null;
        try {
        	if(interface_history_2 == 2) {
        		returned = secuThruAgent.checkTwoFactor(SecuThruAaUserDetails.LoginType.CARD, code);
        	}
        	else {
				returned = secuThruAgent.loginCard(code);
        	}
        } catch( Exception sae ){
        	// The agent's error code, if there is one, is only logged; every failure reads as not
        	// two-factor.
        	String errorCode = ""; 
			if(sae instanceof SecuThruAuthenticationException) {
				errorCode = ((SecuThruAuthenticationException)sae).getErrorCode();
				Logging.printv(30000, "scardIsTwoFactor errorCode : "+errorCode, new Object[0]);
			}
			return false;
    	} 
    	if(returned!=null) {
			Logging.printv(30000, " user scardIsTwoFactor returned   : "+ returned, new Object[0]);
    		String returnCode = null;
    		if(returned.has("ReturnCode")){
    		 returnCode = returned.getString("ReturnCode");
			
			Logging.printv(30000, "scardIsTwoFactor returnCode : "+returnCode, new Object[0]);
	    	if("Fail".equals(returnCode)) {
				if(returned.has("Reason") && "ACS_310".equals(returned.getString("Reason"))) {
					return true;
				}
				else {
					return false;
				}
	    		
	    	}
	    	return true;
    		}else {
				return false;
    		}
    	}
    	return false;
    }

}
