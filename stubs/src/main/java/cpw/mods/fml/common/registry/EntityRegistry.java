// Stand-in for FML 1.7.10's EntityRegistry: mod entities kept, and named "modid.name" in EntityList.
package cpw.mods.fml.common.registry;

import cpw.mods.fml.common.network.NetworkRegistry;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;

public class EntityRegistry
{
	public record EntityRegistration(Class<? extends Entity> entityClass, String modId, String name, int id, int trackingRange, int updateFrequency, boolean sendsVelocityUpdates)
	{
		public String entityName()
		{
			return modId + "." + name;
		}
	}

	public static final List<EntityRegistration> registrations = new ArrayList<>();

	public static void registerModEntity(Class<? extends Entity> entityClass, String entityName, int id, Object mod, int trackingRange, int updateFrequency, boolean sendsVelocityUpdates)
	{
		String modId = NetworkRegistry.modIdOf(mod);
		for (EntityRegistration r : registrations)
			if (r.modId.equals(modId) && (r.id == id || r.entityClass == entityClass))
				throw new IllegalArgumentException("Entity " + entityClass.getName() + " (id " + id + ") of mod " + modId + " is already registered");
		EntityRegistration reg = new EntityRegistration(entityClass, modId, entityName, id, trackingRange, updateFrequency, sendsVelocityUpdates);
		registrations.add(reg);
		EntityList.field_75625_b.put(reg.entityName(), entityClass);
		EntityList.field_75626_c.put(entityClass, reg.entityName());
	}
}
