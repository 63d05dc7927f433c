/*
 * Holds the base path strings for the hosted v1 and mobile REST APIs.
 */
package com.samsung.solution.scphosted.ws.v1;

public interface IWsV1ScpHostConstants {
  
   String BASE = "host";
   String V1_BASE_URL        = "/scp/host/v1";
   String MOBILE_V1_BASE_URL = "/scp/host/v1/mobile";
}
