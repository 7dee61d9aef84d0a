/*
 * Supplies Korean text for the agent installer's labels, progress messages and error messages as
 * key-value pairs that Java's ResourceBundle lookup serves when the Korean locale is chosen. The
 * installer asks for a message by key and gets back the translated string. Several values carry a
 * {0} placeholder in MessageFormat syntax and embedded \n line breaks, which are left for the
 * caller to fill or display.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class by appending the locale suffix _ko to the base name,
 * so the class name must keep that suffix and stay public with its implicit no-argument
 * constructor.
 */
public class AgentResources_ko extends ListResourceBundle{
      /**
       * Each row is {key, value}, and keys must be Strings. A null key or value makes the first
       * lookup throw NullPointerException. If a key appears twice, ListResourceBundle keeps the
       * later row. Keys must match those used by the other locale files so lookups resolve in
       * every language.
       */
      static final Object[][] contents = {
          {"Error", "오류"},
          {"Warning", "경고"},
          {"ProductDisplayName","IBM Tivoli Storage Productivity Center for Fabric - Agent"},
          {"ProductDescription","IBM Tivoli Storage Productivity Center for Fabric - Agent 설치"},
          {"newInstallPanel.description","새 에이전트 설치에 대한 설명"},
          {"newInstallPanel.text","에이전트에 대한 새로운 설치입니다."},
          {"reinstallPanel.description","에이전트 재설치에 대한 설명"},
          {"reinstallPanel.text","에이전트에 대한 재설치입니다."},
          {"agent.description1","필요한 Fabric Manager 이름 및 포트 번호를 입력하십시오. Fabric Manager 이름은 완전한 이름이어야 합니다."},
          {"agent.typeManagerName", "Fabric Manager 이름 입력:"},
          {"agent.typeManagerPort", "Fabric Manager 포트 번호 입력:"},
          {"HostNameValidator.title", "호스트 이름 입력"},
          {"HostNameValidator.nameInputError","입력 필드에 완전한 호스트 이름을 입력해야 합니다."},
          {"INSTALL", "{0} 설치 중..."},
          {"UPGRADE", "{0} 업그레이드 중"},
          {"UNINSTALL", "{0} 설치 제거 중..."},
          {"DEPLOY", "{0} 배치 중..."},
          {"CONFIGURING", "{0} 구성 중..."},
          {"IBM_TCA", "IBM Tivoli Common Agent"},
          {"FABRIC_AGENT", "Tivoli Storage Productivity Center for Fabric - Agent"},
          {"SANM_AGENT", "IBM Tivoli Storage Area Network Manager - Agent"},
          {"PASSWORD_ID_PANEL.HEADER", "암호 검증"},
          {"PASSWORD_ID_PANEL.NOT_REG", "Fabric Manager가 Agent Manager에 등록되지 않았기 때문에 에이전트 설치를 수행할 수 없습니다."},
          {"PASSWORD_ID_PANEL.COMM_FAILED", "Fabric Manager에 접속할 수 없습니다. 호스트 이름, 포트 및 호스트 인증 암호가 정확한지 확인하십시오."},
          {"EP_SELECTION.FULL_EP_LIST", "엔드포인트 선택이 진행 중입니다. \n다음 Common Agent가 로컬 시스템에서 감지되었습니다."},
          {"EP_SELECTION.NO_EP_FOUND", "엔드포인트 선택이 진행 중입니다. \n로컬 시스템에서 Common Agent를 감지할 수 없습니다."},
          {"EP_SELECTION.INVALID_AM_ID", "엔드포인트 선택이 진행 중입니다. \n다음 Common Agent가 올바르지 않은 Agent Manager ID를 보고하므로 이들은 패브릭 설치 대상으로 선택되지 않습니다."},
          {"EP_SELECTION.SAME_AM_ID", "엔드포인트 선택이 진행 중입니다. \n다음 Common Agent가 패브릭 서버와 동일한 Agent Manager에 등록되었습니다."},
          {"EP_SELECTION.NO_EP_MATCH_AM", "엔드포인트 선택이 진행 중입니다. \n패브릭 서버와 동일한 Agent Manager에 등록된 Common Agent가 없습니다."},
          {"EP_SELECTION.SELECTED", "엔드포인트 선택이 진행 중입니다. \n다음 Common Agent가 Fabric Agent 설치 대상으로 선택되었습니다."},
          {"EP_SUBAGENT_EXIST", "해당 Common Agent에 하나 이상의 서브에이전트가 존재합니다. Common Agent를 설치 제거할 수 없습니다. "},
          {"BundleErrorMsg.Install", "Fabric Manager Agent 설치를 완료하는 데 오류가 발생했습니다. 에이전트 번들이 배치되지 않았습니다. \n세부사항은 {0} 파일을 확인하십시오. "},
          {"BundleErrorMsg.Reinstall", "Fabric Manager Agent 재설치를 완료하는 데 오류가 발생했습니다. 에이전트 번들이 재배치되지 않았습니다. \n세부사항은 {0} 파일을 확인하십시오. "},
          {"BundleErrorMsg.Uninstall", "Fabric Manager Agent 설치 제거를 완료하는 데 오류가 발생했습니다. 에이전트 번들이 배치 해제되지 않았습니다. \n세부사항은 {0} 파일을 확인하십시오. "},
          {"CAInstallerVersionUnknown","Common Agent 설치 프로그램의 버전을 판별할 수 없습니다. "},
          {"MaintenceLevelError.install", "에이전트를 설치할 수 없습니다. 최소 유지보수 레벨 {0}을(를) 만족하지 않습니다."},
          {"CAProxyErrorMsg","가능한 실패 이유: \n인증이 만료되었거나 올바르지 않거나 취소되었습니다. \nAgent Manager가 작동되지 않습니다. \nAgent Manager에 접속하는 데 잘못된 호스트 또는 포트가 사용되었습니다. \n암호가 올바르지 않습니다."},
          {"UninstallEventProtocol.install","이벤트 프로토콜 드라이버를 설치 제거한 후 에이전트 설치를 재시도하십시오. "},
          {"RequiredOSError.install","OS 버전 또는 유지보수 레벨이 지원되지 않습니다. "},
      };

      /**
       * Called by ListResourceBundle on the first lookup to build its key-to-value map.
       */
      @Override
      public Object[][] getContents() {
          // Returns the same static array on every call rather than a fresh copy.
          return contents;
      }
}
