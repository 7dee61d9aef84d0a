package SelriTro.parser;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StreamTokenizer;

class ConfigTokenizer extends StreamTokenizer
{
	private final ConfigParser owner;

	Reader reader;

	public ConfigTokenizer(ConfigParser owner, Reader reader)
	{
		super(reader);

		this.owner = owner;
		this.reader = reader;

		// Clears the default syntax, so digits become word characters instead of numbers and "10"
		// is read as a word.
		resetSyntax();

		wordChars('a', 'z');
		wordChars('A', 'Z');
		wordChars('0', '9');
		wordChars('/', '/');
		wordChars('\\', '\\');
		wordChars('*', '*');
		wordChars('.', '.');
		wordChars('_', '_');
		wordChars('-', '-');
		wordChars(',', ',');
		whitespaceChars(0, 32);
		commentChar('#');
		quoteChar('"');
		quoteChar('\'');
		eolIsSignificant(false);
		slashStarComments(true);
		slashSlashComments(false);
		lowerCaseMode(false);
	}

	public ConfigTokenizer(ConfigParser owner, String configName)
		throws IOException
	{
		this(owner, new BufferedReader(new FileReader(configName)));
	}

	void closeReader()
	{
		if (reader != null)
			try
			{
				reader.close();
			}
			catch (Exception ex)
			{
			}
	}

	public String readWord()
		throws IOException
	{
		// Single characters such as '=' are skipped, so "key = value" gives "key" and then
		// "value"; null means end of input.
		while (ttype != TT_EOF)
		{
			nextToken();

			if (ttype == TT_WORD)
				return sval;
		}

		return null;
	}

	public int nextToken()
		throws IOException
	{
		if (ttype != TT_EOF)
		{
			super.nextToken();

			// quoted strings are treated as words
			if (ttype == '"' || ttype == '\'')
				ttype = TT_WORD;
		}

		return ttype;
	}
}

/* end of common/config/parser/ConfigTokenizer.java */
