/*
 * A sword-type weapon that never loses durability and cannot be repaired. It drains mana from
 * whatever it hits through an AM2 spell stage, and mines a set of soft materials at thirty times
 * normal speed. When enchanted with Fire Aspect, it also gains a fire damage attribute that grows
 * with any fire damage imbuements on it. On the client, hitting a living entity spawns a small
 * burst of particles.
 */
package obdadex.am2playground.items;

import obdadex.am2playground.imbuement.PGImbuements;
import obdadex.am2playground.spell.PGSpellInstances;
import obdadex.am2playground.utils.PGUtils;

import am2.AMCore;
import am2.api.items.armor.IArmorImbuement;
import am2.armor.ArmorHelper;
import am2.items.ItemsCommonProxy;
import am2.particles.AMParticle;
import am2.spell.SpellHelper;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import java.util.List;
import java.util.UUID;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.EnumRarity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemSword;
import net.minecraft.world.World;

public class ItemHellScythe extends ItemSword {

    /**
     * Fixed UUID for the fire damage modifier. It is kept separate from the shared weapon UUID so
     * the two modifiers never overwrite each other.
     */
    protected static final UUID id = UUID.fromString("EB3F55D3-645C-4F38-A497-9C13A33DB5CF");
    private static final String name = "hellScythe";

    public ItemHellScythe() {
        super(PGUtils.SUNSTONE_ALLOY);
        func_111206_d(name);
        func_77655_b(name);
        func_77637_a(ItemsCommonProxy.itemTab);
        // A maximum damage of 0 makes the stack undamageable, which is why block breaking and hits
        // never wear it down.
        func_77656_e(0);
    }

    @Override
    public void func_150895_a(Item item, CreativeTabs tab, List list) {
        // Adds a copy of the template stack so the creative tab never shares its NBT.
        list.add(PGItems.hellScytheInstance.func_77946_l());
    }

    @Override
    public void func_94581_a(IIconRegister iconRegister) {
        field_77791_bV = iconRegister.func_94245_a("am2pg:" + field_111218_cA);
    }

    @Override
    public EnumRarity func_77613_e(ItemStack stack) {
        return EnumRarity.epic;
    }

    @Override
    public boolean isRepairable() {
        return false;
    }

    @Override
    public boolean func_77644_a(ItemStack stack, EntityLivingBase target, EntityLivingBase wielder) {
        // Applies the mana drain spell stage from the wielder onto the target, positioned half a
        // block above the wielder's feet; returning true reports the hit as handled.
        SpellHelper.instance.applyStackStage(PGSpellInstances.touchManaDrain,
                wielder, target, wielder.field_70165_t, wielder.field_70163_u + 0.5D, wielder.field_70161_v, 0, wielder.field_70170_p, false, false, 0);
        return true;
    }

    @Override
    public boolean func_150894_a(ItemStack stack, World world, Block block, int x, int y, int z, EntityLivingBase wielder) {
        // Returns true without calling super, so breaking a block never touches durability.
        return true;
    }

    @Override
    public float func_150893_a(ItemStack me, Block block) {
        Material material = block.func_149688_o();
        // The listed materials mine at 30.0; every other material mines at 1.0.
        return material != Material.field_151569_G &&
                material != Material.field_151585_k &&
                material != Material.field_151582_l &&
                material != Material.field_151584_j &&
                material != Material.field_151572_C &&
                material != Material.field_151570_A &&
                material != Material.field_151589_v ? 1.0F : 30.0F;
    }

    @Override
    public Multimap<String, AttributeModifier> getAttributeModifiers(ItemStack me) {
        // The map is built fresh rather than taken from super, so only the modifiers added here
        // apply.
        Multimap<String, AttributeModifier> multimap = HashMultimap.create();
        // Adds the attack damage as a flat (operation 0) bonus under the item's shared weapon
        // UUID.
        multimap.put(SharedMonsterAttributes.field_111264_e.func_111108_a(),
                new AttributeModifier(field_111210_e, "Weapon modifier", func_150931_i(), 0));
        int fireLevel = EnchantmentHelper.func_77506_a(Enchantment.field_77334_n.field_77352_x, me);
        // Without Fire Aspect, only the attack damage modifier is returned.
        if (fireLevel == 0) return multimap;
        // Fire damage is (weapon damage / 2 + 2 per fireDamage imbuement) × Fire Aspect level. For
        // example, weapon damage 8 with one imbuement at level 2 gives (4 + 2) × 2 = 12.
        float base = func_150931_i() / 2.0F;
        for (IArmorImbuement imbuement: ArmorHelper.getInfusionsOnArmor(me)) {
            if (imbuement != null && imbuement.getID() != null &&
                    PGImbuements.fireDamage.getID().equals(imbuement.getID()))
                base += 2.0F;
        }
        multimap.put(PGUtils.fireDamage.func_111108_a(),
                new AttributeModifier(id, "Base modifier", base * fireLevel, 0));
        return multimap;
    }

    private static final int particle_count = 6;

    @Override
    public boolean onLeftClickEntity(ItemStack stack, EntityPlayer player, Entity target) {
        // Particles spawn only on the client and only for living targets.
        if (target instanceof EntityLivingBase && player.field_70170_p.field_72995_K)
            for (int i = 0; i < particle_count; i++) {
                AMParticle particle = (AMParticle) AMCore.proxy.particleManager.spawn(player.field_70170_p, "explosion_2",
                        target.field_70165_t + 0.5D, target.field_70163_u + 0.5D, target.field_70161_v + 0.5D);
                // Each spawned particle gets a random offset, a sideways speed within ±0.1, an
                // upward speed of 0.3, gravity and a 10-tick life.
                if (particle != null) {
                    particle.addRandomOffset(1.0D, 0.5D, 1.0D);
                    particle.func_70024_g(player.field_70170_p.field_73012_v.nextDouble() * 0.2D - 0.1D, 0.3D,
                            player.field_70170_p.field_73012_v.nextDouble() * 0.2D - 0.1D);
                    particle.setAffectedByGravity();
                    particle.setDontRequireControllers();
                    particle.setMaxAge(10);
                    particle.setParticleScale(0.1F);
                }
            }
        // The superclass still handles the actual attack after the particles are spawned.
        return super.onLeftClickEntity(stack, player, target);
    }

}
