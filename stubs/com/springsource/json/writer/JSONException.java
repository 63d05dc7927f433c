/* Stand-in for the SpringSource JSON writer library, which no registry serves: the error of JSON reading and writing. */
package com.springsource.json.writer;

public class JSONException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public JSONException(String message) {
        super(message);
    }

    public JSONException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
