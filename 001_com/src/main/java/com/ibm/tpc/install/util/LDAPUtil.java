package com.ibm.tpc.install.util;

import java.util.ArrayList;
import java.util.Hashtable;

import javax.naming.AuthenticationException;
import javax.naming.CommunicationException;
import javax.naming.Context;
import javax.naming.InvalidNameException;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.InvalidAttributeIdentifierException;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.LdapContext;

/**
 * This utility class does the various operations on LDAP server like validations, finds etc. Searches
 * are done using JNDI APIs. Whether the LDAP server requires binds can be found out with
 * areBindsRequired().
 */
public class LDAPUtil {
	
	private DirContext context = null;
	
	/**
	 * Public constructor. It connects to the LDAP server specified by <code>host</code> and
	 * <code>port</code>, on behalf of the user specified by <code>bindDN</code> credentials.
	 * @param host Host name or IP address of LDAP server
	 * @param port Port number where LDAP server is listening
	 * @param bindDN User name to connect to the LDAP server. Can be null if the LDAP server allows
	 * anonymous access (for read operations).
	 * @param bindPw Password of the <code>bindDN</code>. Can be null if the LDAP server allows
	 * anonymous access (for read operations).
	 * @throws AuthenticationException
	 * @throws CommunicationException
	 */
	public LDAPUtil(String host, int port, String bindDN, String bindPw) throws AuthenticationException, CommunicationException {
		connect(host, port, bindDN, bindPw);
	}
	
	/**
	 * This method opens the connection to the LDAP server.
	 */
	private void connect(String host, int port, String bindDN, String bindPw) throws CommunicationException, AuthenticationException {
		// Credentials go in only when both DN and password are given; if either is missing the
		// bind is anonymous.
		Hashtable env = new Hashtable();
		env.put(Context.INITIAL_CONTEXT_FACTORY,"com.sun.jndi.ldap.LdapCtxFactory");
        env.put(Context.PROVIDER_URL, "ldap://" + host + ":" + port);
		if (bindDN != null && bindPw != null) {
    		env.put(Context.SECURITY_PRINCIPAL,bindDN);
            env.put(Context.SECURITY_CREDENTIALS,bindPw);
		}
		// Communication and authentication failures go back to the caller; any other naming error
		// is printed and reported to the caller as a CommunicationException.
		try {
			// Create the connection
    		context = new InitialDirContext(env);
		}
		catch (javax.naming.CommunicationException ce) {
			throw ce;
		}
		catch (AuthenticationException ae) {
			throw ae;
		}
		catch (javax.naming.NamingException e) {
			e.printStackTrace();
			CommunicationException ce = new CommunicationException(e.getExplanation());
			ce.setRootCause(e);
			throw ce;
		}
	}
	
	/**
	 * Do a LDAP search for the specified attribute value. The search is limited within the
	 * scope specified by <code>entry</code>. Only 2 entries matching the search criteria are
	 * returned. Search for this specified DN should result in a single matching entry.
	 * @param entry The DN to be searched
	 * @param attribute The LDAP attribute name
	 * @param value The LDAP attribute value to be searched
	 * @return A naming enumeration with the search result. null value is returned if an error
	 * happens during search.
	 */
    synchronized NamingEnumeration search(String entry, String attribute, String value) throws NameNotFoundException, InvalidNameException, InvalidAttributeIdentifierException {
    	
        NamingEnumeration results = null;
        try {
	        // Specify the search filter to match
	        // Ask for all possible values of the specified attribute
	        SearchControls searchControls = new SearchControls();
	        // Two results are enough to tell "exactly one" from "more than one", which is all
	        // validateUserGroupInfo needs.
	        searchControls.setCountLimit(2);		// ask for 2 entries, that should be suffice
	        searchControls.setSearchScope(SearchControls.SUBTREE_SCOPE);		// search the subtree
	        // With no attribute the filter matches every entry under the base, so the search only
	        // shows that the base DN exists.
	        String filter = "(objectClass=*)";
	        Object[] filterArgs = null;
	        if (attribute != null && attribute.length() > 0) {
		        searchControls.setReturningAttributes(new String[] {attribute});
	        	// A null or empty value turns the filter into a presence test, "(attr=*)", which
	        	// matches any value.
	        	filter = "(" + attribute + "=" + "*" + ")";
	        	if (value != null && !"".equals(value)) {
	        		// the value is passed as a filter argument so that it gets escaped
	        		filter = "(" + attribute + "={0})";
	        		filterArgs = new Object[] {value};
	        	}
	        }
	        else {
		        searchControls.setReturningAttributes(null);
	        }
	        // Search for objects using the filter
	        if (filterArgs != null) {
	        	results = context.search(entry,filter,filterArgs,searchControls);
	        }
	        else {
	        	results = context.search(entry,filter,searchControls);
	        }
        }
        catch (javax.naming.NameNotFoundException ne) {
        	throw ne;
        }
        catch (javax.naming.InvalidNameException ie) {
        	throw ie;
        }
        catch (javax.naming.directory.InvalidAttributeIdentifierException ia) {
        	throw ia;
        }
		catch (javax.naming.NamingException e) {
			e.printStackTrace();
		}
        return results;
    }
    
