/*
 * Starts an embedded non-persistent broker named "events" and points tpc.jms.url at it over the vm
 * transport. It subscribes through a REMOTE messaging Factory to the topic named after SANEvent,
 * runs SANEventPublisher.main, and waits up to ten seconds for one message. The factory and then
 * the broker are closed in finally.
 */
package com.syrerio.sanmgmt.event.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.syrerio.sanmgmt.event.data.SANEvent;
import com.syrerio.sanmgmt.middleware.messaging.Factory;
import com.syrerio.sanmgmt.middleware.messaging.FactoryFactory;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import javax.jms.Message;
import javax.jms.ObjectMessage;
import org.apache.activemq.broker.BrokerService;
import org.junit.Test;

public class SANEventPublisherTest {

    @Test
    public void subscriberReceivesPublishedEvent() throws Exception {
        // ActiveMQ only deserializes ObjectMessage payloads from the packages listed here, so
        // SANEvent must fall under com.syrerio.
        System.setProperty("org.apache.activemq.SERIALIZABLE_PACKAGES", "java,com.syrerio");
        // With create=false the vm client attaches to the broker started here and does not create
        // one of its own.
        System.setProperty("tpc.jms.url", "vm://events?create=false");
        BrokerService broker = new BrokerService();
        broker.setBrokerName("events");
        broker.setPersistent(false);
        broker.setUseJmx(false);
        broker.start();
        Factory factory = FactoryFactory.createFactory(FactoryFactory.REMOTE, null);
        try {
            final BlockingQueue<Message> received = new ArrayBlockingQueue<Message>(5);
            // The subscriber's callback adds each arriving message to the queue that the test then
            // polls.
            factory.createSubscriber(SANEvent.class.getName(), null, null, received::add);
            SANEventPublisher.main(new String[0]);
            // poll returns null when nothing arrives within ten seconds, and the next assertion
            // then fails with its message.
            Message m = received.poll(10, TimeUnit.SECONDS);
            assertNotNull("no event arrived", m);
            // The publisher must tag the message with PUBLISHER_ID "TESPublisher" and carry a
            // SANEvent as its object.
            assertEquals("TESPublisher", m.getStringProperty("PUBLISHER_ID"));
            assertTrue(((ObjectMessage) m).getObject() instanceof SANEvent);
        } finally {
            factory.close();
            broker.stop();
        }
    }
}
