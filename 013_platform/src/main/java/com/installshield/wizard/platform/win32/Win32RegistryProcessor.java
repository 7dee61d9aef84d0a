/*
 * Parses a REGEDIT4-format registry script, read line by line from a stream or a string, and turns
 * its key and value entries into registry operations. process drives a state machine: m_nState
 * names what is expected next, and each process handler takes tokens from the shared per-line
 * tokenizer m_st, sets the next state and returns whether the rest of the line is still useful.
 * Create and set entries become operation objects collected in the vector that process returns.
 * Each one is also installed through the registry service unless getOperationsList has switched on
 * manifestLogging. Entries after a minus sign delete keys or values at once, and each deletion is
 * recorded as a LoggedWin32Registry entry that getDelete returns.
 */
package com.installshield.wizard.platform.win32;

import com.installshield.product.service.registry.LoggedWin32Registry;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.platform.win32.registry.CreateKeyOperation;
import com.installshield.wizard.platform.win32.registry.DwordValueOperation;
import com.installshield.wizard.platform.win32.registry.HexValueOperation;
import com.installshield.wizard.platform.win32.registry.MultiStringValueOperation;
import com.installshield.wizard.platform.win32.registry.StringValueOperation;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

public class Win32RegistryProcessor {

    /**
     * Parser states read by process to pick a handler. The MORE_ variants mark a continuation line
     * after a trailing backslash, so the data gathered so far is kept instead of being reset.
     */
    private static final int INITIALIZING = 1;
    private static final int READY_FOR_ITEM = 2;
    private static final int REMOVING_ITEM = 3;
    private static final int READING_KEY = 4;
    private static final int READING_VALUE = 5;
    private static final int READING_VALUE_TYPE = 6;
    private static final int READING_STRING_VALUE = 7;
    private static final int READING_DWORD_VALUE = 8;
    private static final int READING_HEX_VALUES = 9;
    private static final int READING_MORE_HEX_VALUES = 10;
    private static final int READING_EXPANDING_STRING_VALUES = 11;
    private static final int READING_MULTI_STRING_VALUES = 12;
    private static final int READING_MORE_EXPANDING_STRING_VALUES = 13;
    private static final int READING_MORE_MULTI_STRING_VALUES = 14;

    private LoggedWin32Registry logDelReg = null;
    /**
     * Deletion records, one per key or value removed, each added just before its delete call, so
     * the record exists even if the delete then throws.
     */
    private java.util.ArrayList delRegEntries = new java.util.ArrayList();
    
    /**
     * Handlers set this to what they expect next, and process forces it back to READY_FOR_ITEM
     * whenever a handler returns false.
     */
    private int m_nState = INITIALIZING;
    private BufferedReader m_br = null;
    private String m_strLine = null;
    /**
     * Tokenizer over the current line, shared by every handler. It returns delimiters as tokens,
     * and a getNextToken call with a delimiter replaces the delimiter set for all later calls on
     * the same line.
     */
    private StringTokenizer m_st = null;
    
