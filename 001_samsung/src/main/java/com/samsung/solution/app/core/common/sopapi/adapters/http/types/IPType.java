package com.samsung.solution.app.core.common.sopapi.adapters.http.types;

/**
 * How a server is given in a scan-to-server entry: by IP address or by host name.
 */
public enum IPType {
    IP_ADDRESS,
    HOST_NAME
}
