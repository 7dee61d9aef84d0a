/*
 * Callback contract for code that takes over one socket; handleSocket may throw any exception,
 * leaving failure handling to its caller.
 */
package com.syrerio.agent.net;

import java.net.Socket;

public interface SocketHandler
{
  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n(C)Copyright Example Corp 2004.\nAll Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication \nor disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

  public void handleSocket(Socket s) throws Exception;
}
