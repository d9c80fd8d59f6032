/*
 * Describes a spell component applied to an entity, holding the component, spell stack, caster,
 * target and world in final fields. The Cancelable mark is on the abstract base shared by Pre and
 * Post. The two differ only in type, so listeners choose a phase by the subclass they subscribe
 * to.
 */
package obdadex.am2playground.event.events;

import am2.api.spell.component.interfaces.ISpellComponent;

import cpw.mods.fml.common.eventhandler.Cancelable;
import cpw.mods.fml.common.eventhandler.Event;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

@Cancelable
public abstract class AM2SpellAppliedEntityEvent extends Event
{
    public final ISpellComponent component;
    public final ItemStack stack;
    public final EntityLivingBase caster;
    public final Entity target;
    public final World world;

    /**
     * The argument order is component, stack, world, caster, target, which differs from the field
     * order. Both subclasses pass their arguments in this same order.
     */
    public AM2SpellAppliedEntityEvent(ISpellComponent component, ItemStack stack, World world, EntityLivingBase caster, Entity target)
    {
        this.component = component;
        this.stack = stack;
        this.caster = caster;
        this.target = target;
        this.world = world;
    }

    public static class Pre extends AM2SpellAppliedEntityEvent
    {
        public Pre(ISpellComponent component, ItemStack stack, World world, EntityLivingBase caster, Entity target)
        {
            super(component, stack, world, caster, target);
        }
    }

    public static class Post extends AM2SpellAppliedEntityEvent
    {
        public Post(ISpellComponent component, ItemStack stack, World world, EntityLivingBase caster, Entity target)
        {
            super(component, stack, world, caster, target);
        }
    }
}
