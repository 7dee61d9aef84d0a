// Stand-in for the installer framework's pure-Java security service: on a Unix system the
// administrator is root; creating and deleting accounts is not done from Java and is refused.
package com.installshield.wizard.service.security;

import com.installshield.wizard.service.AbstractServiceImplementor;
import com.installshield.wizard.service.ServiceException;

public class PureJavaSecurityServiceImpl extends AbstractServiceImplementor implements SecurityServiceImplementor {

    public boolean isCurrentUserAdmin() throws ServiceException {
        return "root".equals(System.getProperty("user.name"));
    }

    public void createUser(UserSpecification user) throws ServiceException {
        throw new ServiceException(399, "creating user " + user.getUserName() + " is not supported on " + System.getProperty("os.name"));
    }

    public void deleteUser(String userName) throws ServiceException {
        throw new ServiceException(399, "deleting user " + userName + " is not supported on " + System.getProperty("os.name"));
    }
}
