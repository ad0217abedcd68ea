package beldetia.formats;

import java.io.IOException;

/**
 * A molecule text that does not follow its format, or a molecule that a format cannot hold.
 */
public class MolFormatException extends IOException {

	private static final long serialVersionUID = 1L;

	public MolFormatException(String message) {
		super(message);
	}

	public MolFormatException(String message, Throwable cause) {
		super(message, cause);
	}
}
