/*
 * Describes three user-management authorities (add, delete and modify user) to the AaAuthority
 * framework. It offers a list of name/value items for choosing them and a lookup from each value
 * string to the GrantedAuthority array it grants. Both tables are built once in static
 * initializers and wrapped unmodifiable, so all instances share them and callers cannot alter
 * them. isSupported and getGrantedAuthority read the same map, so a value is supported exactly
 * when a grant lookup for it returns non-null.
 */
package com.samsung.solution.app.usermgt.central.web;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obsalio.aa.AaAuthority;
import net.obsalio.aa.AaAuthorityItem;

import org.springframework.security.GrantedAuthority;
import org.springframework.security.GrantedAuthorityImpl;

public class UserManagementAaAuthority implements AaAuthority
{
    /**
     * The value strings are both the map keys and the granted authority names, so renaming one
     * changes what permission checks must match.
     */
    private final static String UM_AUTHORITY_ADD_USER_VALUE = "UM_AUTHORITY_ADD_USER";
    private final static String UM_AUTHORITY_DELETE_USER_VALUE = "UM_AUTHORITY_DELETE_USER";
    private final static String UM_AUTHORITY_MODIFY_USER_VALUE = "UM_AUTHORITY_MODIFY_USER";
    private final static String UM_AUTHORITY_ADD_USER_NAME = "Add User"; //localization issue!
    private final static String UM_AUTHORITY_DELETE_USER_NAME = "Delete User";
    private final static String UM_AUTHORITY_MODIFY_USER_NAME = "Modify User";
    
    private final static List<AaAuthorityItem> aaAuthorityItems;
    
    static  {
        // Arrays.asList keeps the given order, so the items always appear as add, delete, modify.
        List<AaAuthorityItem> items = Arrays.asList(
            new AaAuthorityItem(UM_AUTHORITY_ADD_USER_NAME, UM_AUTHORITY_ADD_USER_VALUE),
                new AaAuthorityItem(UM_AUTHORITY_DELETE_USER_NAME, UM_AUTHORITY_DELETE_USER_VALUE),
                new AaAuthorityItem(UM_AUTHORITY_MODIFY_USER_NAME, UM_AUTHORITY_MODIFY_USER_VALUE)
        );
        
        aaAuthorityItems = Collections.unmodifiableList(items);
    }

    private final static Map<String, GrantedAuthority[]> grantedAuthorities;
    
    static  {
        Map<String, GrantedAuthority[]> granted = new HashMap<String, GrantedAuthority[]>();
        
        granted.put(UM_AUTHORITY_ADD_USER_VALUE, new GrantedAuthority[] {
                new GrantedAuthorityImpl(UM_AUTHORITY_ADD_USER_VALUE) });
        granted.put(UM_AUTHORITY_DELETE_USER_VALUE, new GrantedAuthority[] {
                new GrantedAuthorityImpl(UM_AUTHORITY_DELETE_USER_VALUE) });
        granted.put(UM_AUTHORITY_MODIFY_USER_VALUE, new GrantedAuthority[] {
                new GrantedAuthorityImpl(UM_AUTHORITY_MODIFY_USER_VALUE) });
        
        grantedAuthorities = Collections.unmodifiableMap(granted);
    }

    @Override
    public List<AaAuthorityItem> getAuthorityItem()
    {
        return aaAuthorityItems;
    }

    @Override
    public String getDisplayName()
    {
        return "UserManagement Authorities"; //localization issue!
    }

    @Override
    public GrantedAuthority[] getGrantedAuthority(String authority)
    {
        // Any other string, including null, yields null, since a HashMap lookup accepts a null
        // key.
        return grantedAuthorities.get(authority);
    }

    @Override
    public String getName()
    {
        // Yields "UserManagementAaAuthority", which is tied to the class name, so renaming the
        // class changes this name.
        return UserManagementAaAuthority.class.getSimpleName();
    }

    @Override
    public boolean isSupported(String authoriry)
    {
        return grantedAuthorities.containsKey(authoriry);
    }
}
