package com.syrerio.sanmgmt.middleware.messaging;

import java.io.Serializable;
import java.util.Enumeration;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.Session;
import javax.jms.TopicConnection;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;
import javax.jms.TopicSubscriber;

/**
 * Publishes and subscribes to the events of the server, one topic per event class. Messages made
 * after a publisher was created carry the properties of that publisher's template message.
 */
public class Factory {

    private final TopicConnection connection;
    private final TopicSession session;
    /**
     * Shared by all publishers. Each createPublisher replaces it, so createMessage copies the
     * properties of the most recent template, whichever publisher sends the message.
     */
    private Message template;

    Factory(TopicConnection connection) throws JMSException {
        this.connection = connection;
        // A non-transacted, auto-acknowledge session. A JMS session is single-threaded, which is
        // why the methods that use it are synchronized.
        this.session = connection.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
        // Delivery starts now, so subscribers added later receive messages without another start.
        connection.start();
    }

    /** A message holding the event (an object message), or an empty message for null. */
    public synchronized Message createMessage(Serializable event) throws JMSException {
        Message message = event == null ? session.createMessage() : session.createObjectMessage(event);
        if (template != null) {
            // Only properties are copied; the template's body and headers are not.
            for (Enumeration names = template.getPropertyNames(); names.hasMoreElements();) {
                String name = (String) names.nextElement();
                message.setObjectProperty(name, template.getObjectProperty(name));
            }
        }
        return message;
    }

    public synchronized TopicPublisher createPublisher(String topic, Message template) throws JMSException {
        this.template = template;
        return session.createPublisher(session.createTopic(topic));
    }

    /**
     * Delivers the topic's messages that match the selector (null: all) to the listener; with a
     * subscription name the subscription is durable.
     */
    public synchronized TopicSubscriber createSubscriber(String topic, String selector, String subscriptionName,
            MessageListener listener) throws JMSException {
        // With noLocal false, messages published on this connection also reach its own
        // subscribers.
        TopicSubscriber subscriber = subscriptionName == null
                ? session.createSubscriber(session.createTopic(topic), selector, false)
                : session.createDurableSubscriber(session.createTopic(topic), subscriptionName, selector, false);
        subscriber.setMessageListener(listener);
        return subscriber;
    }

    /**
     * Closing the connection also closes its session, publishers and subscribers.
     */
    public void close() throws JMSException {
        connection.close();
    }
}
