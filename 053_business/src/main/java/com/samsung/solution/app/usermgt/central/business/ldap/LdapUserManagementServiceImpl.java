/*
 * Lists the configured LDAP servers and searches one of them for user accounts. Each call fetches
 * the LDAP listing service anew from the injected manager. The two lookups by id or address throw
 * a coded exception when that service is absent, while the list call returns an empty list.
 * getLdapUserList resolves the server by id, picks the id attribute and escapes the search text.
 * It then hands a filter and a per-entry callback to LdapUtil.search, and the callback fills a
 * list owned by the caller.
 */
package com.samsung.solution.app.usermgt.central.business.ldap;

import com.samsung.solution.app.usermgt.central.business.util.MessageCodeHelper;
import com.samsung.solution.app.usermgt.central.business.util.ServiceContainer;
import com.samsung.solution.app.usermgt.central.localapi.ILdapUserManagementService;
import com.samsung.solution.app.usermgt.central.localapi.model.LdapUser;
import com.samsung.solution.app.usermgt.central.localapi.model.User;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.SearchResult;

import net.obsalio.ext.types.ILdapServerSettings;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;

import org.apache.commons.lang.StringUtils;

public class LdapUserManagementServiceImpl implements ILdapUserManagementService{
	private static final String USERMANAGEMENT_SEARCHLDAPSUERS_ERROR_COULDNTGETLIST = "usermanagement.searchldapsuers.error.couldntgetlist"; //$NON-NLS-1$
	private static final String USERMANAGEMENT_GETLDAPLISTINGSERVCE_ERROR_COULDNTGETLIST = "usermanagement.getldaplistingservce.error.couldntgetlist"; //$NON-NLS-1$
	/**
	 * Used when the search text is null or empty, so the filter matches any value of the id
	 * attribute; escaping leaves '*' unchanged.
	 */
	private static final String DEFAULT_SEARCH_STRING = "*";

	private static final String DEFAULT_NAME_ATTRIBUTE_NAME = "name";
	private static final String DEFAULT_EMAIL_ATTRIBUTE_NAME = "mail";
	    
    /**
     * Converts each search result into an LdapUser. An attribute missing from an entry leaves its
     * field unset, only the first value of each attribute is read, and that value is cast to
     * String.
     */
    private static final class UserSearchResultCallback implements LdapUtil.SearchResultCallback {
        private final List<User> users;
        private final String idAttributeName;
        private final long ldapServerId;

        private UserSearchResultCallback(List<User> users, String idAttributeName, long ldapServerId) {
            this.users = users;
            this.idAttributeName = idAttributeName;
            this.ldapServerId = ldapServerId;
        }

        public void process(SearchResult result) throws NamingException {
            Attributes attributes = result.getAttributes();
            LdapUser ldapUser = new LdapUser();
            Attribute tmpAttr;
            if ((tmpAttr = attributes.get(idAttributeName)) != null) {
                ldapUser.setAccountId((String)tmpAttr.get());
            }
            if ((tmpAttr = attributes.get(DEFAULT_NAME_ATTRIBUTE_NAME)) != null) {
                ldapUser.setName((String)tmpAttr.get());
            }
            if ((tmpAttr = attributes.get(DEFAULT_EMAIL_ATTRIBUTE_NAME)) != null) {
                ldapUser.setEmail((String)tmpAttr.get());
            }
            ldapUser.setLdapServerId(ldapServerId);
            // The list belongs to getLdapUserList; entries are appended in the order they arrive,
            // across all pages.
            users.add(ldapUser);            
        }
    }
    
	private final IListingManagerService listingManagerService;
	
	public LdapUserManagementServiceImpl(IListingManagerService listingManagerService) {
		this.listingManagerService = listingManagerService;
	}

	@SuppressWarnings("rawtypes") //$NON-NLS-1$
	public List<ILdapServerSettings> getLdapServerList() {
		IListingService<ILdapServerSettings> ldapListingService = getLdapListingServce(); 
		List<ILdapServerSettings> listing;
		// The listing is assigned inside the condition, so a null service and a null listing both
		// fall through to the empty list.
		if (ldapListingService != null && (listing = ldapListingService.getListing()) != null) {
			return listing;
		}
		return Collections.emptyList();
	}

