/*
 * Collects the names used to write metadata XML for attribute groups: tag and attribute names for
 * the attribute group list, each attribute group and each attribute, plus fixed values for the
 * per-group custom provider settings. A static map links each supported type name to the type tag
 * an attribute carries. The map is filled in a static block before metaDataTypes is built from its
 * keys, so that array holds the same three types in HashMap key order.
 */
package com.ibm.tpc.integration.itm.client;

import java.util.HashMap;
import java.util.Map;

public class ITMConfig {
	// 	definition of a map containing the conversion of the attribute type to ITM attribute tag
	public static Map<String,String> convertTypeToTag = new HashMap<String, String>();	

	// intialize the map
	static {
		convertTypeToTag.put("string","isDisplayString");
		convertTypeToTag.put("timestamp","isTimestamp");
		convertTypeToTag.put("numeric","is64BitGauge");
	}	
	
	// contains all supported types
	public final static String[] metaDataTypes = convertTypeToTag.keySet().toArray(new String[0]);

	// metadata.xml file format
	public static final String ATTRIBUTE_TAG = "attribute";	
	public static final String CUSTOM_SOURCE = "custom_source";
	public static final String ATTRIBUTE_GROUP_LIST_TAG = "attribute_group_list";
	
	public static final String ATTRIBUTE_GROUP_TAG = "attribute_group";
	public static final String ATTRIBUTE_GROUP_NAME = "name";	
	public static final String ATTRIBUTE_GROUP_DESCRIPTION = "help_text";
	public static final String ATTRIBUTE_GROUP_ID = "table_id";
	public static final String ATTRIBUTE_GROUP_INSTANCES = "number_of_expected_instances";
	
	public static final String ATTRIBUTE_NAME = "cnp_name";
	public static final String ATTRIBUTE_ID = "column_id";
	/**
	 * Same name as ATTRIBUTE_GROUP_DESCRIPTION; groups and attributes both store their description
	 * under help_text.
	 */
	public static final String ATTRIBUTE_DESCRIPTION = "help_text";
	public static final String ATTRIBUTE_VERSION= "version";
	public static final String ATTRIBUTE_IS_ATOMIC= "isAtomic";
	public static final String ATTRIBUTE_IS_KEY= "isKey";
	
	// static values for TPC implementation
	public static final String GLOBAL_CUSTOM_PROVIDER_SETTINGS = "global_custom_provider_settings_for_group";
	
	public static final String ATTRIBUTE_GROUP_DATA_FORMAT = "data_format";
	public static final String ATTRIBUTE_GROUP_DATA_FORMAT_VALUE = "UTF-8";	
	
	public static final String GLOBAL_CUSTOM_PROVIDER_NAME = "name";
	public static final String GLOBAL_CUSTOM_PROVIDER_NAME_VALUE = "tpcsj_cpc";
}