	/**
	 * Do a LDAP search for the specified attribute value, and validate if exactly one entry with
	 * that value is found within the specified scope.
	 * @param entry The DN to be searched
	 * @param attribute The LDAP attribute name
	 * @param value The LDAP attribute value to be searched
	 * @return <code>true</code> if exactly one entry is found with the specified attribute name-value
	 * pair. Otherwise, <code>false</code>
	 * @throws InvalidAttributeIdentifierException
	 * @throws InvalidNameException
	 * @throws NameNotFoundException
	 * @throws MultipleMatchesFoundException if more than one matching entry is found
	 */
	public boolean validateUserGroupInfo(String entry, String attribute, String value) throws NameNotFoundException, InvalidNameException, InvalidAttributeIdentifierException, MultipleMatchesFoundException {
		// Returns false both when nothing matches and when search returned null after an error.
		boolean bValid = false;
	    NamingEnumeration results = null;
	    results = search(entry, attribute, value);
	    if (results != null) {
	    	try {
	    	    if ( results.hasMoreElements() ) {
	        		// first matching entry
	    	        SearchResult sr = (SearchResult)results.nextElement();
	        	    // A second element means at least two matches; the count limit stops any third
	        	    // from being read.
	        	    if (results.hasMoreElements()) {
	        	    	//probably more than 1 matches
				 		ArrayList al = new ArrayList(2);
				 		al.add(dn(sr, entry));		// 1st entry
				 		sr = (SearchResult)results.nextElement();		// 2nd entry
				 		al.add(dn(sr, entry));
				 		MultipleMatchesFoundException me = new MultipleMatchesFoundException(al);
				 		// The enumeration is still closed by the finally block before this
				 		// exception leaves.
				 		throw me;
	        	    }
	        	    bValid = true;
	    	    }
	    	}
	    	finally {
		        try {
		        	 results.close();
	    	    } catch (Exception e) {
	    	    	e.printStackTrace();
	    	    }
	    	}
	    }
	    return bValid;
	}
	
	/**
	 * Do a LDAP search for the specified attribute with any value, and validate if at least one entry
	 * with that attribute is found within the specified scope.
	 * @param entry The DN to be searched
	 * @param attribute The LDAP attribute name
	 * @return <code>true</code> if at least one entry is found with the specified attribute name.
	 * Otherwise, <code>false</code>
	 * @throws InvalidAttributeIdentifierException
	 * @throws InvalidNameException
	 * @throws NameNotFoundException
	 */
	public boolean validateUserGroupAttribute(String entry, String attribute) throws NameNotFoundException, InvalidNameException, InvalidAttributeIdentifierException {
		boolean bValid = false;
		try {
			bValid = validateUserGroupInfo(entry, attribute, null);
		}
		catch (MultipleMatchesFoundException me) {
			bValid = true;
		}
		return bValid;
	}
	
