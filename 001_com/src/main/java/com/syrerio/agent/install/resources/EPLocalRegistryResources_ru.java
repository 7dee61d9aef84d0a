/*
 * Supplies the Russian texts of the EPLocal registry messages as a ListResourceBundle.
 * ResourceBundle.getBundle picks this class for a Russian locale by its _ru suffix, and callers
 * look up each text by its English key.
 */
package com.syrerio.agent.install.resources;

import java.util.ListResourceBundle;

public class EPLocalRegistryResources_ru extends ListResourceBundle
{
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n(C)Copyright IBM Corporation 2004.\nAll Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication \nor disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	/**
	 * Hands the static table itself, not a copy, to ListResourceBundle, which reads it to build
	 * its key map.
	 */
	public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Each row pairs a key with its text; the NO_ENTRY_IN_REG_AT_LOC text ends in a colon and
     * space, so a location can follow it.
     */
    private static final Object[][] contents = {
    		{"HIGHER_VER_EXIST", "Более новая версия агента уже существует в этом же положении."},
    		{"EARLIER_OR_SAME_VER_EXIST", "Более старая или та же версия агента уже существует в этом же положении."},
    		{"NO_ENTRY_IN_REG", "В реестре агента нет записей с указанным ID/положением."},
    		{"NO_ENTRY_IN_REG_AT_LOC", "В реестре агента нет записей для положения: "},
    		{"LIST_ENTRIES", "Список всех записей реестра EPLocal."},
    		{"EP_ID_ERR_MESSAGE", "Ошибка при изменении реестра EPLocal или при шифровании пароля."},
    		{"ADD_FAILURE", "Не удалось добавить новую запись конечной точки в реестр."},
    		{"UPDATE_FAILURE", "Не удалось изменить запись конечной точки в реестре."},
    		{"DELETE_FAILURE", "Не удалось удалить запись конечной точки из реестра."}    
    };
}
