/*
 * Handles one database request packet. After a permission check it tests connectivity or runs a
 * migration, depending on the database type. When the request's state is 3 it also runs a full
 * DatabaseChecker pass. The outcome goes into the output envelope's type, target and payload.
 */
package SelriTro.dbcheck;

import SelriTro.agent.svp.RequestService;
import SelriTro.auth.Permissions;
import SelriTro.process.DbContext;
import SelriTro.record.ExtendedRecord;
import SelriTro.messages.Messages;
import SelriTro.m.a.b.LocalConnectionFactory;
import SelriTro.m.a.d.Migrator;
import SelriTro.m.b.bh;
import SelriTro.request.PooledEnvelope;
import SelriTro.request.Request;
import SelriTro.util.AgentException;

import java.net.Socket;
import java.sql.Connection;

/**
 * Request Type handler class for database requests. It performs the
 * database permission check and creates the helper classes for
 * further processing.
 */
public class DatabaseRequestHandler implements RequestService
{
    public void handle( Request requestEnvelope,
                        PooledEnvelope outputPacketEnvelope,
                        Socket socket )
    {
        boolean permStat = Permissions.check(bh.class, requestEnvelope, outputPacketEnvelope);
        if (!permStat)
            return;

        bh requestInfo = (bh) requestEnvelope.requestData;

        try
        {
            BaseConnectionFactory conFactory;
            int status;

            // Type 80 remains the reply type if an exception is caught before the state check
            // below.
            outputPacketEnvelope.type = 80;

            if (requestInfo.dbType == 0)
            {
                // open and close a connection to verify connectivity
                conFactory = new LocalConnectionFactory(requestInfo,true,true);
                // A failed connection throws AgentException, whose message becomes the reply
                // target.
                Connection conn = conFactory.getConnection();
                conFactory.closeQuietly(conn);
            }
            else if (requestInfo.dbType == 2)
            {
                Migrator.migrate(requestInfo);
            }

            if (!(requestInfo.state == 3))
            {
                // An unverified request of type 0 still succeeds, but with type 4 and a warning
                // message.
                if(requestInfo.dbType == 0 && !requestInfo.verified)
                {
                    outputPacketEnvelope.type = 4;
                    outputPacketEnvelope.target = Messages.logMessage("DBA0047W");
                }
                else
                    outputPacketEnvelope.type = 0;

                return;
            }

            // Type 12 remains when the checker returns a status above 4, together with a message
            // giving that status.
            outputPacketEnvelope.type = 12;

            DbContext ctx = createContext(requestInfo);
            DatabaseChecker dbc = new DatabaseChecker(ctx, null);

            status = dbc.run();
            // On status up to 4 the request goes back as payload, with details and tables cleared
            // and state set to 2.
            if (status <= 4)
            {
                requestInfo.details = null;
                requestInfo.tables = null;
                requestInfo.state = 2;
                outputPacketEnvelope.payload = requestInfo;
                if(requestInfo.dbType == 0 && !requestInfo.verified)
                {
                    outputPacketEnvelope.type = 4;
                    outputPacketEnvelope.target = Messages.logMessage("DBA0047W");
                }
                else
                    outputPacketEnvelope.type = 0;
            }
            else
                outputPacketEnvelope.target = Messages.format("DBA0042E", Integer.toString(status));
        }
        catch (AgentException ae)
        {
            outputPacketEnvelope.target = ae.getMessage();
        } catch (Exception e)
        {
            e.printStackTrace();
            outputPacketEnvelope.target = Messages.formatError("DBA0042E", e, "-128");
        }
    }

    /**
     * Wraps the request in a new context whose record flag is -1; because the parameter is set,
     * DatabaseChecker.run uses it directly instead of fetching a list.
     */
    public static DbContext createContext(bh parameter)
    {
        ExtendedRecord tmpRecord = new ExtendedRecord ();
        tmpRecord.invalidFlag = -1;

        DbContext ctx = new DbContext(tmpRecord);
        ctx.parameter = parameter;

        return ctx;
    }
}