	/**
	 * This method finds a base DN (that is, a DN common to both the argument DNs). Suppose,
	 * <code>dn1</code> is "cn=cn,ou=ou,o=org,dc=com" and <code>dn2</code> is "cn=cn2,ou=ou,o=org,dc=com",
	 * the base DN returned shall be "ou=ou,o=org,dc=com". If the common part consists of at most
	 * one component, the two DNs are treated as having no common base DN, in which case
	 * "dn1;dn2" shall be returned.
	 * @param dn1 DN#1
	 * @param dn2 DN#2
	 * @return base DN shared between the two argument DNs, if any. Otherwise both DNs (lower cased)
	 * separated by ";". 
	 */
	public String getBaseDN(String dn1, String dn2) throws NamingException {
		String baseDN = "";
		
		String token1 = "";
		String token2 = "";
		
		//lower case both DNs and remove any whitespace around "=" in each DN
		dn1 = dn1.replaceAll("\\s*=\\s*", "=").toLowerCase();
		dn2 = dn2.replaceAll("\\s*=\\s*", "=").toLowerCase();
		
	    String[] split1 = dn1.split(",");
	    String[] split2 = dn2.split(",");
		
	    // traverse the 2 strings from right to left
	    
	    for (int i = split1.length - 1, j = split2.length - 1; i >= 0 && j >= 0; i--, j--) {
	        token1 = split1[i].trim();
	        token2 = split2[j].trim();
	        if (!token1.equals(token2)) {
	        	break;
	        }
	        else {
	        	if (baseDN.equals("")) {
		        	baseDN = token1;
	        	}
	        	else {
			        baseDN = token1.concat(",").concat(baseDN);
	        	}
	        }
	    }
	    // we need to know if this common part is only a single dc part
	    // if yes, we treat it as no common DN
	    if (baseDN.indexOf("=") == baseDN.lastIndexOf("=")) {
	    	baseDN = dn1 + ";" + dn2;
	    }
	    
	    // check whether this common DN really exists, because it could be possible that there is
		// no such entry exist in LDAP server
	    if (baseDN.indexOf(";") == -1) {
		    try {
			    validateUserGroupInfo(baseDN, null, null);
		    }
		    catch (MultipleMatchesFoundException me) {
		    }
		    catch (NamingException ne) {
		    	throw ne;
		    }
	    }
	    else {
		    try {
			    try {
			    	validateUserGroupInfo(dn1, null, null);
			    }
			    catch (MultipleMatchesFoundException me) {
			    }
			    try {
			    	validateUserGroupInfo(dn2, null, null);
			    }
			    catch (MultipleMatchesFoundException me) {
			    }
		    }
		    catch (NamingException ne) {
		    	throw ne;
		    }
	    }
		return baseDN;
	}
	
