/*
 * Supplies Russian text for the database-creation installer as key/value pairs: product labels,
 * progress messages for dropping, creating, tuning and filling a database, prompts and validation
 * messages for the DB2 administrator ID and password panel, version requirement errors and
 * progress text for moving data from Cloudscape to DB2. ResourceBundle.getBundle picks this class
 * for a Russian locale, calls getContents and answers getString lookups from these pairs. Several
 * values keep a {0} marker, such as the database name, the maximum user ID length or the minimum
 * password length; this class never fills it, so the caller must substitute it before display.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle means only getContents has to be supplied, and the base class turns
 * the pairs into its lookup table on first use. Each inner array must hold exactly a String key
 * and a non-null value, and a key must match the caller's key character for character.
 */
public class DBCreateResources_ru extends ListResourceBundle {

    // @ Messages to be translated for the installer
    final static Object[][] contents = {
            { "Error", "Ошибка" }, { "Warning", "Предупреждение" },
            { "ProductDisplayName",
              "База данных IBM Tivoli Storage Area Network Manager" },
            { "ProductDescription",
              "Создает и конфигурирует базу данных Tivoli Storage Area Network Manager" },
            { "WaitProductActionMsg1",
              "Отбросить базу данных {0}, если она существует..." },
            { "WaitProductActionMsg2", "Создается база данных {0}..." },
            { "WaitProductActionMsg3",
              "Настраивается база данных {0}... " },
            { "WaitProductActionMsg4", "Создаются таблицы для {0}..." },

            // DB2 errors
            { "UsernameOrPasswordIncorrect",
              "Заданные имя пользователя и/или пароль неверны." },
            { "DB2Configuring", "Конфигурируется база данных {0}..." },

            // @ Data Collection Panel Strings
            { "PasswordIdPanel.description1",
              "ID пользователя и пароль администратора DB2" },
            { "PasswordIdPanel.description3",
              "ID пользователя должен отличаться от первого ID пользователя базы данных." },
            { "PasswordIdPanel.topMessage1",
              "Введите требуемые ID пользователя и пароль администратора DB2.  Учтите, что в паролях учитывается регистр символов." },
            { "PasswordIdPanel.topMessage2",
              "Введите требуемые имя базы данных, ID пользователя и пароль.  Учтите, что в паролях учитывается регистр символов." },
            { "PasswordIdPanel.topMessage3",
              "Введите второй требуемый ID пользователя и пароль.  Учтите, что в паролях учитывается регистр символов." },
            { "PasswordIdPanel.typeDatabaseName",
              "Введите имя базы данных:" },
            { "PasswordIdPanel.typeUserID:", "Введите ID пользователя:" },
            { "PasswordIdPanel.typePassword", "Введите пароль:" },
            { "PasswordIdPanel.typePasswordAgain",
              "Для проверки введите пароль еще раз:" },

            { "PasswordIdPanel.dbNameWarningMsg",
              "Введите имя вашей базы данных; оно должно содержать от 1 до 8 символов" },
            { "PasswordIdPanel.userIDWarningMsg",
              "Введите ваш ID пользователя; он должен быть не длиннее {0} символов и начинаться с алфавитного символа" },
            { "PasswordIdPanel.enterPassword",
              "Введите ваш пароль.  Минимальная длина пароля - {0} символов." },
            { "PasswordIdPanel.reenterPassword",
              "Проверка пароля завершилась неудачно. Введите пароль еще раз в обоих полях пароля." },
            { "PasswordIdPanel.sameUserIDError",
              "Вернитесь и введите другой ID пользователя." },
            { "PasswordIdPanel.SingleUserDBNameDesc",
             "Введите имя базы данных, которое можно использовать для создания схемы базы данных для продукта." },
             { "CheckVersionWizardAction.versionRequiredMsg",
             "Требуется DB2 Версии 8.1 с FixPak 6 или новее" },
             { "jdbcVersionErrorMsg",
                  "Для продолжения работы обновите драйвер DB2 JDBC до версии 2.0" },
                
                
    		  { "CCreateUser.Error1", "Не удается создать пользователя!" },
    		  { "MSG_CHECKING_DB_VERSION", "Проверяется версия базы данных..."},
    		  { "MSG_CHECKING_USERID", "Проверяется ID пользователя..."},
    		  { "migrate.ExportCld", "Экспортируются данные из Cloudscape ..."},
    		  { "migrate.ImportDB2", "Импортируются данные в DB2 ..."}
            };

    /**
     * Returns the static table itself rather than a copy, so every instance of this bundle shares
     * one array.
     */
    public Object[][] getContents() {
        // ListResourceBundle reads this array once to build its lookup map; a null key or value
        // makes that load fail with a NullPointerException, and a repeated key would keep only its
        // later value.
        return contents;
    }

}
