/*
 * Runs the collector's command line: the constructor loads the required settings file and the
 * optional servers file from one home directory, main picks one action from the exact shape of the
 * arguments, and each action works on the in-memory server properties. Servers are stored as
 * numbered keys and rebuilt as TPCServer objects on each getServers call, so list, add and remove
 * all see the current state. Add and remove rewrite the whole servers file after a change, and
 * collect hands the servers, key and dataset paths to a collector thread and waits for it.
 */
package com.ibm.tpc.integration.itm.ua;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * Starter of the file collector of the universal agent. Usage (message PBCUA3004I):
 * <pre>
 *   -collect
 *   -config list
 *   -config add -tpcDisplay n -tpcDBIP h -tpcDBPort p -tpcDBSchema s -tpcDBName d -tpcDBUser u -tpcDBPass pw
 *   -config remove -tpcDisplay n
 * </pre>
 * The settings (triple DES key, dataset file names) are read from tpcua.properties, the monitored
 * servers are kept in tpcua.servers.properties, both in the directory of the system property
 * tpcua.home (default: the working directory).
 */
public class TPCUA {

	public static final String PROPERTIES_FILE = "tpcua.properties";
	public static final String SERVERS_FILE = "tpcua.servers.properties";

	/** Keys of tpcua.properties: the key and the four dataset files in collection mode order. */
	public static final String KEY_TRIPLE_DES = "tripleDES.key";
	public static final String[] KEY_DATASET_FILES = {
		"dataset.deviceserver", "dataset.dataserver",
		"dataset.deviceserver.services", "dataset.dataserver.services" };

	private final ResourceBundle messages = ResourceBundle.getBundle("com.ibm.tpc.integration.itm.ua.TPCUAMessages");
	private final ResourceBundle resources = ResourceBundle.getBundle("com.ibm.tpc.integration.itm.ua.TPCUAResources");
	private final File home;
	private final Properties settings = new Properties();
	private final Properties servers = new SortedProperties();

	/**
	 * The settings file must exist or construction fails with message PBCUA1008E; a missing
	 * servers file just leaves the server list empty, so the first add creates it.
	 */
	public TPCUA(File home) throws IOException {
		this.home = home;
		File settingsFile = new File(home, PROPERTIES_FILE);
		if (!settingsFile.isFile()) {
			throw new IOException(getMessage("PBCUA1008E"));
		}
		load(settings, settingsFile);
		File serversFile = new File(home, SERVERS_FILE);
		if (serversFile.isFile()) {
			load(servers, serversFile);
		}
	}

