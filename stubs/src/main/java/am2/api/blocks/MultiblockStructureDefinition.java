// Stand-in for Ars Magica 2's MultiblockStructureDefinition: groups of allowed blocks at offsets, checked against a world.
package am2.api.blocks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.world.World;

public class MultiblockStructureDefinition {
	private final String id;
	private final List<StructureGroup> groups = new ArrayList<>();

	public MultiblockStructureDefinition(String id) {
		this.id = id;
	}

	public String getID() {
		return id;
	}

	public List<StructureGroup> getGroups() {
		return groups;
	}

	// Groups sharing a non-zero mutex are alternatives (one of them must match); mutex 0 groups must all match.
	public StructureGroup createGroup(String name, int mutex) {
		StructureGroup group = new StructureGroup(name, mutex);
		groups.add(group);
		return group;
	}

	public void addAllowedBlock(StructureGroup group, int x, int y, int z, Block block) {
		group.addAllowedBlock(x, y, z, block);
	}

	public boolean checkStructure(World world, int x, int y, int z) {
		Map<Integer, Boolean> mutexMatched = new LinkedHashMap<>();
		for (StructureGroup group : groups) {
			boolean ok = group.matches(world, x, y, z);
			if (group.mutex == 0) {
				if (!ok) return false;
			} else {
				mutexMatched.merge(group.mutex, ok, Boolean::logicalOr);
			}
		}
		return !mutexMatched.containsValue(false);
	}

	public static class StructureGroup {
		public final String name;
		public final int mutex;
		private final Map<List<Integer>, List<Block>> allowed = new LinkedHashMap<>();

		public StructureGroup(String name, int mutex) {
			this.name = name;
			this.mutex = mutex;
		}

		public void addAllowedBlock(int x, int y, int z, Block block) {
			allowed.computeIfAbsent(List.of(x, y, z), k -> new ArrayList<>()).add(block);
		}

		public Map<List<Integer>, List<Block>> getAllowedBlocks() {
			return allowed;
		}

		public boolean matches(World world, int x, int y, int z) {
			for (Map.Entry<List<Integer>, List<Block>> e : allowed.entrySet()) {
				List<Integer> p = e.getKey();
				Block found = world.func_147439_a(x + p.get(0), y + p.get(1), z + p.get(2));
				if (!e.getValue().contains(found)) return false;
			}
			return true;
		}
	}
}
