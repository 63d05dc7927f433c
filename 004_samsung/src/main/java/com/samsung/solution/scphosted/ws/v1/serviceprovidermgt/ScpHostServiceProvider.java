/*
 * Bundles one ServiceProvider with one User as an XML root element tagged with the Jackson
 * "rest-api" filter, so both travel as one payload; the pair can only be set through the
 * two-argument constructor, since the class has no setters.
 */
package com.samsung.solution.scphosted.ws.v1.serviceprovidermgt;

import javax.xml.bind.annotation.XmlRootElement;

import net.obsalio.solutionplatform.ws.v1.serviceprovidermgt.ServiceProvider;
import net.obsalio.solutionplatform.ws.v1.usermgt.User;

import org.codehaus.jackson.map.annotate.JsonFilter;

@XmlRootElement
@JsonFilter("rest-api")
public class ScpHostServiceProvider {

  private ServiceProvider serviceProvider;
  private User user;
  
  public ScpHostServiceProvider() {
  }
  
  public ScpHostServiceProvider(ServiceProvider serviceProvider, User user) {
    this.serviceProvider = serviceProvider;
    this.user = user;
  }
  
  public ServiceProvider getServiceProvider() {
    return this.serviceProvider;
  }
  
  public User getUser() {
    return this.user;
  }
  
  @Override
  public String toString() {
    // Both fields must be set here, because toString is called on each and the no-argument
    // constructor leaves them null.
    return new StringBuffer("ServiceProvider: ").append(this.serviceProvider.toString())
        .append(" User: ").append(this.user.toString())
        .toString();
  }
  
}