	@SuppressWarnings("rawtypes") //$NON-NLS-1$
	public ILdapServerSettings getLdapServerById(long id) {
		if (getLdapListingServce() == null) {
			throw MessageCodeHelper.newException(USERMANAGEMENT_GETLDAPLISTINGSERVCE_ERROR_COULDNTGETLIST);
		}
		// The lookup is keyed by the ResourceId property, matched against the numeric id.
		return getLdapListingServce().getResourceById(ILdapServerSettings.ILdapServerSettingsPropertyIds.ResourceId.getId(), id);
	}
	
	@SuppressWarnings("rawtypes") //$NON-NLS-1$
	public ILdapServerSettings getLdapServerByAddress(String address) {
		if (getLdapListingServce() == null) {
			throw MessageCodeHelper.newException(USERMANAGEMENT_GETLDAPLISTINGSERVCE_ERROR_COULDNTGETLIST);
		}
		// The same lookup, keyed by the ServerAddress property and matched against the address
		// string.
		return getLdapListingServce().getResourceById(ILdapServerSettings.ILdapServerSettingsPropertyIds.ServerAddress.getId(), address);		
	}
	
	public List<User> getLdapUserList(long ldapServerId,String search) {
		ILdapServerSettings ldapServer = getLdapServerById(ldapServerId);
		String idAttributeNameRaw = ldapServer.getIdAttributeName();
		// A null or empty configured name falls back to the default. The chosen name is used for
		// the filter, the requested attributes and the callback, so the account id is read from
		// the attribute that was searched.
		String idAttributeName = StringUtils.isNotEmpty(idAttributeNameRaw) ? idAttributeNameRaw : LdapConstants.DEFAULT_ID_ATTRIBUTE_NAME;
		if (StringUtils.isEmpty(search)) {
			search = DEFAULT_SEARCH_STRING;
		}
		List<User> users = new ArrayList<User>();
		try {
            // MessageFormat fills {0} with the id attribute name and {1} with the escaped search
            // text. Only the three attributes the callback reads are requested.
            LdapUtil.search(ldapServer, MessageFormat.format(LdapConstants.DEFAULT_USER_SEARCH_PATTERN,
                                                             idAttributeName, escapeFilterValue(search)), new String[]{ idAttributeName, DEFAULT_NAME_ATTRIBUTE_NAME,
                                                                                                    DEFAULT_EMAIL_ATTRIBUTE_NAME },
                                                         new UserSearchResultCallback(users, idAttributeName, ldapServerId));
		} catch (RuntimeException e) {
			// Any runtime failure, including a NamingException wrapped by LdapUtil, is logged and
			// then replaced by a coded exception. Entries already collected are discarded.
			ServiceContainer.getLogService().log(1, e.getMessage(), e);
			throw MessageCodeHelper.newException(USERMANAGEMENT_SEARCHLDAPSUERS_ERROR_COULDNTGETLIST);
		}
		return users;
	}
	
	/*
	 * Escapes the RFC 4515 special characters of a filter value, keeping '*' so that
	 * wildcard searches still work.
	 */
	private static String escapeFilterValue(String value) {
		// Example: "a(b)*" becomes "a\28b\29*".
		StringBuilder sb = new StringBuilder(value.length());
		for (char c : value.toCharArray()) {
			switch (c) {
			case '\\': sb.append("\\5c"); break;
			case '(': sb.append("\\28"); break;
			case ')': sb.append("\\29"); break;
			case '\0': sb.append("\\00"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	@SuppressWarnings("unchecked")
    private IListingService<ILdapServerSettings> getLdapListingServce() {
		// The service is looked up by the settings class name. The result can be null, and each
		// caller checks for that.
		return listingManagerService.<ILdapServerSettings>getService(ILdapServerSettings.class.getName());
	}
}
