/*
 * Provides the Japanese texts for port number entry, that is prompts, validation errors with their
 * headings, and the yes/no labels, under the same twenty keys as the other locale bundles, for
 * ResourceBundle lookup by the _ja suffix. Every non-ASCII character is a Unicode escape, which
 * javac resolves before parsing, so the file compiles the same under any source encoding.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle instantiates this class reflectively, which needs it public with the
 * implicit no-argument constructor.
 */
public class PortNoValidatorResources_ja extends ListResourceBundle {

	/**
	 * The ASCII pieces left among the escapes carry meaning shared with other locales: the {0}
	 * placeholders, the quote marks around them, the numbers 65535, 1024, 162, 1414, 6789 and
	 * 8080, and the 1 and 0 option digits. A placeholder may sit at another point in the sentence
	 * than in other locales, since its argument index, not its position, links it to the value.
	 * IN_USE has {0} twice, both filled from one argument. Long messages are split into many
	 * literals joined with +, which the compiler folds into one constant.
	 */
	private static final Object[][] contents = {
			{
					"BLANK_ENTRY",
					"\u30DD\u30FC\u30C8\u756A\u53F7\u3092\u5165\u529B\u3057\u3066\u304F\u3060\u3055\u3044\u3002" },
			{ "BLANK_ENTRY_TITLE",
					"\u5165\u529B\u304C\u7A7A\u3067\u3059" },
			{
					"NOT_INTEGER",
					"\u30BD\u30B1\u30C3\u30C8\u30FB\u30DD\u30FC\u30C8\u756A\u53F7\u306B\u306F\u6570\u5B57\u306E\u307F\u3092\u4F7F\u7528\u3067\u304D\u307E\u3059\u3002\n"
							+ "\u6B63\u306E\u6574\u6570\u3092\u5165\u529B\u3057\u3066\u304F\u3060\u3055\u3044\u3002" },
			{ "NOT_INTEGER_TITLE",
					"\u6574\u6570\u3067\u306F\u3042\u308A\u307E\u305B\u3093" },
			{
					"NEGATIVE_ENTRY",
					"\u30BD\u30B1\u30C3\u30C8\u30FB\u30DD\u30FC\u30C8\u756A\u53F7\u3092\u8CA0\u306E\u6570\u5024\u306B\u3059\u308B\u3053\u3068\u306F\u3067\u304D\u307E\u305B\u3093\u3002" },
			{
					"NEGATIVE_ENTRY_TITLE",
					"\u5165\u529B\u304C\u8CA0\u3067\u3059" },
			{
					"ZERO_ENTRY",
					"\u30BD\u30B1\u30C3\u30C8\u30FB\u30DD\u30FC\u30C8\u756A\u53F7\u3092 0 \u306B\u3059\u308B\u3053\u3068\u306F\u3067\u304D\u307E\u305B\u3093\u3002" },
			{
					"ZERO_ENTRY_TITLE",
					"\u5165\u529B\u304C\u30BC\u30ED\u3067\u3059" },
			{
					"TOO_BIG",
					"\u30BD\u30B1\u30C3\u30C8\u30FB\u30DD\u30FC\u30C8\u756A\u53F7\u3092 65535 \u3088\u308A\u5927\u304D\u304F\u3059\u308B\u3053\u3068\u306F\u3067\u304D\u307E\u305B\u3093\u3002" },
			{
					"TOO_BIG_TITLE",
					"\u5165\u529B\u304C\u5927\u304D\u3059\u304E\u307E\u3059" },
			{
					"RESERVED_PORT",
					"\u30BD\u30B1\u30C3\u30C8\u30FB\u30DD\u30FC\u30C8\u756A\u53F7 162\u3001"
							+ "1414\u30016789\u3001\u304A\u3088\u3073 8080 \u306F\u3001\n"
							+ "\u3053\u306E\u30A2\u30D7\u30EA\u30B1\u30FC\u30B7\u30E7\u30F3\u306E\u4ED6\u306E"
							+ "\u30E2\u30B8\u30E5\u30FC\u30EB\u304C\u4F7F\u7528\u3057\u307E\u3059\u3002\n"
							+ "\u3053\u3053\u306B\u30DD\u30FC\u30C8 \"{0}\" "
							+ "\u3092\u6307\u5B9A\u3059\u308B\u3053\u3068\u306F\u3067\u304D\u307E\u305B\u3093\u3002" },
			{ "RESERVED_PORT_TITLE",
					"\u4E88\u7D04\u6E08\u307F\u30DD\u30FC\u30C8" },
			{
					"LOWER_RANGE",
					"1024 "
							+ "\u3088\u308A\u4E0B\u306E\u30BD\u30B1\u30C3\u30C8\u30FB\u30DD\u30FC\u30C8\u756A\u53F7\u306F\u4E88\u7D04\u6E08\u307F\u3067\u3059\u3002\n"
							+ " \u30DD\u30FC\u30C8\u756A\u53F7 \"{0}\" "
							+ "\u3092\u4F7F\u7528\u3057\u3066\u3088\u308D\u3057\u3044\u3067\u3059\u304B?" },
			{
					"SERVLET_PANEL_DESC",
					"\u57FA\u672C\u30DD\u30FC\u30C8\u756A\u53F7\u3092\u5165\u529B\u3057\u3066\u304F\u3060\u3055\u3044\u3002\n"
							+ " {0} "
							+ "\u306E\u30DD\u30FC\u30C8\u756A\u53F7\u304C\u5FC5\u8981\u3067\u3059\u3002"
							+ " \u5404\u756A\u53F7\u306F\u3001\u5165\u529B\u3057\u305F\u756A\u53F7\u304B\u3089\u9806"
							+ "\u3005\u306B\u53D6\u5F97\u3055\u308C\u307E\u3059\u3002\n"
							+ " \u3053\u308C\u3089\u306E\u30DD\u30FC\u30C8\u756A\u53F7\u306F\u3001\u4ED6"
							+ "\u306E\u30A2\u30D7\u30EA\u30B1\u30FC\u30B7\u30E7\u30F3\u3067\u4F7F\u7528\u3059\u308B"
							+ "\u3053\u3068\u306E\u306A\u3044\u3088\u3046\u306B\u3057\u3066\u304F\u3060\u3055"
							+ "\u3044\u3002" },
			{
					"IN_USE",
					"\u30BD\u30B1\u30C3\u30C8\u30FB\u30DD\u30FC\u30C8\u756A\u53F7 \"{0}\" "
							+ "\u306F\u3001"
							+ "\u73FE\u5728\u4ED6\u306E\u30A2\u30D7\u30EA\u30B1\u30FC\u30B7\u30E7\u30F3\u304C"
							+ "\u4F7F\u7528\u3057\u3066\u3044\u307E\u3059\u3002 "
							+ "\u30DD\u30FC\u30C8 \"{0}\" "
							+ "\u3092\u4F7F\u7528\u3059\u308B\u3053\u3068\u306F\u3067\u304D\u307E\u305B\u3093\u3002" },
			{ "IN_USE_TITLE",
					"\u30DD\u30FC\u30C8\u4F7F\u7528\u4E0D\u53EF" },
			{ "PORTNO_CAPTION",
					"\u30DD\u30FC\u30C8\u756A\u53F7\u306E\u5165\u529B" },
			{ "ARE_YOU_SURE",
					"\u3088\u308D\u3057\u3044\u3067\u3059\u304B?" } ,
			{ "YES_OPT",
					"1 = \u306F\u3044" } ,
			{ "NO_OPT",
					"0 = \u3044\u3044\u3048" }
	};

	/**
	 * @see java.util.ListResourceBundle#getContents()
	 */
	public Object[][] getContents() {
		// Returns the shared static table; ListResourceBundle turns it into a key map on first
		// lookup, where a null key or value raises NullPointerException and a repeated key keeps
		// its last value.
		return contents;
	}

}
