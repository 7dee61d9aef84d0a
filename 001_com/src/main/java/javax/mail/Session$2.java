/*
 * StreamLoader that passes each input stream to the load method of the object Session.access$100
 * returns for the Session given at construction.
 */
package javax.mail;

import java.io.IOException;
import java.io.InputStream;

class Session$2 implements StreamLoader {
	private final /* synthetic */ Session this$0;

	Session$2(final Session this$0) throws IOException {
		this.this$0 = this$0;
	}

	public void load(final InputStream input) throws IOException {
		Session.access$100(this.this$0).load(input);
	}
}
