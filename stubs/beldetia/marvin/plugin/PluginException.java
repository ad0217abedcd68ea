// Stand-in: the failure of a calculation plugin (see README, "Stand-ins").
package beldetia.marvin.plugin;

/**
 * Thrown when a calculation plugin cannot run.
 */
public class PluginException extends Exception {

	private static final long serialVersionUID = 1L;

	public PluginException(String message) {
		super(message);
	}
}
