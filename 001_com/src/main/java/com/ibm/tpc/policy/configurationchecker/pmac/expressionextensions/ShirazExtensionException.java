package com.ibm.tpc.policy.configurationchecker.pmac.expressionextensions;

import com.ibm.autonomic.policy.am.ciqam_msg;
import com.ibm.autonomic.policy.expression.ExpressionException;

/**
 * Currently, we reuse the Common Exception codes, so a single string key is
 * sufficient to look up the message text.
 * 
 */
public class ShirazExtensionException extends ExpressionException {
  /**
   * Define the resource bundle that this class uses
   */
  static String _messageFile = ciqam_msg.class.getName();

  /**
   * Constructor
   * 
   * @param messageKey
   *          String key for the message.
   */
  public ShirazExtensionException(String messageKey) {
    // Every constructor passes the same message bundle and reapplies it with setMessageFile, so
    // all keys resolve against the shared common message file.
    super(1, _messageFile, messageKey);
    this.setMessageFile(_messageFile);
  }

  /**
   * Constructor
   * 
   * @param messageKey
   *          String key for the message.
   * @param t
   *          The causing throwable.
   */
  public ShirazExtensionException(String messageKey, Throwable t) {
    super(1, _messageFile, messageKey, t);
    this.setMessageFile(_messageFile);
  }

  /**
   * Constructor to handle messages with substitution parms (ie, some of the
   * messages have {0} and {1} strings in them ...).
   * 
   * @param messageKey
   *          String key for the message.
   * @param args
   *          Array of objects for substitution into the message text
   */
  public ShirazExtensionException(String messageKey, Object[] args) {
    // The args fill the {0}, {1} placeholders of the keyed message in order.
    super(1, _messageFile, messageKey, args);
    this.setMessageFile(_messageFile);
  }

  /**
   * Constructor
   * 
   * @param messageKey
   *          String key for the message.
   * @param args
   *          Array of objects for substitution into the message text
   * @param t
   *          Exception cause.
   */
  public ShirazExtensionException(String messageKey, Object[] args, Throwable t) {
    super(1, _messageFile, messageKey, args, t);
    this.setMessageFile(_messageFile);
  }
}
