package com.syrerio.itsrm.install;

import com.ibm.tpc.infrastructure.database.AutoIdentifier;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.objects.AuthRoles;
import com.ibm.tpc.infrastructure.database.objects.ConfigData;
import com.ibm.tpc.infrastructure.database.objects.Server;
import com.syrerio.itsrm.repository.SQLUtil;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

/**
 *
 * Performs install tasks against the database.
 *
 */

public class SilentDatabaseInstall {
    private DBConnection m_dbConn;

    /*
     *
     * Get the ConfigContext for the specified configData attribute.
     *
     * Return the context...
     *
     */
    String getConfigDataContext(String aAttribute) throws SilentInstallException
    {
        if (m_dbConn == null)
        {
            throw new SilentInstallException("getConfigDataContext no dbConn");
        }
        try
        {
            ConfigData configData = new ConfigData();
            configData.setAttribute(aAttribute);
            // retrieve is keyed on the attribute just set; false means no such row, reported as
            // SilentInstallException rather than a null context.
            if (! configData.retrieve(m_dbConn))
            {
                throw new SilentInstallException("getConfigDataContext attribute not found "+aAttribute);
            }

            // The context may itself be null if the stored column is null; only a missing row
            // raises an error.
            return configData.getContext();
        }
        catch (SQLException sqle)
        {
            // SQL errors are wrapped in SilentInstallException so callers handle a single
            // exception type; the SQLException itself is not chained.
            String errorMsg = SQLUtil.getSQLExceptionMsg("INS2071E", sqle, null);
            throw new SilentInstallException(errorMsg+" getConfigDataContext sql exception");
        }
    }

    /**
     *
     * Get all the data from the ConfigData table.
     * Return a String[][] containing Attribute, Value and Context columns from the ConfigData
     * table.
     *
     */
    String[][] getConfigDataTable() throws SilentInstallException
    {
        String sTable[][] = null;
        String sAttributeTable[] = null;
        String sValueTable[] = null;
        String sContextTable[] = null;

        if (m_dbConn == null)
        {
            throw new SilentInstallException("getConfigDataTable no dbConn");
        }
        try
        {
            // Null where and order arguments fetch every row, with no guaranteed order.
            ConfigData.ConfigDataCursor cursor = ConfigData.getCursor(m_dbConn, null, null);
            Vector vAttribute = new Vector();
            Vector vValue     = new Vector();
            Vector vContext   = new Vector();
            while (cursor.next())
            {
                ConfigData configData = cursor.getObject();
                vAttribute.add( configData.getAttribute());
                vValue.add( configData.getValue());
                vContext.add( configData.getContext());
            } // end-while

             //
             // Copy the Vectors into arrays to return.
             //

            sTable = new String[vAttribute.size()][3];

             //
             // Copy each Vector into its own array.
             //
            sAttributeTable = new String[vAttribute.size()];
            sValueTable = new String[vValue.size()];
            sContextTable = new String[vContext.size()];
            vAttribute.toArray(sAttributeTable);
            vValue.toArray(sValueTable);
            vContext.toArray(sContextTable);

             //
             // now combine sAttributeTable, sValueTable & sContextTable into sTable
             //
            for (int index = 0; index < vAttribute.size(); index++) {

                 //
                 // for the Attribute,Value,Context of this ConfigData row.
                 //

                sTable[index][0] = sAttributeTable[index];
                // The three vectors are filled in the same loop, so index i in each refers to the
                // same ConfigData row; keep them appended together or rows will mix.
                sTable[index][1] = sValueTable[index];
                sTable[index][2] = sContextTable[index];
            }

            // Each inner array is always length 3: attribute, value, context. With no rows the
            // result is an empty array, not null.
            return sTable;
        }
        catch (SQLException sqle)
        {
            String errorMsg = SQLUtil.getSQLExceptionMsg("INS2071E", sqle, null);
            throw new SilentInstallException(errorMsg+"getConfigDataTable sql exception");
        }
    }
    /*
     *
     * Set the value for the specified configData attribute.
     *
     */
    void setConfigDataValue(String aAttribute, String aValue) throws SilentInstallException
    {
        int iResult = 0;
        ConfigData aConfigData = null;

        if (m_dbConn == null)
        {
            throw new SilentInstallException("setConfigDataValue no dbConn");
        }
        try
        {
            ConfigData configData = new ConfigData();
            configData.setAttribute(aAttribute);
            // The row must already exist; this method never creates one, so use setConfigDataRow
            // for attributes that may be new.
            if (! configData.retrieve(m_dbConn))
            {
                throw new SilentInstallException("setConfigDataValue attribute not found "+aAttribute);
            }
            configData.setValue(aValue);
            // The update's return value is kept but never checked, so an update touching no rows
            // is not reported.
            iResult = configData.update(m_dbConn);
            // Each setter commits on its own, so a sequence of setter calls is not atomic; an
            // earlier change stays committed if a later one fails.
            m_dbConn.commit();
        }
        catch (SQLException sqle)
        {
            String errorMsg = SQLUtil.getSQLExceptionMsg("INS2071E", sqle, null);
            throw new SilentInstallException(errorMsg+" setConfigDataValue sql error");
        }
    }

