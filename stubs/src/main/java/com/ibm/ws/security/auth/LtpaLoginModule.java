// Stand-in for the application server's login module, which no registry serves.
// The login of the JAAS entry "system.DEFAULT" (wsjaas.conf): a credential token handed in through
// WSCredTokenCallbackImpl is checked, else the user and password of the name and password
// callbacks are checked against the user registry (FileUserRegistry). On success the subject gets
// a WSCredential (public) and a SingleSignonToken (private); both carry the token,
// "user\nexpiration\nsignature", signed with a key the server makes at its start.
package com.ibm.ws.security.auth;

import com.ibm.websphere.security.auth.TokenExpiredException;
import com.ibm.websphere.security.auth.WSLoginFailedException;
import com.ibm.websphere.security.auth.callback.WSCredTokenCallbackImpl;
import com.ibm.websphere.security.cred.WSCredential;
import com.ibm.ws.security.registry.FileUserRegistry;
import com.ibm.wsspi.security.token.SingleSignonToken;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Date;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;

public class LtpaLoginModule implements LoginModule {

    /** How long a token is valid: 120 minutes. */
    static final long TIMEOUT = 120 * 60 * 1000L;
    /**
     * The key is drawn anew in each JVM, so a token made before a restart or by another process
     * fails the signature check. WebSphere differs: its LTPA keys are configured, kept and shared
     * between servers, and its tokens are encrypted rather than sent as plain text with a
     * signature.
     */
    private static final byte[] KEY = new byte[32];
    static {
        new SecureRandom().nextBytes(KEY);
    }

    private Subject subject;
    private CallbackHandler handler;
    private String user;
    private long expiration;

    public void initialize(Subject subject, CallbackHandler handler, Map sharedState, Map options) {
        this.subject = subject;
        this.handler = handler;
    }

    public boolean login() throws LoginException {
        WSCredTokenCallbackImpl token = new WSCredTokenCallbackImpl();
        try {
            try {
                handler.handle(new Callback[] { token });
            } catch (UnsupportedCallbackException e) {
                // no token: a user and password login
            }
            if (token.getCredToken() != null) {
                checkToken(new String(token.getCredToken(), StandardCharsets.UTF_8).split("\n"));
            } else {
                NameCallback name = new NameCallback("user: ");
                PasswordCallback password = new PasswordCallback("password: ", false);
                handler.handle(new Callback[] { name, password });
                if (!new FileUserRegistry().checkPassword(name.getName(), new String(password.getPassword()))) {
                    throw new WSLoginFailedException("Invalid user or password: " + name.getName());
                }
                user = name.getName();
                expiration = System.currentTimeMillis() + TIMEOUT;
            }
        } catch (IOException e) {
            throw new LoginException(e.toString());
        } catch (UnsupportedCallbackException e) {
            throw new LoginException(e.toString());
        }
        return true;
    }

    private void checkToken(String[] fields) throws LoginException {
        if (fields.length != 3 || !fields[2].equals(sign(fields[0] + "\n" + fields[1]))) {
            throw new WSLoginFailedException("Invalid token");
        }
        user = fields[0];
        expiration = Long.parseLong(fields[1]);
        if (expiration < System.currentTimeMillis()) {
            WSLoginFailedException e = new WSLoginFailedException("Token expired");
            e.getExceptions().add(new TokenExpiredException("The token of " + user + " expired at " + new Date(expiration)));
            throw e;
        }
    }

    private static String sign(String content) throws LoginException {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(KEY, "HmacSHA256"));
            StringBuffer hex = new StringBuffer();
            byte[] b = mac.doFinal(content.getBytes(StandardCharsets.UTF_8));
            for (int i = 0; i < b.length; i++) {
                hex.append(Integer.toHexString((b[i] & 0xff) | 0x100).substring(1));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new LoginException(e.toString());
        }
    }

    public boolean commit() throws LoginException {
        String content = user + "\n" + expiration;
        byte[] token = (content + "\n" + sign(content)).getBytes(StandardCharsets.UTF_8);
        subject.getPublicCredentials().add(new Credential(user, expiration, token));
        subject.getPrivateCredentials().add(new Token(token));
        return true;
    }

    public boolean abort() {
        user = null;
        return true;
    }

    public boolean logout() {
        return true;
    }

    /**
     * This credential gives only the realm, name, host, forwarding flag, expiration and token.
     * WebSphere's WSCredential also gives the access id, the group ids and more, and its getters
     * throw CredentialExpiredException or CredentialDestroyedException.
     */
    public static class Credential implements WSCredential {
        private final String securityName;
        private final long expiration;
        private final byte[] token;

        Credential(String securityName, long expiration, byte[] token) {
            this.securityName = securityName;
            this.expiration = expiration;
            this.token = token;
        }

        public String getRealmName() {
            return new FileUserRegistry().getRealm();
        }

        public String getSecurityName() {
            return securityName;
        }

        public String getHostName() {
            try {
                return InetAddress.getLocalHost().getHostName();
            } catch (IOException e) {
                return "localhost";
            }
        }

        public boolean isForwardable() {
            return true;
        }

        public long getExpiration() {
            return expiration;
        }

        public byte[] getCredentialToken() {
            return token;
        }
    }

    /**
     * This token gives only its bytes. WebSphere's SingleSignonToken also has a name, a version,
     * an expiration and a validity check.
     */
    public static class Token implements SingleSignonToken {
        private final byte[] bytes;

        Token(byte[] bytes) {
            this.bytes = bytes;
        }

        public byte[] getBytes() {
            return bytes;
        }
    }
}
