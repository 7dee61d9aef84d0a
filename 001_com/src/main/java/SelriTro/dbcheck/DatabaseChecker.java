/*
 * Runs a batch of database requests. It takes the request list from the context or fetches it from
 * the server connection, registers every request id in a static registry shared by all instances,
 * and hands each request to a processor class chosen by its database type. Requests that end below
 * status 8 get canonical file paths filled in and are sent back, and the highest status seen
 * becomes the result. Registration comes before dispatch, and run unregisters in its finally
 * block, so ids are released even when processing fails.
 */
package SelriTro.dbcheck;

import SelriTro.agent.svp.Agent;
import SelriTro.process.DbContext;
import SelriTro.process.ProcessBase;
import SelriTro.messages.Messages;
import SelriTro.m.b.ConstraintDef;
import SelriTro.m.b.ColumnDef;
import SelriTro.m.b.FieldDef;
import SelriTro.m.b.ForeignKeyDef;
import SelriTro.m.b.IndexDef;
import SelriTro.m.model.ProcedureDef;
import SelriTro.m.model.TableDef;
import SelriTro.m.b.ViewDef;
import SelriTro.m.b.bh;
import SelriTro.k.f.model.ServerRef;
import SelriTro.request.PooledEnvelope;
import SelriTro.request.Request;
import SelriTro.request.RequestTypes;
import SelriTro.server.context.ServerContext;
import SelriTro.util.AgentException;
import SelriTro.util.IntValue;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
 * Database request dispatcher. It dispatches requests to their respective
 * RequestProcessor(s) by database type and handles the return status
 * from them.
 *
 * @see SelriTro.m.a.dbcheck.RequestProcessor
 * @see SelriTro.m.b.bh
 */
public class DatabaseChecker extends ProcessBase
{
    /**
     * @param context        context environment
     * @param props          passed on to ProcessBase
     */
    public DatabaseChecker(DbContext context, String[] props)
    {
        super(props);
        this.context = context;
        // requestFlags is used only as ServerRef.count when the request list is fetched from the
        // server.
        requestFlags = context.record.invalidFlag;
    }

    /**
     * Besides returning the canonical path, stores 1 in fileFlag when not in server mode and the
     * name is not a regular file, else 0; callers read fileFlag right after each call. The flag is
     * set before getCanonicalPath, so it still holds when that throws and null is returned.
     */
    private String canonicalPath(String name)
    {
        byte      check;
        File      refFile = new File(name);
        String    result;

        try
        {
            check        = (byte) ((!Agent.serverMode && !refFile.isFile()) ? 1 : 0);
            fileFlag     = check;
            result       = refFile.getCanonicalPath();
        }
        catch (IOException ioE)
        {
            Messages.logMessage("DBA0046W", (Object) ioE, (Object) name);
            result       = null;
        }
        return result;
    }

    /**
     * Walks the views and each table's indexes, columns, procedure fields and foreign keys,
     * filling in the canonical form of each file name. Views, fields and foreign keys also copy
     * fileFlag, which is only valid because it is read straight after the matching canonicalPath
     * call.
     */
    private void resolvePaths(bh request)
    {
        IndexDef      iDef;
        ColumnDef     cDef;
        FieldDef      fDef;
        ConstraintDef refDef;
        ForeignKeyDef refKeyDef;
        ProcedureDef  pDef;
        ViewDef       vDef;
        TableDef      tDef;

        for (vDef = request.views; vDef != null; vDef = (ViewDef)vDef.next)
        {
            vDef.canonicalFileName   = canonicalPath(vDef.fileName);
            vDef.fileMissing  = fileFlag;
            if (vDef.secondaryFileName != null)
            {
                vDef.canonicalSecondaryFileName = canonicalPath(vDef.secondaryFileName);
                vDef.secondaryFileMissing  = fileFlag;
            }
        }

        for (tDef = request.tables; tDef != null; tDef = (TableDef)tDef.next)
        {
            for (iDef = tDef.indexes; iDef != null; iDef = (IndexDef)iDef.next)
                iDef.canonicalFileName = canonicalPath(iDef.fileName);
            for (cDef = tDef.columns; cDef != null; cDef = (ColumnDef)cDef.next)
                cDef.canonicalFileName = canonicalPath(cDef.fileName);
            for (pDef = tDef.procedures; pDef!=null; pDef = (ProcedureDef)pDef.next)
            {
                for (fDef = pDef.fields; fDef != null; fDef = (FieldDef)fDef.next)
                {
                    fDef.canonicalFileName   = canonicalPath(fDef.fileName);
                    fDef.fileMissing  =fileFlag;
                }
            }
            for (refDef = tDef.constraints; refDef != null; refDef = (ConstraintDef)refDef.next)
            {
                for (refKeyDef = refDef.foreignKeys; refKeyDef != null; refKeyDef = (ForeignKeyDef)refKeyDef.next)
                {
                    refKeyDef.canonicalFileName = canonicalPath(refKeyDef.fileName);
                    refKeyDef.fileMissing =fileFlag;
                }
            }
        }
    }

