// Stand-in for the installer framework's com.installshield.wizard.service.security.SecurityService:
// user accounts and administrator rights.
package com.installshield.wizard.service.security;

import com.installshield.wizard.service.ServiceException;

public interface SecurityService {
    boolean isCurrentUserAdmin() throws ServiceException;

    void createUser(UserSpecification user) throws ServiceException;

    void deleteUser(String userName) throws ServiceException;
}
