/*
 * Parses tnsnames.ora text, read through a caller-supplied StreamTokenizer, into a chain of
 * OracleInstance objects with one instance per TCP address. parse repeatedly calls
 * getNetServiceDef, which reads one top-level name = (...) entry and descends into getDescription,
 * getAddress, getAddressList and getConnectData. These readers fill the shared fields
 * netServiceDef and descAddressList rather than returning values, so each must run while the right
 * description or address list is current. TokenizerHelper tracks parenthesis depth so that each
 * nested reader stops at the ')' closing its chunk and leaves that ')' for its caller. After each
 * entry, processAddress and makeInstance turn its TCP addresses into instances prepended to
 * instanceList.
 */
package com.syrerio.itsrm.Db.agent.oracle;

import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.logging.TraceLogger;

import java.io.StreamTokenizer;

/**
 * Oracle tnsnames parser.
 *
 * OracleTnsNames parses the "tnsnames.ora" file.  When given a
 * stream, it will find the DESCRIPTION chunks for each net service
 * name.  It will parse the contents of this DESCRIPTION chunk,
 * looking for either an ADDRESS or ADDRESS_LIST chunk with a protocol
 * of TCP.  It then creates a chain of OracleInstance anchored by the
 * instanceList instance variable.
 * 
 */
public class OracleTnsNames {
    /**
     * The tokenizer must return '(', ')' and '=' as single-character tokens, and names and values
     * (port numbers included) as TT_WORD; getSimpleValue throws on any other value type.
     */
    private StreamTokenizer tokenizer;
    /**
     * The name word read just before the current entry's '= ('; it is copied into every instance
     * made for that entry.
     */
    private String netServiceName;
    /**
     * The most recently created description, which getConnectData and the TnsAddress constructor
     * write into; older descriptions stay reachable through next.
     */
    private TnsDescription netServiceDef;
    /**
     * Non-null only while getAddressList runs, so ADDRESS chunks inside an ADDRESS_LIST attach to
     * it instead of to the description.
     */
    private TnsAddress descAddressList;
    /**
     * Head of the result chain, linked through oiNext with the newest instance first.
     */
    private OracleInstance instanceList;

    /**
     * A constructor that takes a tokenizer. 
     * 
     * @param tokenizer A StreamTokenizer.
     */
    public OracleTnsNames( StreamTokenizer tokenizer ) {
	this.tokenizer = tokenizer;
    }

    /**
     * This is the main method to get the OracleInstance configuration.
     *
     * @return An instance list.
     * @exception GeneralException
     */
    public OracleInstance parse()
	throws GeneralException 
    {
	if( TraceLogger.enableTrace) {
	    TraceLogger.entry( OracleTnsNames.class.getName(), "parse", "");
	}

        try {
	    // Each pass handles one net service entry; false means a non-word was found where an entry
	    // name should be, such as end of input.
	    while ( getNetServiceDef() ) {
		// Entries whose CONNECT_DATA named HS or RDB_DATABASE produce no instances.
		if (netServiceDef.rdbDatabase || netServiceDef.nonOracleSystem) {
		    continue;
		}
		// With SOURCE_ROUTE on, only the head of addressList is used; because entries are
		// prepended, that is the node parsed last.
		if( netServiceDef.sourceRoute  ){
		    processAddress(netServiceDef.addressList);
		}else{
		    // Otherwise every ADDRESS and ADDRESS_LIST node of the description is processed.
		    for( TnsAddress addressList = netServiceDef.addressList;
			 addressList != null; addressList = addressList.next ) {
			processAddress(addressList);
		    }
		}
	    }
	} catch( java.io.IOException e ) {
	    if( TraceLogger.enableTrace) {
		TraceLogger.exception( OracleTnsNames.class.getName(), "parse", e);
	    }
	    // Only IOException is converted here; a GeneralException from the nested readers passes
	    // through unchanged.
	    String msg = com.syrerio.itsrm.xmsg.MessageLog.getMessageWithException("DBA0017W",e);
	    if( TraceLogger.enableTrace) {
		TraceLogger.exit( OracleTnsNames.class.getName(), "parse");
	    }
	    throw new GeneralException(msg);
	}
	
	OracleInstance traceResult = instanceList;
	if( TraceLogger.enableTrace) {
	    TraceLogger.exit( OracleTnsNames.class.getName(), "parse", traceResult);
	}
	return traceResult;
    }

