package beldetia.struc;

/**
 * Scratch values kept on a document and not saved with it.
 */
public class MDocumentUtil {

	private final MDocument doc;

	/**
	 * @param doc the document; may be null if no value is read or stored
	 */
	public MDocumentUtil(MDocument doc) {
		this.doc = doc;
	}

	/**
	 * The value stored under the key, or null.
	 */
	public Object getTemporaryObject(String key) {
		return doc.temporaryObjects.get(key);
	}

	public void storeTemporaryObject(String key, Object value) {
		doc.temporaryObjects.put(key, value);
	}
}
