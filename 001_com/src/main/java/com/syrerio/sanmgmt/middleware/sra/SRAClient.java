package com.syrerio.sanmgmt.middleware.sra;

import SelriTro.request.PooledEnvelope;
import SelriTro.request.Request;
import SelriTro.request.RequestChannel;
import com.ibm.tpc.fabric.api.DeviceAgent;
import com.ibm.tpc.sra.client.ExecResult;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * The server's connection to a storage resource agent: each call sends one agent request over the
 * request channel to the agent's address and port and reads its reply.
 */
public class SRAClient
{
    /** Request sub-types: the agent's install location, separator, OS type and version; run a command; send a file; delete a file. */
    public static final short INFO = 1, EXEC = 2, GET_FILE = 3, DELETE_FILE = 4;
    /**
     * The type code of every request this client sends; the sub-type picks the operation.
     */
    private static final short AGENT_REQUEST = 2;
    private static final int CONNECT_ATTEMPTS = 3;

    private final DeviceAgent agent;
    private final int timeout;
    private final ILogger msgLogger;
    private final ILogger traceLogger;
    /** install location, separator, OS type, version; null while not connected */
    private String[] info;

    public SRAClient(DeviceAgent agent, int timeout, ILogger msgLogger, ILogger traceLogger)
    {
        this.agent = agent;
        this.timeout = timeout;
        this.msgLogger = msgLogger;
        this.traceLogger = traceLogger;
    }

    public String getAddress()
    {
        // Null when there is no agent; otherwise "host:port".
        return agent == null ? null : agent.getAddress() + ":" + agent.getPort();
    }

    private Serializable call(short subType, Serializable data) throws IOException
    {
        // A negative port means the agent's connection details are unknown.
        if (agent == null || agent.getPort() < 0)
            throw new IOException("No connection information for the agent");
        Socket socket = new Socket();
        // The connect timeout is in milliseconds; 0 waits without limit.
        socket.connect(new InetSocketAddress(agent.getAddress(), agent.getPort()), timeout);
        // The channel takes whole seconds, at least 1: 2500 ms gives 2 s and 500 ms gives 1 s.
        RequestChannel ch = RequestChannel.obtain(socket, null, Math.max(1, timeout / 1000));
        try
        {
            Request req = new Request();
            req.typeCode = AGENT_REQUEST;
            req.subType = subType;
            req.requestData = data;
            PooledEnvelope env = ch.prepare(req, null);
            // A null envelope or a non-zero type means failure; the payload is then added to the
            // message.
            if (env == null || env.type != 0)
                throw new IOException("Agent " + getAddress() + " failed request " + subType + (env == null ? "" : ": " + env.payload));
            return env.payload;
        }
        finally
        {
            // Closed and released on every path, including a failed request.
            ch.closeChannel();
            ch.release();
        }
    }

    /** Asks the agent for its settings, trying up to three times a second apart; false when it can't be reached. */
    public boolean connectWithRetries()
    {
        // Stops as soon as info is set, so a client that is already connected makes no call.
        for (int i = 0; i < CONNECT_ATTEMPTS && info == null; i++)
        {
            try
            {
                // Waits only between attempts, so three failures take about two seconds plus the
                // connect timeouts.
                if (i > 0)
                    Thread.sleep(1000L);
                info = (String[]) call(INFO, null);
            }
            catch (Exception e)
            {
                // Failures go only to the trace, and only when it is on; the caller just gets
                // false.
                if (traceLogger.isLogging())
                    traceLogger.text(IRecordType.TYPE_WARN, this, "connectWithRetries", "Attempt " + (i + 1) + " to reach agent "
                            + getAddress() + " failed: " + e);
            }
        }
        return info != null;
    }

    public boolean isConnected()
    {
        return info != null;
    }

    public void disconnect()
    {
        // Only forgets the cached settings; the next connectWithRetries asks the agent again.
        info = null;
    }

    public String getSraInstallLocation()
    {
        // These getters need a successful connectWithRetries first; while info is null they throw
        // NullPointerException.
        return info[0];
    }

    public String getSeparator()
    {
        return info[1];
    }

    public int getOsType()
    {
        // Throws NumberFormatException when the agent sends an OS type that is not a number.
        return Integer.parseInt(info[2]);
    }

    public String getVersion()
    {
        return info[3];
    }

    /** Full path of an agent program: <install>/agent/bin/<name>, with .exe on Windows agents. */
    public String getExecutableFileName(String name)
    {
        String sep = getSeparator();
        // A backslash separator marks a Windows agent: install C:\sra and name x give
        // C:\sra\agent\bin\x.exe.
        return getSraInstallLocation() + sep + "agent" + sep + "bin" + sep + name + ("\\".equals(sep) ? ".exe" : "");
    }

    /** Runs the command with the parameters on the agent; its return code, or 1 when the agent could not run it. */
    public ExecResult exec(String command, String parameters)
    {
        try
        {
            // A reply that is not an Integer throws ClassCastException, which is not caught here.
            return new ExecResult(((Integer) call(EXEC, new String[] { command, parameters })).intValue());
        }
        catch (IOException e)
        {
            msgLogger.exception(IRecordType.TYPE_ERROR_EXC, this, "exec", e);
            // 1 means the agent could not run the command; a command that itself returns 1 looks
            // the same.
            return new ExecResult(1);
        }
    }

    /** Copies the agent's file to the local file; false when the agent did not send it. */
    public boolean getDataFile(String installLocation, String remoteFile, String localFile) throws IOException
    {
        Serializable data = call(GET_FILE, new String[] { installLocation, remoteFile });
        // Any reply that is not a byte array, null included, means the file was not sent, and no
        // local file is created.
        if (!(data instanceof byte[]))
            return false;
        // Overwrites any existing local file.
        FileOutputStream out = new FileOutputStream(localFile);
        try
        {
            out.write((byte[]) data);
        }
        finally
        {
            out.close();
        }
        return true;
    }

    public boolean deleteFile(String remoteFile) throws IOException
    {
        // Only a Boolean TRUE reply counts as deleted.
        return Boolean.TRUE.equals(call(DELETE_FILE, remoteFile));
    }
}
