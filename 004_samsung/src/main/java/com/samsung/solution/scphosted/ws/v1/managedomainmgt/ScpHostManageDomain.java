/*
 * Pairs a ManagedDomain with a User so both travel as one XML or JSON payload. The no-argument
 * constructor leaves both null, and since no setters exist, only the two-argument constructor sets
 * them.
 */
package com.samsung.solution.scphosted.ws.v1.managedomainmgt;

import javax.xml.bind.annotation.XmlRootElement;

import net.obsalio.solutionplatform.ws.v1.serviceprovidermgt.ManagedDomain;
import net.obsalio.solutionplatform.ws.v1.usermgt.User;

import org.codehaus.jackson.map.annotate.JsonFilter;

@XmlRootElement
@JsonFilter("rest-api")
public class ScpHostManageDomain {

	private ManagedDomain managedDomain;
	private User user;
	
	public ScpHostManageDomain() {
		super();
	}

	public ScpHostManageDomain(ManagedDomain managedDomain_p, User user_p) {
		super();
		managedDomain = managedDomain_p;
		user = user_p;
	}

	public ManagedDomain getManagedDomain() {
		return managedDomain;
	}

	public User getUser() {
		return user;
	}

	@Override
	public String toString() {
		// Null parts print as "null", so an object from the empty constructor gives
		// "ManagedDomain: null User: null".
		return new StringBuffer("ManagedDomain: ").append(managedDomain).append(" User: ").append(user).toString();
	}
	
}
