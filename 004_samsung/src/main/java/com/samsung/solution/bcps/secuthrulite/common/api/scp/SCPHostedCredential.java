/*
 * Builds login credentials from a Spring Security Authentication. The constructor first takes
 * AaUserDetails from the authentication details, then the principal's user name, then reads login
 * type, user ID, password, card ID, PIN, passcode, client ID and secret key from the details'
 * properties, and passes the client ID and secret key through SCPHostedUtil.decrypt. The
 * credential counts as valid only when a login type was found. Every field also has a setter, so
 * callers can change values after construction.
 */
package com.samsung.solution.bcps.secuthrulite.common.api.scp;

import net.obsalio.aa.AaUserDetails;
import net.obsalio.ce.logging.Logging;

import org.springframework.security.Authentication;
import org.springframework.security.userdetails.UserDetails;

public class SCPHostedCredential {

	private boolean isValid;
	private Authentication authentication;
	private AaUserDetails userDetail;

	private String UserIDWithDomain;
	private String LoginType;
	private String UserID;
	private String Password;
	private String CardID;
	private String PIN;
	private String Passcode;
	private String ClientID;
	private String SecretKey;

	public SCPHostedCredential(Authentication authentication) {
		this.authentication = authentication;
		// Details must be read before the property block below; otherwise userDetail is still null
		// and every credential field stays unset.
		this.setAaUserDetails();
		this.setUserIDWithDomain();

		if (this.userDetail != null) {
			this.LoginType = (String) this.userDetail
					.getProperty(SCPHostedPropertyIds.SCP_LOGIN_TYPE);

			this.UserID = (String) this.userDetail
					.getProperty(SCPHostedPropertyIds.SCP_LOGIN_USERID);

			this.Password = (String) this.userDetail
					.getProperty(SCPHostedPropertyIds.SCP_LOGIN_PW);

			this.CardID = (String) this.userDetail
					.getProperty(SCPHostedPropertyIds.SCP_LOGIN_CARDID);

			this.PIN = (String) this.userDetail
					.getProperty(SCPHostedPropertyIds.SCP_LOGIN_PIN);

			this.Passcode = (String) this.userDetail
					.getProperty("Passcode");

			this.ClientID = (String) this.userDetail
					.getProperty("ClientID");

			this.SecretKey = (String) this.userDetail
					.getProperty("SecretKey");

			// Both fields are overwritten with the decrypt result, so their getters return that
			// result rather than the stored property text.
			this.ClientID = SCPHostedUtil.decrypt(this.ClientID);
			this.SecretKey = SCPHostedUtil.decrypt(this.SecretKey);

			// Only the login type decides validity; a credential with a type but no user ID or
			// password still counts as valid.
			if (this.LoginType != null) {
				this.isValid = true;
			}
			Logging.printv(30000,
					"[SCPHostedCredential] LoginType: " + this.LoginType);
		} else {
			// Without AaUserDetails, every field except UserIDWithDomain stays null and isValid
			// stays false.
			Logging.printv(40000,
					"[SCPHostedCredential] not found aa user detail.");
		}
	}

	public boolean isValid() {
		return isValid;
	}

	public void setValid(boolean isValid) {
		this.isValid = isValid;
	}

	public String getLoginType() {
		return LoginType;
	}

	public void setLoginType(String loginType) {
		LoginType = loginType;
	}

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

	public String getPassword() {
		return Password;
	}

	public void setPassword(String password) {
		Password = password;
	}

	public String getCardID() {
		return CardID;
	}

	public void setCardID(String cardID) {
		CardID = cardID;
	}

	public String getPIN() {
		return PIN;
	}

	public void setPIN(String pIN) {
		PIN = pIN;
	}

	public String getPasscode() {
		return Passcode;
	}

	public void setPasscode(String passcode) {
		Passcode = passcode;
	}

	public String getClientID() {
		return ClientID;
	}

	public void setClientID(String clientID) {
		ClientID = clientID;
	}

	public String getSecretKey() {
		return SecretKey;
	}

	public void setSecretKey(String secretKey) {
		SecretKey = secretKey;
	}

	public String getUserIDWithDomain() {
		return UserIDWithDomain;
	}

	public void setUserIDWithDomain(String UserIDWithDomain) {
		this.UserIDWithDomain = UserIDWithDomain;
	}

	/**
	 * A String principal is taken as is and a UserDetails principal gives its user name; any other
	 * principal, or a null authentication, leaves the field null.
	 */
	private void setUserIDWithDomain() {
		if (this.authentication != null) {
			Object principal = null;
			if (this.authentication != null) {
				principal = this.authentication.getPrincipal();

				if (principal instanceof String) {
					this.UserIDWithDomain = (String) principal;
				} else if ((principal instanceof UserDetails)) {
					this.UserIDWithDomain = ((UserDetails) principal)
							.getUsername();
				}
			}
		}
	}

	/**
	 * Details of any other type are ignored, leaving userDetail null.
	 */
	private void setAaUserDetails() {
		if (this.authentication != null) {
			Object details = this.authentication.getDetails();
			if (details instanceof AaUserDetails) {
				this.userDetail = ((AaUserDetails) details);
				Logging.printv(30000,
						"[SCPHostedCredential] get aa user detail.");
			}
		}
	}
}
