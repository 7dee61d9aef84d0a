/*
 * Supplies the Spanish texts for the database-creation steps of the installer, under the same key
 * set as the other locale classes. ResourceBundle.getBundle picks this class for Spanish locales
 * by its _es suffix and answers getString from the pairs in contents. Keys missing here go to the
 * parent bundle chain, and getString throws MissingResourceException if none of those bundles
 * defines the key.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * The implicit public no-argument constructor is what getBundle calls, so adding a constructor
 * with parameters alone would stop the bundle from loading.
 */
public class DBCreateResources_es extends ListResourceBundle {

    /**
     * Rows are {key, value} pairs, and keys must match exactly, including the colon in
     * "PasswordIdPanel.typeUserID:". MessageFormat replaces {0} with its first argument, so
     * enterPassword with 8 reads "La longitud mínima de la contraseña es de 8 caracteres." The
     * limit of 8 in dbNameWarningMsg is fixed text, not a slot. A single quote added to a text
     * with {0} would be dropped by MessageFormat unless written twice. The topMessage pieces end
     * in two spaces so the joined sentences stay apart.
     */
    static final Object[][] contents = {
    	
		{ "Error", "Error" },
		{ "Warning", "Aviso" },
		{ "ProductDisplayName", "Base de datos de IBM Tivoli Storage Area Network Manager" },
		{ "ProductDescription", "Crea y configura la base de datos de Tivoli Storage Area Network Manager" },
		{ "WaitProductActionMsg1", "Eliminar la base de datos {0} si existe..." },
		{ "WaitProductActionMsg2", "Creando la base de datos {0}..." },
		{ "WaitProductActionMsg3", "Ajustando la base de datos {0}... " },
		{ "WaitProductActionMsg4", "Creando tablas para {0}..." },
		{ "UsernameOrPasswordIncorrect", "El nombre de usuario o la contraseña proporcionados son incorrectos." },
		{ "DB2Configuring", "Configurando la base de datos {0}..." },
		{ "PasswordIdPanel.description1", "ID de usuario y contraseña del administrador de DB2" },
		{ "PasswordIdPanel.description3", "El ID de usuario no puede ser el mismo que el primer ID de usuario de la base de datos." },
		{ "PasswordIdPanel.topMessage1","Especifique el ID de usuario y la contraseña necesarios del administrador de DB2.  "
			+"Tenga en cuenta que las contraseñas son sensibles a mayúsculas y minúsculas." },
		{ "PasswordIdPanel.topMessage2","Especifique el nombre de la base de datos, el ID de usuario y la contraseña necesarios.  "
			+"Tenga en cuenta que las contraseñas son sensibles a mayúsculas y minúsculas." },
		{ "PasswordIdPanel.topMessage3","Especifique el segundo ID de usuario y la contraseña necesarios.  "
			+"Tenga en cuenta que las contraseñas son sensibles a mayúsculas y minúsculas." },
		{ "PasswordIdPanel.typeDatabaseName", "Escriba el nombre de la base de datos:" },
		{ "PasswordIdPanel.typeUserID:", "Escriba el ID de usuario:" },
		{ "PasswordIdPanel.typePassword", "Escriba la contraseña:" },
		{ "PasswordIdPanel.typePasswordAgain", "Como comprobación, escriba la contraseña de nuevo:" },												
		{ "PasswordIdPanel.dbNameWarningMsg", "Especifique el nombre de la base de datos; no puede estar vacío ni tener más de 8 caracteres" },
		{ "PasswordIdPanel.userIDWarningMsg", "Especifique el ID de usuario; no puede estar vacío, tener más de {0} caracteres ni empezar por un carácter no alfabético" },
		{ "PasswordIdPanel.enterPassword", "Especifique la contraseña.  La longitud mínima de la contraseña es de {0} caracteres." },
		{ "PasswordIdPanel.reenterPassword",  "Error de comprobación de la contraseña. Vuelva a escribir la contraseña en ambos campos de contraseña." },
		{ "PasswordIdPanel.sameUserIDError", "Retroceda y especifique otro ID de usuario." },
		{ "PasswordIdPanel.SingleUserDBNameDesc","Especifique un nombre de base de datos que pueda utilizarse para crear el esquema de base de datos necesario para el producto."},
		{ "CheckVersionWizardAction.versionRequiredMsg", "Se requiere DB2 versión 8.1 FixPak 6 o posterior" },
		{ "jdbcVersionErrorMsg", "Para continuar, actualice el controlador JDBC de DB2 a la versión 2.0" },
		{ "CCreateUser.Error1", "No se puede crear el usuario" },
		{ "MSG_CHECKING_DB_VERSION", "Comprobando la versión de la base de datos..." },
		{ "MSG_CHECKING_USERID", "Comprobando el ID de usuario..." },
		{ "migrate.ExportCld", "Exportando datos de Cloudscape..." },
		{ "migrate.ImportDB2", "Importando datos en DB2..." }
    };
    
    /**
     * Returns the static table itself; the bundle builds its lookup from these pairs and throws
     * NullPointerException if any row holds a null key or value.
     */
    @Override
    public Object[][] getContents() {
        return contents;
    }
}
