/*
 * Supplies the Japanese text for the same installer keys as the Italian bundle, again as a
 * ListResourceBundle. Its key and value table is read through getContents and loaded once into a
 * lookup map. ResourceBundle.getBundle selects it for a Japanese locale through the _ja suffix,
 * and the {0} placeholders are left for the caller to fill in.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * The _ja suffix binds this class to the Japanese locale. Keys not defined here resolve through
 * the parent bundle chain.
 */
public class AgentResources_ja extends ListResourceBundle
{
    static final Object[][] contents =
    {
        { "Error", "エラー" },
        { "Warning", "警告" },

        { "ProductDisplayName", "IBM Tivoli Storage Productivity Center for Fabric - エージェント" },
        { "ProductDescription", "IBM Tivoli Storage Productivity Center for Fabric - エージェントのインストール" },

        { "newInstallPanel.description", "新規エージェントのインストールの説明" },
        { "newInstallPanel.text", "これはエージェントの新規インストールです" },

        { "reinstallPanel.description", "エージェントの再インストールの説明" },
        { "reinstallPanel.text", "これはエージェントの再インストールです" },

        { "agent.description1", "必要な Fabric Manager の名前およびポート番号を入力してください。  Fabric Manager 名は完全に修飾されていることが必要です。" },
        { "agent.typeManagerName", "Fabric Manager 名の入力:" },
        { "agent.typeManagerPort", "Fabric Manager ポート番号の入力:" },

        { "HostNameValidator.title", "ホスト名の入力" },
        { "HostNameValidator.nameInputError", "入力フィールドには完全に修飾されたホスト名を入力する必要があります。" },

        { "INSTALL", "{0} のインストール中..." },
        { "UPGRADE", "{0} のアップグレード中" },
        { "UNINSTALL", "{0} のアンインストール中..." },
        { "DEPLOY", "{0} のデプロイ中..." },
        { "CONFIGURING", "{0} を構成中..." },

        { "IBM_TCA", "IBM Tivoli 共通エージェント" },
        { "FABRIC_AGENT", "Tivoli Storage Productivity Center for Fabric - エージェント" },
        { "SANM_AGENT", "IBM Tivoli Storage Area Network Manager - エージェント" },

        { "PASSWORD_ID_PANEL.HEADER", "パスワードの検証" },
        { "PASSWORD_ID_PANEL.NOT_REG", "Fabric Manager がエージェント・マネージャーに登録されていないので、エージェント・インストールを実行できません。" },
        { "PASSWORD_ID_PANEL.COMM_FAILED", "Fabric Manager に接続できません。 ホスト名、ポート、およびホスト認証パスワードが正しいことを確認してください。" },

        { "EP_SELECTION.FULL_EP_LIST", "エンドポイント選択が進行中です。\nローカル・マシンに以下の共通エージェントが検出されました。" },
        { "EP_SELECTION.NO_EP_FOUND", "エンドポイント選択が進行中です。\nローカル・マシンに共通エージェントが検出されませんでした。" },
        { "EP_SELECTION.INVALID_AM_ID", "エンドポイント選択が進行中です。\n以下の共通エージェントが無効なエージェント・マネージャー ID を報告したので、ファブリックのインストール・ターゲットとして選択されません。" },
        { "EP_SELECTION.SAME_AM_ID", "エンドポイント選択が進行中です。\n以下の共通エージェントがファブリック・サーバーと同じエージェント・マネージャーに登録されています。" },
        { "EP_SELECTION.NO_EP_MATCH_AM", "エンドポイント選択が進行中です。\nファブリック・サーバーと同じエージェント・マネージャーに登録された共通エージェントが検出されませんでした。" },
        { "EP_SELECTION.SELECTED", "エンドポイント選択が進行中です。\n以下の共通エージェントがファブリック・エージェントのインストール・ターゲットとして選択されています。" },

        { "EP_SUBAGENT_EXIST", "この共通エージェントに、1 つ以上のサブエージェントが存在します。共通エージェントをアンインストールできません。" },

        { "BundleErrorMsg.Install", "Fabric Manager エージェントのインストールは、エラー付きで完了しました。 エージェント・バンドルはデプロイされませんでした。\n詳細については、{0} ファイルを調べてください。" },
        { "BundleErrorMsg.Reinstall", "Fabric Manager エージェントの再インストールは、エラー付きで完了しました。 エージェント・バンドルは再デプロイされませんでした。\n詳細については、{0} ファイルを調べてください。" },
        { "BundleErrorMsg.Uninstall", "Fabric Manager エージェントのアンインストールは、エラー付きで完了しました。 エージェント・バンドルはアンデプロイされませんでした。\n詳細については、{0} ファイルを調べてください。" },

        { "CAInstallerVersionUnknown", "共通エージェントのインストーラーのバージョンを判別できません。" },

        { "MaintenceLevelError.install", "エージェントをインストールできません。最低限メンテナンス・レベル {0} が満たされていません。" },

        { "CAProxyErrorMsg", "起こりうる障害の理由:\nお客様の証明書が期限切れ、無効、または取り消されています。\n エージェント・マネージャーが立ち上がりません。\n エージェント・マネージャーに接続するために使用されているホストまたはポートが誤っています。 \nパスワードが誤りです。" },

        { "UninstallEventProtocol.install", "イベント・プロトコル・ドライバーをアンインストールしてください。それからエージェントのインストールを再試行してください。" },

        { "RequiredOSError.install", "OS のバージョンまたはメインテナンス・レベルがサポートされていません!" }
    };

    /**
     * ListResourceBundle calls this once, when it first builds its lookup map. Keys it does not
     * find here go to the parent bundle.
     */
    public Object[][] getContents()
    {
        // Returns the shared static array without copying, so every instance sees the same rows.
        return contents;
    }
};