    /**
     * Reads entries until one contains a DESCRIPTION, so a top-level entry without one is skipped
     * and the next entry is tried.
     */
    private boolean getNetServiceDef()
	throws java.io.IOException, GeneralException
    {
	if( TraceLogger.enableTrace) {
	    TraceLogger.entry( OracleTnsNames.class.getName(), "getNetServiceDef", "");
	}

        boolean foundNetService = false;

	do {
	    if( tokenizer.nextToken() != StreamTokenizer.TT_WORD ) {
		boolean traceResult = false;
		if( TraceLogger.enableTrace) {
		    TraceLogger.exit( OracleTnsNames.class.getName(), "getNetServiceDef", traceResult);
		}
		return traceResult;
	    }
            
            netServiceName = tokenizer.sval;
            // countParen is false because the '(' consumed here opens the entry's own chunk, whose
            // matching ')' drives the depth to -1 and ends the loop. For NAME = (DESCRIPTION =
            // ...), the helper consumes '=' and '(', and stepToken then returns the word
            // DESCRIPTION.
            TokenizerHelper helper = new TokenizerHelper( false );
	    
	    while( helper.stepToken() ) {
		// Look for "DESCRIPTION (".
		if( tokenizer.ttype == StreamTokenizer.TT_WORD &&
		    tokenizer.sval.equalsIgnoreCase("DESCRIPTION") ) {

		    // Process the chunk.
		    getDescription();

		    foundNetService = true;
		}
	    }

	    // Pop out of description.
	    tokenizer.nextToken();
	    
	} while( !foundNetService );

	boolean traceResult = true;
	if( TraceLogger.enableTrace) {
	    TraceLogger.exit( OracleTnsNames.class.getName(), "getNetServiceDef", traceResult);
	}

	return traceResult;
    }

    private void getDescription()
	throws java.io.IOException, GeneralException
    {
	if( TraceLogger.enableTrace) {
	    TraceLogger.entry( OracleTnsNames.class.getName(), "getDescription", "");
	}

        // Create a new description entry.
	TnsDescription description = new TnsDescription();

        // The default helper starts at depth 1 because the '(' it consumes opens the first child
        // chunk, such as the '(' of (ADDRESS, while the caller has already consumed the
        // description's own paren.
        TokenizerHelper helper = new TokenizerHelper();

	while( helper.stepToken() ) {
	    if( tokenizer.ttype == StreamTokenizer.TT_WORD ) {
		String token = tokenizer.sval;

		if( token.equalsIgnoreCase("ADDRESS") ) {
		    getAddress();
		}else if( token.equalsIgnoreCase("ADDRESS_LIST") ) {
		    getAddressList();
		}else if( token.equalsIgnoreCase("CONNECT_DATA") ) {
		    getConnectData();
		}else if( token.equalsIgnoreCase("SOURCE_ROUTE") ) {
		    // description is also netServiceDef here, because the TnsDescription constructor made
		    // it current.
		    description.sourceRoute = getBooleanValue();
		}
	    }
	}

	if( TraceLogger.enableTrace) {
	    TraceLogger.exit( OracleTnsNames.class.getName(), "getDescription");
	}
    }

    /**
     * Fills a node that the TnsAddress constructor has already linked into the current list, so
     * nothing needs returning.
     */
    private void getAddress()
	throws java.io.IOException, GeneralException
    {
	if( TraceLogger.enableTrace) {
	    TraceLogger.entry( OracleTnsNames.class.getName(), "getAddress", "");
	}

        // Create a new address entry.
	TnsAddress address = new TnsAddress();

        TokenizerHelper helper = new TokenizerHelper();

	while( helper.stepToken() ) {
	    if( tokenizer.ttype == StreamTokenizer.TT_WORD ) {
		String token = tokenizer.sval;

		if( token.equalsIgnoreCase("PROTOCOL") ) {
		    address.protocol = getSimpleValue();
		}else if( token.equalsIgnoreCase("HOST") ) {
		    address.host = getSimpleValue();
		}else if( token.equalsIgnoreCase("PORT") ) {
		    address.port = getSimpleValue();
		}
	    }
	}

	if( TraceLogger.enableTrace) {
	    TraceLogger.exit( OracleTnsNames.class.getName(), "getAddress");
	}
    }

