/*
 * Attaches three per-entity flags to an entity as Forge extended properties, registered under the
 * shared id. It saves the flags to NBT and loads them back under fixed keys. get looks them up by
 * that id and casts them. The constructor goes through init, so the entity reference is set either
 * way.
 */
package obdadex.am2playground.utils;

import net.minecraft.entity.Entity;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;
import net.minecraftforge.common.IExtendedEntityProperties;

public class MagicProperties implements IExtendedEntityProperties {

    public static String id = "AM2PG.PlayerData";
    public boolean isEnderPosLocked = false;
    public boolean isGuarded = false;
    public boolean isAAL = false;
    protected Entity entity;

    public MagicProperties(Entity entity) {
        init(entity, entity.field_70170_p);
    }

    /**
     * The cast assumes that whatever is registered under id is a MagicProperties.
     */
    public static MagicProperties get(Entity e) {
        return (MagicProperties) e.getExtendedProperties(id);
    }

    @Override
    public void saveNBTData(NBTTagCompound tag) {
        tag.func_74757_a("am2pg.enderAffinityLocked", isEnderPosLocked);
        tag.func_74757_a("am2pg.guarded", isGuarded);
        tag.func_74757_a("am2pg.aals", isAAL);
    }

    @Override
    public void loadNBTData(NBTTagCompound tag) {
        // These keys must match those written in saveNBTData. A tag that lacks a key reads back as
        // false.
        isEnderPosLocked = tag.func_74767_n("am2pg.enderAffinityLocked");
        isGuarded = tag.func_74767_n("am2pg.guarded");
        isAAL = tag.func_74767_n("am2pg.aals");
    }

    @Override
    public void init(Entity entity, World world) {
        this.entity = entity;
    }

}
