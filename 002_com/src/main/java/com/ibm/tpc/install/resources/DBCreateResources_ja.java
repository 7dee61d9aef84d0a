/*
 * Provides the Japanese messages of the database-creation installer as a ListResourceBundle,
 * selected by the "_ja" suffix when ResourceBundle.getBundle runs with a Japanese locale. One
 * static key/value table holds every string and is passed to the superclass through getContents.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * Constant strings for the Japanese locale
 */
public class DBCreateResources_ja extends ListResourceBundle
{
   /**
    * The reflective bundle loader needs this public no-argument constructor to create the class.
    */
   public DBCreateResources_ja()
   {
   }

   /**
    * The superclass reads these pairs to build its lookup. Each key must be a non-null String with
    * a non-null value.
    */
   @Override
   public Object[][] getContents()
   {
      // Returns the shared static array.
      return contents;
   }

   /**
    * Values containing {0} need one argument when formatted. For example, DB2Configuring with
    * SAMPLE gives "データベース SAMPLE を構成中...".
    */
   static final Object[][] contents =
   {
      {"Error", "エラー"},
      {"Warning", "警告"},

      {"ProductDisplayName", "IBM Tivoli Storage Area Network Manager データベース"},
      {"ProductDescription", "Tivoli Storage Area Network Manager データベースの作成および構成"},

      {"WaitProductActionMsg1", "{0} データベースの除去 (存在する場合)..."},
      {"WaitProductActionMsg2", "データベース {0} の作成中..."},
      {"WaitProductActionMsg3", "データベース {0} の調整中... "},
      {"WaitProductActionMsg4", "{0} のテーブルの作成中..."},

      {"UsernameOrPasswordIncorrect", "提供されたユーザー名またはパスワードあるいはその両方が間違っています。"},

      {"DB2Configuring", "データベース {0} を構成中..."},

      {"PasswordIdPanel.description1", "DB2 管理者ユーザー ID およびパスワード"},
      {"PasswordIdPanel.description3", "ユーザー ID は、最初のデータベース・ユーザー ID と同じにしないでください。"},
      {"PasswordIdPanel.topMessage1", "必要な DB2 管理者ユーザー ID とパスワードを入力してください。  パスワードは大文字と小文字が区別されることに注意してください。"},
      {"PasswordIdPanel.topMessage2", "必要なデータベース名、ユーザー ID、およびパスワードを入力してください。  パスワードは大文字と小文字が区別されることに注意してください。"},
      {"PasswordIdPanel.topMessage3", "必要な 2 番目のユーザー ID とパスワードを入力してください。  パスワードは大文字と小文字が区別されることに注意してください。"},

      {"PasswordIdPanel.typeDatabaseName", "データベース名の入力:"},
      {"PasswordIdPanel.typeUserID:", "ユーザー ID の入力:"},
      {"PasswordIdPanel.typePassword", "パスワードの入力:"},
      {"PasswordIdPanel.typePasswordAgain", "確認のため、もう一度パスワードを入力:"},
      {"PasswordIdPanel.dbNameWarningMsg", "データベース名を入力してください。空にすること、または 8 文字を超えることはできません。"},
      {"PasswordIdPanel.userIDWarningMsg", "ユーザー ID を入力してください。空にすること、{0} 文字を超えること、またはアルファベット文字以外で始めることはできません。"},
      {"PasswordIdPanel.enterPassword", "パスワードを入力してください。  最小パスワード長は {0} 文字です。"},
      {"PasswordIdPanel.reenterPassword", "パスワードの確認に失敗しました。 両方のパスワード・フィールドにパスワードを再入力してください。"},
      {"PasswordIdPanel.sameUserIDError", "「戻る」をクリックして、別のユーザー ID を入力してください。"},
      {"PasswordIdPanel.SingleUserDBNameDesc", "製品に必要なデータベース・スキーマの作成に使用できるデータベース名を入力してください。"},

      {"CheckVersionWizardAction.versionRequiredMsg", "DB2 バージョン 8.1 フィックスパック 6 以降が必要です"},
      {"jdbcVersionErrorMsg", "続行するには、DB2 JDBC ドライバーをバージョン 2.0 にアップグレードしてください"},
      {"CCreateUser.Error1", "ユーザーを作成できません !"},
      {"MSG_CHECKING_DB_VERSION", "データベースのバージョンを検査中..."},
      {"MSG_CHECKING_USERID", "ユーザー ID を検査中..."},
      {"migrate.ExportCld", "データを cloudscape からエクスポート中..."},
      {"migrate.ImportDB2", "データを DB2 にインポート中..."},
   };
}
