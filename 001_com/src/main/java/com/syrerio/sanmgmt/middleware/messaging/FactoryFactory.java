package com.syrerio.sanmgmt.middleware.messaging;

import com.syrerio.sanmgmt.middleware.data.ServiceRegistry;
import com.syrerio.sanmgmt.middleware.messaging.exception.FactoryCreationFailedException;
import com.syrerio.sanmgmt.middleware.messaging.exception.UnknownFactoryTypeException;

import java.util.Properties;

import javax.jms.ConnectionFactory;
import javax.jms.JMSException;
import javax.jms.TopicConnectionFactory;

/**
 * Creates the event factories: type 1 reaches the server's event broker from another process
 * (setting tpc.jms.url), type 2 is used inside the server (setting tpc.jms.localUrl). The JMS
 * provider is the connection factory class of setting tpc.jms.connectionFactory (a class with a
 * constructor taking the broker URL).
 */
public class FactoryFactory {

    public static final int REMOTE = 1;
    public static final int LOCAL = 2;

    /** A factory of the given type; settings passes values that replace the settings file's. */
    public static Factory createFactory(int type, Properties settings)
            throws UnknownFactoryTypeException, FactoryCreationFailedException {
        String urlKey;
        if (type == REMOTE) {
            urlKey = "tpc.jms.url";
        } else if (type == LOCAL) {
            urlKey = "tpc.jms.localUrl";
        } else {
            throw new UnknownFactoryTypeException("Unknown messaging factory type " + type);
        }
        // A missing class name makes Class.forName throw, which is reported as
        // FactoryCreationFailedException.
        String className = setting(settings, "tpc.jms.connectionFactory");
        String url = setting(settings, urlKey);
        try {
            // The class needs a public one-String constructor taking the broker URL, and it must
            // implement TopicConnectionFactory. A failed lookup, constructor call or cast falls to
            // the second handler.
            ConnectionFactory cf = (ConnectionFactory) Class.forName(className)
                    .getConstructor(new Class[] { String.class }).newInstance(new Object[] { url });
            // A failure of createTopicConnection is a JMSException and gets the broker message.
            return new Factory(((TopicConnectionFactory) cf).createTopicConnection());
        } catch (JMSException e) {
            throw new FactoryCreationFailedException("Cannot connect to the event broker " + url, e);
        } catch (Exception e) {
            throw new FactoryCreationFailedException("Cannot create the JMS connection factory "
                    + className + " for " + url, e);
        }
    }

    private static String setting(Properties settings, String key) {
        // A value in settings wins; null settings or a missing key falls back to the settings
        // file.
        String value = settings == null ? null : settings.getProperty(key);
        return value != null ? value : ServiceRegistry.getSetting(key);
    }
}