    /**
     * The first pass checks every id against the registry before anything is added, so a duplicate
     * throws with nothing registered and sortedRequests still null. The second pass fills the
     * array from the end, so a list A, B, C is stored as C, B, A.
     */
    private void registerRequests()
        throws AgentException
    {
        bh            tmpInfo;
        IntValue      tmpKey;
        int           count;

        synchronized (registry)
        {
            for (tmpInfo = pendingRequests, count=0, tmpKey=new IntValue(); tmpInfo != null; tmpInfo = tmpInfo.next)
            {
                tmpKey.value = tmpInfo.id;
                if (registry.containsKey(tmpKey))
                {
                    Messages.logMessage("DBA0007E", tmpInfo.name);
                    throw new AgentException();
                }
                count++;
            }

            sortedRequests = new bh[count];
            for (tmpInfo = pendingRequests; tmpInfo != null; tmpInfo = tmpInfo.next)
            {
                // A single mutable key serves the lookups above, but each put gets a new IntValue
                // because the map keeps the key object it is given.
                tmpKey = new IntValue(tmpInfo.id);
                registry.put(tmpKey, tmpInfo);
                sortedRequests[--count] = tmpInfo;
            }
        }
    }

    /**
     * Prints a header message, then each pending request name indented by 25 spaces on the error
     * writer.
     */
    private void printRequests()
    {
        bh            tmpInfo;
        int           baseLen;

        Messages.printMessage("DBA0023I");

        StringBuffer buffer = new StringBuffer(80);
        buffer.append("                         ");
        baseLen = buffer.length();
       
        for (tmpInfo = pendingRequests; tmpInfo != null; tmpInfo = tmpInfo.next)
        {
            buffer.setLength(baseLen);
            buffer.append(tmpInfo.name);
            Messages.getErrorWriter().println(buffer.toString());
        }
    }

    /**
     * Runs the main database dispatcher logic. Each request's processor
     * is chosen by its database type.
     *
     * @return  result from the request processing
     */
    public int run()
    {
        Request          requestEnvelope;
        PooledEnvelope   response;

        Messages.printMessage("DBA0102I");
        requestEnvelope = null;

        try
        {
            requestEnvelope             = Agent.createRequest();
            requestEnvelope.typeCode     = 4;
            requestEnvelope.serviceName  = RequestTypes.serviceNames[requestEnvelope.typeCode];
            requestEnvelope.machineName  = Agent.machineName;
            requestEnvelope.userName     = null;
            requestEnvelope.flags        = 0;

            // A request list passed in the context is used directly; otherwise the list is
            // requested from the server, and the reply is rejected if it is missing, its type is
            // above 4, or its payload has the wrong type.
            if (context.parameter instanceof bh)
                pendingRequests = (bh)context.parameter;
            else
            {
                requestEnvelope.subType = 7;
                ServerRef refData;
                refData = new ServerRef();
                requestEnvelope.requestData = refData;
                refData.target = ServerContext.local;
                refData.count  = requestFlags;

                response = Agent.connection.send(requestEnvelope, (byte) 1);
                if (response == null ||  response.type > 4)
                {
                    Messages.printMessage("DBA0002E");
                    throw new AgentException();
                }

                if (!(response.payload instanceof bh))
                {
                    Messages.printMessage("DBA0006E");
                    throw new AgentException();
                }
                pendingRequests = (bh)response.payload;
            }

            registerRequests();

            printRequests();

            // main dispatch loop
            dispatch();

            // pendingRequests now holds only requests that ended below status 8; when none did it
            // is null and nothing is sent back.
            if (pendingRequests != null)
            {
                requestEnvelope.subType     = 8;
                requestEnvelope.flags       = Request.TWO_PHASE;
                requestEnvelope.requestData = pendingRequests;

                response = Agent.connection.send(requestEnvelope, (byte) 2);
                if (response == null || response.type > 4)
                {
                    Messages.printMessage("DBA0008E");
                    result = 8;
                }
                else if (response.type > result)
                    result = response.type;
            }
        }
        catch (AgentException metaI)
        {
            // Any AgentException, including one from registration or dispatch, sets result 8 and
            // skips the send-back.
            result = 8;
        }
        finally
        {
            // unregister requests
            unregisterRequests();
        }

        // Result 0, results 1 to 4, and results above 4 each print a different closing message.
        if (result == 0)
            Messages.printMessage("DBA0004I");
        else if (result > 4)
            Messages.printMessage("DBA0003I");
        else
            Messages.printMessage("DBA0005I");

        return result;
    }

