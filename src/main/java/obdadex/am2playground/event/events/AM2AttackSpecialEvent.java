/*
 * Event pair carrying a spell stack, its target, the damage source and a damage amount. Pre and
 * Post get every field from the abstract base.
 */
package obdadex.am2playground.event.events;

import cpw.mods.fml.common.eventhandler.Cancelable;
import cpw.mods.fml.common.eventhandler.Event;

import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;

public abstract class AM2AttackSpecialEvent extends Event
{
    public final ItemStack spell;
    public final Entity target;
    public final DamageSource damageSource;
    /**
     * The only non-final field, so handlers can overwrite the damage value the event carries.
     */
    public float damage;

    public AM2AttackSpecialEvent(ItemStack spell, Entity target, DamageSource damageSource, float damage)
    {
        this.spell = spell;
        this.target = target;
        this.damageSource = damageSource;
        this.damage = damage;
    }

    public static class Pre extends AM2AttackSpecialEvent
    {
        public Pre(ItemStack spell, Entity target, DamageSource damageSource, float damage)
        {
            super(spell, target, damageSource, damage);
        }
    }

    /**
     * Only Post is cancelable; Pre has no Cancelable mark.
     */
    @Cancelable
    public static class Post extends AM2AttackSpecialEvent
    {
        public Post(ItemStack spell, Entity target, DamageSource damageSource, float damage)
        {
            super(spell, target, damageSource, damage);
        }
    }
}
