/*
 * Holds Korean wording for the installer's status messages, looked up by the same keys as the
 * other locale bundles. The _ko suffix lets ResourceBundle.getBundle choose it for a Korean
 * locale, and the inherited lookup methods read entries from the array getContents returns.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * Lookups of a key it lacks go on to the parent bundle in the getBundle chain. The class needs its
 * public no-argument constructor so getBundle can instantiate it.
 */
public class BobCatInstallResources_ko extends ListResourceBundle
{
    /**
     * Returns the one static array directly, so the bundle and any other caller share it.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Each pair is a key, then its Korean text; a null in either slot makes ListResourceBundle
     * throw NullPointerException on loading, and when a key appears twice the later row wins. The
     * {0} in EXECUTING is left for the caller to fill: for example, MessageFormat.format with
     * "setup" yields "setup 실행 중".
     */
    private static final Object[][] contents =
    {
        { "INSTALLING",   "Embedded WAS Express 설치 중 ..." },
        { "INSTALL_SUCCESS",   "Embedded WAS Express 설치가 완료되었습니다." },
        { "INSTALL_FAIL",   "Embedded WAS Express를 설치할 수 없습니다." },

        { "UNINSTALLING",   "Embedded WAS Express 설치 제거 중 ..." },
        { "UNINSTALL_SUCCESS",   "Embedded WAS Express 설치 제거가 완료되었습니다." },
        { "UNINSTALL_FAIL",   "Embedded WAS Express를 설치 제거할 수 없습니다." },

        { "EXECUTING", "{0} 실행 중" },

        { "CONFIGURING_PORT", "WebSphere Application Server의 포트 번호 구성 중..." },
        { "CONFIGURE_PORT_SUCCESS", "WebSphere Application Server의 포트 번호 구성이 완료되었습니다." },
        { "CONFIGURE_PORT_FAIL", "WebSphere Application Server의 포트 번호를 구성할 수 없습니다." },

        { "DEPLOYING", "WebSphere Application Server에서 EAR 구성요소 배치 중..." },
        { "DEPLOYMENT_SUCCESS", "WebSphere Application Server에서 EAR 구성요소 배치가 완료되었습니다." },
        { "DEPLOYMENT_FAIL", "WebSphere Application Server에서 EAR 구성요소를 배치할 수 없습니다." },

        { "UNDEPLOYING", "WebSphere Application Server에서 EAR 구성요소 배치 해제 중..." },
        { "UNDEPLOYMENT_SUCCESS", "WebSphere Application Server에서 EAR 구성요소 배치 해제가 완료되었습니다." },
        { "UNDEPLOYMENT_FAIL", "WebSphere Application Server에서 EAR 구성요소를 배치 해제할 수 없습니다." },

        { "SET_SECURITY", "WebSphere Application Server에서 보안 설정 중..." },
        { "SET_SECURITY_SUCCESS", "WebSphere Application Server에서 보안 설정이 완료되었습니다. " },
        { "SET_SECURITY_FAIL", "WebSphere Application Server에서 보안을 설정할 수 없습니다." },

        { "SET_JVM_ENV", "WebSphere Application Server에서 JVM 환경 설정 중..." },
        { "SET_JVM_SUCCESS", "WebSphere Application Server에서 JVM 환경이 완료되었습니다. " },
        { "SET_JVM_FAIL", "WebSphere Application Server에서 JVM 환경을 설정할 수 없습니다." },

        { "UNDEPLOYING_EAR", "WebSphere AE에서 EAR 구성요소 배치 해제 중..." },

        { "DEPLOYMENT_JVM_SEC_SUCCESS", "WebSphere Application Server에서 EAR 구성요소 배치, JVM 환경 설정 및 보안 설정이 완료되었습니다." },

        { "INSTALLING_FIXPACK", "WebSphere Application Server에서 수정팩 설치 중..." },
        { "INSTALL_FIXPACK_SUCCESS", "수정팩 설치가 완료되었습니다." },

        { "SETTING_CLASSPATH", "WebSphere Application Server에서 클래스 경로 설정 중..." },
        { "SETTING_CLASSPATH_SUCCESS", "WebSphere Application Server에서 클래스 경로 설정이 완료되었습니다. " },
        { "SETTING_CLASSPATH_FAIL", "WebSphere Application Server에서 클래스 경로를 설정할 수 없습니다. " },

        { "SETTING_SYSTEM_PROP", "WebSphere Application Server에서 시스템 특성 설정 중..." },
        { "SETTING_SYSTEM_SUCCESS", "WebSphere Application Server에서 시스템 특성 설정이 완료되었습니다. " },
        { "SETTING_SYSTEM_FAIL", "WebSphere Application Server에서 시스템 특성을 설정할 수 없습니다. " },

        { "DEPLOYING_VOLUME_EAR", "볼륨 Ear 배치."},

        { "DEPLOYING_FABRIC_EAR", "패브릭 Ear 배치."},

        { "SET_TRANS_TIMEOUT", "트랜잭션 시간초과 설정."},

        {"ENABLE_ERROR_LOG", "오류 로그 사용."}
    };

}
