/*
 * Supplies Japanese text for the installer's progress and result messages, keyed by fixed string
 * IDs. ResourceBundle.getBundle picks this class for a Japanese locale by the _ja suffix, and
 * ListResourceBundle serves each lookup from the table that getContents returns.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * Must stay public with its implicit no-argument constructor so ResourceBundle.getBundle can
 * create it. A key missing here falls back to the parent bundle, and getString throws
 * MissingResourceException if no bundle has it.
 */
public class BobCatInstallResources_ja  extends ListResourceBundle
{
    /**
     * Hands back the static table itself rather than a copy, so every call sees the same rows.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Rows are a key then its text, and neither may be null or loading throws
     * NullPointerException; a repeated key keeps only its last text. EXECUTING keeps its {0} slot
     * unfilled, so MessageFormat.format with "setup" gives "setup の実行中", with the argument before
     * the verb in Japanese order.
     */
    private static final Object[][] contents =
    {
        { "INSTALLING",   "組み込み WAS Express のインストール中 ..." },
        { "INSTALL_SUCCESS",   "組み込み WAS Express のインストールが完了しました。" },
        { "INSTALL_FAIL",   "組み込み WAS Express をインストールできません。" },

        { "UNINSTALLING",   "組み込み WAS Express のアンインストール中 ..." },
        { "UNINSTALL_SUCCESS",   "組み込み WAS Express のアンインストールが完了しました。" },
        { "UNINSTALL_FAIL",   "組み込み WAS Express をアンインストールできません。" },

        { "EXECUTING", "{0} の実行中" },

        { "CONFIGURING_PORT", "WebSphere Application Server のポート番号を構成中..." },
        { "CONFIGURE_PORT_SUCCESS", "WebSphere Application Server のポート番号の構成が完了しました。" },
        { "CONFIGURE_PORT_FAIL", "WebSphere Application Server のポート番号を構成できません。" },

        { "DEPLOYING", "WebSphere Application Server に EAR コンポーネントをデプロイ中..." },
        { "DEPLOYMENT_SUCCESS", "WebSphere Application Server への EAR コンポーネントのデプロイメントが完了しました。" },
        { "DEPLOYMENT_FAIL", "WebSphere Application Server に EAR コンポーネントをデプロイできません。" },

        { "UNDEPLOYING", "WebSphere Application Server の EAR コンポーネントをアンデプロイ中..." },
        { "UNDEPLOYMENT_SUCCESS", "WebSphere Application Server での EAR コンポーネントのアンデプロイメントが完了しました。" },
        { "UNDEPLOYMENT_FAIL", "WebSphere Application Server の EAR コンポーネントをアンデプロイできません。" },

        { "SET_SECURITY", "WebSphere Application Server のセキュリティーを設定中..." },
        { "SET_SECURITY_SUCCESS", "WebSphere Application Server のセキュリティーの設定が完了しました。" },
        { "SET_SECURITY_FAIL", "WebSphere Application Server のセキュリティーを設定できません。" },

        { "SET_JVM_ENV", "WebSphere Application Server で JVM 環境を設定中 ..." },
        { "SET_JVM_SUCCESS", "WebSphere Application Server での JVM 環境の設定が完了しました。" },
        { "SET_JVM_FAIL", "WebSphere Application Server で JVM 環境を設定できません。" },

        { "UNDEPLOYING_EAR", "WebSphere AE から EAR コンポーネントをアンデプロイ中..." },

        { "DEPLOYMENT_JVM_SEC_SUCCESS", "WebSphere Application Server での EAR コンポーネントのデプロイメント、JVM 環境の設定、およびセキュリティーの設定が完了しました。" },

        { "INSTALLING_FIXPACK", "WebSphere Application Server にフィックスパックをインストール中..." },
        { "INSTALL_FIXPACK_SUCCESS", "フィックスパックのインストールは正常に完了しました。" },

        { "SETTING_CLASSPATH", "WebSphere Application Server のクラスパスを設定中 ..." },
        { "SETTING_CLASSPATH_SUCCESS", "WebSphere Application Server のクラスパスの設定が完了しました。" },
        { "SETTING_CLASSPATH_FAIL", "WebSphere Application Server のクラスパスを設定できません。" },

        { "SETTING_SYSTEM_PROP", "WebSphere Application Server のシステム・プロパティーを設定中 ..." },
        { "SETTING_SYSTEM_SUCCESS", "WebSphere Application Server のシステム・プロパティーの設定が完了しました。" },
        { "SETTING_SYSTEM_FAIL", "WebSphere Application Server のシステム・プロパティーを設定できません。" },

        { "DEPLOYING_VOLUME_EAR", "ボリューム Ear のデプロイ中。" },

        { "DEPLOYING_FABRIC_EAR", "Fabric Ear のデプロイ中。" },

        { "SET_TRANS_TIMEOUT", "トランザクション・タイムアウトの設定中。" },
        {"ENABLE_ERROR_LOG", "エラー・ロギングを使用可能に設定します。"}
    };

}
