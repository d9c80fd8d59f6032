// Stand-in for Ars Magica 2's LogHelper: formats and logs through log4j.
package am2;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class LogHelper {
	private static final Logger LOG = LogManager.getLogger("ArsMagica2");

	public static void error(String message, Object... args) {
		LOG.error(String.format(message, args));
	}
}
