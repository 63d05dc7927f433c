/*
 * Checks a login and password pair and returns true when it is accepted.
 */
package net.obsalio.solutionplatform.xoacommunication;

public interface ISiteManagerAuthenticator {

    boolean authenticate(String login, String password);

}