    /**
     * The list node is constructed while descAddressList is still null, so it is itself prepended
     * to the description's addressList and only then becomes the target for nested ADDRESS chunks.
     * Resetting it to null at the end sends later ADDRESS chunks back to the description.
     */
    private void getAddressList()
	throws java.io.IOException, GeneralException
    {
	if( TraceLogger.enableTrace) {
	    TraceLogger.entry( OracleTnsNames.class.getName(), "getAddressList", "");
	}

        // Create a new address list entry.
	descAddressList = new TnsAddress();

        TokenizerHelper helper = new TokenizerHelper();

	while( helper.stepToken() ) {
	    if( tokenizer.ttype == StreamTokenizer.TT_WORD ) {
		String token = tokenizer.sval;

		if( token.equalsIgnoreCase("ADDRESS") ) {
		    getAddress();
		}else if( token.equalsIgnoreCase("SOURCE_ROUTE") ) {
		    descAddressList.sourceRoute = getBooleanValue();
		}
	    }
	}

        // Good-bye, address list.
	descAddressList = null;

	if( TraceLogger.enableTrace) {
	    TraceLogger.exit( OracleTnsNames.class.getName(), "getAddressList");
	}
    }

    /**
     * Stores CONNECT_DATA values on the current description; HS and RDB_DATABASE only set flags,
     * and getSimpleValue is called for them just to consume the '= value' tokens.
     */
    private void getConnectData()
	throws java.io.IOException, GeneralException
    {
	if( TraceLogger.enableTrace) {
	    TraceLogger.entry( OracleTnsNames.class.getName(), "getConnectData", "");
	}

        TokenizerHelper helper = new TokenizerHelper();

	while( helper.stepToken() ) {
	    if( tokenizer.ttype == StreamTokenizer.TT_WORD ) {
		String token = tokenizer.sval;
		
		if( token.equalsIgnoreCase("GLOBAL_NAME") ) {
		    netServiceDef.globalName = getSimpleValue();
		}else if( token.equalsIgnoreCase("INSTANCE_NAME") ) {
		    netServiceDef.instanceName = getSimpleValue();
		}else if( token.equalsIgnoreCase("SERVICE_NAME") ) {
		    netServiceDef.serviceNames = getSimpleValue();
		}else if( token.equalsIgnoreCase("SID") ) {
		    netServiceDef.sid = getSimpleValue();

		}else if( token.equalsIgnoreCase("HS") ) {
		    netServiceDef.nonOracleSystem = true;

		    // Skip the value as a simple value.
		    
		    getSimpleValue();

		}else if( token.equalsIgnoreCase("RDB_DATABASE") ) {
		    netServiceDef.rdbDatabase = true;

		    // Skip the value as a simple value.
		    
		    getSimpleValue();
		}
	    }
	}

	if( TraceLogger.enableTrace) {
	    TraceLogger.exit( OracleTnsNames.class.getName(), "getConnectData");
	}
    }
    
