package com.ibm.tpc.sso.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ibm.tpc.sso.SingleSignOnException;
import com.ibm.websphere.security.auth.WSLoginFailedException;

import java.util.Collections;
import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Sign-on with a wrong password: the login configuration the application server would hold
 * for the service is a module knowing one user, which rejects any other password the way the
 * server does. The service is called as the service host calls it once the licence check
 * (data or device licence) has passed.
 */
public class SingleSignOnServiceTest {

    /** The server's login module as far as this test needs it: one user, tpcadmin/right. */
    public static class OneUserLoginModule implements LoginModule {
        private CallbackHandler handler;

        public void initialize(Subject subject, CallbackHandler handler, Map sharedState, Map options) {
            this.handler = handler;
        }

        public boolean login() throws LoginException {
            NameCallback name = new NameCallback("user");
            PasswordCallback pw = new PasswordCallback("password", false);
            try {
                handler.handle(new Callback[] { name, pw });
            } catch (Exception e) {
                throw new LoginException(e.toString());
            }
            if (!"tpcadmin".equals(name.getName()) || !"right".equals(new String(pw.getPassword())))
                throw new WSLoginFailedException("Invalid user or password");
            return true;
        }

        public boolean commit() { return true; }
        public boolean abort() { return true; }
        public boolean logout() { return true; }
    }

    @BeforeClass
    public static void serverLogin() {
        Configuration.setConfiguration(new Configuration() {
            public AppConfigurationEntry[] getAppConfigurationEntry(String name) {
                if (!SingleSignOnService.LTPA_LOGIN_MODULE.equals(name))
                    return null;
                return new AppConfigurationEntry[] { new AppConfigurationEntry(OneUserLoginModule.class.getName(),
                        AppConfigurationEntry.LoginModuleControlFlag.REQUIRED, Collections.<String, Object> emptyMap()) };
            }
        });
    }

    @Test
    public void wrongPasswordIsAnAuthenticationFailure() throws Exception {
        SingleSignOnService sso = new SingleSignOnService();
        try {
            sso.authenticate("tpcadmin", "wrong");
            fail("a wrong password was accepted");
        } catch (SingleSignOnException e) {
            assertEquals(SingleSignOnException.SSO_AUTH_FAILED, e.getErrorCode());
        }
    }
}
