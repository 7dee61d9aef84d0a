/*
 * Korean-locale messages for the EPLocal agent registry, found through the _ko suffix on the
 * shared base name.
 */
package com.syrerio.agent.install.resources;

import java.util.ListResourceBundle;

public class EPLocalRegistryResources_ko extends ListResourceBundle {

   private static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of IBM\n" +
    "(C)Copyright IBM Corporation 2004.\n" +
    "All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication \n" +
    "or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

   /**
    * Returns the static array itself. The base class reads it once to build its lookup map and
    * throws NullPointerException if any key or value is null.
    */
   public Object[][] getContents() {
          return contents;
   }

  /**
   * NO_ENTRY_IN_REG_AT_LOC ends in ": " so that a location appended after it reads as the subject.
   */
  private static final Object[][] contents = {
      	{"HIGHER_VER_EXIST", "에이전트의 상위 버전이 동일한 위치에 이미 존재합니다."},
      	{"EARLIER_OR_SAME_VER_EXIST", "에이전트와 동일한 버전 또는 이전 버전이 동일한 위치에 이미 존재합니다."},
      	{"NO_ENTRY_IN_REG", "에이전트 레지스트리에 지정된 ID 및 위치의 레코드가 없습니다."},
      	{"NO_ENTRY_IN_REG_AT_LOC", "에이전트 레지스트리에 다음 위치에 대한 레코드가 없습니다: "},
      	{"LIST_ENTRIES", "모든 EPLocal 레지스트리 항목의 목록을 나열합니다."},
      	{"EP_ID_ERR_MESSAGE", "EPLocal 레지스트리 갱신 또는 암호를 암호화하는 중에 오류가 발생했습니다."},
      	{"ADD_FAILURE", "레지스트리에서 새 엔드포인트 항목을 추가하는 데 실패했습니다."},
      	{"UPDATE_FAILURE", "레지스트리에서 새 엔드포인트 항목을 갱신하는 데 실패했습니다."},
      	{"DELETE_FAILURE", "레지스트리에서 새 엔드포인트 항목을 삭제하는 데 실패했습니다."},
   };
}
