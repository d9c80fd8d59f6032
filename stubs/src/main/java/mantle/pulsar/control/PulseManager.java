// Stand-in for Mantle's PulseManager: which Tinkers' modules (pulses) are loaded.
package mantle.pulsar.control;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public class PulseManager
{
	public final Set<String> loadedPulses;

	public PulseManager(String... pulses)
	{
		loadedPulses = new LinkedHashSet<>(Arrays.asList(pulses));
	}

	public boolean isPulseLoaded(String pulseId)
	{
		return loadedPulses.contains(pulseId);
	}
}