	/**
	 * This method finds the Object Class used in specified <code>groupDN</code>. The Object Class
	 * can be one of groupOfNames, groupOfUniqueNames, group. This method shall return
	 * groupOfNames if it cannot find the group definition.
	 * @param groupDN Group DN
	 * @return the Object Class
	 * @throws InvalidAttributeIdentifierException
	 * @throws InvalidNameException
	 * @throws NameNotFoundException
	 */
	public String getGroupObjectClass(String groupDN) throws NameNotFoundException, InvalidNameException, InvalidAttributeIdentifierException {
		String objectClass = "objectclass";
		String ldapClass1 = "groupOfNames";
		String ldapClass2 = "groupOfUniqueNames";
		String activeDirectoryClass = "group";
		String[] directoryClass = {ldapClass1, ldapClass2, activeDirectoryClass};
		
		// The order sets the priority: groupOfNames wins if the entry matches more than one class.
		for (int i = 0; i < directoryClass.length; i++) {
		    NamingEnumeration results = null;
		    try {
			    results = search(groupDN, objectClass, directoryClass[i]);
			    if (results != null) {		    	
				    // The loop body runs at most once; any match returns straight away, and
				    // finally still closes the enumeration.
				    while (results.hasMoreElements()) { 
				    	return directoryClass[i];
				    }
			    }
		    }
		    catch (javax.naming.NameNotFoundException ne) {
		    	throw ne;
		    }
		    catch (javax.naming.InvalidNameException ie) {
		    	throw ie;
		    }
		    catch (Exception e) {
		    	e.printStackTrace();
		    }
			finally {
		        try {
		        	 if (results != null) {
		        		 results.close();
		        	 }
		        }
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	    return ldapClass1;
	}
	
	/**
	 * This method tries to determine what attribute is in use to denote a user entry inside
	 * a group. This method searches below the parent DN of <code>groupDN</code> and looks for an
	 * attribute; if such attribute is present (with some value), the search is deemed successful
	 * and the attribute is returned. If no matching entry is found then <code>member</code>
	 * attribute is returned. The attributes looked for are <code>member</code> and
	 * <code>uniqueMember</code> (in that order).
	 * @param groupDN Group DN
	 * @return the member attribute name
	 * @throws InvalidAttributeIdentifierException
	 * @throws InvalidNameException
	 * @throws NameNotFoundException
	 */
	public String getGroupMemberAttribute(String groupDN) throws NameNotFoundException, InvalidNameException, InvalidAttributeIdentifierException {
		String attribute1 = "member";
		String attribute2 = "uniqueMember";
		String[] attributes = {attribute1, attribute2};
		
		// Drops the first RDN, e.g. "cn=admins,cn=Groups,dc=example,dc=com" becomes
		// "cn=Groups,dc=example,dc=com". A DN with no comma stays whole, since indexOf returns -1
		// and substring starts at 0.
		String baseDN = groupDN.substring(groupDN.indexOf(",") + 1);

		for (int i = 0; i < attributes.length; i++) {
		    NamingEnumeration results = null;
		    try {
			    // Any entry under the parent that has the attribute decides the answer, not only
			    // the group itself.
			    results = search(baseDN, attributes[i], null);
			    if (results != null) {		    	
				    while (results.hasMoreElements()) { 
				    	return attributes[i];
				    }
			    }
		    }
		    catch (javax.naming.NameNotFoundException ne) {
		    	throw ne;
		    }
		    catch (javax.naming.InvalidNameException ie) {
		    	throw ie;
		    }
		    catch (Exception e) {
		    	e.printStackTrace();
		    }
			finally {
		        try {
		        	 if (results != null) {
		        		 results.close();
		        	 }
		        }
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	    return attribute1;
	}
	
	/**
	 * This method examines if the specified LDAP server requires binds.
	 * @return bind requirements. <code>true</code> if binds are required, 
	 * else <code>false</code>
	 */
	public boolean areBindsRequired() {
		boolean bBindRequired = false;
        try {
        	// do a simple search within the scope
            NamingEnumeration ne = context.search("", new BasicAttributes(true));
            ne.close();		// close the enumeration
        }
        catch (javax.naming.NamingException ne) {
        	// get the error; see if the error contains "bind" explanation
        	String error = ne.getExplanation();
        	if (error != null) {
        		if (error.toLowerCase().indexOf("bind") != -1) {
        			bBindRequired = true;
        		}
        	}
        }
        return bBindRequired;
	}
	
	/**
	 * This method closes the LDAP server connections.
	 */
	public void disconnect() {
		try {
			if (context != null) {
				this.context.close();
			}
		}
		catch (Exception e) {
		}
	}
	
	/**
	 * This method looks for the user's presence in the specified <code>groupDN</code>.<br>
	 * It reads the member attribute of <code>groupDN</code>, looks for a member DN equal to the
	 * supplied user DN and compares the value of <code>userAttributeName</code> of both entries.
	 * A group DN could look like "cn=admins,cn=Groups,dc=example,dc=com"
	 * @param groupDN Group DN
	 * @param userDN User DN
	 * @param userAttributeName attribute whose values are compared
	 * @return <code>true</code> if the specified <code>userDN</code> is one of the members of
	 * the specified LDAP <code>groupDN</code>.
	 * @throws InvalidAttributeIdentifierException
	 * @throws InvalidNameException
	 * @throws NameNotFoundException
	 */
	public boolean isUserInGroup(String groupDN, String userDN, String userAttributeName) throws NameNotFoundException, InvalidNameException, InvalidAttributeIdentifierException {
		boolean isGroupMember = false;	
		String groupMemberAttribute = getGroupMemberAttribute(groupDN);

		// Spaces around "=" and "," are removed on both sides so the DN comparison below is purely
		// textual and ignores case.
		userDN = userDN.replaceAll("\\s*=\\s*", "=");
		userDN = userDN.replaceAll("\\s*,\\s*", ",");
		try {
			LdapContext userCtx = (LdapContext)context.lookup(userDN);
			Attributes userAttributes = userCtx.getAttributes("", new String[] {userAttributeName});
			Attribute userAttribute = userAttributes.get(userAttributeName);
			// Only the first value of a multi-valued attribute is compared.
			String userAttributeValue = (userAttribute != null) ? userAttribute.get().toString() : null;
			if (userAttributeValue != null) {
				Attributes groupMembersAttributes = context.getAttributes(groupDN, new String[] {groupMemberAttribute});
				Attribute groupMembers = groupMembersAttributes.get(groupMemberAttribute);
				if (groupMembers != null) {
					for (int i = 0; i < groupMembers.size(); i++) {
						String memberDN = groupMembers.get(i).toString();
						memberDN = memberDN.replaceAll("\\s*=\\s*", "=");
						memberDN = memberDN.replaceAll("\\s*,\\s*", ",");
						// The user must both be listed as a member and have the same attribute
						// value as the looked-up member entry.
						if (memberDN.equalsIgnoreCase(userDN)) {
							LdapContext groupMemberContext = (LdapContext)context.lookup(memberDN);
							Attributes memberAttributes = groupMemberContext.getAttributes("", new String[] {userAttributeName});
							Attribute memberAttribute = memberAttributes.get(userAttributeName);
							String memberAttributeValue = (memberAttribute != null) ? memberAttribute.get().toString() : null;
							if (memberAttributeValue != null && userAttributeValue.equals(memberAttributeValue)) {
								isGroupMember = true;
								break;
							}
						}
					}
				}
			}
		}
        catch (javax.naming.NameNotFoundException ne) {
        	throw ne;
        }
        catch (javax.naming.InvalidNameException ie) {
        	throw ie;
        }
        catch (javax.naming.directory.InvalidAttributeIdentifierException ia) {
        	throw ia;
        }
		catch (javax.naming.NamingException e) {
			e.printStackTrace();
		}
        return isGroupMember;
	}
	
	/**
	 * Do a LDAP search for <code>attribute</code> with value <code>value</code> within the
     * specified scope <code>searchBase</code>. The search scope includes all sub-levels.<br>
     * If <code>attribute</code> is null, all entries below <code>searchBase</code> are matched,
     * which merely checks whether the supplied DN exists in the LDAP server.
	 * @param searchBase DN to be searched
	 * @param attribute LDAP attribute name
	 * @param value LDAP attribute value to be searched
	 * @return An array of matching entries
	 * @throws InvalidAttributeIdentifierException
	 * @throws InvalidNameException
	 * @throws NameNotFoundException
	 */
	public String[] searchDN(String searchBase, String attribute, String value) throws NameNotFoundException, InvalidNameException, InvalidAttributeIdentifierException {
        // A null result from search gives an empty array, not an exception.
        NamingEnumeration ne = search(searchBase, attribute, value);
        ArrayList matchingEntries = new ArrayList();
        
        if ( ne != null ) {
        	try {
        	    while ( ne.hasMoreElements() ) {        		
	        	    SearchResult result = (SearchResult)ne.nextElement();
	        	    String dn = dn(result, searchBase);
	        	    matchingEntries.add(dn);
        	    }
        	}
        	finally {
    	        try {
    	        	 ne.close();
        	    } catch (Exception e) {
        	    }
        	}
        } 
        return (String[])matchingEntries.toArray(new String[0]);
    }
	
	/**
     * check if user is able to auth w/ this dn and password
     * @param dn
     * @param password
     * @return
     * @throws AuthenticationException
     * @throws NamingException
     */
	public boolean validateUserPassword(String dn, String password) throws AuthenticationException, NamingException {
		Context ctx = null;
		boolean ret = false;
		
		// an empty password would result in an anonymous bind
		if (password == null || password.length() == 0) {
			return false;
		}
		
		try {
			// Clone the passed environment
	        Hashtable env = (Hashtable) context.getEnvironment().clone();
	
	        // Now set up the environment so we can get a properly
	        // authenticated context
	        env.put(Context.SECURITY_PRINCIPAL, dn);
	        env.put(Context.SECURITY_CREDENTIALS, password);
	        ctx = new InitialDirContext(env);
	        // Reached only if the bind succeeded; a failed bind throws instead of returning false.
	        ret = true;
		}
		finally {
			// close the authenticated context
			if (ctx != null) {
				ctx.close();
			}
		}

		return ret;
	}

	/**
     * Get the full DN of a search result
     * @param sr
     * @param targetDN
     * @return
     */
	static String dn(SearchResult sr, String targetDN) {
		// Relative names are joined to the search base, e.g. "cn=u" under "o=x" gives "cn=u,o=x";
		// an empty name is the base itself.
		String dn = sr.getName();
		if (sr.isRelative()) {
			if (dn.length() > 0) {
	            dn += ',' + targetDN;
			}
			else {
	            dn = targetDN;
			}
		}
		return dn;
	}
}
