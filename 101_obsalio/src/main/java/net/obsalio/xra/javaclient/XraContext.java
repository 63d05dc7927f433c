package net.obsalio.xra.javaclient;

import java.util.ArrayList;
import java.util.List;

/**
 * Options of the next request made by the current thread, e.g. the parts of the response wanted.
 */
public final class XraContext {

    private static final ThreadLocal<XraContext> CONTEXT = new ThreadLocal<XraContext>() {
        @Override
        protected XraContext initialValue() {
            return new XraContext();
        }
    };

    private List<String> contentFilter;

    private XraContext() {
    }

    /**
     * Returns the context of the current thread.
     */
    public static XraContext getContext() {
        return CONTEXT.get();
    }

    /**
     * Asks for only the given parts of the response, e.g. "jobs/(id,stateDetails)" or "body/attributes".
     */
    public void contentFilter(List<String> paths) {
        this.contentFilter = paths == null ? null : new ArrayList<String>(paths);
    }

    /**
     * Returns the parts of the response asked for, or null for the whole response.
     */
    public List<String> getContentFilter() {
        return contentFilter;
    }
}