    /**
     *
     * Set the context for the specified configData attribute.
     *
     */
    void setConfigDataContext(String aAttribute, String aContext) throws SilentInstallException
    {
        int iResult = 0;
        ConfigData aConfigData = null;

        if (m_dbConn == null)
        {
            throw new SilentInstallException("setConfigContext no dbConn");
        }
        try
        {
            ConfigData configData = new ConfigData();
            configData.setAttribute(aAttribute);
            // Same rule as setConfigDataValue: only an existing attribute can have its context
            // changed.
            if (! configData.retrieve(m_dbConn))
            {
                throw new SilentInstallException("setConfigDataContext attribute not found "+aAttribute);
            }
            configData.setContext(aContext);
            iResult = configData.update(m_dbConn);
            m_dbConn.commit();
        }
        catch (SQLException sqle)
        {
            String errorMsg = SQLUtil.getSQLExceptionMsg("INS2071E", sqle, null);
            throw new SilentInstallException(errorMsg+" setConfigDataContext sql error");
        }
    }

    /**
     *
     * Set ConfigData values for the specified <attribute,value,context>.
     *
     */
    void setConfigDataRow(String aAttribute, String aValue, String aContext) throws SilentInstallException
    {
        String currValue   = null;
        boolean bResult = false;
        int iResult = 0;

        if (m_dbConn == null)
        {
            throw new SilentInstallException("setConfigDataRow no dbConn");
        }

        try
        {
            // A lookup failure here is swallowed on purpose: a missing attribute leaves currValue
            // null, which selects insert instead of update. Note getConfigDataValue is called, not
            // getConfigDataContext, so a row whose stored value is null is also treated as absent
            // and an insert is attempted.
            currValue = getConfigDataValue(aAttribute);
        }
        catch (SilentInstallException sie)
        {
        }

        try
        {
            ConfigData configData = new ConfigData();
            configData.setAttribute(aAttribute);
            configData.setValue(aValue);
            configData.setContext(aContext);
            if (currValue == null)
            {
                bResult = configData.insert(m_dbConn);
            }
            else
            {
                iResult = configData.update(m_dbConn);
            }
            // Commits whether an insert or an update ran; a failing insert on a duplicate key
            // surfaces as the SQL error below.
            m_dbConn.commit();
        }
        catch (SQLException sqle)
        {
            String errorMsg = SQLUtil.getSQLExceptionMsg("INS2071E", sqle, null);
            throw new SilentInstallException(errorMsg+" setConfigDataRow sql error");
        }
    }

