// Stand-in for Ars Magica 2's PowerNodeRegistry: per-world power stored in each node, by power type, up to the node's capacity.
package am2.power;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.WeakHashMap;

import am2.api.power.IPowerNode;
import am2.api.power.PowerTypes;
import net.minecraft.world.World;

public class PowerNodeRegistry {
	private static final Map<World, PowerNodeRegistry> registries = new WeakHashMap<>();

	private final Map<IPowerNode<?>, Map<PowerTypes, Float>> power = new IdentityHashMap<>();

	public static PowerNodeRegistry For(World world) {
		return registries.computeIfAbsent(world, w -> new PowerNodeRegistry());
	}

	private Map<PowerTypes, Float> of(IPowerNode<?> node) {
		return power.computeIfAbsent(node, n -> new HashMap<>());
	}

	private float total(IPowerNode<?> node) {
		float t = 0;
		for (float f : of(node).values()) t += f;
		return t;
	}

	public float getPower(IPowerNode<?> node, PowerTypes type) {
		Float f = of(node).get(type);
		return f == null ? 0 : f;
	}

	public void setPower(IPowerNode<?> node, PowerTypes type, float amount) {
		of(node).put(type, Math.max(0, amount));
	}

	// Returns how much was actually stored.
	public float insertPower(IPowerNode<?> node, PowerTypes type, float amount) {
		float room = Math.max(0, node.getCapacity() - total(node));
		float added = Math.max(0, Math.min(room, amount));
		setPower(node, type, getPower(node, type) + added);
		return added;
	}

	// Returns how much was actually taken.
	public float consumePower(IPowerNode<?> node, PowerTypes type, float amount) {
		float taken = Math.max(0, Math.min(getPower(node, type), amount));
		setPower(node, type, getPower(node, type) - taken);
		return taken;
	}
}
