/*
 * Supplies the Korean texts for the port-number validation messages as a ListResourceBundle:
 * ResourceBundle.getBundle selects it for a Korean locale by its _ko suffix, and any key missing
 * here is resolved from the parent bundle instead.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

public class PortNoValidatorResources_ko extends ListResourceBundle 
{
	@Override
	public Object[][] getContents() 
	{
		return contents;
	}

	/**
	 * Each row is a key and its text; "\n" starts a new line, and {0} takes the port argument,
	 * appearing twice in IN_USE.
	 */
	static final private Object [][] contents = 
	{
	    { "BLANK_ENTRY"	,   "포트 번호를 입력하십시오."},
	    { "BLANK_ENTRY_TITLE",  "공백 입력"},
	    { "NOT_INTEGER",  	    "소켓 포트 번호에는 숫자만 사용할 수 있습니다.\n양수를 입력하십시오. "},
	    { "NOT_INTEGER_TITLE",  "정수 아님"},
	    { "NEGATIVE_ENTRY",     "소켓 포트 번호는 음수일 수 없습니다."},
	    { "NEGATIVE_ENTRY_TITLE",  "음수 입력"},
	    { "ZERO_ENTRY",         "소켓 포트 번호는 0일 수 없습니다. "},
	    { "ZERO_ENTRY_TITLE",   "0 입력"},
	    { "TOO_BIG",         "소켓 포트 번호는 65535보다 클 수 없습니다. "},
	    { "TOO_BIG_TITLE",     "너무 큰 수 입력"},
	    { "RESERVED_PORT",        "소켓 포트 번호 162, 1414, 6789 및 8080은\n이 어플리케이션의 다른 모듈에서 사용됩니다.\n여기서 포트 \"{0}\"을(를) 지정할 수 없습니다. "},
	    { "RESERVED_PORT_TITLE",  "예약된 포트"},
	    { "LOWER_RANGE",        "1024보다 작은 소켓 포트 번호가 예약되었습니다.\n포트 번호 \"{0}\"을(를) 사용하시겠습니까?"},
	    { "SERVLET_PANEL_DESC",  "기본 포트 번호를 입력하십시오.\n포트 번호 {0}이(가) 필수입니다. 포트 번호는 입력한 순서대로 사용합니다.\n 다른 어플리케이션이 해당 포트 번호를 사용하고 있지 않은지 확인하십시오."},
	    { "IN_USE",         "현재 소켓 포트 번호 \"{0}\"을(를) 다른 어플리케이션에서 사용 중입니다. 포트 \"{0}\"을(를) 사용할 수 없습니다. "},
		{ "IN_USE_TITLE",	"포트 사용할 수 없음"},
	    { "PORTNO_CAPTION", "포트 번호 입력"},
		{ "ARE_YOU_SURE",   "확실합니까?"},
		{ "YES_OPT",        "1 = 예"},
		{ "NO_OPT",         "0 = 아니오"},
	};	
}
