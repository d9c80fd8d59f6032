// Stand-in for Ars Magica 2's LogHelper: formats and logs through log4j.
package am2;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class LogHelper {
	private static final Logger LOG = LogManager.getLogger("ArsMagica2");

	public static void error(String message, Object... args) {
		LOG.error(String.format(message, args));
	}

	public static void warn(String message, Object... args) {
		LOG.warn(String.format(message, args));
	}

	public static void info(String message, Object... args) {
		LOG.info(String.format(message, args));
	}

	public static void debug(String message, Object... args) {
		LOG.debug(String.format(message, args));
	}
}
