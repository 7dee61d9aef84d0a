// Stand-in for the application server's naming, which no registry serves.
// The initial context of the server (named in jndi.properties): it holds the user registry under
// "UserRegistry".
package com.ibm.ws.naming;

import com.ibm.ws.security.registry.FileUserRegistry;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;

public class ServerContextFactory implements InitialContextFactory {

    public Context getInitialContext(Hashtable environment) throws NamingException {
        return new InitialContext(true) {
            public Object lookup(String name) throws NamingException {
                // Only UserRegistry is bound in this stub; the server's naming binds many other
                // names too.
                if ("UserRegistry".equals(name)) {
                    return new FileUserRegistry();
                }
                throw new NameNotFoundException(name);
            }
        };
    }
}
