/*
 * Orders KeystoreEntity objects by one text field, chosen by the name held in sortFieldName. The
 * name is matched case-insensitively against commonName, alias, orgUnit, city, state and country,
 * and any other name falls back to organization. Each branch uses the same null rule: two non-null
 * values compare by String natural order, a non-null value sorts before a null one, and two nulls
 * are equal. The sort field name must be set, by constructor or setter, before compare is called.
 */
package com.samsung.solution.app.base.central.web.keystore.entities;

import java.io.Serializable;
import java.util.Comparator;

public class KeystoreCustomComparator implements Comparator<KeystoreEntity>, Serializable 
{
	private static final long serialVersionUID = -1604498172324534999L;
	/**
	 * Holds the property name that selects which branch compare takes. It stays null after the
	 * no-argument constructor until the setter is called.
	 */
	private String sortFieldName;
	
	public String getSortFieldName() {
		return sortFieldName;
	}

	public void setSortFieldName(String sortFieldName) {
		this.sortFieldName = sortFieldName;
	}
	
	/**
	 * Leaves sortFieldName null, so setSortFieldName must run before this comparator is used in a
	 * sort.
	 */
	public KeystoreCustomComparator(){
		
	}
	public KeystoreCustomComparator(String sortFieldName) {
        this.sortFieldName = sortFieldName;
    }
	
	@Override
    public int compare(KeystoreEntity object1, KeystoreEntity object2) {
        int result;		
        // sortFieldName must be non-null here, or equalsIgnoreCase throws NullPointerException.
        // Matching ignores case, so "CommonName" and "commonname" both pick this branch.
        if(sortFieldName.equalsIgnoreCase("commonName")) {
        	// When both values are null the result is 0, so two such entries compare as equal.
        	if(object1.getCommonName() != null){
        		// A non-null first value against a null second one gives -1, and the reverse gives
        		// 1, so entries missing the field sort last. For example, "b" against null gives
        		// -1, and null against "a" gives 1.
        		if(object2.getCommonName() != null)
        			result = object1.getCommonName().compareTo(object2.getCommonName());
        		else
        			result = -1;
        	}
        	else
        		result = object2.getCommonName() == null ? 0 : 1;
        } else if(sortFieldName.equalsIgnoreCase("alias")) {
            if(object1.getAlias() != null){
        		if(object2.getAlias() != null)
        			result = object1.getAlias().compareTo(object2.getAlias());
        		else
        			result = -1;
        	}
        	else
        		result = object2.getAlias() == null ? 0 : 1;
        } else if(sortFieldName.equalsIgnoreCase("orgUnit")) {
            if(object1.getOrgUnit() != null){
        		if(object2.getOrgUnit() != null)
        			result = object1.getOrgUnit().compareTo(object2.getOrgUnit());
        		else
        			result = -1;
        	}
        	else
        		result = object2.getOrgUnit() == null ? 0 : 1;
        } else if(sortFieldName.equalsIgnoreCase("city")) {
            if(object1.getCity() != null){
        		if(object2.getCity() != null)
        			result = object1.getCity().compareTo(object2.getCity());
        		else
        			result = -1;
        	}
        	else
        		result = object2.getCity() == null ? 0 : 1;
        } else if(sortFieldName.equalsIgnoreCase("state")) {
            if(object1.getState() != null){
        		if(object2.getState() != null)
        			result = object1.getState().compareTo(object2.getState());
        		else
        			result = -1;
        	}
        	else
        		result = object2.getState() == null ? 0 : 1;
        } else if(sortFieldName.equalsIgnoreCase("country")) {
            if(object1.getCountry() != null){
        		if(object2.getCountry() != null)
        			result = object1.getCountry().compareTo(object2.getCountry());
        		else
        			result = -1;
        	}
        	else
        		result = object2.getCountry() == null ? 0 : 1;
        } else {
        	// Reached for any name not matched above, including unrecognised ones, so the
        	// comparator never fails on an unknown field but sorts by organization.
        	if(object1.getOrganization() != null){
        		if(object2.getOrganization() != null)
        			result = object1.getOrganization().compareTo(object2.getOrganization());
        		else
        			result = -1;
        	}
        	else
        		result = object2.getOrganization() == null ? 0 : 1;
        }
        return result;
    }
}
