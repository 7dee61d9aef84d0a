/*
 * A ListResourceBundle of message text looked up by string key: notices when an agent IP address
 * is added or removed, help and result lines for the filter commands, and a warning that another
 * port is used for forwarded traps. Placeholders such as {0} and {1} are filled in by a message
 * formatter. The SNMP receiver loads this bundle by its full class name and fills the port-changed
 * message with the original port and the one chosen instead.
 */
package com.ibm.tpc.monitor.eventcorrelator.resources;

import java.util.ListResourceBundle;

public class EventFilterResources extends ListResourceBundle {

	/**
	 * Each row is a key and its text, and callers look rows up by the exact key string. Renaming a
	 * key such as SNMPReceiver_listenerPortForwardedSNMPTrapsChanged makes the lookup fail, and
	 * the receiver then falls back to its built-in English text.
	 */
	private static final Object[][] messageList = {


		{"IpTargetRemoved", "The agent with IP address: {0} has been removed. "},
		{"IpTargetAdded", "The agent with IP address: {0} has been added."},
		{"OutbandChangeAgent.help","\nThe OutbandChangeAgent CLI supports the following commands:\n"},
		{"OutbandChangeAgent.InvalidCommand", "Invalid command.\n" },
		{"OutbandChangeAgent.InvalidNumParms", "Invalid number of parameters.\n" },
		{"OutbandChangeAgent.InvalidParameter", "Invalid parameter.\n" },
		{"OutbandChangeAgent.NoFilters", "No filters are configured." },
		{"OutbandChangeAgent.filterTitle", "---- Filter: {0} ----\n{1}" },
		{"OutbandChangeAgent.allAddresses", "Addresses: All IP Addresses\n" },
		{"OutbandChangeAgent.addresses", "Addresses:\t" },
		{"OutbandChangeAgent.filterAddErr", "The add filter operation failed."},
		{"OutbandChangeAgent.filterAddOK", "Filter {0} added successfully."},
		{"OutbandChangeAgent.filterAllMsg", "\nFilter applies to all IP addresses.\nTo have this apply to specific IP addresses issue the following command:\n\tadd address <ID> <ip Address>"},
		{"OutbandChangeAgent.noFilter", "Filter {0} does not exist."},
		{"OutbandChangeAgent.addAddressOK", "{0} IP addresses added to the list for filter {1}."},
		{"OutbandChangeAgent.filterRemoveErr", "The remove filter {0} operation failed."},
		{"OutbandChangeAgent.filterRemoveOK", "Filter {0} removed successfully."},
		{"OutbandChangeAgent.removedAddresses", "{0} IP addresses removed from filter {1}."},
		{"OutbandChangeAgent.allTrapsMsg", "Blank filter (filters all traps).\n"},
		{"OutbandChangeAgent.notSpecified", "not specified"},
		{"SNMPReceiver_listenerPortForwardedSNMPTrapsChanged", "BTAEC1020W The Device Server cannot listen for Forwarded SNMP Traps on port {0}. Port {1} will be used instead."},
	};
  /**
   * Returns the static array itself, not a copy; ListResourceBundle reads these rows to build its
   * key lookup.
   */
  protected Object[][] getContents() 
  {
    return messageList;
  }
}