    /**
     * At end of input, throws DBA0019W only when tokenRequired is set and otherwise returns
     * TT_EOF. An expectedTokenType of 0 accepts any token; any other mismatch throws DBA0019W with
     * the tokenizer's description of where it is.
     */
    private int nextToken(boolean tokenRequired, int expectedTokenType)
	throws java.io.IOException, GeneralException
    {
	if( TraceLogger.enableTrace) {
	    TraceLogger.entry( OracleTnsNames.class.getName(), "nextToken", "tokenRequired, expectedTokenType");
	}
	
	tokenizer.nextToken();
	if( tokenizer.ttype == StreamTokenizer.TT_EOF ) {
	    if( tokenRequired ) {
		Object[] args = new Object[1];
		args[0] = tokenizer.toString();
		String msg = com.syrerio.itsrm.xmsg.MessageLog.getMessage("DBA0019W",args);
		if( TraceLogger.enableTrace) {
		    TraceLogger.exit( OracleTnsNames.class.getName(), "nextToken");
		}

		throw new GeneralException(msg);
	    }
	} else if( expectedTokenType != 0 && expectedTokenType != tokenizer.ttype) {
	    Object[] args = new Object[1];
	    args[0] = tokenizer.toString();
	    String msg = com.syrerio.itsrm.xmsg.MessageLog.getMessage("DBA0019W",args);
	    if( TraceLogger.enableTrace) {
		TraceLogger.exit( OracleTnsNames.class.getName(), "nextToken");
	    }
	    throw new GeneralException(msg);
	}

	int traceResult = tokenizer.ttype;
	if( TraceLogger.enableTrace) {
	    TraceLogger.exit( OracleTnsNames.class.getName(), "nextToken", traceResult);
	}
	return traceResult;
    }
    
    /**
     * True when the value starts with T, t, Y or y, or equals ON in any case: 'yes', 'TRUE' and
     * 'on' give true, while 'no' and 'OFF' give false.
     */
    private boolean getBooleanValue()
	throws java.io.IOException, GeneralException
    {
	if( TraceLogger.enableTrace) {
	    TraceLogger.entry( OracleTnsNames.class.getName(), "getBooleanValue", "");
	}
       
	boolean result = false;
	
	String value = getSimpleValue();

	switch( value.charAt( 0 ) ) {
	case 'T':	// True
	case 't':
	case 'Y':	// Yes
	case 'y':
	    result = true;
	    break;
	default:
	    result = value.equalsIgnoreCase( "ON" );
	    break;
	}

	boolean traceResult = result;
	if( TraceLogger.enableTrace) {
	    TraceLogger.exit( OracleTnsNames.class.getName(), "getBooleanValue", traceResult);
	}
	return traceResult;
    }
    
    /**
     * Expects '=' and then a word, and returns that word; for PORT = 1521 it consumes both tokens
     * and returns the text 1521.
     */
    private String getSimpleValue()
        throws java.io.IOException, GeneralException
    {
        nextToken(true, '=');
	nextToken(true, StreamTokenizer.TT_WORD);
        
	return tokenizer.sval;
    }
    
    /**
     * A node with no addressList is a single ADDRESS; otherwise it is an ADDRESS_LIST node, and
     * its own SOURCE_ROUTE selects either its head entry alone or every entry.
     */
    private void processAddress(TnsAddress address) {
	if( TraceLogger.enableTrace) {
	    TraceLogger.entry( OracleTnsNames.class.getName(), "processAddress", "address");
	}
	
	if( address.addressList == null ) {
	    makeInstance(address);
	}else{
	    if( address.sourceRoute ) {
		makeInstance(address.addressList);
	    }else{
		for( TnsAddress a = address.addressList; a != null; a = a.next ) {
		    makeInstance(a);
		}
	    }
	}

	if( TraceLogger.enableTrace) {
	    TraceLogger.exit( OracleTnsNames.class.getName(), "processAddress");
	}
    }
    
    private void makeInstance(TnsAddress address){
	if( TraceLogger.enableTrace) {
	    TraceLogger.entry( OracleTnsNames.class.getName(), "makeInstance", "address");
	}
       
	// Only addresses whose protocol is TCP in any case become instances; a missing PROTOCOL leaves
	// the field null and the address is skipped.
	if( address.protocol != null && address.protocol.equalsIgnoreCase("TCP")) {
	    OracleInstance instance = new OracleInstance(netServiceName,netServiceDef.globalName,netServiceDef.serviceNames,
							 netServiceDef.instanceName,address.host,address.port,
							 netServiceDef.sid,null);
	    
	    // Prepending puts the newest instance first: services A and then B, each with one TCP
	    // address, give B followed by A.
	    instance.oiNext = instanceList;
	    instanceList = instance;
	}

	if( TraceLogger.enableTrace) {
	    TraceLogger.exit( OracleTnsNames.class.getName(), "makeInstance");
	}
    }

