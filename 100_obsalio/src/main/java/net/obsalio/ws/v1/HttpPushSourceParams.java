package net.obsalio.ws.v1;

/**
 * Source of the data of a job: the data is pushed over HTTP.
 */
public class HttpPushSourceParams {
}
