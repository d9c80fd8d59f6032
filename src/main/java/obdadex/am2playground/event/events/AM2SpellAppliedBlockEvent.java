/*
 * Describes a spell component applied to a block: the component, the spell stack, the caster, the
 * world, the block coordinates and face, and the exact impact point. Every field is final, so
 * handlers cannot reassign any of them, and canceling is the event's only built-in control. The
 * Cancelable mark sits on the abstract base, which Pre and Post both extend with identical
 * constructors.
 */
package obdadex.am2playground.event.events;

import am2.api.spell.component.interfaces.ISpellComponent;

import cpw.mods.fml.common.eventhandler.Cancelable;
import cpw.mods.fml.common.eventhandler.Event;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

@Cancelable
public abstract class AM2SpellAppliedBlockEvent extends Event
{
    public final ISpellComponent component;
    public final ItemStack stack;
    public final EntityLivingBase caster;
    public final World world;
    public final int blockX;
    public final int blockY;
    public final int blockZ;
    public final int blockFace;
    /**
     * These are doubles rather than ints: they give the precise impact point, as opposed to the
     * integer coordinates of the block that was hit.
     */
    public final double impactX;
    public final double impactY;
    public final double impactZ;

    public AM2SpellAppliedBlockEvent(ISpellComponent component, ItemStack stack, EntityLivingBase caster, World world, int blockX, int blockY, int blockZ, int blockFace, double impactX, double impactY, double impactZ)
    {
        this.component = component;
        this.stack = stack;
        this.caster = caster;
        this.world = world;
        this.blockX = blockX;
        this.blockY = blockY;
        this.blockZ = blockZ;
        this.blockFace = blockFace;
        this.impactX = impactX;
        this.impactY = impactY;
        this.impactZ = impactZ;
    }

    /**
     * Pre and Post differ only in type, so a listener picks its phase by the subclass it
     * subscribes to.
     */
    public static class Pre extends AM2SpellAppliedBlockEvent
    {
        public Pre(ISpellComponent component, ItemStack stack, EntityLivingBase caster, World world, int blockX, int blockY, int blockZ, int blockFace, double impactX, double impactY, double impactZ)
        {
            super(component, stack, caster, world, blockX, blockY, blockZ, blockFace, impactX, impactY, impactZ);
        }
    }

    public static class Post extends AM2SpellAppliedBlockEvent
    {
        public Post(ISpellComponent component, ItemStack stack, EntityLivingBase caster, World world, int blockX, int blockY, int blockZ, int blockFace, double impactX, double impactY, double impactZ)
        {
            super(component, stack, caster, world, blockX, blockY, blockZ, blockFace, impactX, impactY, impactZ);
        }
    }
}
