/*
 * Administers users, user groups and roles for managed domains. It adds, updates, deactivates and
 * lists users of four account kinds (local, NTLM domain, LDAP and custom), and keeps a group tree
 * in which each group's user count rolls up to all of its ancestors. Role permission sets are
 * stored only after being filtered against the authorities the AA manager reports. A user or group
 * marked as inheriting takes a copy of its group's or parent's roles whenever its place or that
 * group's roles change. Public methods run either under @Transactional or through a
 * TransactionTemplate that always opens a new transaction, and audit entries and OSGi events are
 * queued through after-commit wrappers.
 */
package com.samsung.solution.app.usermgt.central.business;

import com.samsung.solution.app.usermgt.central.business.ntlm.validation.NtlmUtils;
import com.samsung.solution.app.usermgt.central.business.util.FieldValidator;
import com.samsung.solution.app.usermgt.central.business.util.MessageCodeHelper;
import com.samsung.solution.app.usermgt.central.business.util.ServiceContainer;
import com.samsung.solution.app.usermgt.central.localapi.ILdapUserManagementService;
import com.samsung.solution.app.usermgt.central.localapi.IUserManagementService;
import com.samsung.solution.app.usermgt.central.localapi.customproperties.ICustomPropertyService;
import com.samsung.solution.app.usermgt.central.localapi.dao.IGroupDao;
import com.samsung.solution.app.usermgt.central.localapi.dao.INtlmDomainDao;
import com.samsung.solution.app.usermgt.central.localapi.dao.IRoleDao;
import com.samsung.solution.app.usermgt.central.localapi.dao.IUserDao;
import com.samsung.solution.app.usermgt.central.localapi.model.CustomUser;
import com.samsung.solution.app.usermgt.central.localapi.model.DomainUser;
import com.samsung.solution.app.usermgt.central.localapi.model.Group;
import com.samsung.solution.app.usermgt.central.localapi.model.LdapUser;
import com.samsung.solution.app.usermgt.central.localapi.model.LocalUser;
import com.samsung.solution.app.usermgt.central.localapi.model.NtlmDomain;
import com.samsung.solution.app.usermgt.central.localapi.model.Role;
import com.samsung.solution.app.usermgt.central.localapi.model.RoleInfo;
import com.samsung.solution.app.usermgt.central.localapi.model.User;
import com.samsung.solution.app.usermgt.central.localapi.model.UserDeviceAccount;
import com.samsung.solution.app.usermgt.central.localapi.model.UserGroupNodeInfo;
import com.samsung.solution.app.usermgt.central.localapi.util.ListInfo;
import com.samsung.solution.app.usermgt.central.localapi.util.OsgiUtil;
import com.samsung.solution.app.usermgt.central.localapi.util.RoleData;
import com.samsung.solution.app.usermgt.central.localapi.util.UserData;
import com.samsung.solution.app.usermgt.central.publicapi.IPropertiesExtension;
import com.samsung.solution.app.usermgt.central.publicapi.IUserExtensionService;
import com.samsung.solution.app.usermgt.central.publicapi.authentication.CustomAuthenticationCredentials;
import com.samsung.solution.app.usermgt.central.publicapi.authentication.DomainAuthenticationCredentials;
import com.samsung.solution.app.usermgt.central.publicapi.authentication.LdapAuthenticationCredentials;
import com.samsung.solution.app.usermgt.central.publicapi.authentication.LocalAuthenticationCredentials;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;

import net.obsalio.aa.AaAuthority;
import net.obsalio.aa.AaAuthorityItem;
import net.obsalio.aa.AaManager;
import net.obsalio.aa.AaProvider;
import net.obsalio.ext.aa.AaException;
import net.obsalio.ext.aa.IAaProviderService;
import net.obsalio.ext.aa.IRole;
import net.obsalio.ext.aa.IUserGroup;
import net.obsalio.ext.aa.IXoaUserDetails;
import net.obsalio.ext.log.EventTypeEnum;
import net.obsalio.ext.log.IEventLogService;
import net.obsalio.ext.types.ILdapServerSettings;
import net.obsalio.ext.types.Result;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.resource.IOperationDecisionService;
import net.obsalio.solutionplatform.aa.SecurityUtils;
import net.obsalio.solutionplatform.transaction.exception.MessageCodeException;
import net.obsalio.solutionplatform.transaction.utils.TransactionalEventAdmin;
import net.obsalio.solutionplatform.transaction.utils.TransactionalEventLogService;
import net.obsalio.solutionplatform.transaction.utils.TransactionalHelper;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.osgi.service.event.EventAdmin;
import org.springframework.security.providers.encoding.Md5PasswordEncoder;
import org.springframework.security.providers.encoding.PasswordEncoder;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.DefaultTransactionDefinition;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Serves both the internal and the public user-management interfaces. Apart from the injected
 * collaborators, which the constructor assigns once, it keeps no state of its own.
 */
