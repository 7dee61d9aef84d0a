/*
 * Reacts to TPCRoles notifications by collecting the group names from the role map it receives. It
 * maps those groups onto the TIP roles "operator" and "iscadmins" by invoking mapGroupsToRole on
 * the SSO synchronizer MBean, using the bridge's remote admin client. Failures are traced, not
 * thrown.
 */
package com.ibm.tpc.sso.service;

import com.ibm.tpc.sso.util.ArgsChecker;
import com.ibm.tpc.sso.util.WebSphereIntrospector;
import com.syrerio.sanmgmt.middleware.data.TPCRoleData;
import com.syrerio.sanmgmt.middleware.data.TPCRoles;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import javax.management.ObjectName;

public final class TPCRolesObserver implements Observer
{

    static final String className = com.ibm.tpc.sso.service.TPCRolesObserver.class.getName();
    private final TpcTipBridge tpcTipBridge;

    TPCRolesObserver( TpcTipBridge tpcTipBridge )
    {
        ArgsChecker.checkNull(tpcTipBridge, "tpcTipBridge");
        this.tpcTipBridge = tpcTipBridge;
    }

    public void update( Observable o, Object arg )
    {
        SingleSignOnServiceLogger.entry(className, "update");
        List groups;
        try
        {
            // Notifications from other observables and empty role maps are ignored; finally still
            // writes the exit trace.
            if( !(o instanceof TPCRoles) )
                return;
            Map roleMap = (Map)arg;
            if( roleMap.isEmpty() )
                return;
            groups = new ArrayList(roleMap.size());
            Iterator tpcRoleDataIterator = roleMap.values().iterator();
            // Null or empty group names are skipped; duplicates are kept in map iteration order.
            do
            {
                if( !tpcRoleDataIterator.hasNext() )
                    break;
                TPCRoleData roleData = (TPCRoleData)tpcRoleDataIterator.next();
                String groupName = roleData.getGroupName();
                if( groupName != null && !"".equals(groupName) )
                    groups.add(groupName);
            } while( true );
            // Both roles get the same list, and each call catches its own exceptions, so a failure
            // on "operator" still lets "iscadmins" be tried.
            updateTIPRoles("operator", groups);
            updateTIPRoles("iscadmins", groups);
        }
        finally
        {
            SingleSignOnServiceLogger.exit(className, "update");
        }
        return;
    }

    void updateTIPRoles( String roleName, List groups )
    {
        SingleSignOnServiceLogger.entry(className, "updateTIPRoles", (new StringBuilder()).append("roleName = ").append(roleName).append(", ").append("groups = ").append(groups != null ? groups.toString() : "null").toString());
        try
        {
            // A null or empty list makes no remote call, for example when every role lacks a group
            // name.
            if( groups != null && groups.size() > 0 )
            {
                WebSphereIntrospector.IAdminClient adminClient = tpcTipBridge.getRemoteMBeanServer();
                if( adminClient != null )
                {
                    ObjectName ssoSynchronizer = tpcTipBridge.getSsoSynchronizer();
                    // The signature names the parameter types by class name, "[Ljava.lang.String;"
                    // for String[] and "java.lang.String", matching the argument order.
                    adminClient.invoke(ssoSynchronizer, "mapGroupsToRole", new Object[] {
                        (String[])groups.toArray(new String[0]), roleName
                    }, (new String[] {
                        (new String[0]).getClass().getName(), java.lang.String.class
.getName()
                    }));
                    SingleSignOnServiceLogger.trace(className, "updateTIPRoles", "TIP roles have been successfully mapped.");
                } else
                {
                    SingleSignOnServiceLogger.trace(className, "updateTIPRoles", "No valid TIP connection exists.");
                }
            }
        }
        catch( Exception e )
        {
            SingleSignOnServiceLogger.trace(className, "updateTIPRoles", e);
        }
        finally
        {
            SingleSignOnServiceLogger.exit(className, "updateTIPRoles");
        }
        return;
    }
}
