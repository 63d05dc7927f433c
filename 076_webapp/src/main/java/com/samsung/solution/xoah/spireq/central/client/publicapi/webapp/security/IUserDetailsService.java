package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.security;

/**
 * Gives the client the details of the user of the current request.
 */
public interface IUserDetailsService {

	/**
	 * Returns the current user with the managed domains he may manage.
	 */
	XoaUserDetailsDto getCurrentUser();
}