    /**
     * Creating one pushes it onto the chain headed by netServiceDef, which makes it the current
     * description for the readers.
     */
    private class TnsDescription {
	TnsDescription next;		// ...next DESCRIPTION in the linked list.
	String globalName;		// ...from CONNECT_DATA.
        String instanceName;		// (ditto)
	String sid;			// (ditto)
	String serviceNames;		// (ditto)
        TnsAddress addressList;		// ... in linked list of TnsAddresses.
	boolean sourceRoute;
	boolean rdbDatabase;		// True, if CONNECT_DATA has RDB_DATABASE.
	boolean nonOracleSystem;	// True, if this is a non-Oracle system.
	
	TnsDescription() {
	    next = netServiceDef;
	    netServiceDef = this;
	}
    }

    /**
     * Serves both for single addresses and for ADDRESS_LIST nodes, which hold their entries in
     * addressList.
     */
    private class TnsAddress {
	TnsAddress next;		// ...or null.
	TnsAddress addressList;
	String host;
	String port;
	String protocol;
	boolean sourceRoute;
	
	TnsAddress() {
	    if( TraceLogger.enableTrace) {
		TraceLogger.entry( TnsAddress.class.getName(), "TnsAddress", "");
	    }
	    
	    sourceRoute = sourceRoute;
            
	    // Inside an ADDRESS_LIST, a new node goes to the front of that list; otherwise it goes to
	    // the front of the current description's list.
	    if( descAddressList != null ) {
                next = descAddressList.addressList;
		descAddressList.addressList = this;
	    }else {
		next = netServiceDef.addressList;
		netServiceDef.addressList = this;
	    }

	    if( TraceLogger.enableTrace) {
		TraceLogger.exit( TnsAddress.class.getName(), "TnsAddress");
	    }
	}
    }

    // Keep track of nested parentheses and '=' in DESCRIPTION chunks.

    private class TokenizerHelper {
        /**
         * Depth relative to where the helper started; a ')' that would take it below zero belongs
         * to the enclosing chunk.
         */
        int openParenCount;

	TokenizerHelper()
            throws java.io.IOException, GeneralException
	{
	    this(true);
	}

	/**
	 * Consumes the '= (' that follows the keyword just read, throwing GeneralException if either
	 * token is missing or input ends.
	 */
	TokenizerHelper( boolean countParen )
            throws java.io.IOException, GeneralException
	{
            nextToken(true, '=');
            nextToken(true, '(');

            if( countParen ) {
                openParenCount = 1;   // Get the open paren for "(ADDRESS".
            }
	}
    
	/**
	 * Skips parentheses while updating the depth and returns true at the first other token, which
	 * may be a word or an '=', so callers act only on words. Returns false at end of input or at a
	 * ')' that would make the depth negative.
	 */
	boolean stepToken()
            throws java.io.IOException
	{
            if( TraceLogger.enableTrace) {
                TraceLogger.entry( TokenizerHelper.class.getName(), "stepToken", "");
            }
            boolean status = false;

            while( tokenizer.nextToken() != StreamTokenizer.TT_EOF ) {
                if( tokenizer.ttype == '(' ) {
                    openParenCount++;
                }else if( tokenizer.ttype == ')' ) {
                    if( --openParenCount < 0 ) {
                        // Pushing the ')' back lets the enclosing helper read it and lower its own
                        // depth, so each nesting level sees its own closing paren.
                        tokenizer.pushBack();
                        break;
                    }
                }else{
                    // Return something other than punctuation.
                    status = true;
                    break;
                }
            }
	    boolean traceResult = status;
            
	    if( TraceLogger.enableTrace) {
		TraceLogger.exit( TokenizerHelper.class.getName(), "stepToken", traceResult);
	    }
            return traceResult;
        }
    }

}