public class UserManagementServiceImpl implements
		IUserManagementService, IUserExtensionService {
	
	/** User Management permissions id */ 
	private static final String USER_MANAGEMENT_ID = "UserManagement";
	
// ================================
// Error codes
	private static final String USERMANAGEMENT_ADDUSER_ERROR_INVALIDDOMAINUSER = "usermanagement.adduser.error.invaliddomainuser";
    /**
     * Message code that addUser and updateUser hand to TransactionalHelper together with their
     * transaction callbacks.
     */
    private static final String USERMANAGEMENT_ADDUSER_ERROR_LOCALUSER_EXISTS = "usermanagement.adduser.error.deviceaccount.exists";
    /**
     * Passed along with the createGroup and updateGroup transactions.
     */
    private static final String USERMANAGEMENT_COMMON_ERROR_GROUPEXISTS = "usermanagement.creategroup.error.groupexists";
    /**
     * Passed along with the moveGroup transaction.
     */
    private static final String USERMANAGEMENT_COMMON_ERROR_SUBGROUPEXISTS = "usermanagement.movegroup.error.subgroupexists";
	/**
	 * Thrown by the add methods when an active account already exists and forceSave is false.
	 */
	private static final String USERMANAGEMENT_COMMON_ERROR_USEREXISTS = "usermanagement.common.error.userexists";
	private static final String USERMANAGEMENT_COMMON_ERROR_ROLEEXISTS = "usermanagement.common.error.roleexists";
	private static final String USERMANAGEMENT_COMMON_ERROR_INVALIDGROUP = "usermanagement.common.error.invalidgroup";
	private static final String USERMANAGEMENT_ADDLDAPUSER_ERROR_COULDNTGETLDAPFORNAME = "usermanagement.addldapuser.error.couldntgetldapforname";
	private static final String USERMANAGEMENT_ADDUSER_ERROR_USERTYPEISNULL = "usermanagement.adduser.error.usertypeisnull";
	private static final String USERMANAGEMENT_COMMON_ERROR_USERNOTFOUND = "usermanagement.common.error.usernotfound";
	private static final String USERMANAGEMENT_UPDATEUSER_ERROR_USERDISABLED = "usermanagement.updateuser.error.userdisabled";
	private static final String USERMANAGEMENT_DELETEUSERS_ERROR_DELETING_YOURSELF = "usermanagement.deleteusers.error.deleting.yourself";
	private static final String USERMANAGEMENT_COMMON_ERROR_GROUPNOTFOUND = "usermanagement.common.error.groupnotfound";
	private static final String USERMANAGEMENT_UPDATEROLE_ERROR_ROLENOTFOUND = "usermanagement.updaterole.error.rolenotfound";
	private static final String USERMANAGEMENT_DELETEROLE_WARNING_ADMINDELETED = "usermanagement.deleterole.warning.admindeleted";
	private static final String USERMANAGEMENT_UPDATECURRENTPASSWORD_ERROR_INVALIDPASSWORD = "usermanagement.updatecurrentpassword.error.invalidpassword";
	private static final String USERMANAGEMENT_UPDATECURRENTPASSWORD_ERROR_USERNOTLOCAL = "usermanagement.updatecurrentpassword.error.usernotlocal";
	
	/**
	 * File name appended to the OSGi target platform path; getDefaultAdminProperties reads it as
	 * XML properties and then deletes it.
	 */
	private static final String AUTH_CONFIG_FILE_NAME = "user_default.properties";
	/**
	 * Key for the initial administrator password in the properties file.
	 */
	private static final String SA_PASSWORD_PROPERTY_NAME = "SuperUserPassword";
	/**
	 * Key for the initial administrator account id in the properties file.
	 */
	private static final String SA_ACCOUNT_PROPERTY_NAME = "SuperUserName";
	/**
	 * Fallback account, used together with DEFAULT_SA_PASSWORD whenever either property key is
	 * missing.
	 */
	private static final String DEFAULT_SA_ACCOUNT = "admin";
	private static final String DEFAULT_SA_PASSWORD = "syncthru";
	/**
	 * Display name given to the administrator account when initializeManagedDomain has to create
	 * it.
	 */
	private static final String DEFAULT_SA_NAME = "Default Administrator";

	private static final String SA_CRIDENTIALS_NOT_FOUND_MSG = "Error while reading super user cridentials, the defaults will be used";
	private static final String SA_CRIDENTIALS_READING_ERROR_MSG = "Error while reading super user cridentials from properties file";
	
// ================================

	private static final String EVENT_LOG_CATEGORY = "UserManagement";
	
	// group types/names
	private static final String ALL_USERS_GROUP_NAME = "All Users";
	/**
	 * Names of the built-in groups; initializeManagedDomain creates All Users as the root, with
	 * Ungrouped and Grouped as its two children.
	 */
	private static final String GROUPED_GROUP_NAME = "Grouped";
	private static final String UNGROUPED_GROUP_NAME = "Ungrouped";
	
	private final IUserDao userDao;
	private final IGroupDao groupDao;
	private final IRoleDao roleDao;
	private final INtlmDomainDao ntlmDomainDao;
	private final ILdapUserManagementService ldapUserManagementService;
	private final IOperationDecisionService operationDecisionService;
	/**
	 * Each service contributes custom user properties; addUser picks the columns for a service by
	 * its id, and listUsers merges every service's values.
	 */
	private final List<ICustomPropertyService<IXoaUserDetails>> customPropertyServices;
	/**
	 * Wraps the injected log service so that info and logEvent queue entries for after commit.
	 */
	private final TransactionalEventLogService eventLogService;
	/**
	 * Wraps the injected EventAdmin; every ADDED, UPDATED and DELETED event here goes through
	 * sendEventAfterCommit.
	 */
	private final TransactionalEventAdmin eventAdmin;
	/**
	 * Shared by the methods that call TransactionalHelper; its definition uses
	 * PROPAGATION_REQUIRES_NEW.
	 */
	private final TransactionTemplate transactionTemplate;
	private final AaManager aaManager;
	private final PasswordEncoder passwordEncoder;
	/**
	 * Used only by checkLocalUserPassword for accounts that have no salt stored; new hashes always
	 * come from passwordEncoder.
	 */
	private final PasswordEncoder legacyPasswordEncoder = new Md5PasswordEncoder();
	
	public UserManagementServiceImpl(IUserDao userDao, IGroupDao groupDao,
			IRoleDao roleDao, INtlmDomainDao ntlmDomainDao,
			ILdapUserManagementService ldapUserManagementService,
			IOperationDecisionService operationDecisionService,
			List<?> customPropertyServices, IEventLogService eventLogService,
			EventAdmin eventAdmin, PlatformTransactionManager platformTransactionManager,
			AaManager aaManager, PasswordEncoder passwordEncoder) {
		this.userDao = userDao;
		this.groupDao = groupDao;
		this.roleDao = roleDao;
		this.ntlmDomainDao = ntlmDomainDao;
		this.ldapUserManagementService = ldapUserManagementService;
		this.operationDecisionService = operationDecisionService;
		// Unchecked cast: the list's element types are not verified here, so a wrong element fails
		// only when addUser or listUsers iterates it.
		this.customPropertyServices = (List<ICustomPropertyService<IXoaUserDetails>>) customPropertyServices;
		this.eventLogService = new TransactionalEventLogService(eventLogService);
		this.eventAdmin = new TransactionalEventAdmin(eventAdmin);
		// REQUIRES_NEW suspends any caller transaction, so the work done through this template
		// commits or rolls back on its own.
		this.transactionTemplate = new TransactionTemplate(platformTransactionManager, new DefaultTransactionDefinition(TransactionDefinition.PROPAGATION_REQUIRES_NEW));
		this.aaManager = aaManager;
		this.passwordEncoder = passwordEncoder;
		ServiceContainer.getLogService().log(4, "UserManagementServiceImpl()");
	}
	
	/**
	 * Passes null service columns, so no custom properties are written for the new user.
	 */
	public Long addUser(final UserData userData, boolean forceSave) {
		return addUser(userData, null, forceSave);
	}
	
	/**
	 * Adapts the public API: the public UserData is copied into the internal form, and the type
	 * and account fields come from the credentials extension.
	 */
	public Long createUser(
			com.samsung.solution.app.usermgt.central.publicapi.UserData userData,
			Collection<IPropertiesExtension> customProperties) {
		
		UserData internalUserData = new UserData(userData);
		
		// only the first credentials extension is taken into account
		Iterator<IPropertiesExtension> iterator = customProperties.iterator();
		// An empty collection leaves the type that the copied data carries; if that type is null,
		// addUser rejects it with the null-type code.
		if (iterator.hasNext()) {
			IPropertiesExtension propertiesExtension = iterator.next();
			if (propertiesExtension instanceof LocalAuthenticationCredentials) {
				LocalAuthenticationCredentials lac = (LocalAuthenticationCredentials)propertiesExtension;
				internalUserData.setUserType(LocalUser.TYPE_ID);
				internalUserData.setAccountId(lac.getAccount());
				internalUserData.setLocalUserPassword(lac.getPassword());
			} else if (propertiesExtension instanceof LdapAuthenticationCredentials) {
				LdapAuthenticationCredentials lac = (LdapAuthenticationCredentials)propertiesExtension;
				internalUserData.setUserType(LdapUser.TYPE_ID);
				internalUserData.setAccountId(lac.getAccount());
				internalUserData.setLdapServerId(lac.getLdapServerId());
			} else if (propertiesExtension instanceof DomainAuthenticationCredentials) {
				DomainAuthenticationCredentials dac = (DomainAuthenticationCredentials)propertiesExtension;
				internalUserData.setUserType(DomainUser.TYPE_ID);
				internalUserData.setAccountId(dac.getAccount());
				internalUserData.setDomainUserDomainId(dac.getDomainId());
				internalUserData.setDomainUserDomainName(dac.getDomainName());
			} else if (propertiesExtension instanceof CustomAuthenticationCredentials) {
				// Only the type is set for custom credentials, so the account id stays whatever
				// the copied UserData held.
				internalUserData.setUserType(CustomUser.TYPE_ID);
			}
		}
		
		// Always called with forceSave false, so an existing active account of the same kind
		// causes the user-exists error.
		return addUser(internalUserData, false);
	}
	
	/**
	 * The type is checked before the transaction opens, so a null type fails with nothing started.
	 * Inside the transaction the user is created or reused by its type-specific add method and
	 * then moved into the target group without an event, because the ADDED event below covers it.
	 * A new user is flagged to inherit roles, so it takes a copy of the group's roles. The method
	 * returns the user's resource id, or null when the helper yields no user.
	 */
	public Long addUser(final UserData userData, final Map<String, List<String>> serviceColumns, final boolean forceSave ) {
		final String userType = userData.getUserType();
		if (userType == null) { throw MessageCodeHelper.newException(USERMANAGEMENT_ADDUSER_ERROR_USERTYPEISNULL); }

		Object result = TransactionalHelper.doInTransaction(transactionTemplate, new TransactionCallback() {
			
			public Object doInTransaction(TransactionStatus status) {
				// Calculate managedDomainId and then check if we can add user to this user group
				Group group = groupDao.getGroup(userData.getGroupId());
				// The managed domain always comes from the chosen group and overwrites any value
				// in userData, because the add methods look up existing accounts within that
				// domain.
				Long mdId = group.getManagedDomainResourceId();
				userData.setManagedDomainResourceId(mdId);
				// All Users and Grouped are not used as membership targets. For example, picking
				// All Users of domain 5 places the user in the Ungrouped group of domain 5.
				if (isGroupDynamic(group)) {
					group = getDefaultUserGroup(mdId);
				}

				// user timestamp for all dates
				Calendar date = Calendar.getInstance();

				// try to add user to the group
				User user;
				// The four type ids map one-to-one to the add methods; any other non-null id fails
				// with the same code as a null type.
				if (LocalUser.TYPE_ID.equals(userType)) {
					user = addLocalUser(userData, forceSave, date);
				} else if (DomainUser.TYPE_ID.equals(userType)) {
					user = addDomainUser(userData, forceSave, date);
				} else if (LdapUser.TYPE_ID.equals(userType)) {
					user = addLdapUser(userData, forceSave, date);
				} else if (CustomUser.TYPE_ID.equals(userType)) {
					user = addCustomUser(userData, forceSave, date);
				} else {
					throw MessageCodeHelper.newException(USERMANAGEMENT_ADDUSER_ERROR_USERTYPEISNULL);
				}
				
				// if we are in default managed domain all the logged in users have mds permissions to create users
				if (ServiceContainer.isDefaultManagedDomain(mdId)) {
					// Runs after the add methods because their updateUser call with rewriteFields
					// true resets this flag to false; done earlier, the flag would be wiped.
					user.setManagesAllManagedDomains(true);
				}
				
				// Move user to the group and commit
				moveUserToGroup(user, group, false);

				// set custom properties
				if(serviceColumns != null){
					// Runs only when a column map is supplied. Each service receives a map holding
					// just its own columns.
					for (ICustomPropertyService<IXoaUserDetails> cps : customPropertyServices) {
						List<String> columnsForService = serviceColumns.get(cps.getId());
						Map<String, String> filteredValues = new HashMap<String, String>();
						
						// Each listed column is copied from the user's custom map, with a null
						// value when the map lacks that key. A null custom map leaves the filtered
						// map empty, and that empty map is still passed to the service.
						for (String column : columnsForService) {
							Map<String, String> custom = userData.getCustom();
							if(custom != null){
								filteredValues.put(column, custom.get(column));
							}
						}
						
						cps.setPropertyValues(user, filteredValues);
					}
				}
				
				info("New user(type="+userType+", account="+user.getAccountId()+")");
				eventAdmin.sendEventAfterCommit(user.toEvent("net/obsalio/aa/ext/xoauserdetails/ADDED", "Samsung.UniThru", EVENT_LOG_CATEGORY));
				return user;
			}
		}, ServiceContainer.getMessageCodeManagerService(), USERMANAGEMENT_ADDUSER_ERROR_LOCALUSER_EXISTS);

		// The callback returns the saved User, so its resource id is assigned by the time the
		// transaction completes.
		if (result != null) { return ((User)result).getResourceId(); }

		return null;
	}

	/**
	 * Rejects unknown or deactivated users. Passing rewriteFields false means a null field in
	 * updateData keeps the stored value rather than clearing it.
	 */
	public void updateUser(final long userId, final UserData updateData) {
		TransactionalHelper.doInTransaction(transactionTemplate, new TransactionCallbackWithoutResult() {
			protected void doInTransactionWithoutResult(TransactionStatus status) {
				User user = userDao.getUser(userId);
				if (user == null) { throw MessageCodeHelper.newException(USERMANAGEMENT_COMMON_ERROR_USERNOTFOUND); }
				if (!user.isActive()) {	throw MessageCodeHelper.newException(USERMANAGEMENT_UPDATEUSER_ERROR_USERDISABLED); }
				// Keeps the user's own domain, because updateUser writes userData's managed domain
				// onto the user.
				updateData.setManagedDomainResourceId(user.getManagedDomainResourceId());
	
				Calendar date = Calendar.getInstance();
				if (user instanceof LocalUser) {
					updateLocalUser((LocalUser)user, updateData, date, false);
				} else if (user instanceof DomainUser) {
					updateDomainUser((DomainUser)user, updateData, date, false);
				} else if (user instanceof LdapUser) {
					updateLdapUser((LdapUser)user, updateData, date, false);
				}
				info("User Updated(type="+user.getClass().getSimpleName()+", account="+user.getAccountId()+")");
	
				eventAdmin.sendEventAfterCommit(user.toEvent("net/obsalio/aa/ext/xoauserdetails/UPDATED", "Samsung.UniThru", EVENT_LOG_CATEGORY));
			}
		}, ServiceContainer.getMessageCodeManagerService(), USERMANAGEMENT_ADDUSER_ERROR_LOCALUSER_EXISTS);
	}
	
	/**
	 * A null roleIds list switches every given user back to inheriting its group's roles; a
	 * non-null list sets the same explicit role set on all of them. The AA provider check runs
	 * after the changes, inside this transaction.
	 */
	@Transactional
	public void updateUsersRoles(List<Number> userIds, List<Number> roleIds) {
		Set<IRole> roles = null;
		
		// Null is the only signal for inheritance. An empty list gives explicit inheritance off
		// with no roles at all.
		boolean inheritedRoles = roleIds == null;
		if (!inheritedRoles) {
			roles = new HashSet<IRole>(roleIds.size());
			for (Number roleId : roleIds) {
				roles.add(roleDao.loadRole(roleId.longValue()));
			}
		}
		
		for (Number userId : userIds) {
			User user = userDao.getUser(userId.longValue());
			user.setRolesInherited(inheritedRoles);
			if (inheritedRoles) {
				// Each inheriting user gets its own copy of the group's roles, so later changes to
				// one set do not touch the other.
				user.setRoles(new HashSet<IRole>(user.getGroup().getRoles()));
			} else {
				// Every user in the batch shares this single Set instance.
				user.setRoles(roles);
			}
		}
		
		// check aa provider availability
		checkAaProvider();
		
		info("Roles assigned(userIds=[" + StringUtils.join(userIds, ", ") + "], roleIds=[" + StringUtils.join(roleIds, ", ") + "])");
	}
	
	/**
	 * Works on the signed-in user from the security context. A principal with no resource id is
	 * ignored without error, and only local accounts, which hold a password here, are accepted.
	 */
	@Transactional
	public void updateCurrentUserPassword(String oldPassword, String newPassword) {
		IXoaUserDetails userDetails = SecurityUtils.getUserDetails();
		Long userId = userDetails.getResourceId();
		if (userId == null) {
			return;
		}
		
		User user = userDao.getUser(userId);
		if (user == null) {
			throw MessageCodeHelper.newException(USERMANAGEMENT_COMMON_ERROR_USERNOTFOUND);
		}
		
		if (!(user instanceof LocalUser)) {
			throw MessageCodeHelper.newException(USERMANAGEMENT_UPDATECURRENTPASSWORD_ERROR_USERNOTLOCAL);
		}
		
		// The old password must match the stored hash, in either the salted or the legacy form.
		if (!checkLocalUserPassword((LocalUser)user, oldPassword)) {
			throw MessageCodeHelper.newException(USERMANAGEMENT_UPDATECURRENTPASSWORD_ERROR_INVALIDPASSWORD);
		}
		
		// Rehashes with a fresh salt, so an account still on the legacy unsalted hash moves to the
		// current encoder here.
		updateLocalUserPassword((LocalUser)user, newPassword, Calendar.getInstance());
		
		info("User updated its password (id=" + userId + ")");
	}
	
	/**
	 * A soft delete: each user is marked inactive and loses its device account, roles and group,
	 * but stays stored, so the add methods can later reactivate the same account.
	 */
	@Transactional
	public void deleteUsers(Collection<Number> userIds) {
		
		IXoaUserDetails details = SecurityUtils.getUserDetails();
		
		// The whole batch is rejected before any change if it contains the signed-in user's id,
		// compared as an int value.
		if (details.getResourceId() != null && userIds.contains(details.getResourceId().intValue())) { 
			throw MessageCodeHelper.newException(USERMANAGEMENT_DELETEUSERS_ERROR_DELETING_YOURSELF);
		}
		
		for (Number userId : userIds) {
			User user = userDao.getUser(userId.longValue());
			
			// check that delete action is allowed on this user
			Result<Result.ResultEnum, List<IMessageCode>> allowResult = operationDecisionService.isAllowed(user, IOperationDecisionService.ResourceOperationEnum.Remove.name());
			// Only the first cause returned by the decision service becomes the thrown message.
			if(allowResult.getResult() == Result.ResultEnum.Failed) {
				List<IMessageCode> causes = allowResult.getValue();
				IMessageCode messageCode = causes.get(0);
				throw new MessageCodeException(messageCode.getMessageFormat().format(null), null, messageCode);
			}
			
			if (user == null) { throw MessageCodeHelper.newException(USERMANAGEMENT_COMMON_ERROR_USERNOTFOUND); }
			user.setActive(false);
			user.setUserDeviceAccount(null);
			user.setRoles(null);
			// A null default group leaves the user with no group; the old group and each of its
			// ancestors lose one from their counts.
			removeUserFromGroup(user, user.getGroup(), null);
			eventAdmin.sendEventAfterCommit(user.toEvent("net/obsalio/aa/ext/xoauserdetails/DELETED", "Samsung.UniThru", EVENT_LOG_CATEGORY));
		}
		
		// check aa provider availability
		checkAaProvider();
		
		// Logged once for the batch after all users are processed and the provider check has
		// passed.
		info("Users deleted(ids=[" + StringUtils.join(userIds, ", ") + "])");
	}
	
	/**
	 * A null groupId resolves to no group and is rejected as invalid. When joinCustom is set, each
	 * listed user gets one merged map of custom values from all property services.
	 */
	@Transactional(readOnly = true)
	public ListInfo<User> listUsers(Class<? extends User> type, Long groupId,
			String name, Integer start, Integer limit, String sortField,
			boolean sortDescending, boolean joinCustom) {
		
		Group group = getGroup(groupId);
		
		if (group == null) { throw MessageCodeHelper.newException(USERMANAGEMENT_COMMON_ERROR_INVALIDGROUP); }
		
		// The client-facing sort key "type" is renamed to "class" before it reaches the DAO.
		if("type".equals(sortField)) {
			sortField = "class";
		}
		
		ListInfo<User> users = userDao.getUsersFiltered(type, group, name, start, limit, sortField, sortDescending);
		
		if(joinCustom) {
			for (User user : users.getList()) {
				Map<String, Object> customProperties = new HashMap<String, Object>();

				for (ICustomPropertyService<IXoaUserDetails> cps : customPropertyServices) {
					// putAll means a key returned by a later service overwrites the value from an
					// earlier one.
					customProperties.putAll( cps.getPropertyValues(user) );
				}
				user.setCustomProperties(customProperties);
			}
		}
		
		return users;
	}

	public User getUser(Long userId) {
		return userDao.getUser(userId);
	}
	
	/**
	 * Applies the same group validation as listUsers, but returns only ids and has no paging.
	 */
	@Transactional(readOnly = true)
	public List<Long> getUserIds(Class<? extends User> type, Long groupId, String name) {
		Group group = getGroup(groupId);
		if (group == null) { throw MessageCodeHelper.newException(USERMANAGEMENT_COMMON_ERROR_INVALIDGROUP); }
		
		return userDao.getUserIds(type, group, name);
	}

	/**
	 * The new group takes its managed domain from the parent. Null roleIds makes it inherit a copy
	 * of the parent's roles; a list, even an empty one, gives an explicit role set.
	 */
	public void createGroup(final String title, final String description, final Long parentId, final List<Number> roleIds) {
		TransactionalHelper.doInTransactionWithoutResult(transactionTemplate, new TransactionCallbackWithoutResult() {
			@Override
			protected void doInTransactionWithoutResult(TransactionStatus status) {
				Group parentGroup = groupDao.getGroup(parentId);
				if (parentGroup == null) { throw MessageCodeHelper.newException(USERMANAGEMENT_COMMON_ERROR_INVALIDGROUP); }
				
				Group group = new Group(title);
				group.setDisplayDescription(description);
				group.setManagedDomainResourceId(parentGroup.getManagedDomainResourceId());
				group.setParent(parentGroup);
				if (roleIds != null) {
					group.setInheritRoles(false);
					Set<IRole> roles = new HashSet<IRole>();
					for (Number roleId : roleIds) {
						Role role = roleDao.getRole(roleId.longValue());
						roles.add(role);
					}
					group.setRoles(roles);
				} else {
					group.setInheritRoles(true);
					group.setRoles(new HashSet<IRole>(parentGroup.getRoles()));
				}
				
				// A name clash surfaces from the save inside this transaction, which carries the
				// group-exists code.
				groupDao.save(group);
				
				info("UserGroup created(parentId=" + parentId + "title=[" + title + "])");
				
				eventAdmin.sendEventAfterCommit(group.toEvent("net/obsalio/aa/ext/usergroup/ADDED", "Samsung.UniThru", EVENT_LOG_CATEGORY));
			}
		}, ServiceContainer.getMessageCodeManagerService(), USERMANAGEMENT_COMMON_ERROR_GROUPEXISTS);
	}
	
	/**
	 * Removes the whole subtree under the group; see removeGroup for how members are rehomed.
	 */
	@Transactional
	public void deleteGroup(long id) {
		Group group = groupDao.getGroup(id);
		
		if (group == null) { throw MessageCodeHelper.newException(USERMANAGEMENT_COMMON_ERROR_GROUPNOTFOUND); }
		
		removeGroup(group);
	}
	
	/**
	 * A dynamic target group (All Users or Grouped) makes the whole call return without moving
	 * anyone or logging.
	 */
	@Transactional
	public void moveUsersToGroup(long groupId, List<Number> userIds) {
		Group group = groupDao.getGroup(groupId);
		if (isGroupDynamic(group)) { return; }
			
		for (Number userId : userIds) {
			User user = userDao.getUser(userId.longValue());
			// Sends an UPDATED event per user; a user already in the group is skipped inside
			// moveUserToGroup.
			moveUserToGroup(user, group, true);
		}
		
		info("Users (ids=[" + StringUtils.join(userIds, ", ") + "]) moved to Group (id=" + groupId + "])");
	}

	/**
	 * Title and description change only for groups of type 0, while roles are updated for any
	 * group. Null roleIds re-inherits from the parent; otherwise the list becomes the explicit
	 * set. The resulting set is then pushed down to inheriting users and child groups.
	 */
	public void updateGroup(final long id, final String title, final String description, final List<Number> roleIds) {
		TransactionalHelper.doInTransactionWithoutResult(transactionTemplate, new TransactionCallbackWithoutResult() {
			@Override
			protected void doInTransactionWithoutResult(TransactionStatus status) {
				Group group = groupDao.getGroup(id);
				if (group == null) { throw MessageCodeHelper.newException(USERMANAGEMENT_COMMON_ERROR_GROUPNOTFOUND); }
				
				// For example, updating the built-in Ungrouped group with a new title leaves its
				// name unchanged but still applies the role change.
				if(group.getType().longValue() == 0L) {
					group.setName(title);
					group.setDisplayDescription(description);
				}

				Set<IRole> roles;
				if (roleIds != null) {
					group.setInheritRoles(false);
					roles = new HashSet<IRole>();
					for (Number roleId : roleIds) {
						Role role = roleDao.getRole(roleId.longValue());
						roles.add(role);
					}
				} else {
					group.setInheritRoles(true);
					roles = new HashSet<IRole>(group.getParent().getRoles());
				}
				
				group.setRoles(roles);
				// Pushes the new set down the tree; branches whose groups do not inherit are left
				// as they are.
				updateChildrenRoles(group, roles);
				
				info("UserGroup updated(id=" + id + ", title=" + title + "])");
				
				eventAdmin.sendEventAfterCommit(group.toEvent("net/obsalio/aa/ext/usergroup/UPDATED", "Samsung.UniThru", EVENT_LOG_CATEGORY));
			}
		}, ServiceContainer.getMessageCodeManagerService(), USERMANAGEMENT_COMMON_ERROR_GROUPEXISTS);
	}
	
	/**
	 * Sets up the group tree for a domain and, for the default domain only, an administrator role
	 * and account. A domain that already has an Ungrouped group skips the group creation entirely.
	 */
	@Transactional
	public void initializeManagedDomain(Long mdId) {
		ServiceContainer.getLogService().log(1, "initializing default users and groups in ManagedDomain:" + mdId);

		// The Ungrouped group serves as the marker that the tree already exists, and it becomes
		// the home for the administrator account.
		Group defaultGroup = groupDao.getUniqueGroupByType(mdId, Group.UNGROUPED);
		if (defaultGroup == null) {
			// create all group stuff
			Set<IUserGroup> children = new HashSet<IUserGroup>();
			
			Group allGroup = new Group(ALL_USERS_GROUP_NAME);
			allGroup.setParent(null);
			allGroup.setManagedDomainResourceId(mdId);
			allGroup.setType(Group.ALL);
			allGroup.setChildren(children);
			allGroup.setInheritRoles(false);
			
			Group ungroupedGroup = new Group(UNGROUPED_GROUP_NAME);
			ungroupedGroup.setManagedDomainResourceId(mdId);
			ungroupedGroup.setType(Group.UNGROUPED);
			ungroupedGroup.setParent(allGroup);
			children.add(ungroupedGroup);
			
			Group groupedGroup = new Group(GROUPED_GROUP_NAME);
			groupedGroup.setManagedDomainResourceId(mdId);
			groupedGroup.setType(Group.GROUPED);
			groupedGroup.setParent(allGroup);
			children.add(groupedGroup);
			
			// The root is saved before its children, which refer to it as their parent.
			groupDao.save(allGroup);
			groupDao.save(ungroupedGroup);
			groupDao.save(groupedGroup);

			defaultGroup = ungroupedGroup; 
		}
		
		// default admin, only for default managed domain
		// only for having full aa
		if (ServiceContainer.isDefaultManagedDomain(mdId)) {
			// The administrator role is global: it is looked up and created with no managed
			// domain, and it is marked root, which updateRole and deleteRoles treat as protected.
			Role adminRole = roleDao.getAdminRole(null);
			if (adminRole == null) {
				adminRole = new Role("Administrator");
				adminRole.setRoot(true);
				adminRole.setManagedDomainResourceId(null);
				
				roleDao.save(adminRole);
			}
			
			Properties defaultAdminProperties = getDefaultAdminProperties();
			
			// Administrator setup happens only when the credentials file was present and readable.
			// Because getDefaultAdminProperties deletes the file, later runs skip this block.
			if(defaultAdminProperties != null) {
				String userId = defaultAdminProperties.getProperty(SA_ACCOUNT_PROPERTY_NAME);
				String password = defaultAdminProperties.getProperty(SA_PASSWORD_PROPERTY_NAME);
				
				// Both keys must be present; if either is missing, both the account and the
				// password fall back to the defaults.
				if(userId ==null || password == null) {
					userId = DEFAULT_SA_ACCOUNT;
					password = DEFAULT_SA_PASSWORD;
					ServiceContainer.getLogService().log(2, SA_CRIDENTIALS_NOT_FOUND_MSG);
				}

				Calendar date = Calendar.getInstance();
				LocalUser localUser = userDao.getLocalUser(mdId, userId);
				if (localUser == null) {
					localUser = new LocalUser(mdId, userId, DEFAULT_SA_NAME, date);
					localUser.setRolesInherited(false);
					localUser.setRoles(new HashSet<IRole>());
					// The account is placed in the group before it is saved. Because roles are not
					// inherited, the group's roles are not copied and only the counts change.
					moveUserToGroup(localUser, defaultGroup, false);
					userDao.save(localUser);
				}
				
				// Runs for both new and existing accounts, so each read of the file resets the
				// administrator password.
				updateLocalUserPassword(localUser, password, date);

				// Adding to a Set means a role the user already holds, by the Role's equality, is
				// not added twice.
				localUser.getRoles().add(adminRole);
				localUser.setRolesInherited(false);
				
				localUser.setManagesAllManagedDomains(true);
			}
		}
	}
	
	public Role getRole(long id) {
		return roleDao.getRole(id);
	}

	public List<Map<String, Object>> getPermissionCountsForUser(long userId) {
		return roleDao.getPermissionCountsForUser(userId);
	}
	
	/**
	 * Permissions are filtered outside the transaction; only the save runs under the role-exists
	 * code. The log counts the requested permissions, so requesting three names of which one is
	 * unknown stores two but logs three.
	 */
	public Long createRole(RoleData roleData) {
		final String name = roleData.getName();
		final String[] permissions = roleData.getPermissions();
		
		final Role role = new Role();
		role.setName(name);
		updateRolePermissions(role, permissions);
		
		Role result = (Role)TransactionalHelper.doInTransaction(transactionTemplate, new TransactionCallback() {
			public Object doInTransaction(TransactionStatus status) {
				roleDao.save(role);
				info("Role Created(name="+name+", "+permissions.length+" permissions)");
				return role;
			}
		}, ServiceContainer.getMessageCodeManagerService(), USERMANAGEMENT_COMMON_ERROR_ROLEEXISTS);
		
		if (result != null) { return result.getResourceId(); }

		return null;
	}

	/**
	 * The name always changes, while a root role keeps its permissions. A duplicate name surfaces
	 * under the role-exists code.
	 */
	public void updateRole(final long id, final RoleData roleData) {
		final String[] permissions = roleData.getPermissions();
		final String name = roleData.getName();
		
		TransactionalHelper.doInTransactionWithoutResult(transactionTemplate, new TransactionCallbackWithoutResult() {
			@Override
			protected void doInTransactionWithoutResult(TransactionStatus status) {
				Role role = roleDao.getRole(id);
				if (role == null) { throw MessageCodeHelper.newException(USERMANAGEMENT_UPDATEROLE_ERROR_ROLENOTFOUND); }
				
				role.setName(name);
				
				if (!role.isRoot()) {
					updateRolePermissions(role, permissions);
				}
				
				info("Role Updated (id="+id+", name='"+name+"', "+permissions.length+" permissions)");
			}
		}, ServiceContainer.getMessageCodeManagerService(), USERMANAGEMENT_COMMON_ERROR_ROLEEXISTS);
	}

	/**
	 * Unlike updateRole, this method applies the filtered permissions whatever the role's root
	 * flag.
	 */
	@Transactional
	public void setRolePermissions(long roleId, String[] permissions) {
		Role role = roleDao.getRole(roleId);
		if (role == null) { throw MessageCodeHelper.newException(USERMANAGEMENT_UPDATEROLE_ERROR_ROLENOTFOUND); }
		
		updateRolePermissions(role, permissions);
		
		info("Role Updated(id="+roleId+", permissions=["+StringUtils.join(permissions, ", ")+"])");
	}

	/**
	 * Root roles are skipped rather than deleted. A warning exception is returned, not thrown, so
	 * the other deletions in the batch still commit. The log lists every requested id, skipped
	 * ones included.
	 */
	@Transactional
	public MessageCodeException deleteRoles(List<Number> roleIds) {
		MessageCodeException rootDeleteException = null;
		for (Number roleId : roleIds) {
			Role role = roleDao.getRole(roleId.longValue());
			if (!role.isRoot()) {
				roleDao.delete(role);
			} else {
				rootDeleteException = MessageCodeHelper.newException(USERMANAGEMENT_DELETEROLE_WARNING_ADMINDELETED);
			}
		}
		
		info("Roles Deleted(ids=["+StringUtils.join(roleIds, ", ")+"])");
		
		return rootDeleteException;
	}
	
	// mdId is not used; the combined roles are always listed
	public ListInfo<RoleInfo> listRoles(Long mdId, int offset, int limit, String sortField, boolean sortDescending) {
		return this.roleDao.getRoleInfoList(null, offset, limit, sortField, sortDescending);
	}

	// mdId is not used; the combined role ids are always returned
	public List<Long> getRoleIds(Long mdId) {
		return this.roleDao.getRoleIds(null);
	}

	/**
	 * Maps each permission value to its localized item name, as reported by the AA manager's
	 * authorities.
	 */
	public Map<String, String> listPermissions() {
		return listLocalizedSystemPermissions();
	}

	public Collection<AaAuthority> getPermissionTree() {
		return aaManager.getAaAuthorities();
	}

	public List<UserGroupNodeInfo> getRootGroupNodes(Long mdId) {
		return groupDao.getRootGroupNodes(mdId);
	}

	public List<UserGroupNodeInfo> getGroupNodes(long groupId) {
		return groupDao.getGroupNodes(groupId);
	}

	/**
	 * Every user in the batch gets the same flag and the same selected Set instance, after which
	 * the AA provider check runs.
	 */
	@Transactional
	public void updateManagedDomainPermissionSettings(
			Collection<Number> userIds, boolean managesAll, Set<Long> selected) {

		for (Number userId : userIds) {
			User user = userDao.getUser(userId.longValue());

			user.setManagesAllManagedDomains(managesAll);
			user.setManagedDomainIds(selected);
		}
		
		// check aa provider availability
		checkAaProvider();
	}

	/**
	 * Uses identity, not equals, to detect a no-op move. Counts roll up the tree: moving a user
	 * from A to B, both children of R, gives A -1 and R -1, then B +1 and R +1, so R's count is
	 * unchanged.
	 */
	private void moveUserToGroup(User user, Group group, boolean sendEvent) {
		Group oldGroup = user.getGroup();
		if (oldGroup == group) { return; }
		
		changeGroupCount(oldGroup, -1);
		user.setGroup(group);
		changeGroupCount(group, 1);
		
		if (user.isRolesInherited()) {
			Set<IRole> roles = group.getRoles();
			// A group with no role set gives an inheriting user an empty set rather than null.
			if (roles == null) {
				user.setRoles(new HashSet<IRole>());
			} else {
				user.setRoles(new HashSet<IRole>(roles));
			}
		}
		
		if (sendEvent) {
			eventAdmin.sendEventAfterCommit(user.toEvent("net/obsalio/aa/ext/xoauserdetails/UPDATED", "Samsung.UniThru", EVENT_LOG_CATEGORY));
		}
	}

	/**
	 * Refuses a move into itself or into its own subtree by walking the destination's ancestors,
	 * and does nothing if the group is already under the destination. Because counts roll up, the
	 * group's count already includes its subgroups' users.
	 */
	public void moveGroup(final long dstId, final long groupId) {
		if (dstId == groupId) { return; }
		
		TransactionalHelper.doInTransactionWithoutResult(transactionTemplate, new TransactionCallbackWithoutResult() {
			@Override
			protected void doInTransactionWithoutResult(TransactionStatus status) {
				Group dstGroup = groupDao.getGroup(dstId);
				
				Group group = groupDao.getGroup(groupId);
				for (Group ancestor = dstGroup; ancestor != null; ancestor = ancestor.getParent()) {
					if (ancestor.equals(group)) { return; }
				}
				if (dstGroup.equals(group.getParent())) { return; }
				
				Group oldParent = group.getParent();
				group.setParent(dstGroup);
				// Only an inheriting group re-derives its roles from the new parent; an explicit
				// role set moves with the group unchanged.
				if (group.isInheritRoles()) {
					HashSet<IRole> roles = new HashSet<IRole>(dstGroup.getRoles());
					group.setRoles(roles);
					updateChildrenRoles(group, roles);
				}
				
				// For example, a group holding 3 users including its subgroups, moved from P to D,
				// takes 3 from P and its ancestors and adds 3 to D and its ancestors.
				long userCount = group.getUserCount();
				changeGroupCount(oldParent, -userCount);
				changeGroupCount(dstGroup, userCount);
				
				eventAdmin.sendEventAfterCommit(group.toEvent("net/obsalio/aa/ext/usergroup/UPDATED", "Samsung.UniThru", EVENT_LOG_CATEGORY));
				eventAdmin.sendEventAfterCommit(dstGroup.toEvent("net/obsalio/aa/ext/usergroup/UPDATED", "Samsung.UniThru", EVENT_LOG_CATEGORY));
			}
		}, ServiceContainer.getMessageCodeManagerService(), USERMANAGEMENT_COMMON_ERROR_SUBGROUPEXISTS);
	}

	/**
	 * Returns only the id and name of each role the group currently holds.
	 */
	@Transactional
	public List<RoleInfo> getGroupRoles(long groupId) {
		Group group = groupDao.getGroup(groupId);
		
		Set<IRole> roles = group.getRoles();
		
		List<RoleInfo> result = new ArrayList<RoleInfo>(roles.size());
		for (IRole role : roles) {
			RoleInfo roleInfo = new RoleInfo();
			roleInfo.setId(role.getResourceId());
			roleInfo.setName(role.getName());
			result.add(roleInfo);
		}
		
		return result;
	}
	
	// ==========================================================================================================================

	private void updateChildrenRoles(Group group, Set<IRole> roles) {
		// Inheriting users receive the same set instance as the group, not a copy. Recursion stops
		// at any child group with explicit roles, so that group's users and descendants keep their
		// own roles.
		for (User user : group.getUsers()) {
			if (user.isRolesInherited()) {
				user.setRoles(roles);
			}
		}
		
		for (IUserGroup xoaChildGroup : group.getChildren()) {
			Group childGroup = (Group)xoaChildGroup;
			if (childGroup.isInheritRoles()) {
				childGroup.setRoles(roles);
				updateChildrenRoles(childGroup, roles);
			}
		}
	}
	
	/**
	 * With a null default group the user ends up with no group; otherwise the default group and
	 * its ancestors gain one.
	 */
	private void removeUserFromGroup(User user, Group group, Group defaultGroup) {
		user.setGroup(defaultGroup);
		changeGroupCount(group, -1);
		if (defaultGroup != null) {
			changeGroupCount(defaultGroup, 1);
		}
	}
	
	/**
	 * Applies delta to the group and every ancestor up to the root, locking each row through the
	 * DAO before it changes. A null group is a no-op.
	 */
	private void changeGroupCount(Group group, long delta) {
		if (group == null) {
			return;
		}
		
		while (group != null) {
			groupDao.lock(group);
			group.setUserCount(group.getUserCount() + delta);
			group = group.getParent();
		}
	}

	private Group getDefaultUserGroup(Long mdId) {
		return groupDao.getUniqueGroupByType(mdId, Group.UNGROUPED);
	}

	/**
	 * Returns null for a null id instead of calling the DAO.
	 */
	public Group getGroup(Long groupId) {
		if (groupId != null) {
			return groupDao.getGroup(groupId);
		}
		
		return null;
	}

	/**
	 * Depth first: the children are removed before the parent. Each member is rehomed into its
	 * domain's Ungrouped group, which lowers the deleted group's chain and raises the Ungrouped
	 * chain.
	 */
	private void removeGroup(IUserGroup group) {
		for (IUserGroup childGroup : group.getChildren()) {
			removeGroup(childGroup);
		}
		
		Group defaultGroup = getDefaultUserGroup(group.getManagedDomainResourceId());
		
		Group groupToDelete = (Group)group;
		for (User user : groupToDelete.getUsers()) {
			removeUserFromGroup(user, groupToDelete, defaultGroup);
		}
		
		groupDao.delete(groupToDelete);
		
		info("UserGroup removed(id=" + group.getResourceId() + "])");
		
		eventAdmin.sendEventAfterCommit(group.toEvent("net/obsalio/aa/ext/usergroup/DELETED", "Samsung.UniThru", EVENT_LOG_CATEGORY));
	}

	/**
	 * Returns null when the platform path is unknown, when the file does not exist or when reading
	 * fails. Otherwise it returns the XML-loaded properties. Once the file has been found, it is
	 * deleted even if reading it failed.
	 */
	private Properties getDefaultAdminProperties() {
		Properties authenticationProperties = null;
		FileInputStream fileInputStream = null;
		
		String targetPlatformPath = OsgiUtil.getTargetPlatformPath();
		
		if(targetPlatformPath != null) {
			targetPlatformPath += File.separator + AUTH_CONFIG_FILE_NAME;
			
			File propertyFile = new File(targetPlatformPath);

			if(propertyFile.exists()) {
				try {
					String canonicalPath = propertyFile.getCanonicalPath();
					
					fileInputStream = new FileInputStream(canonicalPath);
					
					authenticationProperties = new Properties();
					authenticationProperties.loadFromXML(fileInputStream);
				} catch (IOException ioe) {
					ServiceContainer.getLogService().log(3, SA_CRIDENTIALS_READING_ERROR_MSG, ioe);
					authenticationProperties = null;
				} finally {
					IOUtils.closeQuietly(fileInputStream);
					// the credentials file is removed once it has been read
					FileUtils.deleteQuietly(propertyFile);
				}
			}
		}
		
		return authenticationProperties;
	}
	
	/**
	 * Three cases: no account creates a new one; an active account is either rejected or, with
	 * forceSave, updated without resetting roles or profile fields; a deactivated account is
	 * reactivated with every field rewritten, which also resets its roles.
	 */
	private LocalUser addLocalUser(UserData userData, boolean forceSave, Calendar date) {
		LocalUser localUser = userDao.getLocalUser(userData.getManagedDomainResourceId(), userData.getAccountId());
		
		if (localUser == null) {
			localUser = initLocalUser(userData, date);
			userDao.save(localUser);
		} else if(localUser.isActive()) {
			if(!forceSave) {
				throw MessageCodeHelper.newException(USERMANAGEMENT_COMMON_ERROR_USEREXISTS);
			}
			updateLocalUser(localUser, userData, date, false);
		} else {
			localUser.setActive(true);
			updateLocalUser(localUser, userData, date, true);
		}
		
		return localUser;
	}
	
	/**
	 * Creates a new record every time; there is no existing-account lookup, and forceSave is not
	 * consulted.
	 */
	private CustomUser addCustomUser(UserData userData, boolean forceSave, Calendar date) {
		CustomUser customUser = initCustomUser(userData, date);
		userDao.save(customUser);		
		return customUser;
	}

	/**
	 * The domain is resolved first by id and then by its upper-cased name. The existing-account
	 * lookup uses the resolved domain id together with the account.
	 */
	private DomainUser addDomainUser(UserData userData, boolean forceSave, Calendar date) {
		NtlmDomain ntlmDomain = null;
		
		if (userData.getDomainUserDomainId() != null) {
			ntlmDomain = ntlmDomainDao.get(userData.getDomainUserDomainId());
		}
		
		if (ntlmDomain == null && StringUtils.isNotEmpty(userData.getDomainUserDomainName())) {
			ntlmDomain = ntlmDomainDao.get(StringUtils.upperCase(userData.getDomainUserDomainName()));
		}
		
		if (ntlmDomain == null) {
			throw new RuntimeException("unexpected case: no ntlm domain found");
		}
		
		// let's save actual domain id since given domain name could be lowercased or the resource can be found by a old name
		userData.setDomainUserDomainId(ntlmDomain.getResourceId());
		
		DomainUser domainUser = userDao.getDomainUser(ntlmDomain.getResourceId(), userData.getAccountId());
		
		if (domainUser == null) {
			// When we try to add a new user (NOT EXISTING user) with correct id but invalid password/domain credential
			// authentication is failed because the info in credential has priority. So we need to validate the user id
			// and throw the exception here.
			if(StringUtils.isNotEmpty(ntlmDomain.getLogin())
				&& StringUtils.isNotEmpty(ntlmDomain.getPassword())) {
				try {
					NtlmUtils.validateUserId(
							ntlmDomain.getDomain(),
							ntlmDomain.getLogin(),
							ntlmDomain.getPassword(),
							"\\pipe\\samr", 
							userData.getAccountId());
				} catch (Exception e) {
					throw MessageCodeHelper.newException(USERMANAGEMENT_ADDUSER_ERROR_INVALIDDOMAINUSER);
				}
			}
			
			domainUser = initDomainUser(userData, date);

			userDao.save(domainUser);
		} else if (domainUser.isActive()) {
			if (!forceSave) {
				throw MessageCodeHelper.newException(USERMANAGEMENT_COMMON_ERROR_USEREXISTS);
			}

			// Unlike addLocalUser, a forced save here rewrites all fields, so a reused active
			// domain account loses its roles and profile values that are not given.
			updateDomainUser(domainUser, userData, date, true);
		} else {
			domainUser.setActive(true);
			updateDomainUser(domainUser, userData, date, true);
		}
		
		return domainUser;
	}
	
	/**
	 * Without a server id, the domain-name field is treated as an LDAP server address and resolved
	 * to an id. If both are empty, the lookup and any new account carry a null server id.
	 */
	private LdapUser addLdapUser(UserData userData, boolean forceSave, Calendar date) {
		if (userData.getLdapServerId() == null) {
			if(StringUtils.isNotEmpty(userData.getDomainUserDomainName())) {
				// try to find ldap server by given name
				ILdapServerSettings ldapServer = ldapUserManagementService.getLdapServerByAddress(userData.getDomainUserDomainName());
				if(ldapServer == null) {
					// get ldap server by address returns null if no such connection
					throw MessageCodeHelper.newException(USERMANAGEMENT_ADDLDAPUSER_ERROR_COULDNTGETLDAPFORNAME, userData.getDomainUserDomainName());
				} else {
					userData.setLdapServerId(ldapServer.getResourceId());
				}
			}
		}
		
		LdapUser ldapUser = userDao.getLdapUser(userData.getAccountId(), userData.getLdapServerId());
		
		if (ldapUser == null) {
			ldapUser = initLdapUser(userData, date);

			userDao.save(ldapUser);
		} else if (ldapUser.isActive()) {
			if (!forceSave) {
				throw MessageCodeHelper.newException(USERMANAGEMENT_COMMON_ERROR_USEREXISTS);
			}

			updateLdapUser(ldapUser, userData, date, true);
		} else {
			ldapUser.setActive(true);
			updateLdapUser(ldapUser, userData, date, true);
		}
		
		return ldapUser;
	}

	/**
	 * The account and password are validated before anything is built. The password is stored as a
	 * salted hash, and updateUser with rewriteFields true sets the defaults: roles inherited,
	 * unlocked and no login date.
	 */
	private LocalUser initLocalUser(UserData userData, Calendar date) {
		FieldValidator.checkAccount(userData.getAccountId());
		FieldValidator.checkPassword(userData.getLocalUserPassword(), userData.getAccountId());
		
		LocalUser localUser = new LocalUser();
		localUser.setCreatedDate(date);
		localUser.setAccountId(userData.getAccountId());
		// An empty device account means the user has no device account record.
		if(StringUtils.isNotEmpty(userData.getUserDeviceAccount())) {
			localUser.setUserDeviceAccount(new UserDeviceAccount(
					localUser,
					userData.getManagedDomainResourceId(),
					userData.getUserDeviceAccount(),
					userData.getUserDevicePassword()));
		} else {
			localUser.setUserDeviceAccount(null);
		}
		updateLocalUserPassword(localUser, userData.getLocalUserPassword(), date);
		
		updateUser(localUser, userData, date, true);
		
		return localUser;
	}

	private DomainUser initDomainUser(UserData userData, Calendar date) {
		FieldValidator.checkDomainAccount(userData.getAccountId());

		DomainUser domainUser = new DomainUser();
		domainUser.setCreatedDate(date);
		domainUser.setAccountId(userData.getAccountId());
		domainUser.setDomain(userData.getDomainUserDomainId());
		
		updateUser(domainUser, userData, date, true);
		
		return domainUser;
	}

	private LdapUser initLdapUser(UserData userData, Calendar date) {
		LdapUser ldapUser = new LdapUser();
		ldapUser.setCreatedDate(date);
		ldapUser.setAccountId(userData.getAccountId());
		ldapUser.setLdapServerId(userData.getLdapServerId());
		
		updateUser(ldapUser, userData, date, true);
		
		return ldapUser;
	}

	private CustomUser initCustomUser(UserData userData, Calendar date){
		CustomUser customUser = new CustomUser();
		customUser.setCreatedDate(date);
		customUser.setAccountId(userData.getAccountId());

		updateUser(customUser, userData, date, true);

		return customUser;
	}
	
	/**
	 * A blank account or password keeps the stored one. The device account is different: an empty
	 * value deletes any existing device account, so an update that omits it clears it.
	 */
	private void updateLocalUser(LocalUser localUser, UserData userData, Calendar date, boolean rewriteFields) {
		if (StringUtils.isNotBlank(userData.getAccountId())) {
			FieldValidator.checkAccount(userData.getAccountId());
			localUser.setAccountId(userData.getAccountId());
		}

		if (StringUtils.isNotBlank(userData.getLocalUserPassword())) {
			FieldValidator.checkPassword(userData.getLocalUserPassword(), localUser.getAccountId());
			updateLocalUserPassword(localUser, userData.getLocalUserPassword(), date);
		}
		
		if(StringUtils.isNotEmpty(userData.getUserDeviceAccount())) {
			UserDeviceAccount userDeviceAccount = localUser.getUserDeviceAccount();
			if(userDeviceAccount != null) {
				userDeviceAccount.setDeviceAccount(userData.getUserDeviceAccount());
				userDeviceAccount.setDevicePassword(userData.getUserDevicePassword());
			} else {
				localUser.setUserDeviceAccount(new UserDeviceAccount(
						localUser,
						userData.getManagedDomainResourceId(),
						userData.getUserDeviceAccount(),
						userData.getUserDevicePassword()));
			}
		} else {
			localUser.setUserDeviceAccount(null);
		}

		updateUser(localUser, userData, date, rewriteFields);
	}

	private void updateDomainUser(DomainUser domainUser, UserData userData, Calendar date, boolean rewriteFields) {
		if (!StringUtils.isBlank(userData.getAccountId())) {
			FieldValidator.checkDomainAccount(userData.getAccountId());
			domainUser.setAccountId(userData.getAccountId());
		}
		
		// Assigned unconditionally, so a null domain id in the data clears the user's domain.
		domainUser.setDomain(userData.getDomainUserDomainId());

		updateUser(domainUser, userData, date, rewriteFields);
	}

	private void updateLdapUser(LdapUser ldapUser, UserData userData, Calendar date, boolean rewriteFields) {
		updateUser(ldapUser, userData, date, rewriteFields);
	}

	/**
	 * With rewriteFields false, a null field means keep the stored value. With true, every field
	 * is overwritten, nulls included, and login, lock, role and domain-permission state is reset.
	 * The managed domain and last-update date are written in both cases.
	 */
	private void updateUser(User user, UserData userData, Calendar date, boolean rewriteFields) {
		if (rewriteFields || userData.getUserName() != null) { user.setName(userData.getUserName()); }
		if (rewriteFields || userData.getUserEmail() != null) { user.setEmail(userData.getUserEmail()); }
		if (rewriteFields || userData.getUserPhone() != null) { user.setPhone(userData.getUserPhone()); }
		if (rewriteFields || userData.getUserAddress() != null) { user.setAddress(userData.getUserAddress()); }
		if (rewriteFields || userData.getUserCompany() != null) { user.setCompany(userData.getUserCompany()); }
		if (rewriteFields || userData.getUserDepartment() != null) { user.setDepartment(userData.getUserDepartment()); }
		if (rewriteFields || userData.getUserPosition() != null) { user.setPosition(userData.getUserPosition()); }
		if (rewriteFields || userData.getUserDescription() != null) { user.setDescription(userData.getUserDescription()); }
		if (rewriteFields || userData.getUserCustomField1() != null) { user.setCustomField1(userData.getUserCustomField1()); }
		if (rewriteFields || userData.getUserCustomField2() != null) { user.setCustomField2(userData.getUserCustomField2()); }
		if (rewriteFields || userData.getUserCustomField3() != null) { user.setCustomField3(userData.getUserCustomField3()); }
		
		if (rewriteFields) {
			user.setLastLoginDate(null);
			user.setLocked(false);
			// Resetting to inherited with null roles leaves the role set to be filled by
			// moveUserToGroup; addUser's move is skipped if the user is already in the target
			// group.
			user.setRolesInherited(true);
			user.setRoles(null);
			
			user.setManagesAllManagedDomains(false);
			user.setManagedDomainIds(null);
		}

		user.setManagedDomainResourceId(userData.getManagedDomainResourceId());
		user.setLastUpdateDate(date);
	}

	/**
	 * Accounts with no stored salt are checked with the legacy encoder over the account id, a
	 * fixed marker and the password. Salted accounts use the injected encoder with their salt.
	 */
	private boolean checkLocalUserPassword(LocalUser localUser, String password) {
		String salt = localUser.getPasswordSalt();
		if (salt == null) {
			return legacyPasswordEncoder.isPasswordValid(localUser.getPasswordHash(), localUser.getAccountId() + ":SyncThru:" + password, null);
		}
		
		return passwordEncoder.isPasswordValid(localUser.getPasswordHash(), password, salt);
	}

	private void updateLocalUserPassword(LocalUser localUser, String password, Calendar date) {
		// A fresh random UUID salt is generated on every password change, so equal passwords never
		// produce equal stored hashes.
		String passwordSalt = getRandomPasswordSalt();
		localUser.setPasswordHash(makePasswordHash(password, passwordSalt));
		localUser.setPasswordSalt(passwordSalt);
		localUser.setPasswordChangeDate(date);
	}

	private String getRandomPasswordSalt() {
		return UUID.randomUUID().toString();
	}

	private String makePasswordHash(String password, String passwordSalt) {
		return passwordEncoder.encodePassword(password, passwordSalt);
	}
	
	private void updateRolePermissions(Role role, String[] permissions) {
		// Duplicates collapse in the set, and retainAll drops any name the AA manager does not
		// report as a system permission.
		Set<String> permSet = new HashSet<String>(Arrays.asList(permissions)); 
		permSet.retainAll(listSystemPermissions());
		role.setPermissions(permSet);
	}

	/**
	 * Collects the value of every item from every authority into one set.
	 */
	private Set<String> listSystemPermissions() {
		Set<String> systemPermissions = new HashSet<String>();
		for (AaAuthority aaAuthority : aaManager.getAaAuthorities()) {
			for (AaAuthorityItem aaItem : aaAuthority.getAuthorityItem()) {
				systemPermissions.add(aaItem.getItemValue());
			}
		}
		return systemPermissions;
	}
	
	private Map<String, String> listLocalizedSystemPermissions() {
		Map<String, String> systemPermissions = new HashMap<String, String>();
		for (AaAuthority aaAuthority : aaManager.getAaAuthorities()) {
			for (AaAuthorityItem aaItem : aaAuthority.getAuthorityItem()) {
				// When two items share a value, the later item's name replaces the earlier one.
				systemPermissions.put(aaItem.getItemValue(), aaItem.getItemName());
			}
		}
		return systemPermissions;
	}

	/**
	 * True for the All Users and Grouped types, which addUser and moveUsersToGroup do not use as
	 * membership targets.
	 */
	private static boolean isGroupDynamic(Group group) {
		return Group.ALL.equals(group.getType()) || Group.GROUPED.equals(group.getType());
	}
	
	// if external aa provider is not available throw an exception with a corresponding graceful message
	public void checkAaProvider() {
		// A null mode or NONE skips the check, as does a provider that does not implement
		// IAaProviderService.
		AaManager.AaMode authenticationMode = aaManager.getAuthenticationMode();
		
		if(authenticationMode != null && authenticationMode != AaManager.AaMode.NONE) {
			AaProvider currentAaProvider = aaManager.getCurrentAaProvider();
			
			if(currentAaProvider instanceof IAaProviderService) {
				try {
					((IAaProviderService)currentAaProvider).configured();
				} catch (AaException aae) {
					// Rethrown as a MessageCodeException that carries the provider's message and
					// message code.
					throw new MessageCodeException(aae.getMessage(), aae, aae.getMessageCode());
				}
			}
		}
	}
	
	protected void info(String message) {
		logEvent(EventTypeEnum.Information, message);
	}
	
	/**
	 * Records the signed-in user's name with each entry, so this needs a security context whenever
	 * it is called.
	 */
	protected void logEvent(EventTypeEnum type, String message) {
		eventLogService.addEventAfterCommit( eventLogService.instance(
				IEventLogService.SystemEventLogIds.Application.toString(),
				IUserManagementService.class.getName(),
				type,
				message,
				EVENT_LOG_CATEGORY,
				SecurityUtils.getUserDetails().getUsername()
		));
	}
	
}
