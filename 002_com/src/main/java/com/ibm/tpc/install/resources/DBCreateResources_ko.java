/*
 * Supplies the Korean text for the installer's database-creation messages as key/value pairs,
 * which java.util.ResourceBundle.getBundle selects when the requested locale is Korean. The base
 * class reads the pairs through getContents on the first lookup and then answers getString calls
 * from them.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * The _ko suffix is what ties this class to the Korean locale during bundle lookup, so renaming
 * the class breaks that match.
 */
public class DBCreateResources_ko extends ListResourceBundle
{
    /**
     * Each row is a key followed by its text. Keys must match the ones used in the other language
     * bundles exactly, and a null in either slot makes the first lookup throw
     * NullPointerException.
     */
    static final Object[][] contents =
    {
     	{"Error", "오류"},
     	{"Warning", "경고"},
    
    	// Default Name/Description
        {"ProductDisplayName", "IBM Tivoli Storage Area Network Manager 데이터베이스"},
		{"ProductDescription", "Tivoli Storage Area Network Manager 데이터베이스를 작성 및 구성합니다."},

		{"WaitProductActionMsg1", "기존 {0} 데이터베이스 제거..."},
		{"WaitProductActionMsg2", "{0} 데이터베이스 작성 중..."},
		{"WaitProductActionMsg3", "{0} 데이터베이스 조정 중... "},
		{"WaitProductActionMsg4", "{0}의 테이블 작성 중..."},
		{"UsernameOrPasswordIncorrect", "제공된 사용자 이름 및/또는 암호가 올바르지 않습니다."},
		{"DB2Configuring", "{0} 데이터베이스 구성 중..."},

		{"PasswordIdPanel.description1", "DB2 관리 사용자 ID 및 암호"},
		{"PasswordIdPanel.description3", "사용자 ID는 첫 번째 데이터베이스 사용자 ID와 달라야 합니다."},
		{"PasswordIdPanel.topMessage1", "필요한 DB2 관리 사용자 ID 및 암호를 입력하십시오. 암호는 대소문자를 구분합니다."},
		{"PasswordIdPanel.topMessage2", "필요한 데이터베이스 이름, 사용자 ID 및 암호를 입력하십시오. 암호는 대소문자를 구분합니다."},
		{"PasswordIdPanel.topMessage3", "필요한 두 번째 사용자 ID 및 암호를 입력하십시오. 암호는 대소문자를 구분합니다."},
		{"PasswordIdPanel.typeDatabaseName", "데이터베이스 이름 입력:"},
		{"PasswordIdPanel.typeUserID:", "사용자 ID 입력:"},
		{"PasswordIdPanel.typePassword", "암호 입력:"},
		{"PasswordIdPanel.typePasswordAgain", "확인을 위해 암호 다시 입력:"},
		{"PasswordIdPanel.dbNameWarningMsg", "데이터베이스 이름을 입력하십시오. 공백이거나 8자를 초과할 수 없습니다."},
		{"PasswordIdPanel.userIDWarningMsg", "사용자 ID를 입력하십시오. 공백이거나 {0}자를 초과하거나 또는 알파벳이 아닌 문자로 시작할 수 없습니다."},
		{"PasswordIdPanel.enterPassword", "암호를 입력하십시오. 최소 암호 길이는 {0}자입니다."},
		{"PasswordIdPanel.reenterPassword", "암호 확인에 실패했습니다. 두 개의 암호 필드에 암호를 다시 입력하십시오."},
		{"PasswordIdPanel.sameUserIDError", "뒤로를 눌러 다른 사용자 ID를 입력하십시오."},
		{"PasswordIdPanel.SingleUserDBNameDesc", "제품에 필요한 데이터베이스 스키마를 작성하는 데 사용할 수 있는 데이터베이스 이름을 입력하십시오."},
		{"CheckVersionWizardAction.versionRequiredMsg", "DB2 버전 8.1 수정팩 6 이상이 필요합니다. "},
		{"jdbcVersionErrorMsg", "계속하려면 DB2 JDBC 드라이버를 버전 2.0으로 업그레이드하십시오."},
		{"CCreateUser.Error1", "사용자를 작성할 수 없습니다. "},
		{"MSG_CHECKING_DB_VERSION", "데이터베이스 버전 점검 중..."},
		{"MSG_CHECKING_USERID", "사용자 ID 점검 중..."},
		{"migrate.ExportCld", "cloudscape에서 데이터 반출 중..."},
		{"migrate.ImportDB2", "DB2에서 데이터 반입 중..."}
    };

    @Override
    public Object[][] getContents() {
        // Hands back the shared static array itself, so any change made to it before the first
        // lookup alters what the bundle returns.
        return contents;
    }
}