    /**
     *
     * Delete the row for the specified <attribute>
     *
     */
    void deleteConfigDataRow(String aAttribute) throws SilentInstallException
    {
        if (m_dbConn == null)
        {
            throw new SilentInstallException("deleteConfigDataRow no dbConn");
        }

        try
        {
            ConfigData configData = new ConfigData();
            configData.setAttribute(aAttribute);
            // No existence check; deleting an absent attribute is not reported as an error by this
            // method.
            configData.delete(m_dbConn);
            m_dbConn.commit();
        }
        catch (SQLException sqle)
        {
            String errorMsg = SQLUtil.getSQLExceptionMsg("INS2071E", sqle, null);
            throw new SilentInstallException(errorMsg+" deleteConfigDataRow sql error");
        }
    }
    /*
     * Get the Ids of all the Servers in the database.
     *
     * Return an int[] array of Server Ids...
     */
    int[] getServerIds() throws SilentInstallException
    {
        int[] iIds = null;
        if (m_dbConn == null)
        {
            throw new SilentInstallException("getServerIds no dbConn");
        }
        try
        {
            Server.ServerCursor cursor = Server.getCursor(m_dbConn, null, null);
            Vector v = new Vector();
            while (cursor.next())
            {
                Server server = cursor.getObject();
                // Ids are boxed because Vector holds only objects; they are unboxed into the int
                // array below.
                v.add(new Integer(server.getServerId()));
            }

            // An empty table yields a zero-length array, never null.
            iIds = new int[v.size()];
            Integer[] iIntegers = new Integer[v.size()];
            v.toArray(iIntegers);
            for (int index = 0; index < v.size(); index++) {
                iIds[index] = iIntegers[index].intValue();
            }
            return iIds;
        }
        catch (SQLException sqle)
        {
            String errorMsg = SQLUtil.getSQLExceptionMsg("INS2071E", sqle, null);
            throw new SilentInstallException(errorMsg+" getServerIds sql exception");
        }

    }

    /*
     *
     * Get the ServerName for the specified server Id.
     *
     * Return the server name...
     *
     */

    String getServerName(int aServerId) throws SilentInstallException
    {
        if (m_dbConn == null)
        {
            throw new SilentInstallException("getServerName no dbConn");
        }
        try
        {
            Server server = new Server();
            server.setServerId(aServerId);
            // A false retrieve means the id has no row; every Server getter and setter below
            // follows the same check.
            if (! server.retrieve(m_dbConn))
            {
                throw new SilentInstallException("getServerName id not found "+aServerId);
            }
            return server.getServerName();
        }
        catch (SQLException sqle)
        {
            String errorMsg = SQLUtil.getSQLExceptionMsg("INS2071E", sqle, null);
            throw new SilentInstallException(errorMsg+" getServerName sql exception");
        }
    }

    /*
     *
     * Get the ServerToken for the specified server Id.
     *
     * Return the server token value...
     *
     */

    double getServerToken(int aServerId) throws SilentInstallException
    {
        if (m_dbConn == null)
        {
            throw new SilentInstallException("getServerToken no dbConn");
        }
        try
        {
            Server server = new Server();
            server.setServerId(aServerId);
            if (! server.retrieve(m_dbConn))
            {
                throw new SilentInstallException("getServerToken id not found "+aServerId);
            }
            // The token is stored and returned as a double.
            return server.getServerToken();
        }
        catch (SQLException sqle)
        {
            String errorMsg = SQLUtil.getSQLExceptionMsg("INS2071E", sqle, null);
            throw new SilentInstallException(errorMsg+" getServerToken sql exception");
        }
    }

    /*
     *
     * Get the ComputerId for the specified server Id.
     *
     * Return the computer id value...
     *
     */

    int getServerComputerId(int aServerId) throws SilentInstallException
    {
        if (m_dbConn == null)
        {
            throw new SilentInstallException("getServerComputerId no dbConn");
        }
        try
        {
            Server server = new Server();
            server.setServerId(aServerId);
            if (! server.retrieve(m_dbConn))
            {
                throw new SilentInstallException("getServerComputerId id not found "+aServerId);
            }
            return server.getComputerId();
        }
        catch (SQLException sqle)
        {
            String errorMsg = SQLUtil.getSQLExceptionMsg("INS2071E", sqle, null);
            throw new SilentInstallException(errorMsg+" getServerComputerId sql exception");
        }
    }

    /*
     *
     * Get the PortNumber for the specified server Id.
     *
     * Return the port number value...
     *
     */

