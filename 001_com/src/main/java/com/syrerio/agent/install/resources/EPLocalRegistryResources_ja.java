/*
 * Japanese-locale messages for the EPLocal agent registry, chosen by ResourceBundle.getBundle from
 * the _ja suffix. The inherited lookup loads getContents once into a map.
 */
package com.syrerio.agent.install.resources;

import java.util.ListResourceBundle;

public class EPLocalRegistryResources_ja extends ListResourceBundle {

   private static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of IBM\n" +
    "(C)Copyright IBM Corporation 2004.\n" +
    "All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication \n" +
    "or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

   public Object[][] getContents() {
          return contents;
   }

  /**
   * Each row is a key and its Japanese text, and every key matches the other locale classes.
   * NO_ENTRY_IN_REG_AT_LOC keeps a trailing space after its full stop so that appended text stays
   * apart.
   */
  private static final Object[][] contents = {
      	{"HIGHER_VER_EXIST", "エージェントの上位バージョンが、すでに同じ場所に存在します。"},
      	{"EARLIER_OR_SAME_VER_EXIST", "エージェントの以前のバージョンまたは同じバージョンが、すでに同じ場所に存在します。"},
      	{"NO_ENTRY_IN_REG", "指定した ID/場所のレコードがエージェント・レジストリーにありません。"},
      	{"NO_ENTRY_IN_REG_AT_LOC", "エージェント・レジストリーに次の場所のレコードがありません。 "},
      	{"LIST_ENTRIES", "すべての EPLocal レジストリー項目のリストの表示。"},
      	{"EP_ID_ERR_MESSAGE", "EPLocal レジストリーの更新中またはパスワードの暗号化中にエラーが起こりました。"},
      	{"ADD_FAILURE", "レジストリーで新しいエンドポイント項目の追加に失敗しました。"},
      	{"UPDATE_FAILURE", "レジストリーで新しいエンドポイント項目の更新に失敗しました。"},
      	{"DELETE_FAILURE", "レジストリーで新しいエンドポイント項目の削除に失敗しました。"},
   };
}
