/*
 * A JSP tag that, when its end tag is reached, writes one <argument>key=value</argument> line per
 * setting into the page output, taken from the current request. It requires a consoleClass request
 * parameter and throws JspException without it. With it, it writes the browser locale, a language
 * pack jar name when one is found, every request parameter except four credential names, an
 * encrypted token from the LtpaToken2 cookie, and defaults for downloadSource and serverName when
 * the request lacks them. Every line goes through writeArgument, which escapes both key and value
 * with escapeXml.
 */
package com.ibm.usmi.console.lic.taglib;

import com.ibm.usmi.console.lic.framework.LicLogger;
import com.syrerio.srm.util.SRMCrypto;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.logging.Level;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class BuildContextTag extends TagSupport{
	
	/**
	 * MessageFormat pattern for one argument line; {0} is the escaped key and {1} the escaped
	 * value.
	 */
	private static final String ARGUMENT_STRING = "<argument>{0}={1}</argument>";
	
	private static final String LOG_CLS = BuildContextTag.class.getName();
	/**
	 * Parameter names compared case-insensitively against each request parameter; a match is left
	 * out of the output.
	 */
	private static String USERID = "-user";
	private static String PASSWD = "-passwd";
	private static String ENCPASSWD = "-encpasswd";
	private static String ENCMETHOD = "-encmethod";
	private static String LTPA_TOKEN = "LtpaToken2";
	private static String SSO_TOKEN = "ssoToken";
	
	public int doEndTag() throws JspException{
		
		LicLogger.licLogger.entering(LOG_CLS,"doEndTag");
		LicLogger.licLogger.logp(Level.INFO,LOG_CLS,"doEndTag","Entering doEndTag");
		
		HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
		HttpServlet servlet = (HttpServlet) pageContext.getPage();
		
		Map parameterMap = request.getParameterMap();
		
		String consoleClass = "";
	    
	    if (parameterMap.containsKey("consoleClass")) {	
	    	
	    		consoleClass = request.getParameter("consoleClass");
	    		String locale = null;

	   			// The locale always comes from request.getLocale(), whose toString form uses
	   			// underscores, for example "fr_FR" or "zh_TW".
	   			if (locale == null) {
	   				locale = request.getLocale().toString();
	   			}
	   			writeArgument("browserLocale", locale);

	   			// A null result means no langpackJar argument is written, while browserLocale has
	   			// already been written above.
	   			String lpJar = getLangPackJarFromLocale(locale);
	   			if(lpJar != null)
	   				writeArgument("langpackJar", lpJar);

	   			LicLogger.licLogger.logp(Level.INFO,LOG_CLS,"doEndTag","Browser's locale is: "+ locale);
	   			LicLogger.licLogger.logp(Level.INFO,LOG_CLS,"doEndTag","Set Langpack Jar to: "+ lpJar);	
	   			String tmpValue = new String();
	   			String tmpKey = new String();	   
	   			// Every parameter name is written, consoleClass included; getParameter returns
	   			// only the first value of a parameter with several values.
	   			for (Enumeration tmpEnum = request.getParameterNames(); tmpEnum.hasMoreElements();) {
	   				tmpKey = (String) tmpEnum.nextElement();
	   				tmpValue = request.getParameter(tmpKey);
	   				LicLogger.licLogger.logp(Level.INFO,LOG_CLS,"doEndTag","key =  " + tmpKey);
	   				// Matching ignores case, so "-USER" or "-PassWd" are left out just like
	   				// "-user" and "-passwd".
	   				if (tmpKey.equalsIgnoreCase(USERID) || tmpKey.equalsIgnoreCase(PASSWD) || 
	   										tmpKey.equalsIgnoreCase(ENCPASSWD) || tmpKey.equalsIgnoreCase(ENCMETHOD)) {

	   					// Credential parameters are not written as arguments.
	   				}
	   				else {
	   					LicLogger.licLogger.logp(Level.INFO,LOG_CLS,"doEndTag","writing key =  " + tmpKey);
		   				writeArgument(tmpKey, tmpValue);
	   				}
	   			}
	   			
	   			// getCookies returns null when the request carries no cookies. Each cookie named
	   			// exactly LtpaToken2 (case matters) adds its own ssoToken argument.
	   			Cookie[] cookies = request.getCookies();
	   			if (cookies != null) {
	   				for (int i=0; i< cookies.length; i++) {
	   					if (cookies[i].getName().equals(LTPA_TOKEN)) {
	   						Date date = new Date();
	   						try {
	   							// The encrypted text is the current time in milliseconds, a slash,
	   							// then the cookie value, for example "1700000000000/abc". On
	   							// failure the error is logged and no ssoToken is written.
	   							String tmpSSO = SRMCrypto.encrypt(date.getTime() + "/" + cookies[i].getValue());
	   							writeArgument(SSO_TOKEN, tmpSSO);
	   						} catch (Exception e) {
	   							LicLogger.licLogger.log(Level.SEVERE,"Error encrypting token",e);
	   						}	
	   					}
	   				}
	   			}
	   			
	   			consoleClass.substring(0, consoleClass.lastIndexOf("."));
	   			
	   			if (request.getParameter("downloadSource") == null && request.getParameter("downloadSource") == null) {
	   				String tmpStr = request.getRequestURL().toString(); 
	   				String downloadSrc = tmpStr.substring(0, tmpStr.indexOf("jsp/jnlp"));
	   				downloadSrc = downloadSrc + "app/";
	   				LicLogger.licLogger.logp(Level.INFO,LOG_CLS,"doEndTag","DownloadSrc =  " + downloadSrc);
	   				writeArgument("downloadSource", downloadSrc);
	   			}
	   			
	   			// When the request names no server, the fixed name LICTPCServer is written.
	   			if (request.getParameter("serverName") == null) {
	   				String tmpStr = "LICTPCServer";
	   				LicLogger.licLogger.logp(Level.INFO,LOG_CLS,"doEndTag","serverName =  " + tmpStr);
	   				writeArgument("serverName", tmpStr);
	    		}
	    }
	    else {
	    		LicLogger.licLogger.logp(Level.INFO,LOG_CLS,"doEndTag","Missing required value for 'consoleClass' parameter!");
	    		throw new JspException();
	    }
		
	    LicLogger.licLogger.exiting(LOG_CLS,"doEndTag", this);
	    	
		return EVAL_PAGE;
	}
	
	
	/**
	 * Maps a locale prefix to a language pack jar name, but only if Class.forName can load the
	 * matching DMTraceMessages class; if loading fails the method returns null. Prefixes are
	 * tested in order and any "pt" locale maps to pt_BR. Unmatched locales return null.
	 */
	private String getLangPackJarFromLocale(String locale) 
	{
		if (locale.startsWith("cs")) {
			try {
				Class tempClass = Class.forName("com.ibm.tpc.disk.resources.DMTraceMessages_cs");
				tempClass.getClass();
			} catch (Exception e) {
				return null;
			}
			return "TSRMgui_cs.jar";
		}
		else if (locale.startsWith("fr")) {
			try {
				Class tempClass = Class.forName("com.ibm.tpc.disk.resources.DMTraceMessages_fr");
				tempClass.getClass();
			} catch (Exception e) {
				return null;
			}
			return "TSRMgui_fr.jar";
		}
		else if (locale.startsWith("zh-tw") || locale.startsWith("zh-TW") || locale.startsWith("zh_TW")) {
			try {
				Class tempClass = Class.forName("com.ibm.tpc.disk.resources.DMTraceMessages_zh_TW");
				tempClass.getClass();
			} catch (Exception e) {
				return null;
			}
			return "TSRMgui_zh_TW.jar";
		}
		else if (locale.startsWith("de")) {
			try {
				Class tempClass = Class.forName("com.ibm.tpc.disk.resources.DMTraceMessages_de");
				tempClass.getClass();
			} catch (Exception e) {
				return null;
			}
			return "TSRMgui_de.jar";
		}
		else if (locale.startsWith("hu")) {
			try {
				Class tempClass = Class.forName("com.ibm.tpc.disk.resources.DMTraceMessages_hu");
				tempClass.getClass();
			} catch (Exception e) {
				return null;
			}
			return "TSRMgui_hu.jar";
		}
		else if (locale.startsWith("it")) {
			try {
				Class tempClass = Class.forName("com.ibm.tpc.disk.resources.DMTraceMessages_it");
				tempClass.getClass();
			} catch (Exception e) {
				return null;
			}
			return "TSRMgui_it.jar";
		}
		else if (locale.startsWith("ja")) {
			try {
				Class tempClass = Class.forName("com.ibm.tpc.disk.resources.DMTraceMessages_ja");
				tempClass.getClass();
			} catch (Exception e) {
				return null;
			}
			return "TSRMgui_ja.jar";
		}
		else if (locale.startsWith("ko")) {
			try {
				Class tempClass = Class.forName("com.ibm.tpc.disk.resources.DMTraceMessages_ko");
				tempClass.getClass();
			} catch (Exception e) {
				return null;
			}
			return "TSRMgui_ko.jar";
		}
		else if (locale.startsWith("pl")) {
			try {
				Class tempClass = Class.forName("com.ibm.tpc.disk.resources.DMTraceMessages_pl");
				tempClass.getClass();
			} catch (Exception e) {
				return null;
			}
			return "TSRMgui_pl.jar";
		}
		else if (locale.startsWith("pt")) {
			try {
				Class tempClass = Class.forName("com.ibm.tpc.disk.resources.DMTraceMessages_pt_BR");
				tempClass.getClass();
			} catch (Exception e) {
				return null;
			}
			return "TSRMgui_pt_BR.jar";
		}
		else if (locale.startsWith("ru")) {
			try {
				Class tempClass = Class.forName("com.ibm.tpc.disk.resources.DMTraceMessages_ru");
				tempClass.getClass();
			} catch (Exception e) {
				return null;
			}
			return "TSRMgui_ru.jar";
		}
		else if (locale.startsWith("zh")) {
			try {
				Class tempClass = Class.forName("com.ibm.tpc.disk.resources.DMTraceMessages_zh_CN");
				tempClass.getClass();
			} catch (Exception e) {
				return null;
			}
			return "TSRMgui_zh_CN.jar";
		}
		else if (locale.startsWith("es")) {
			try {
				Class tempClass = Class.forName("com.ibm.tpc.disk.resources.DMTraceMessages_es");
				tempClass.getClass();
			} catch (Exception e) {
				return null;
			}
			return "TSRMgui_es.jar";
		}
		else {
			return null;
		}
	}
	
	/**
	 * Writes one argument line with the key and value escaped. A null value reaches MessageFormat
	 * as null and is printed as the text "null". An IOException is printed and not rethrown, so
	 * the tag carries on with the next argument.
	 */
	private void writeArgument(String key, String value)
	{
		try {
				pageContext.getOut().println(MessageFormat.format(ARGUMENT_STRING, escapeXml(key), escapeXml(value)));
		}
		catch (IOException ioe){
			ioe.printStackTrace();
		}
	}

	// Escapes XML markup characters so request data cannot alter the generated JNLP document
	private static String escapeXml(String text)
	{
		if (text == null)
			return null;
		// Each character is copied unchanged unless it is one of five markup characters, so a<b&"c
		// becomes a&lt;b&amp;&quot;c.
		StringBuffer sb = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&apos;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

}