    int getServerPortNumber(int aServerId) throws SilentInstallException
    {
        if (m_dbConn == null)
        {
            throw new SilentInstallException("getServerComputerId no dbConn");
        }
        try
        {
            Server server = new Server();
            server.setServerId(aServerId);
            if (! server.retrieve(m_dbConn))
            {
                throw new SilentInstallException("getServerPortNumber id not found "+aServerId);
            }
            return server.getPortNumber();
        }
        catch (SQLException sqle)
        {
            String errorMsg = SQLUtil.getSQLExceptionMsg("INS2071E", sqle, null);
            throw new SilentInstallException(errorMsg+" getServerPortNumber sql exception");
        }
    }

    /*
     *
     * Get the ServerType for the specified server Id.
     *
     * Return the server type value...
     *
     */

    int getServerType(int aServerId) throws SilentInstallException
    {
        if (m_dbConn == null)
        {
            throw new SilentInstallException("getServerComputerId no dbConn");
        }
        try
        {
            Server server = new Server();
            server.setServerId(aServerId);
            if (! server.retrieve(m_dbConn))
            {
                throw new SilentInstallException("getServerType id not found "+aServerId);
            }
            return server.getServerType();
        }
        catch (SQLException sqle)
        {
            String errorMsg = SQLUtil.getSQLExceptionMsg("INS2071E", sqle, null);
            throw new SilentInstallException(errorMsg+" getServerType sql exception");
        }
    }

    /*
     *
     * Get the ServerPassWord for the specified server Id.
     *
     * Return the server password...
     *
     */

    String getServerPassWord(int aServerId) throws SilentInstallException
    {
        if (m_dbConn == null)
        {
            throw new SilentInstallException("getServerName no dbConn");
        }
        try
        {
            Server server = new Server();
            server.setServerId(aServerId);
            if (! server.retrieve(m_dbConn))
            {
                throw new SilentInstallException("getServerPassWord id not found "+aServerId);
            }
            return server.getPassword();
        }
        catch (SQLException sqle)
        {
            String errorMsg = SQLUtil.getSQLExceptionMsg("INS2071E", sqle, null);
            throw new SilentInstallException(errorMsg+" getServerPassWord sql exception");
        }
    }

    /**
     *
     * Set the name for the specified server id.
     *
     *
     */
    void setServerName(int aServerId, String aServerName) throws SilentInstallException
    {
        int iResult = 0;
        Server aServer = null;

        if (m_dbConn == null)
        {
            throw new SilentInstallException("setServerName no dbConn");
        }
        try
        {
            Server server = new Server();
            server.setServerId(aServerId);
            // Only the name column is changed; other columns keep the values read by retrieve,
            // since the same object is written back.
            if (! server.retrieve(m_dbConn))
            {
                throw new SilentInstallException("setServerName id not found"+aServerId);
            }
            server.setServerName(aServerName);
            iResult = server.update(m_dbConn);
            m_dbConn.commit();
        }
        catch (SQLException sqle)
        {
            String errorMsg = SQLUtil.getSQLExceptionMsg("INS2071E", sqle, null);
            throw new SilentInstallException(errorMsg+" setServerName sql error");
        }
    }

    /**
     *
     * Set the ServerToken for the specified server id.
     *
     */
    void setServerToken(int aServerId, double aServerToken) throws SilentInstallException
    {
        int iResult = 0;
        Server aServer = null;

        if (m_dbConn == null)
        {
            throw new SilentInstallException("setServerToken no dbConn");
        }
        try
        {
            Server server = new Server();
            server.setServerId(aServerId);
            if (! server.retrieve(m_dbConn))
            {
                throw new SilentInstallException("setServerToken id not found"+aServerId);
            }
            server.setServerToken(aServerToken);
            iResult = server.update(m_dbConn);
            m_dbConn.commit();
        }
        catch (SQLException sqle)
        {
            String errorMsg = SQLUtil.getSQLExceptionMsg("INS2071E", sqle, null);
            throw new SilentInstallException(errorMsg+" setServerToken sql error");
        }
    }

