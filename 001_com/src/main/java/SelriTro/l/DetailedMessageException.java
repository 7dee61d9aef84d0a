/*
 * Message exception that adds a second timestamped line built from a code and an optional detail.
 * getMessage picks GEN0057E with just the code when detail is null, and otherwise GEN0058E with
 * the code and then the detail; report prints that combined text.
 */
package SelriTro.l;

public class DetailedMessageException extends MessageException {
  private String code;
  private String detail;

  public DetailedMessageException(String message, Object[] args, String code,
                                  String detail) {
    super(message, args);
    this.code = code;
    this.detail = detail;
  }

  public String getMessage() {
    StringBuffer buf = new StringBuffer(300);
    buf.append(super.getMessage());
    buf.append('\n');
    String msgId;
    Object[] msgArgs;
    if (detail == null) {
      msgId = "GEN0057E";
      msgArgs = new Object[1];
    } else {
      msgId = "GEN0058E";
      msgArgs = new Object[2];
      msgArgs[1] = detail;
    }
    msgArgs[0] = code;
    buf.append(h.formatTimed(msgId, msgArgs));
    return buf.toString();
  }

  public void report() {
    h.getErrorWriter().println(getMessage());
  }
}
