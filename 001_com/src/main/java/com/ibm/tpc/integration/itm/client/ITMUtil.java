package com.ibm.tpc.integration.itm.client;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ITMUtil {


	/**
	 * The document must already contain an attribute_group_list element. The group is added under
	 * the first one found.
	 */
	public static void addAttributeGroupXML(AttributeGroup pAttributeGroup, Document pXMLDocument) {

		// search for the attribute group list
		Element xmlAttributeGroupList = (Element)pXMLDocument.getElementsByTagName( ITMConfig.ATTRIBUTE_GROUP_LIST_TAG).item(0);

		Element xmlAttributeGroup = pXMLDocument.createElement(ITMConfig.ATTRIBUTE_GROUP_TAG);
		xmlAttributeGroup.setAttribute(ITMConfig.ATTRIBUTE_GROUP_NAME,pAttributeGroup.getName());
		xmlAttributeGroup.setAttribute(ITMConfig.ATTRIBUTE_GROUP_DESCRIPTION,pAttributeGroup.getDescription());
		// Group and column ids are written in upper case whatever case the caller used.
		xmlAttributeGroup.setAttribute(ITMConfig.ATTRIBUTE_GROUP_ID,pAttributeGroup.getID().toUpperCase());
		// Every group is declared with the same expected instance count.
		xmlAttributeGroup.setAttribute(ITMConfig.ATTRIBUTE_GROUP_INSTANCES,"LESS_THAN_100");			
			
		// global custom provider settings of the attribute group
		Element global = pXMLDocument.createElement(ITMConfig.GLOBAL_CUSTOM_PROVIDER_SETTINGS);
		global.setAttribute(ITMConfig.ATTRIBUTE_GROUP_DATA_FORMAT, ITMConfig.ATTRIBUTE_GROUP_DATA_FORMAT_VALUE);
		global.setAttribute(ITMConfig.GLOBAL_CUSTOM_PROVIDER_NAME, ITMConfig.GLOBAL_CUSTOM_PROVIDER_NAME_VALUE);
		xmlAttributeGroup.appendChild(global);
		
		// iterate the column meta data of an attribute group
		for (com.ibm.tpc.integration.itm.client.Attribute attr : pAttributeGroup.getMetaData()) {


			// create an xml representation of the attribute
			Element xmlAttribute = pXMLDocument.createElement(ITMConfig.ATTRIBUTE_TAG);
			xmlAttribute.setAttribute(ITMConfig.ATTRIBUTE_NAME, attr.getName());
			// uppercase the column id
			xmlAttribute.setAttribute(ITMConfig.ATTRIBUTE_ID,attr.getId().toUpperCase());
			xmlAttribute.setAttribute(ITMConfig.ATTRIBUTE_DESCRIPTION,attr.getDescription());
			// Every attribute is written as version 1.
			xmlAttribute.setAttribute(ITMConfig.ATTRIBUTE_VERSION,"1");
			// convert the boolean values to strings in a language independent way
			xmlAttribute.setAttribute(ITMConfig.ATTRIBUTE_IS_ATOMIC,Boolean.toString(attr.isAtomic()));
			xmlAttribute.setAttribute(ITMConfig.ATTRIBUTE_IS_KEY, Boolean.toString(attr.isKey()));
        
			// add the empty type tag and the empty custom_source tag to the attribute
			Element xmlType = pXMLDocument.createElement(ITMConfig.convertTypeToTag.get(attr.getType()));
			Element xmlCustomSource = pXMLDocument.createElement(ITMConfig.CUSTOM_SOURCE);

			xmlAttribute.appendChild(xmlType);
			xmlAttribute.appendChild(xmlCustomSource);
			
			// Attributes keep the order that getMetaData returns them in.
			xmlAttributeGroup.appendChild(xmlAttribute);

		}

		// append the node to the ATTRIBUTE_GROUP_LIST_TAG 
		xmlAttributeGroupList.appendChild(xmlAttributeGroup);
	}

}