    /**
     * Takes requests off the list one at a time. An unknown database type or a processor class
     * that cannot be created throws and stops the batch; otherwise a new processor instance
     * handles the request, and result keeps the highest status returned.
     */
    private void dispatch()
        throws AgentException
    {
        RequestProcessor handler;
        bh               tmpInfo, head;
        String           className;
        int              status;

        head = null;
        while (pendingRequests != null)
        {
            tmpInfo = pendingRequests;
            pendingRequests = pendingRequests.next;

            // dbType indexes both handlerClassNames and databaseNames, which are kept in the same
            // order.
            if (tmpInfo.dbType >= handlerClassNames.length)
            {
                Messages.logMessage("DBA0009E", Byte.toString(tmpInfo.dbType), tmpInfo.name);
                throw new AgentException();
            }

            Messages.logMessage("DBA0024I", databaseNames[tmpInfo.dbType], tmpInfo.name);

            className     = handlerClassNames[tmpInfo.dbType];
            handler       = null;
            try
            {
                handler = (RequestProcessor)Class.forName(className).newInstance();
            } catch (Exception ex)
            {
                Messages.logMessage("DBA0010E", ex, className);
                throw new AgentException();
            }

            tmpInfo.serverId  = ServerContext.local.id;
            status = handler.process(tmpInfo);
            if (status > result)
                result = status;
            // Requests at status 8 or above are dropped; the rest are pushed onto head, so the
            // kept list comes out in reverse order of processing.
            if (status < 8)
            {
                resolvePaths(tmpInfo);
                tmpInfo.finish();

                tmpInfo.next = head;
                head            = tmpInfo;
            }
        }

        pendingRequests = head;
    }

    /**
     * Removes every id stored in sortedRequests, and returns at once when registration never built
     * the array.
     */
    private void unregisterRequests()
    {
        if (sortedRequests == null)
            return;
        IntValue tmpKey = new IntValue();
        synchronized (registry)
        {
            for (int inx=0; inx<sortedRequests.length; inx++)
            {
                if (sortedRequests[inx] == null)
                    continue;
                else
                {
                    tmpKey.value = sortedRequests[inx].id;
                    registry.remove(tmpKey);
                }
            }
        }
    }

    /**
     * Side result of canonicalPath, read by resolvePaths.
     */
    private byte               fileFlag;

    private bh                 pendingRequests;

    private DbContext          context;

    /**
     * Requests registered by this instance, kept so that unregisterRequests removes exactly those
     * ids.
     */
    private bh                 sortedRequests[];

    private int                result = 0;

    private int                requestFlags;

    private static String[] handlerClassNames =
    {
      "SelriTro.m.a.b.o",
      "SelriTro.m.a.c.c",
      "SelriTro.m.a.d.h"
    };

    public static String[] databaseNames =
    {
      "Oracle",
      "MS SQLServer",
      "Sybase"
    };

    /**
     * Shared by all instances and locked during registration and removal; maps the ids of requests
     * currently being processed, so the same id cannot run twice at once.
     */
    private static HashMap registry = new HashMap ();
}
