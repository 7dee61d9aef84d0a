/*
 * Provides the Brazilian Portuguese strings for the database-creation installer screens and
 * progress messages. Because the class name ends in _pt_BR, getBundle loads it for the pt_BR
 * locale. A key not found here falls through to a pt bundle and then to the base bundle, if those
 * exist. ListResourceBundle builds its key map from getContents on first use, so the order of the
 * rows does not matter, but if a key were repeated, only its last text would remain.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * Only getContents is overridden, so lookup, caching and parent fallback all come from
 * ListResourceBundle.
 */
public class DBCreateResources_pt_BR extends ListResourceBundle
{
    /**
     * Every value is a String, so getString never raises ClassCastException for these keys. The
     * {0} slots stay literal until a caller formats them, for example by turning
     * WaitProductActionMsg2 plus a database name into the finished progress line.
     */
    static final Object[][] contents =
    {
     	{"Error", "Erro"},
     	{"Warning", "Advertência"},
    
    	// Default Name/Description
        {"ProductDisplayName", "Banco de Dados do IBM Tivoli Storage Area Network Manager"},
		{"ProductDescription", "Cria e configura o Banco de Dados do Tivoli Storage Area Network Manager"},

		{"WaitProductActionMsg1", "Eliminar o Banco de Dados {0}, caso exista..."},
		{"WaitProductActionMsg2", "Criando o banco de dados {0}..."},
		{"WaitProductActionMsg3", "Ajustando o banco de dados {0}... "},
		{"WaitProductActionMsg4", "Criando para tabelas para {0}..."},
		{"UsernameOrPasswordIncorrect", "O nome do usuário e/ou senha fornecidos estão incorretos."},
		{"DB2Configuring", "Configurando o banco de dados {0}..."},

		{"PasswordIdPanel.description1", "ID do usuário e senha do Administrador DB2"},
		{"PasswordIdPanel.description3", "O ID do usuário não deve ser o mesmo que o primeiro ID do usuário do banco de dados."},
		{"PasswordIdPanel.topMessage1", "Digite o ID do usuário e a senha do Administrador DB2 obrigatórios.  Observe que as senhas fazem distinção entre maiúsculas e minúsculas. "},
		{"PasswordIdPanel.topMessage2", "Digite o nome do banco de dados, o ID do usuário e a senha obrigatórios.  Observe que as senhas fazem distinção entre maiúsculas e minúsculas. "},
		{"PasswordIdPanel.topMessage3", "Digite o segundo ID do usuário e a senha obrigatórios.  Observe que as senhas fazem distinção entre maiúsculas e minúsculas. "},
		{"PasswordIdPanel.typeDatabaseName", "Digite o nome do banco de dados:"},
		{"PasswordIdPanel.typeUserID:", "Digite o ID do usuário:"},
		{"PasswordIdPanel.typePassword", "Digite a senha:"},
		{"PasswordIdPanel.typePasswordAgain", "Para verificação, insira a senha novamente:"},
		{"PasswordIdPanel.dbNameWarningMsg", "Digite o nome do banco de dados; esse nome não pode ser um espaço em branco ou ter mais que 8 caracteres"},
		{"PasswordIdPanel.userIDWarningMsg", "Digite o ID do usuário; esse nome não pode ser um espaço em branco ou ter mais que {0} caracteres ou iniciar com um caractere não-alfabético"},
		{"PasswordIdPanel.enterPassword", "Digite a senha.  O comprimento mínimo da senha é {0} caracteres."},
		{"PasswordIdPanel.reenterPassword", "A verificação da senha falhou. Digite-a novamente em ambos os campos."},
		{"PasswordIdPanel.sameUserIDError", "Utilize Voltar e digite outro ID do usuário. "},
		{"PasswordIdPanel.SingleUserDBNameDesc", "Digite um nome de banco de dados que possa ser utilizado para criar o esquema de banco de dados requerido pelo produto."},
		{"CheckVersionWizardAction.versionRequiredMsg", "DB2 versão 8.1 FixPak 6 ou posterior requerido"},
		{"jdbcVersionErrorMsg", "Para continuar, faça o upgrade do driver JDBC DB2 para a versão 2.0"},
		{"CCreateUser.Error1", "Não é possível criar o usuário!"},
		{"MSG_CHECKING_DB_VERSION", "Verificando a versão do banco de dados..."},
		{"MSG_CHECKING_USERID", "Verificando o ID do usuário..."},
		{"migrate.ExportCld", "Exportando dados do cloudscape ..."},
		{"migrate.ImportDB2", "Importando dados no DB2 ..."}
    };

    @Override
    public Object[][] getContents() {
        // Exposes the static table itself. Because the field is package-visible and its rows can
        // be changed, edits from the same package before the first lookup would change the text
        // the bundle serves.
        return contents;
    }
}
