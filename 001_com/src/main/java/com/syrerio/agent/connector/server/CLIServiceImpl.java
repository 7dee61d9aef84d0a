/*
 * Routes command-line requests to OSGi services by alias and acts as a CLI provider itself,
 * offering a "list" command. handleCLIRequest finds services whose alias property matches the
 * requested name, takes the first match and checks that it is a CLIProvider. It then sends "help"
 * to handleCLIHelp and any other command to handleCLICommand, and releases the service afterwards.
 * The bundle context comes from the constructor, while the logger, tracer and message bundle are
 * static. Errors come back as one-element string arrays rather than exceptions.
 */
package com.syrerio.agent.connector.server;

import com.syrerio.agent.connector.common.CLIService;
import com.syrerio.agent.log.LogMgr;
import com.syrerio.agent.log.Logger;
import com.syrerio.agent.log.Tracer;
import com.syrerio.agent.utils.CLIProvider;
import com.syrerio.agent.utils.MessageFormatter;

import java.rmi.RemoteException;
import java.util.ResourceBundle;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

public class CLIServiceImpl
    implements CLIService, CLIProvider
{

    static private final String COPYRIGHT = "\n\n" +
        "Licensed Materials - Property of Example Vendor\n" +
        "(C)Copyright Example Vendor 2004.\n" +
        "All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication \n"
        + "or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."
        +
        "\n\n";

    private static final String CLASS = CLIServiceImpl.class.getName();

    private BundleContext bc = null;

    private static Logger logger = null;

    private static Tracer tracer = null;

    private static ResourceBundle resbundle = null;

    /**
     * Loads the message bundle once per class, so every BTC message key below is resolved from the
     * same bundle.
     */
    static
    {
        logger = LogMgr.getEndpointLogger("logger.core");
        tracer = LogMgr.getEndpointTracer("tracer.core");
        resbundle =
            MessageFormatter
                .getResourceBundleInDefaultDir("com.syrerio.agent.log.coreMsgs");
    }

    public CLIServiceImpl(BundleContext bc)
    {
        this.bc = bc;
    }

    public String[] handleCLIRequest(String service, String cmd,
        String[] args, String locale) throws RemoteException
    {

        String methodName = "handleCLIRequest";
        ServiceReference sr[] = null;
        String errorstr = MessageFormatter.getLocalizedMessage(resbundle,
            "BTC4017I");

        // get service references
        try
        {
            // The requested name is inserted as is: service "foo" gives the filter
            // (com.syrerio.agent.utils.OSGIUtils.CLIServiceAlias=foo), and a null class name
            // matches services of any interface.
            sr =
                bc
                    .getServiceReferences(
                        (String) null,
                        "("
                            + "com.syrerio.agent.utils.OSGIUtils.CLIServiceAlias"
                            + "="
                            + service
                            + ")"
                    );
        }
        catch (Exception e)
        {
            // Errors from the lookup, such as a filter that will not parse, become the BTC4017I
            // text followed by the exception message.
            return new String[] { errorstr + " " + e.getMessage() };
        }
        if (sr == null || sr.length == 0)
        {
            return new String[] {
                errorstr
                    + " "
                    + MessageFormatter.getLocalizedMessage(resbundle,
                        "BTC4018I", service) };
        }

        // get service
        Object obj = bc.getService(sr[0]);
        // When several services share the alias, only the first reference is used; a service that
        // is not a CLIProvider is released before the not-found message is returned.
        if (obj == null || (!(obj instanceof CLIProvider)))
        {
            bc.ungetService(sr[0]);
            return new String[] {
                errorstr
                    + " "
                    + MessageFormatter.getLocalizedMessage(resbundle,
                        "BTC4018I", service) };
        }

        // handle request
        CLIProvider cli = (CLIProvider) obj;
        // The "help" command is matched case-insensitively and ignores args.
        if (cmd.equalsIgnoreCase("help"))
        {
            String val[] = cli.handleCLIHelp(locale);
            bc.ungetService(sr[0]);
            return val;
        }
        String val[] = cli.handleCLICommand(cmd, args, locale);
        try
        {
            // A failure while releasing the service is ignored so that the provider's result still
            // reaches the caller.
            bc.ungetService(sr[0]);
        }
        catch (Exception ex)
        {
            // return code irrelevant.
        }
        return val;
    }

    public String[] handleCLICommand(String cmd, String[] args, String locale)
        throws RemoteException
    {

        // Any command other than "list", matched case-insensitively, returns the help text instead
        // of an error.
        if (cmd.equalsIgnoreCase("list"))
            return getList(locale);
        else
            return handleCLIHelp(locale);

    }

    public String[] handleCLIHelp(String locale) throws RemoteException
    {
        // Element 0 is a header line and element 1 is the tab-indented description of the list
        // command; locale is not used here.
        String val[] =
            {
                    MessageFormatter.getLocalizedMessage(resbundle,
                        "BTC4019I"),
                    "\tlist - "
                        + MessageFormatter.getLocalizedMessage(resbundle,
                            "BTC4020I") };
        return val;
    }

    private String[] getList(String locale)
    {
        String methodName = "getList";
        ServiceReference sr[] = null;
        try
        {
            // The "=*" filter matches every registered service that has the alias property set.
            sr =
                bc.getServiceReferences((String) null, "("
                    + "com.syrerio.agent.utils.OSGIUtils.CLIServiceAlias" + "=*)");
        }
        catch (Exception e)
        {
            return new String[] {
                    MessageFormatter.getLocalizedMessage(resbundle,
                        "BTC4017I") + e.getMessage() };
        }

        if (sr == null || sr.length == 0)
        {
            // When no service has an alias, the result is the single BTC4017I message rather than
            // an empty array.
            return new String[] { MessageFormatter.getLocalizedMessage(
                resbundle, "BTC4017I") };
        }
        else
        {
            // return the list of services.
            String list[] = new String[sr.length];
            for (int i = 0; i < sr.length; i++)
            {
                // Each alias property is cast to String, and the output order follows the order of
                // the references returned by the framework.
                Object obj = sr[i].getProperty("com.syrerio.agent.utils.OSGIUtils.CLIServiceAlias");
                list[i] = (String) obj;
            }

            return list;
        }

    }
}
