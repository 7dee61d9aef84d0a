/*
 * Supplies the French texts for the database-creation steps of the installer, under the same keys
 * as the other locale classes. ResourceBundle.getBundle selects this class for French locales by
 * its _fr suffix. It serves getString from the pairs that getContents returns. Texts that have no
 * {0} slot keep single apostrophes, as in "Nom d'utilisateur" or "l'administrateur", while
 * userIDWarningMsg, which has a slot, writes "L''ID". A key absent here is looked up in parent
 * bundles, and getString throws MissingResourceException if none of them has it.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * Must keep a public no-argument constructor, here the implicit one, because getBundle creates the
 * instance reflectively. Keys must match callers exactly, including the trailing colon in
 * "PasswordIdPanel.typeUserID:". The space before each colon in the prompt values is part of the
 * French text and is shown as written. The topMessage pieces end in two spaces, and + adds nothing
 * between them.
 */
public class DBCreateResources_fr extends ListResourceBundle {

    /**
     * Rows are {key, value} pairs. Texts containing {0} pass through MessageFormat, where a single
     * quote starts a quoted section and is dropped. French apostrophes in such texts are therefore
     * written twice, as in "L''ID". A duplicate key keeps its later value.
     */
    static final Object[][] contents = {
    	
		{ "Error", "Erreur" },
		{ "Warning", "Avertissement" },
		{ "ProductDisplayName", "IBM Tivoli Storage Area Network Manager Database" },
		{ "ProductDescription", "Crée et configure Tivoli Storage Area Network Manager Database" },
		{ "WaitProductActionMsg1", "Abandon de la base de données {0} si elle existe..." },
		{ "WaitProductActionMsg2", "Création de la base de données {0}..." },
		{ "WaitProductActionMsg3", "Réglage de la base de données {0}... " },
		{ "WaitProductActionMsg4", "Création des tables pour {0}..." },
		{ "UsernameOrPasswordIncorrect", "Nom d'utilisateur et/ou mot de passe incorrects." },
		{ "DB2Configuring", "Configuration de la base de données {0}..." },
		{ "PasswordIdPanel.description1", "ID utilisateur et mot de passe de l'administrateur DB2" },
		{ "PasswordIdPanel.description3", "L'ID utilisateur ne doit pas être identique au premier ID utilisateur de la base de données." },
		{ "PasswordIdPanel.topMessage1","Entrée de l'ID utilisateur et du mot de passe de l'administrateur DB2 requise.  "
			+"Les mots de passe tiennent compte de la distinction majuscules/minuscules." },
		{ "PasswordIdPanel.topMessage2","Entrée du nom de la base de données, de l'ID utilisateur et du mot de passe requise.  "
			+"Les mots de passe tiennent compte de la distinction majuscules/minuscules." },
		{ "PasswordIdPanel.topMessage3","Entrée du deuxième ID utilisateur et du mot de passe requise.  "
			+"Les mots de passe tiennent compte de la distinction majuscules/minuscules." },
		{ "PasswordIdPanel.typeDatabaseName", "Entrez le nom de la base de données :" },
		{ "PasswordIdPanel.typeUserID:", "Entrez l'ID utilisateur :" },
		{ "PasswordIdPanel.typePassword", "Entrez le mot de passe :" },
		{ "PasswordIdPanel.typePasswordAgain", "Entrez de nouveau le mot de passe pour le confirmer :" },												
		{ "PasswordIdPanel.dbNameWarningMsg", "Entrez le nom de la base de données (nom vide ou supérieur à 8 caractères non autorisé)" },
		{ "PasswordIdPanel.userIDWarningMsg", "Entrez votre ID utilisateur. L''ID ne peut pas être vide ou supérieur à {0} caractères ou commencer par un caractère non alphabétique." },
		{ "PasswordIdPanel.enterPassword", "Entrez votre mot de passe.  La longueur minimum du mot de passe est de {0} caractères." },
		{ "PasswordIdPanel.reenterPassword",  "Echec de la vérification du mot de passe. Veuillez ressaisir le mot de passe dans les deux zones de mot de passe." },
		{ "PasswordIdPanel.sameUserIDError", "Cliquez sur Précédent et entrez un autre ID utilisateur." },
		{ "PasswordIdPanel.SingleUserDBNameDesc","Entrez un nom de base de données qui peut être utilisé pour créer le schéma de base de données requis pour le produit."},
		{ "CheckVersionWizardAction.versionRequiredMsg", "DB2 version 8.1 FixPak 6 ou version supérieure requise" },
		{ "jdbcVersionErrorMsg", "Pour continuer, mettez à niveau votre pilote DB2 JDBC pour passer à la version 2.0" },
		{ "CCreateUser.Error1", "Impossible de créer l'utilisateur." },
		{ "MSG_CHECKING_DB_VERSION", "Vérification de la version du base de données..." },
		{ "MSG_CHECKING_USERID", "Vérification de l'ID utilisateur..." },
		{ "migrate.ExportCld", "Exportation des données à partir de Cloudscape ..." },
		{ "migrate.ImportDB2", "Importation des données dans DB2..." }
    };
    
    /**
     * Returns the shared static array rather than a copy, so every instance of this class reads
     * the same rows.
     */
    @Override
    public Object[][] getContents() {
        // A null key or value in any row would make the bundle throw NullPointerException when it
        // loads these pairs.
        return contents;
    }
}
