/*
 * Writes one key into a Java properties file as an installer step. install resolves the file path,
 * key, value and encrypt flag, and loads the file's existing entries if the file exists. It then
 * sets the key, encrypted through DESEncrypter when the flag resolves to exactly "true", and
 * stores every entry back to the same path. replace reruns install, and build registers the class
 * for packaging.
 */
package com.ibm.tpc.install;

import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.syrerio.agentmgr.util.security.DESEncrypter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class AddPropProdAct extends ProductAction
{

	/**
	 * Each setting holds an installer expression; install resolves it with resolveString and trims
	 * surrounding whitespace before use.
	 */
	private String fileName = "";
    private String key = "";
    private String value = "";
    private String encrypt = "";

    public String getFileName() {
    	return fileName;
    }
    public void setFileName(String file) {
    	fileName = file;
    }

    public String getKey() {
    	return key;
    }
    public void setKey(String k) {
    	key = k;
    }

    public String getValue() {
    	return value;
    }
    public void setValue(String v) {
    	value = v;
    }

    public String getEncrypt() {
    	return encrypt;
    }
    public void setEncrypt(String v) {
    	encrypt = v;
    }

    public void install(ProductActionSupport support)
         throws ProductException
    {
         String resFile = resolveString(fileName).trim();
         String resKey = resolveString(key).trim();
         String resValue = resolveString(value).trim();
         String resEncrypt = "";
         // A null encrypt setting leaves resEncrypt empty, so the value is written as plain text.
         if (encrypt!=null) resEncrypt = resolveString(encrypt).trim();

         Properties p = new Properties();
         try {
              // When the file does not exist the Properties object stays empty, so the file
              // written below holds only this one key.
              if (new File(resFile).exists()) {
                   InputStream in = new FileInputStream(resFile);
                   p.load(in);
                   in.close();
              }
              // The test is case-sensitive after trimming, so "True" or "TRUE" stores the value
              // unencrypted.
              if (resEncrypt!=null && resEncrypt.equals("true")) {
                   p.setProperty(resKey, DESEncrypter.encrypt(resValue));
              } else {
                   p.setProperty(resKey, resValue);
              }
              OutputStream out = new FileOutputStream(resFile);
              // store rewrites the whole file from the loaded entries, so comments and the entry
              // order of the existing file are not kept.
              p.store(out, null);
              out.close();
         } catch (IOException ie) { logEvent(this, "wrn", ie); }
         catch (Exception e) { support.logEvent(this, "err", e); }
  		}

  	public void replace(ProductAction oldAction, ProductActionSupport support) throws ProductException
        {
        install(support);
        }

      public void build(ProductBuilderSupport support)
        {
        super.build(support);
            try
            {
            support.putClass(getClass().getName());
            }

            catch (IOException e)
            {
            support.logEvent(this, "err", e);
            }
        }



  }
