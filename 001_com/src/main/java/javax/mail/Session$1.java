/*
 * StreamLoader that forwards each input stream it receives to Session.access$000, together with
 * the Session passed to its constructor.
 */
package javax.mail;

import java.io.IOException;
import java.io.InputStream;

class Session$1 implements StreamLoader {
	private final /* synthetic */ Session this$0;

	Session$1(final Session this$0) throws IOException {
		this.this$0 = this$0;
	}

	public void load(final InputStream input) throws IOException {
		Session.access$000(this.this$0, input);
	}
}
