// Stand-in for Ars Magica 2's PlayerTracker: keeps the private "aals" map the mod reaches by reflection.
package am2;

import java.util.TreeMap;

public class PlayerTracker {
	private final TreeMap<String, Integer> aals = new TreeMap<>();
}
