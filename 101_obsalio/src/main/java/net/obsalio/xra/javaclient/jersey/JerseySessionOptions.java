/*
 * Holds the immutable settings a Jersey-based client session is opened with: the device host and
 * optional port, whether and how SSL is used, the signing mode, the client token and secret, and
 * whether a UI session is wanted. Callers set values on a Builder in any order and then call
 * build, which rejects a missing host and copies every builder field into a new instance.
 */
package net.obsalio.xra.javaclient.jersey;

import javax.net.ssl.SSLContext;

import net.obsalio.xra.javaclient.XraSession;

/**
 * Options of a session with the web services of a device: where the device is, how to connect, and the
 * client's credentials. Made with a {@link Builder}.
 */
public final class JerseySessionOptions {

    private final String sessionHost;

    /**
     * Boxed so it can stay null when no port was given to the builder.
     */
    private final Integer sessionPort;

    private final boolean sessionUseSsl;

    /**
     * Null unless the builder's SSLContext overload was called, so sessionUseSsl can be true while
     * this is still null.
     */
    private final SSLContext sslContext;

    private final XraSession.SigningMode signingMode;

    private final String clientToken;

    private final String clientSecret;

    private final boolean useUiSession;

    /**
     * Copies the builder's fields once, so changing or reusing the builder after build does not
     * alter this instance.
     */
    private JerseySessionOptions(Builder builder) {
        this.sessionHost = builder.sessionHost;
        this.sessionPort = builder.sessionPort;
        this.sessionUseSsl = builder.sessionUseSsl;
        this.sslContext = builder.sslContext;
        this.signingMode = builder.signingMode;
        this.clientToken = builder.clientToken;
        this.clientSecret = builder.clientSecret;
        this.useUiSession = builder.useUiSession;
    }

    public String getSessionHost() {
        return sessionHost;
    }

    public Integer getSessionPort() {
        return sessionPort;
    }

    public boolean isSessionUseSsl() {
        return sessionUseSsl;
    }

    public SSLContext getSslContext() {
        return sslContext;
    }

    public XraSession.SigningMode getSigningMode() {
        return signingMode;
    }

    public String getClientToken() {
        return clientToken;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public boolean isUseUiSession() {
        return useUiSession;
    }

    /**
     * Builds the options.
     */
    public static final class Builder {

        private String sessionHost;

        private Integer sessionPort;

        private boolean sessionUseSsl;

        private SSLContext sslContext;

        private XraSession.SigningMode signingMode;

        private String clientToken;

        private String clientSecret;

        private boolean useUiSession;

        public Builder sessionHost(String host) {
            this.sessionHost = host;
            return this;
        }

        public Builder sessionPort(Integer port) {
            this.sessionPort = port;
            return this;
        }

        /**
         * Sets only the flag and keeps any context stored earlier, so sessionUseSsl(ctx) followed
         * by sessionUseSsl(false) gives SSL off while getSslContext still returns ctx.
         */
        public Builder sessionUseSsl(boolean useSsl) {
            this.sessionUseSsl = useSsl;
            return this;
        }

        /**
         * Uses SSL with the given context.
         */
        public Builder sessionUseSsl(SSLContext context) {
            // Turns SSL on at the same time as it stores the context; a null context still sets
            // the flag to true.
            this.sessionUseSsl = true;
            this.sslContext = context;
            return this;
        }

        public Builder signingMode(XraSession.SigningMode mode) {
            this.signingMode = mode;
            return this;
        }

        public Builder clientToken(String token) {
            this.clientToken = token;
            return this;
        }

        public Builder clientSecret(String secret) {
            this.clientSecret = secret;
            return this;
        }

        public Builder useUiSession(boolean uiSession) {
            this.useUiSession = uiSession;
            return this;
        }

        /**
         * Returns the options; the host is required.
         */
        public JerseySessionOptions build() {
            // Only the host is checked; unset fields keep their defaults, which are null for
            // objects and false for the two flags.
            if (sessionHost == null) {
                throw new IllegalStateException("sessionHost is required");
            }
            return new JerseySessionOptions(this);
        }
    }
}