	/**
	 * The stream is closed in the finally block even when load throws, and the exception then
	 * reaches the constructor's caller.
	 */
	private static void load(Properties props, File file) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			props.load(in);
		} finally {
			in.close();
		}
	}

	public String getMessage(String key) {
		return messages.getString(key);
	}

	public String getMessage(String key, String[] args) {
		return MessageFormat.format(messages.getString(key), (Object[]) args);
	}

	public String getResource(String key) {
		return resources.getString(key);
	}

	/** The monitored servers, numbered from 1 in the servers file. */
	public TPCServer[] getServers() {
		List<TPCServer> list = new ArrayList<TPCServer>();
		// Numbering must be contiguous: the loop stops at the first number with no display-name
		// key, so with servers 1 and 3 present but not 2, only server 1 is returned.
		for (int n = 1; servers.containsKey(n + TPCServer._TPC_SERVER_DISPLAY_NAME); n++) {
			list.add(new TPCServer(this, n,
					servers.getProperty(n + TPCServer._TPC_SERVER_DISPLAY_NAME),
					servers.getProperty(n + TPCServer._DB_SERVER_HOSTNAME),
					servers.getProperty(n + TPCServer._DB_SERVER_PORT),
					servers.getProperty(n + TPCServer._DB_SCHEMA),
					servers.getProperty(n + TPCServer._DB_DATABASENAME),
					servers.getProperty(n + TPCServer._DB_USERNAME),
					servers.getProperty(n + TPCServer._DB_PASSWORD)));
		}
		return list.toArray(new TPCServer[list.size()]);
	}

	/**
	 * Matches the display name exactly, case included, and returns the first hit or null; it
	 * rebuilds the server list on each call.
	 */
	private TPCServer findServer(String displayName) {
		for (TPCServer server : getServers()) {
			if (server.getServerDisplayName().equals(displayName)) {
				return server;
			}
		}
		return null;
	}

	private void saveServers() throws IOException {
		// Overwrites the whole file with the in-memory properties, so edits made to the file by
		// hand since the constructor ran are lost.
		OutputStream out = new FileOutputStream(new File(home, SERVERS_FILE));
		try {
			servers.store(out, null);
		} finally {
			out.close();
		}
	}

	/** Collects the data of all monitored servers into the dataset files; waits until done. */
	public void collect() throws InterruptedException {
		TPCServer[] list = getServers();
		if (list.length == 0) {
			System.out.println(getMessage("PBCUA3001W"));
			return;
		}
		String[] files = new String[KEY_DATASET_FILES.length];
		for (int i = 0; i < files.length; i++) {
			// An unset key falls back to the key plus .txt, resolved against the home directory;
			// for example an unset dataset.dataserver gives home/dataset.dataserver.txt.
			files[i] = new File(home, settings.getProperty(KEY_DATASET_FILES[i], KEY_DATASET_FILES[i] + ".txt")).getPath();
		}
		UAAPICollectorThread collector = new UAAPICollectorThread(list, settings.getProperty(KEY_TRIPLE_DES, ""), files);
		collector.start();
		// Blocks until the collector thread ends, so PBCUA2004I is printed only after collection
		// finishes.
		collector.join();
		System.out.println(getMessage("PBCUA2004I"));
	}

	public void list() {
		TPCServer[] list = getServers();
		if (list.length == 0) {
			System.out.println(getMessage("PBCUA2005I"));
		}
		for (TPCServer server : list) {
			System.out.println(server);
		}
	}

	/** Adds a server from the option/value pairs of the add command line; false if refused. */
	public boolean add(String[] args, int from) throws IOException {
		Properties opts = new Properties();
		// Reads option/value pairs from the given index; an unpaired last argument is ignored and
		// a repeated option keeps its last value.
		for (int i = from; i + 1 < args.length; i += 2) {
			opts.setProperty(args[i], args[i + 1]);
		}
		String displayName = opts.getProperty("-tpcDisplay");
		// With no -tpcDisplay the duplicate check is skipped and acceptance is left to isValid.
		if (displayName != null && findServer(displayName) != null) {
			System.out.println(getMessage("PBCUA1005E", new String[] { displayName }));
			return false;
		}
		// The password is encrypted before validation, and a missing -tpcDBPass is encrypted as an
		// empty password.
		String password = opts.getProperty("-tpcDBPass", "");
		try {
			password = TripleDESEncryptionTool.encryptString(settings.getProperty(KEY_TRIPLE_DES, ""), password);
		} catch (Exception exc) {
			System.out.println(getMessage("PBCUA1027E", new String[] { exc.toString() }));
			return false;
		}
		// The new number is one past the current count, e.g. 3 when servers 1 and 2 exist, which
		// keeps the numbering contiguous for getServers.
		TPCServer server = new TPCServer(this, getServers().length + 1, displayName,
				opts.getProperty("-tpcDBIP"), opts.getProperty("-tpcDBPort"), opts.getProperty("-tpcDBSchema"),
				opts.getProperty("-tpcDBName"), opts.getProperty("-tpcDBUser"), password);
		if (!server.isValid()) {
			System.out.println(server.isValidMessage);
			return false;
		}
		server.persistToProps(servers);
		saveServers();
		System.out.println(getMessage("PBCUA2001I", new String[] { displayName }));
		return true;
	}

	public boolean remove(String displayName) throws IOException {
		// A null name skips the lookup and is reported with PBCUA1003E like an unknown one.
		TPCServer server = displayName == null ? null : findServer(displayName);
		if (server == null) {
			System.out.println(getMessage("PBCUA1003E", new String[] { displayName }));
			return false;
		}
		server.removeFromProps(servers);
		saveServers();
		System.out.println(getMessage("PBCUA2002I", new String[] { displayName }));
		return true;
	}

	public static void main(String[] args) throws Exception {
		TPCUA ua = new TPCUA(new File(System.getProperty("tpcua.home", ".")));
		boolean ok = true;
		if (args.length == 1 && args[0].equals("-collect")) {
			ua.collect();
		} else if (args.length == 2 && args[0].equals("-config") && args[1].equals("list")) {
			ua.list();
		} else if (args.length == 16 && args[0].equals("-config") && args[1].equals("add")) {
			ok = ua.add(args, 2);
		} else if (args.length == 4 && args[0].equals("-config") && args[1].equals("remove") && args[2].equals("-tpcDisplay")) {
			ok = ua.remove(args[3]);
		} else {
			System.out.println(ua.getMessage("PBCUA1009E"));
			System.out.println(ua.getMessage("PBCUA3004I"));
			ok = false;
		}
		// Exits with 1 only when add or remove refuses or the arguments don't match; collect and
		// list exit with 0 unless they throw.
		System.exit(ok ? 0 : 1);
	}
}