    /**
     *
     * Set the ComputerId for the specified server id.
     *
     */
    void setServerComputerId(int aServerId, int aComputerId) throws SilentInstallException
    {
        int iResult = 0;
        Server aServer = null;

        if (m_dbConn == null)
        {
            throw new SilentInstallException("setServerComputerId no dbConn");
        }
        try
        {
            Server server = new Server();
            server.setServerId(aServerId);
            if (! server.retrieve(m_dbConn))
            {
                throw new SilentInstallException("setServerComputerId id not found"+aServerId);
            }
            server.setComputerId(aComputerId);
            iResult = server.update(m_dbConn);
            m_dbConn.commit();
        }
        catch (SQLException sqle)
        {
            String errorMsg = SQLUtil.getSQLExceptionMsg("INS2071E", sqle, null);
            throw new SilentInstallException(errorMsg+" setServerComputerId sql error");
        }
    }

    /**
     *
     * Set the PortNumber for the specified server id.
     *
     */
    void setServerPortNumber(int aServerId, int aPortNumber ) throws SilentInstallException
    {
        int iResult = 0;
        Server aServer = null;

        if (m_dbConn == null)
        {
            throw new SilentInstallException("setServerPortNumber no dbConn");
        }
        try
        {
            Server server = new Server();
            server.setServerId(aServerId);
            if (! server.retrieve(m_dbConn))
            {
                throw new SilentInstallException("setServerPortNumber id not found"+aServerId);
            }
            server.setPortNumber(aPortNumber);
            iResult = server.update(m_dbConn);
            m_dbConn.commit();
        }
        catch (SQLException sqle)
        {
            String errorMsg = SQLUtil.getSQLExceptionMsg("INS2071E", sqle, null);
            throw new SilentInstallException(errorMsg+" setServerPortNumber sql error");
        }
    }

    /**
     *
     * Set the ServerType for the specified server id.
     *
     */
    void setServerType(int aServerId, int aServerType) throws SilentInstallException
    {
        int iResult = 0;
        Server aServer = null;

        if (m_dbConn == null)
        {
            throw new SilentInstallException("setServerType no dbConn");
        }
        try
        {
            Server server = new Server();
            server.setServerId(aServerId);
            if (! server.retrieve(m_dbConn))
            {
                throw new SilentInstallException("setServerType id not found"+aServerId);
            }
            server.setServerType(aServerType);
            iResult = server.update(m_dbConn);
            m_dbConn.commit();
        }
        catch (SQLException sqle)
        {
            String errorMsg = SQLUtil.getSQLExceptionMsg("INS2071E", sqle, null);
            throw new SilentInstallException(errorMsg+" setServerType sql error");
        }
    }

    /**
     *
     * Set the ServerPassWord for the specified server id.
     *
     */
    void setServerPassWord(int aServerId, String aServerPassWord) throws SilentInstallException
    {
        int iResult = 0;
        Server aServer = null;

        if (m_dbConn == null)
        {
            throw new SilentInstallException("setServerPassWord no dbConn");
        }
        try
        {
            Server server = new Server();
            server.setServerId(aServerId);
            if (! server.retrieve(m_dbConn))
            {
                throw new SilentInstallException("setServerPassWord id not found"+aServerId);
            }
            server.setPassword(aServerPassWord);
            iResult = server.update(m_dbConn);
            m_dbConn.commit();
        }
        catch (SQLException sqle)
        {
            String errorMsg = SQLUtil.getSQLExceptionMsg("INS2071E", sqle, null);
            throw new SilentInstallException(errorMsg+" setServerPassWord sql error");
        }
    }