    /**
     * Set by process from the state before each processItem call and left unchanged through the
     * key or value handling that follows, so processKey and processValue delete instead of create.
     */
    private boolean m_bRemoving = false;
    private String m_strCurrentKey = null;
    private String m_strCurrentParentKey = null; // Key without its last element
    private String m_strCurrentChildKey = null; // Last element of key
    /**
     * -1 means no current hive; setCurrentKey stores 1 to 5 for the five hive names it recognises.
     */
    private int m_nCurrentHive = -1;
    private String m_strValueName = null;
    /**
     * Counts every physical line read, blank ones included, so error messages point at the line
     * actually being parsed.
     */
    private int m_nLine = 0;
    /**
     * Byte values of a binary value being gathered, possibly over several continuation lines;
     * recreated only when a new binary value starts.
     */
    private Vector m_allBytes = null;
    private Win32RegistryService m_registryService = null;
    private WizardServices m_services;
    /**
     * Characters of the expandable or multi-string value being gathered; kept across continuation
     * lines.
     */
    private StringBuffer m_stringInProgress = null;
    private Vector m_multiString = null;
    /**
     * Create and set operations in script order; deletions are not added here.
     */
    private Vector operationList = new Vector();
    /**
     * When true, create and set operations are only collected, not installed; deletions are
     * carried out either way.
     */
    private boolean manifestLogging = false;

/**
 * This constructor should be used if the registry script is read from a stream.
 */
public Win32RegistryProcessor( InputStream stream, WizardServices services, Win32RegistryService registryService ) throws FileNotFoundException {
    // InputStreamReader here decodes the stream with the platform default charset.
    m_br = new BufferedReader( new InputStreamReader( stream ) );
    m_registryService = registryService;
    m_services = services;
}
/**
 * This constructor should be used if the registry script is in a string.
 */
public Win32RegistryProcessor( String string, WizardServices services, Win32RegistryService registryService ) {
    m_br = new BufferedReader( new StringReader( string ) );
    m_registryService = registryService;
    m_services = services;
}

/**
 * Returns the deletion list itself, not a copy; it stays empty until process has handled a
 * removal.
 */
protected java.util.ArrayList getDelete(){
	return delRegEntries;
}

/**
 * Returns the next token, or null once the line is used up. With trim set, each token is trimmed
 * and tokens that trim to empty, such as the returned space and tab delimiters, are passed over,
 * so the caller gets the next meaningful token. Without trim, every token is returned as it
 * stands.
 */
private String getNextToken( String delimiter, boolean trim ) {
    String s;
    
    do {
        try {
            if ( delimiter == null ) {
                s = m_st.nextToken();
            }
            else {
                s = m_st.nextToken( delimiter );
            }
            
            if ( (s != null) && trim ) {
                s = s.trim();
            }
        }
        catch( NoSuchElementException nsee ) {
            s = null;
        }
    }
    while( (s != null) && (trim == true) && (s.length() == 0) );
    
    return( s );
}

/**
 * Switches this processor into collect-only mode for good and then parses; key and value deletions
 * in the script still act on the registry service.
 */
public Vector getOperationsList() throws Win32RegistryException{
	manifestLogging = true;
	return process();
}

/**
 * Gets the rest of a quoted string (without the closing quote) from the line.
 * Recognizes \" as an escaped quote.
 */
private String getQuotedString() {
    String s = new String( "" );
    boolean done = false;
    
    // Reads with the quote as the only delimiter, so spaces and tabs stay inside the string. A
    // quote after a backslash, when more tokens follow, replaces that backslash and reading goes
    // on; any other quote ends the string. Example: say \"hi\" followed by a closing quote gives
    // say "hi". Other backslashes are kept as written, and so is a backslash before a quote that
    // ends the line.
    do {
        String token = getNextToken( "\"", false );
        if ( token.equals( "\"" ) ) {
            if ( s.endsWith( "\\" ) && m_st.hasMoreTokens() ) {
                // quoted string; keep going
                s = new StringBuffer( String.valueOf( s.substring( 0, s.length() - 1 ) ) ).append ( token ).toString();
            }
            else {
                done = true;
            }
        }
        else {
            s = new StringBuffer( String.valueOf( s ) ).append ( token ).toString();
        }
    } while( !done && m_st.hasMoreTokens() );
    
    // Null means the line ended before a closing quote; callers turn that into an error.
    return( done ? s : null );
}
private void initializeStringInProgress() {
    // Called by process only on the first line of an expandable or multi-string value, never on
    // continuation lines, so one buffer spans the whole value.
    m_stringInProgress = new StringBuffer(64);
}

/**
 * The key path is the parent and child joined with a backslash, undoing the split made by
 * setCurrentKey.
 */
private LoggedWin32Registry logDeleteKey(int hive, String parentKey, String childKey){	
	LoggedWin32Registry logDelReg = new LoggedWin32Registry();
	logDelReg.setOperation(logDelReg.DELETE);
	logDelReg.setHive(hive);
	logDelReg.setKeyPath(new StringBuffer(String.valueOf(parentKey)).append("\\").append(childKey).toString());
	return logDelReg;
}

/**
 * The key path is everything below the hive, and the value name is empty for the default value.
 */
private LoggedWin32Registry logDeleteValue(int hive, String key, String value){	
	LoggedWin32Registry logDelReg = new LoggedWin32Registry();
	logDelReg.setOperation(logDelReg.DELETE);
	logDelReg.setHive(hive);
	logDelReg.setKeyPath(key);
	logDelReg.setValue(value);
	return logDelReg;
}

private boolean nextLine() throws Win32RegistryException{
    try {
        do {
            m_strLine = m_br.readLine();
            if ( m_strLine != null ) {
                // Each line is trimmed and passed through the wizard's string resolver before
                // tokenizing, so parsing sees the resolved text. Lines that are blank after
                // resolution are skipped but still counted.
                m_strLine = m_services.resolveString( m_strLine.trim() );
                ++m_nLine;
            }
        }
        while( (m_strLine != null) && (m_strLine.length() == 0) );
        
        if ( m_strLine != null ) {
            m_st = null; // Allow each line to be garbage collected
            // Space and tab come back as tokens; handlers that need other separators switch the
            // delimiter set through getNextToken.
            m_st = new StringTokenizer( m_strLine, " \t", true );
        }
    }

    catch( IOException ioe ) {
        // Read failures carry the number of the last line read.
        throw ( new Win32RegistryException( ioe, m_nLine ) );
    }
    
    return( m_strLine != null );
}
/**
 * This method is the main entrance to the logic that processes the registry file
 */
public Vector process() throws com.installshield.wizard.platform.win32.Win32RegistryException {
    try {
        boolean bNext = true;
        boolean bMoreTokens;
        
        m_nState = INITIALIZING;
        
        bMoreTokens = nextLine();
        
        while( bMoreTokens ) {
            // Example: the line "Count"=dword:0000000a is handled without reading another line.
            // processItem sees the quote, processValue reads Count and the equals sign,
            // processValueType reads dword and the colon, and processDWordValue parses 0000000a as
            // 10.
            switch( m_nState ) {
            case INITIALIZING:
                // Only the first non-blank line is checked. If it is not REGEDIT4 the loop ends
                // and process returns an empty list without an error.
                bNext = processRegEdit4();
                if ( bNext == false ) {
                    // Bad start to the file; it's not a REGEDIT4 file
                    bMoreTokens = false; // This is an exit
                }
                break;
                
            case READY_FOR_ITEM:
                // Entering an item from READY_FOR_ITEM clears removal mode, while REMOVING_ITEM
                // sets it before the same call reads the bracket or quote after the minus sign.
                m_bRemoving = false;
                bNext = processItem();
                break;
                
            case REMOVING_ITEM:
                m_bRemoving = true;
                bNext = processItem();
                break;
                
            case READING_KEY:
                bNext = processKey();
                break;
                
            case READING_VALUE:
                bNext = processValue();
                break;
            
            case READING_VALUE_TYPE:
                bNext = processValueType();
                break;
            
            case READING_STRING_VALUE:
                bNext = processStringValue();
                break;
            
            case READING_DWORD_VALUE:
                bNext = processDWordValue();
                break;
            
            case READING_HEX_VALUES:
                // A new binary value starts here; READING_MORE_HEX_VALUES keeps appending to the
                // same vector.
                m_allBytes = null; 	// Allow each data set to be garbage collected
                m_allBytes = new Vector( 20 );
                bNext = processHexValues();
                break;
                
            case READING_MORE_HEX_VALUES:
                bNext = processHexValues();
                break;
            
            case READING_EXPANDING_STRING_VALUES:
                initializeStringInProgress();
                bNext = processExpandingStringValue();
                break;
                
            case READING_MULTI_STRING_VALUES:
                // The list of finished strings and the current buffer are both reset only at the
                // start of a multi-string value.
                m_multiString = new Vector(10);
                initializeStringInProgress();
                bNext = processMultiStringValue();
                break;
            
            case READING_MORE_EXPANDING_STRING_VALUES:
                bNext = processExpandingStringValue();
                break;
                
            case READING_MORE_MULTI_STRING_VALUES:
                bNext = processMultiStringValue();
                break;
            } // End switch
            
            if ( bNext == false ) {
                // A false result means the rest of the line is not used. The state goes back to
                // READY_FOR_ITEM, and the check below moves on to the next line, dropping any
                // tokens left.
                m_nState = READY_FOR_ITEM;    // First thing to do is probably position to next "["
            }
            
            // A new line is read only when the handler gave up or used every token. Otherwise the
            // next state continues on the same line, which is how an entry and its data on one
            // line pass through several handlers.
            if ( bMoreTokens && ((bNext == false) || (m_st.hasMoreTokens() == false)) ) {
                bMoreTokens = nextLine();
            }
        } // End while bMoreTokens
    }
    catch( Win32RegistryException wre ) {   	
    	throw wre;      
    }
    catch( Exception e ) {   	
    	// Any other exception, such as a ServiceException from the registry service or a runtime
    	// exception, is wrapped with the current line number.
    	throw new Win32RegistryException(e, m_nLine);      
    }
    return operationList;   
}

private boolean processDWordValue() throws com.installshield.wizard.platform.win32.Win32RegistryException, ServiceException {
    boolean bNext = true;
    
    // Going back to space and tab as delimiters makes the text after the colon, up to the next
    // blank, the data token.
    String strDWord = getNextToken( " \t", true );
    long dwordValue = 0;
    
    try {
        dwordValue = (Long.valueOf( strDWord, 16 )).longValue();
        
        // The value is parsed as a long so the full unsigned 32-bit range fits, and a leading
        // minus gives a negative number that is rejected here. Example: ffffffff gives 4294967295,
        // which passes and is cast below to the int -1, keeping the same 32 bits.
        if ( (dwordValue < 0) || (dwordValue > 0xFFFFFFFFL) ) {
		    throw ( new Win32RegistryException( 
			        LocalizedStringResolver.resolve(
				    "com.installshield.wizard.platform.win32.i18n.Win32Resources",
				    "Win32RegistryProcessor.dwordValueOutOfRange",
				    new String [] {strDWord, new Long( 0 ).toString(), new Long( 0xFFFFFFFFL ).toString() } ),
			    m_nLine ) );          
        }
        DwordValueOperation dvo = new DwordValueOperation( m_nCurrentHive, m_strCurrentKey, m_strValueName, (int)dwordValue);
    	// In collect-only mode the operation is only recorded. Otherwise it is installed first and
    	// recorded only if install did not throw.
    	if(!manifestLogging) dvo.install( m_registryService );
    	operationList.addElement(dvo);
    }
    
    catch( NumberFormatException nfe ) {
         // Reached when the token is not a hexadecimal number.
         throw ( new Win32RegistryException( 
                 LocalizedStringResolver.resolve(
                     "com.installshield.wizard.platform.win32.i18n.Win32Resources",
                     "Win32RegistryProcessor.badFormatForDword",
                     new String [] {strDWord} ),
                 m_nLine ) );
    }
   
    m_nState = READY_FOR_ITEM;
        
    return( bNext );
}
/**
 * Gathers an expandable string written as comma-separated hex bytes, possibly over lines ending in
 * a backslash. Each non-zero byte is appended as one char and zero bytes are dropped, so
 * 41,00,42,00,00,00 gives AB. Once a line has no backslash, the string is written with its
 * expansion flag set.
 */
private boolean processExpandingStringValue() throws com.installshield.wizard.platform.win32.Win32RegistryException, ServiceException {
    boolean bNext = true;
    boolean bHasBackSlash = false;
    
    do {
    
        // Separators come back as tokens. Blanks and commas are skipped below, and a backslash
        // marks that the data goes on to the next line.
        String strNextHexValue = getNextToken( " ,\t\\", false );
        
        if ( (strNextHexValue != null) && (strNextHexValue.trim().length() != 0) && !strNextHexValue.equals(",") ) {
            if ( strNextHexValue.equals ( "\\" ) ) {
                bHasBackSlash = true;
                m_nState = READING_MORE_EXPANDING_STRING_VALUES;    
            }
            else {
                try {
                    Integer hexInt = Integer.valueOf( strNextHexValue, 16 );
                    // Each token must fit in one byte; 100 or a negative number is rejected.
                    if ( (hexInt.intValue() < 0) || (hexInt.intValue() > 0xFF) ) {
					    throw ( new Win32RegistryException( 
						        LocalizedStringResolver.resolve(
							    "com.installshield.wizard.platform.win32.i18n.Win32Resources",
							    "Win32RegistryProcessor.hexValueOutOfRange",
							    new String [] {strNextHexValue, new Integer( 0 ).toString(), new Integer( 0xFF ).toString() } ),
						    m_nLine ) );          
					}
					if ( hexInt.intValue() != 0 ) {
                        m_stringInProgress.append( (char)hexInt.intValue() );
					}
                }
               
                catch( NumberFormatException nfe ) {
                     throw ( new Win32RegistryException( 
                             LocalizedStringResolver.resolve(
                                 "com.installshield.wizard.platform.win32.i18n.Win32Resources",
                                 "Win32RegistryProcessor.badFormatForHex",
                                 new String [] {strNextHexValue} ),
                             m_nLine ) );
                }
            }
        }
        
    } while( m_st.hasMoreTokens() && bNext );
    
    // With no backslash on the line the value is complete, so the operation is built and the state
    // reset. With one, the MORE state set above keeps the buffer for the next line.
    if ( bHasBackSlash == false ) {
        if ( bNext ) {
    	    
    	    StringValueOperation svo = new StringValueOperation( m_nCurrentHive, m_strCurrentKey, m_strValueName, true, m_stringInProgress.toString() );
    	    if(!manifestLogging) svo.install( m_registryService );
    	    operationList.addElement(svo);
    	} 
        m_nState = READY_FOR_ITEM;
    }
    
    return( bNext );
}
/**
 * Gathers a binary value the same way, keeping every byte, zeros included, until a line without a
 * backslash ends the value.
 */
private boolean processHexValues() throws com.installshield.wizard.platform.win32.Win32RegistryException, ServiceException {
    boolean bNext = true;
    boolean bHasBackSlash = false;
    
    do {
    
        String strNextHexValue = getNextToken( " ,\t\\", false );
        
        if ( (strNextHexValue != null) && (strNextHexValue.trim().length() != 0) && !strNextHexValue.equals(",") ) {
            if ( strNextHexValue.equals ( "\\" ) ) {
                bHasBackSlash = true;
                m_nState = READING_MORE_HEX_VALUES;    
            }
            else {
                try {
                    Integer hexInt = Integer.valueOf( strNextHexValue, 16 );
                    if ( (hexInt.intValue() < 0) || (hexInt.intValue() > 0xFF) ) {
					    throw ( new Win32RegistryException( 
						        LocalizedStringResolver.resolve(
							    "com.installshield.wizard.platform.win32.i18n.Win32Resources",
							    "Win32RegistryProcessor.hexValueOutOfRange",
							    new String [] {strNextHexValue, new Integer( 0 ).toString(), new Integer( 0xFF ).toString() } ),
						    m_nLine ) );          
					}
                    m_allBytes.addElement( hexInt );
                }
               
                catch( NumberFormatException nfe ) {
                     throw ( new Win32RegistryException( 
                             LocalizedStringResolver.resolve(
                                 "com.installshield.wizard.platform.win32.i18n.Win32Resources",
                                 "Win32RegistryProcessor.badFormatForHex",
                                 new String [] {strNextHexValue} ),
                             m_nLine ) );
                }
            }
        }
        
    } while( m_st.hasMoreTokens() && bNext );
    
    if ( bHasBackSlash == false ) {
        if ( bNext ) {
    		byte[] hexData = new byte[m_allBytes.size()];
    		Enumeration e = m_allBytes.elements();
    		for (int i = 0; e.hasMoreElements() ; i++) {
    			Integer intData = (Integer)e.nextElement();
    			// byteValue keeps the low eight bits, so ff is stored as the byte -1.
    			hexData[i] = intData.byteValue();
    		}                    	    		
    	    
    	    HexValueOperation hex = new HexValueOperation(m_nCurrentHive, m_strCurrentKey, m_strValueName, hexData );
    	    if(!manifestLogging) hex.install( m_registryService );
    	    operationList.addElement(hex);
    	} 
        m_nState = READY_FOR_ITEM;
    }
    
    return( bNext );
}
private boolean processItem() throws com.installshield.wizard.platform.win32.Win32RegistryException  {
   
    // Skip next prefix character and process next key
    // <item> -> "..." || <key>
    
    String itemIdentifier = getNextToken( "[\"-]", true );
    // The delimiters are [, quote, minus and ], so the first meaningful token is one of those
    // characters or stray text. Null means the line is used up and process moves on.
    if ( itemIdentifier == null ) {
        return false;
    }
    boolean bSuccess = true;
    // A minus switches to REMOVING_ITEM and returns, so the next call reads the bracket or quote
    // after it. A second minus is not accepted and ends in the error below.
    if ( (m_nState != REMOVING_ITEM) && itemIdentifier.equals( "-" ) ) {
        m_nState = REMOVING_ITEM;
    }
    else if ( itemIdentifier.equals( "\"" ) ) {
        m_nState = READING_VALUE;
    }
    else if ( itemIdentifier.equals( "[" ) ) {
        m_nState = READING_KEY;
    }
    else {
        
            // Any other token, such as text before the bracket or quote, is an error.
            throw ( new Win32RegistryException( 
                    LocalizedStringResolver.resolve(
                        "com.installshield.wizard.platform.win32.i18n.Win32Resources",
                        "Win32RegistryProcessor.noClosingQuoteForValueName" ),
                    m_nLine ) );     
    }
    
    return( bSuccess );
}
private boolean processKey() throws com.installshield.wizard.platform.win32.Win32RegistryException, ServiceException {

    boolean bRetval = true;
    
    try {
        // With ] as the only delimiter, the first token is the whole key text, spaces included,
        // and the second must be the closing bracket.
        String strKey = getNextToken( "]", false );
        
        setCurrentKey( strKey );
        
        strKey = getNextToken( "]", false );
        
        if ( strKey.equals( "]" ) == false ) {
            // The current key is cleared before the error so that no later value line can use it.
            setCurrentKey( null );
            throw ( new Win32RegistryException( 
                    LocalizedStringResolver.resolve(
                        "com.installshield.wizard.platform.win32.i18n.Win32Resources",
                        "Win32RegistryProcessor.invalidKey" ),
                    m_nLine ) );
        }
        
        // Removal happens at once, whatever manifestLogging says, and is recorded only in
        // delRegEntries. The key is then cleared, so a value line after a removed key fails in
        // processValue.
        if ( m_bRemoving ) {
        	// Log the key deletion before deleting the key
        	delRegEntries.add(logDeleteKey(m_nCurrentHive, m_strCurrentParentKey, m_strCurrentChildKey));
            m_registryService.deleteKey( m_nCurrentHive, m_strCurrentParentKey, m_strCurrentChildKey, false );
            setCurrentKey( null );
        }
        else {
        	// For a key naming only a hive, the parent and child passed here are null.
        	CreateKeyOperation key = new CreateKeyOperation( m_nCurrentHive, m_strCurrentParentKey, m_strCurrentChildKey );
        	if(!manifestLogging) key.install( m_registryService );
			operationList.addElement(key);
        }
        
        m_nState = READY_FOR_ITEM;
    }
    
    catch( NoSuchElementException nsee ) {
        // Must be missing right bracket or null key
        throw ( new Win32RegistryException( 
                LocalizedStringResolver.resolve(
                    "com.installshield.wizard.platform.win32.i18n.Win32Resources",
                    "Win32RegistryProcessor.invalidKey" ),
                m_nLine ) );
    }
   
    
    return( bRetval ); 
}
private boolean processMultiStringValue() throws com.installshield.wizard.platform.win32.Win32RegistryException, ServiceException {
    boolean bNext = true;
    boolean bHasBackSlash = false;
    
    do {
    
        String strNextHexValue = getNextToken( " ,\t\\", false );
        
        if ( (strNextHexValue != null) && (strNextHexValue.trim().length() != 0) && !strNextHexValue.equals(",") ) {
            if ( strNextHexValue.equals ( "\\" ) ) {
                bHasBackSlash = true;
                m_nState = READING_MORE_MULTI_STRING_VALUES;    
            }
            else {
                try {
                    Integer hexInt = Integer.valueOf( strNextHexValue, 16 );
                    if ( (hexInt.intValue() < 0) || (hexInt.intValue() > 0xFF) ) {
					    throw ( new Win32RegistryException( 
						        LocalizedStringResolver.resolve(
							    "com.installshield.wizard.platform.win32.i18n.Win32Resources",
							    "Win32RegistryProcessor.hexValueOutOfRange",
							    new String [] {strNextHexValue, new Integer( 0 ).toString(), new Integer( 0xFF ).toString() } ),
						    m_nLine ) );          
					}
					// A zero byte ends the current string only when more tokens follow on the
					// line, so a zero that is the last token adds nothing. Example: 61,00,62,00,00
					// gives the strings a and b. Characters after the last such zero stay in the
					// buffer and are not added.
					if ( hexInt.intValue() == 0 ) {
                        if ( m_st.hasMoreTokens() ) {
                            m_multiString.addElement( m_stringInProgress.toString() );
                            initializeStringInProgress();
                        }
					}
					else {
                        m_stringInProgress.append( (char)hexInt.intValue() );
					}
                }
               
                catch( NumberFormatException nfe ) {
                     throw ( new Win32RegistryException( 
                             LocalizedStringResolver.resolve(
                                 "com.installshield.wizard.platform.win32.i18n.Win32Resources",
                                 "Win32RegistryProcessor.badFormatForHex",
                                 new String [] {strNextHexValue} ),
                             m_nLine ) );
                }
            }
        }
        
    } while( m_st.hasMoreTokens() && bNext );
    
    if ( bHasBackSlash == false ) {
        if ( bNext ) {
            // Only completed strings are copied into the array.
            String [] multiString = new String[m_multiString.size()];
            m_multiString.copyInto(multiString);          
            	    
    	    MultiStringValueOperation msvo = new MultiStringValueOperation(m_nCurrentHive, m_strCurrentKey, m_strValueName, multiString );
    	    if(!manifestLogging) msvo.install( m_registryService );
    	    operationList.addElement(msvo);
    	} 
        m_nState = READY_FOR_ITEM;
    }
    
    return( bNext );
}
private boolean processRegEdit4() {
    boolean bRetval = false;
    
    // Get first token on first line and check for REGEDIT4
    
    String regEdit4 = getNextToken( " \t\n", true );
    // The comparison ignores case; items are parsed only once it matches.
    if ( (regEdit4 != null) && regEdit4.equalsIgnoreCase( "REGEDIT4" ) ) {
        bRetval = true;
        m_nState = READY_FOR_ITEM;
    }
    
    return( bRetval );
}
private boolean processStringValue() throws com.installshield.wizard.platform.win32.Win32RegistryException, ServiceException {
    String strValue = getQuotedString();
    
    // Null means the line ended without a closing quote.
    if ( strValue == null ) {
        
            throw ( new Win32RegistryException( 
                    LocalizedStringResolver.resolve(
                        "com.installshield.wizard.platform.win32.i18n.Win32Resources",
                        "Win32RegistryProcessor.noClosingQuoteForString",
                        new String [] {m_strValueName, m_strCurrentKey} ),
                    m_nLine ) );
    }
    boolean parseValues = false;
    // Determine whether or not we need to parse enviroment for things
    // that look like %MYVARIABLE%
    if ( strValue.indexOf( '%' ) >= 0 ) {
        parseValues = true;   
    }
    
    StringValueOperation svo = new StringValueOperation( m_nCurrentHive, m_strCurrentKey, m_strValueName, parseValues, strValue );
    if(!manifestLogging) svo.install( m_registryService );
    operationList.addElement(svo);
	boolean bRetval = true;
        
    m_nState = READY_FOR_ITEM;
        
    return( bRetval ); 
}
private boolean processValue() throws com.installshield.wizard.platform.win32.Win32RegistryException, ServiceException {

    boolean bRetval = true;
    
    // A value needs a current key. There is none before the first key line, after a removed key,
    // or after a key naming only a hive.
    if ( m_strCurrentKey == null ) {
        throw ( new Win32RegistryException( 
                LocalizedStringResolver.resolve(
                    "com.installshield.wizard.platform.win32.i18n.Win32Resources",
                    "Win32RegistryProcessor.noKeySpecified" ),
                m_nLine ) );
    }
    
    m_strValueName = getQuotedString();
    
    if ( m_strValueName == null ) {
        throw ( new Win32RegistryException( 
                LocalizedStringResolver.resolve(
                    "com.installshield.wizard.platform.win32.i18n.Win32Resources",
                    "Win32RegistryProcessor.noClosingQuoteForValueName" ),
                m_nLine ) );
    }
    
    
    // The name as written, @ included, is kept for the error message below.
    String origValueName = new String( m_strValueName );
    
    // @ names the default value, which is written with an empty name.
    if ( m_strValueName.equals( "@" ) ) {
        // Default value
        m_strValueName = "";
    }
   
    // A value after a minus is deleted at once and recorded, whatever manifestLogging says; no
    // equals sign or data is read for it.
    if ( m_bRemoving ) {
    	// Log the value deletion before deleting the value
    	delRegEntries.add(logDeleteValue(m_nCurrentHive, m_strCurrentKey, m_strValueName));
        m_registryService.deleteValue( m_nCurrentHive, m_strCurrentKey, m_strValueName, false );
        m_nState = READY_FOR_ITEM;   
    }
    
    else {
        // Blanks around the equals sign are passed over because the token is trimmed and empty
        // tokens are skipped.
        String equal = getNextToken( "=", true );
        if ( (equal != null) && equal.equals( "=" ) ) {
            m_nState = READING_VALUE_TYPE;
        }
        else {
            throw ( new Win32RegistryException( 
                    LocalizedStringResolver.resolve(
                        "com.installshield.wizard.platform.win32.i18n.Win32Resources",
                        "Win32RegistryProcessor.noEqualAfterValueName",
                        new String [] {origValueName} ),
                    m_nLine ) );
        }
    }
   
    
    return( bRetval ); 
}
private boolean processValueType() throws com.installshield.wizard.platform.win32.Win32RegistryException, ServiceException {
    boolean bSuccess = false;
    // With quote and colon as delimiters, the token is either a quote, meaning string data follows
    // at once, or the type name before the colon.
    String strDataType = getNextToken( "\":", true ).trim();
    
    if ( strDataType.equals( "\"" ) ) {
        m_nState = READING_STRING_VALUE;     // Value is always string
        return( true );
    } 
    else {
	    // The type name must be followed by a colon. Otherwise the method returns false and
	    // process drops the rest of the line.
	    String nextTok = getNextToken( ":", true );
	    if (nextTok.equals(":")) {
	    	bSuccess = true;
		}
	}
    if ( bSuccess ) {
        // The type is matched without regard to case. hex(2) and hex(7) are tested before the
        // plain hex prefix, which would also match them, and any other hex form, such as hex or
        // hex(3), is read as binary.
        String strLowerType = strDataType.toLowerCase();
        if ( strLowerType.equals( "dword" ) ) {
            // dword with nothing after the colon is an error, while the hex types below accept
            // empty data.
            if ( m_st.hasMoreTokens() == false ) {
            
                throw ( new Win32RegistryException( 
                        LocalizedStringResolver.resolve(
                            "com.installshield.wizard.platform.win32.i18n.Win32Resources",
                            "Win32RegistryProcessor.noValueAfterDwordType" ),
                        m_nLine ) );
            }
            m_nState = READING_DWORD_VALUE;
        }
        else if ( strLowerType.startsWith( "hex(2)" ) ) {
            if ( m_st.hasMoreTokens() == false ) {
                // Empty expandable string
                StringValueOperation svo = new StringValueOperation( m_nCurrentHive, m_strCurrentKey, m_strValueName, true, "" );
                if(!manifestLogging) svo.install( m_registryService );
                operationList.addElement(svo);
         	    m_nState = READY_FOR_ITEM;   
            }
            else {
                m_nState = READING_EXPANDING_STRING_VALUES;
            }
        }
        else if ( strLowerType.startsWith( "hex(7)" ) ) {
            if ( m_st.hasMoreTokens() == false ) {
                // Empty multi-string
                String [] emptyArray = new String[0]; 
                MultiStringValueOperation msvo = new MultiStringValueOperation( m_nCurrentHive, m_strCurrentKey, m_strValueName, emptyArray );
                if(!manifestLogging) msvo.install( m_registryService );
                operationList.addElement(msvo);
         	    m_nState = READY_FOR_ITEM;   
            }
            else {
                m_nState = READING_MULTI_STRING_VALUES;
            }
        }
        else if ( strLowerType.startsWith( "hex" ) ) {
            if ( m_st.hasMoreTokens() == false ) {
                // Empty binary value
                byte [] emptyHexArray = new byte[0];
                HexValueOperation hvo = new HexValueOperation( m_nCurrentHive, m_strCurrentKey, m_strValueName, emptyHexArray );
                if(!manifestLogging) hvo.install( m_registryService );
                operationList.addElement(hvo);
         	    m_nState = READY_FOR_ITEM;   
            }
            else {
                m_nState = READING_HEX_VALUES;
            }
        }
        else {
            throw ( new Win32RegistryException( 
                    LocalizedStringResolver.resolve(
                        "com.installshield.wizard.platform.win32.i18n.Win32Resources",
                        "Win32RegistryProcessor.invalidDataType",
                        new String [] {strDataType} ),
                    m_nLine ) );
        }
    }
    else {
    	return false;   // If we don't see a : or ", get out
    }
    
    return( true );    // We're always successful to get here
}
private void setCurrentKey( String s ) throws com.installshield.wizard.platform.win32.Win32RegistryException {
    
    // Null clears the key, its parent and child parts, and the hive.
    if ( s == null ) {
        m_strCurrentKey = null;
        m_strCurrentParentKey = null;
        m_strCurrentChildKey = null;
        m_nCurrentHive = -1;
    }    
    else {
        // Get hive name and key to work upon
        int nSlash;
        
        // A trailing backslash is dropped first. Example: HKEY_CURRENT_USER\Software\Foo\Bar\
        // gives hive 3, key Software\Foo\Bar, parent Software\Foo and child Bar.
        if ( s.endsWith( "\\" ) ) {
            s = s.substring( 0, s.length() - 1 );
        }
        
        nSlash = s.indexOf( '\\' );
        m_nCurrentHive = -1;
        String strHive = (nSlash < 0) ? s : s.substring( 0, nSlash );
        
        // Hive names are compared without regard to case, and any other name throws below.
        if ( strHive.equalsIgnoreCase( "HKEY_LOCAL_MACHINE" ) ) {
            m_nCurrentHive = 4;
        }
        else if ( strHive.equalsIgnoreCase( "HKEY_CLASSES_ROOT" ) ) {
            m_nCurrentHive = 1;
        }   
        else if ( strHive.equalsIgnoreCase( "HKEY_CURRENT_CONFIG" ) ) {
            m_nCurrentHive = 2;
        }
        else if ( strHive.equalsIgnoreCase( "HKEY_CURRENT_USER" ) ) {
            m_nCurrentHive = 3;
        }
        else if ( strHive.equalsIgnoreCase( "HKEY_USERS" ) ) {
            m_nCurrentHive = 5;
        }
        
        if ( m_nCurrentHive == -1 ) {
            throw ( new Win32RegistryException( 
                    LocalizedStringResolver.resolve(
                        "com.installshield.wizard.platform.win32.i18n.Win32Resources",
                        "Win32RegistryProcessor.invalidRegistryHiveInKey",
                        new String [] {s, strHive} ),
                    m_nLine ) );
        }
        
        // Split the key below the hive into parent key and child key
        
        if ( nSlash < 0 ) {
            // A key naming only the hive keeps the hive number but leaves the key and its parts
            // null.
            m_strCurrentKey = null;
            m_strCurrentParentKey = null;
            m_strCurrentChildKey = null;
        }
        else {
            m_strCurrentKey = s.substring( nSlash + 1 );
            int nLastSlash = m_strCurrentKey.lastIndexOf( '\\' );
            // A key one level below the hive has no parent, so the whole key is the child.
            if ( nLastSlash < 0 ) {
                m_strCurrentChildKey = m_strCurrentKey;
                m_strCurrentParentKey = null;
            }
            else {
                m_strCurrentChildKey = m_strCurrentKey.substring( nLastSlash + 1 );
                m_strCurrentParentKey = m_strCurrentKey.substring( 0, nLastSlash );
            }
        }
    }
}
}
