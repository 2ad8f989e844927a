// Stand-in for the obfuscated AndEngine interface IInputStreamOpener (opens a texture's stream).
package org.andengine.d.a.a.a;

import java.io.IOException;
import java.io.InputStream;

public interface b {
	InputStream a() throws IOException;
}