    /**
     *
     * Get a new server id.
     *
     * Return a new id value, or -1 on failure.
     *
     */
    int getNewServerId() {
        int id = -1;
        try
        {
            // The SQLException is printed and swallowed, so callers only see -1; any caller must
            // test for -1 before using the id.
            id = AutoIdentifier.getIdentifier( 1, 1);
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        return id;
    }

    /**
     *
     * Set or update the values for the specified Server Id row.
     *
     */
    void setServerRow(int aServerId, String aServerName, double aServerToken, int aComputerId, int aPortNumber, int aServerType, String aPassWord ) throws SilentInstallException
    {
        if (m_dbConn == null)
        {
            throw new SilentInstallException("setServerPortNumber no dbConn");
        }
        try
        {
            Server server = new Server();
            server.setServerId(aServerId);
            // retrieve decides between update and insert; it is called before the setters so the
            // fetched row cannot overwrite the caller's values, since every column is then set
            // from the arguments.
            boolean bExists = server.retrieve(m_dbConn);
            server.setServerName(aServerName);
            server.setServerToken(aServerToken);
            server.setComputerId(aComputerId);
            server.setPortNumber(aPortNumber);
            server.setServerType(aServerType);
            server.setPassword(aPassWord);
            if (bExists) {
                server.update(m_dbConn);
            }
            else {
                server.insert(m_dbConn);
            }
            m_dbConn.commit();
        }
        catch (SQLException sqle)
        {
            String errorMsg = SQLUtil.getSQLExceptionMsg("INS2071E", sqle, null);
            throw new SilentInstallException(errorMsg+" setServerRow sql error");
        }
    }

    /**
     *
     * Set or update the values for a new server id.
     *
     */
    void setServerRow( String aServerName, double aServerToken, int aComputerId, int aPortNumber, int aServerType, String aPassWord ) throws SilentInstallException
    {
        int aServerId = -1;

        if (m_dbConn == null)
        {
            throw new SilentInstallException("setServerPortNumber no dbConn");
        }

        // get a new autoidentifier
        aServerId = getNewServerId();
        // getNewServerId reports failure as -1 instead of throwing, so that value must be checked
        // here before it is used as a row key.
        if (aServerId == -1)
        {
            throw new SilentInstallException("setServerRow couldn't get new id");
        }

        // Delegates to the id-based overload, which retrieves first; a freshly allocated id is
        // expected to be absent, so this normally inserts.
        setServerRow(aServerId, aServerName, aServerToken, aComputerId, aPortNumber, aServerType, aPassWord);
    }

    /**
     *
     * Delete the row for the specified server id.
     *
     */
    void deleteServerRow(int aServerId) throws SilentInstallException
    {
        if (m_dbConn == null)
        {
            throw new SilentInstallException("deleteServerRow no dbConn");
        }

        try
        {
            Server server = new Server();
            server.setServerId(aServerId);
            // No existence check before deleting; the commit follows regardless.
            server.delete(m_dbConn);
            m_dbConn.commit();
        }
        catch (SQLException sqle)
        {
            String errorMsg = SQLUtil.getSQLExceptionMsg("INS2071E", sqle, null);
            throw new SilentInstallException(errorMsg+" deleteServerRow sql error");
        }
    }

    /*
     * Get the Ids of the Servers with the given name and type.
     */
    public int[] checkDuplicateServers(String serverName, int serverType) throws SilentInstallException
    {
        // Construct where clause
        Hashtable htWhereClause = new Hashtable();
        // String.valueOf turns a null serverName into the text "null", so a null name matches rows
        // named "null" rather than rows with no name.
        htWhereClause.put(Server.getColumnInfo("SERVER_NAME"), String.valueOf(serverName));
        htWhereClause.put(Server.getColumnInfo("SERVER_TYPE"), String.valueOf(serverType));

        int[] iIds = null;
        if (m_dbConn == null)
        {
            throw new SilentInstallException("getServerIds no dbConn");
        }
        try
        {
            // Only rows matching both name and type are returned; an empty array means no
            // duplicate exists, never null.
            Server.ServerCursor cursor = Server.getCursor(m_dbConn, htWhereClause, null);
            Vector v = new Vector();
            while (cursor.next())
            {
                Server server = cursor.getObject();
                v.add(new Integer(server.getServerId()));
            }

            iIds = new int[v.size()];
            Integer[] iIntegers = new Integer[v.size()];
            v.toArray(iIntegers);
            for (int index = 0; index < v.size(); index++) {
                iIds[index] = iIntegers[index].intValue();
            }
            return iIds;
        }
        catch (SQLException sqle)
        {
            String errorMsg = SQLUtil.getSQLExceptionMsg("INS2071E", sqle, null);
            throw new SilentInstallException(errorMsg+" getServerIds sql exception");
        }
    }

    /*
     * Get the Ids of all the AuthRoles in the database.
     *
     * Return an int[] array of AuthRoles Ids...
     */
    int[] getAuthRoleIds() throws SilentInstallException
    {
        int[] iIds = null;
        if (m_dbConn == null)
        {
            throw new SilentInstallException("getAuthRoleIds no dbConn");
        }
        try
        {
            AuthRoles.AuthRolesCursor cursor = AuthRoles.getCursor(m_dbConn, null, null);
            Vector v = new Vector();
            while (cursor.next())
            {
                AuthRoles authRole = cursor.getObject();
                v.add(new Integer(authRole.getRoleId()));
            }

            iIds = new int[v.size()];
            Integer[] iIntegers = new Integer[v.size()];
            v.toArray(iIntegers);
            for (int index = 0; index < v.size(); index++) {
                iIds[index] = iIntegers[index].intValue();
            }
            return iIds;
        }
        catch (SQLException sqle)
        {
            String errorMsg = SQLUtil.getSQLExceptionMsg("INS2071E", sqle, null);
            throw new SilentInstallException(errorMsg+" getAuthRoleIds sql exception");
        }

    }

    /*
     * Get the Names of all the AuthRoles in the database.
     *
     * Return an String[] array of AuthRoles Names...
     */
    String[] getAuthRoleNames() throws SilentInstallException
    {
        String[] sNames = null;
        if (m_dbConn == null)
        {
            throw new SilentInstallException("getAuthRoleNames no dbConn");
        }
        try
        {
            AuthRoles.AuthRolesCursor cursor = AuthRoles.getCursor(m_dbConn, null, null);
            Vector v = new Vector();
            while (cursor.next())
            {
                AuthRoles authRole = cursor.getObject();
                v.add(authRole.getRoleName());
            }

            sNames = new String[v.size()];
            v.toArray(sNames);
            return sNames;
        }
        catch (SQLException sqle)
        {
            String errorMsg = SQLUtil.getSQLExceptionMsg("INS2071E", sqle, null);
            throw new SilentInstallException(errorMsg+" getAuthRoleNames sql exception");
        }

    }

    /*
     *
     * Get the Id for the given role name
     *
     * Return the id value...
     *
     */

    int getAuthRoleId(String aRoleName) throws SilentInstallException
    {
        if (m_dbConn == null)
        {
            throw new SilentInstallException("getAuthRoleId no dbConn");
        }
        try
        {
            // Scans every role row instead of filtering in the query, so cost grows with the size
            // of the AuthRoles table.
            AuthRoles.AuthRolesCursor cursor = AuthRoles.getCursor(m_dbConn, null, null);
            while (cursor.next())
            {
                AuthRoles authRole = cursor.getObject();
                // Names are compared exactly and case-sensitively; the first matching row wins if
                // names repeat. A null aRoleName throws NullPointerException, not
                // SilentInstallException.
                if (aRoleName.equals(authRole.getRoleName()))
                    return authRole.getRoleId();
            }

            // Thrown inside the try but not caught by the SQLException handler, so it reaches the
            // caller unchanged.
            throw new SilentInstallException("getAuthRoleId name not found "+aRoleName);
        }
        catch (SQLException sqle)
        {
            String errorMsg = SQLUtil.getSQLExceptionMsg("INS2071E", sqle, null);
            throw new SilentInstallException(errorMsg+" getAuthRoleId sql exception");
        }
    }

    /*
     *
     * Get the RoleName for the specified Id.
     *
     * Return the Name...
     *
     */

    String getAuthRoleName(int aAuthRoleId) throws SilentInstallException
    {
        if (m_dbConn == null)
        {
            throw new SilentInstallException("getAuthRoleName no dbConn");
        }
        try
        {
            AuthRoles authRole = new AuthRoles();
            authRole.setRoleId(aAuthRoleId);
            // The lookup is by id; an unknown id raises SilentInstallException instead of
            // returning null.
            if (! authRole.retrieve(m_dbConn))
            {
                throw new SilentInstallException("getAuthRoleName id not found "+aAuthRoleId);
            }
            return authRole.getRoleName();
        }
        catch (SQLException sqle)
        {
            String errorMsg = SQLUtil.getSQLExceptionMsg("INS2071E", sqle, null);
            throw new SilentInstallException(errorMsg+" getAuthRoleName sql exception");
        }
    }
}
