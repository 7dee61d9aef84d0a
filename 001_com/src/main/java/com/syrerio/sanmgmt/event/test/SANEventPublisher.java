/*
 * Builds one sample SAN event from fixed sample values and publishes it once on a JMS topic. The
 * messaging factory creates the message template, the publisher and the message that wraps the
 * event. The event carries an SNMP trap and a table of attributes. Factory and JMS failures are
 * printed to standard output rather than rethrown.
 */
package com.syrerio.sanmgmt.event.test;

import com.syrerio.sanmgmt.event.data.SANEvent;
import com.syrerio.sanmgmt.middleware.messaging.Factory;
import com.syrerio.sanmgmt.middleware.messaging.FactoryFactory;
import com.syrerio.sanmgmt.middleware.messaging.exception.FactoryCreationFailedException;
import com.syrerio.sanmgmt.middleware.messaging.exception.UnknownFactoryTypeException;
import com.syrerio.snmp.SnmpTrap;
import com.syrerio.snmp.data.IPAddress;
import com.syrerio.snmp.data.OID;
import com.syrerio.snmp.data.OctetString;
import com.syrerio.snmp.data.TimeTicks;

import java.util.Hashtable;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.TopicPublisher;

/**
 * Publishes a sample SAN event.
 */
class SANEventPublisher {

	public static void main(String str[]) throws JMSException {

		// Both start as null so the finally block closes only what was actually created before a
		// failure.
		Factory factory = null;
		TopicPublisher publisher = null;

		//For SNMP trap data
		long sysUpTime = System.currentTimeMillis();
		

		try {

			factory = FactoryFactory.createFactory(1,
					null);

			Message template = factory.createMessage(null);
			template.setStringProperty("PUBLISHER_ID", "TESPublisher");
			
			SANEvent event = new SANEvent();
			String messageId = "BTAxxxxxE";

			// For SNMP trap data
			String trapDescription = "SAN Manager Service has been started successfully";
			String localHostName = "host1.example";
			String localHostAddress = "203.0.113.10";
			long timeAtTrap = System.currentTimeMillis();

			// SNMP Trap Information - sample data
			SnmpTrap myTrap = new SnmpTrap();
			// Generic trap 6 is the SNMPv1 enterprise-specific type, so specificTrap below picks
			// the trap within the enterprise OID.
			myTrap.genericTrap = 6;
			myTrap.agentAddr = new IPAddress(localHostAddress);

			// TimeTicks count hundredths of a second, so the millisecond gap is divided by 10. For
			// example, 2500 ms gives 250 ticks. Both times are read in this run, so the value is
			// near zero.
			myTrap.timeStamp = new TimeTicks((timeAtTrap - sysUpTime) / 10);
			myTrap.enterprise = new OID("1.3.6.1.4.1.2.6.173.5.1");

			myTrap.specificTrap = 1;
			myTrap.addVarBind("1.3.6.1.4.1.2.6.173.1.1", new OctetString(
					trapDescription, true));
			myTrap.addVarBind("1.3.6.1.4.1.2.6.173.1.9", new OctetString(messageId,
					true));
			myTrap.addVarBind("1.3.6.1.4.1.2.6.173.1.59", new OctetString("SanManger",
					true));
			myTrap.addVarBind("1.3.6.1.4.1.2.6.173.1.60", new OctetString(
					"startup/shutdown", true));
			event.setsanTrap(myTrap);

			// Adding TEC Attributes - sample data
			Hashtable serviceEvenAttr = new Hashtable();
			serviceEvenAttr.put("serviceName", "SanManager");
			serviceEvenAttr.put("serviceState", "startup/shutdown");
			
			event.setTECAttributes("ServiceEvent", "", "",
					"IBM Tivoli Storage Productivity Center for Fabric", "SANManagerService",
					trapDescription, messageId, "HARMLESS", serviceEvenAttr);

			// The topic is named after the event's class name, so subscribers must use that same
			// name.
			publisher = factory.createPublisher(event.getClass().getName(),
					template);
			// Wrap the event in a message
			Message eventMsg = factory.createMessage(event);
			// On the JMS scale of 0 to 9, priority 2 is below the default of 4.
			eventMsg.setJMSPriority(Integer.parseInt("2"));
			publisher.publish(eventMsg);

		} catch (UnknownFactoryTypeException ex) {

			System.out
					.println("UnknownFactoryTypeException: " + ex.toString());

		} catch (FactoryCreationFailedException ex) {

			System.out.println("FactoryCreationFailedException: "
					+ ex.toString());

		} catch (JMSException ex) {

			System.out.println("JMSException: " + ex.toString());

		} finally {

			// The publisher is closed before the factory that made it. A JMSException from either
			// close leaves main, which is why main declares it.
			if (publisher != null) {

				publisher.close();
			}

			if (factory != null) {

				factory.close();
			}

		}
	}
}
