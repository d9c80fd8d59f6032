/*
 * Diagnostic spell effect that reports to a player caster in chat what the spell hit: for a block
 * its class, name, metadata, light, power and coordinates, and for an entity its class, name, id
 * and position. Both effect methods collect the object's NBT into a fresh tag and pass it, with
 * the partial text, to readNBT. readNBT closes the bracket and appends either the whole tag or a
 * translated hint, depending on p.func_70093_af(). Each use is also logged through AM2PG.LOG, and
 * both methods return true whether or not anything was printed.
 */
package obdadex.am2playground.spell.components;

import obdadex.am2playground.AM2PG;

import am2.AMCore;
import am2.api.spell.enums.Affinity;
import am2.items.ItemsCommonProxy;
import am2.particles.AMParticle;
import am2.particles.ParticleOrbitPoint;

import java.util.EnumSet;
import java.util.Random;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.StatCollector;
import net.minecraft.world.World;

/**
 * Use for debug only, prints out some information in chat
 * and give several visual hints
 *
 * Do not use in normal gameplay!
 */
public class Debug extends AbstractComponent {

    /**
     * Mana cost, burnout and affinity shift are all 1; the recipe mixes an ItemStack with a bare
     * block object.
     */
    public Debug(int id) {
        super(
                "Debug",
                id,
                1,
                1,
                1,
                EnumSet.of(Affinity.ARCANE),
                new Object[] {
                        new ItemStack(ItemsCommonProxy.rune, 1, 20),
                        Blocks.field_150483_bI
                }
        );
    }

    @Override
    public boolean applyEffectBlock(ItemStack spellStack, World world, int blockx, int blocky, int blockz, int side, double impactX, double impactY, double impactZ, EntityLivingBase caster) {
        // Only player casters get output, and only on the server; the cast still returns true.
        if (caster instanceof EntityPlayer && !world.field_72995_K) {
            EntityPlayer player = (EntityPlayer) caster;
            AM2PG.LOG.info("Debugging spell is used on block" + world.func_147439_a(blockx, blocky, blockz) + " by " + player);
            // The block is fetched again at the same coordinates for the class name here and for
            // the name field below.
            StringBuilder info = new StringBuilder(world.func_147439_a(blockx, blocky, blockz).getClass().getSimpleName())
                    .append("[")
                    .append("name=").append(world.func_147439_a(blockx, blocky, blockz).func_149732_F())
                    .append(",meta=").append(world.func_72805_g(blockx, blocky, blockz))
                    .append(",light=").append(world.func_72957_l(blockx, blocky, blockz))
                    .append(",power=").append(world.func_94577_B(blockx, blocky, blockz))
                    .append(",x=").append(blockx)
                    .append(",y=").append(blocky)
                    .append(",z=").append(blockz);
            // Without a tile entity the tag stays empty, so readNBT only closes the bracket and
            // adds no hint.
            TileEntity tile = world.func_147438_o(blockx, blocky, blockz);
            NBTTagCompound tag = new NBTTagCompound();
            if (tile != null) {
                tile.func_145841_b(tag);
            }
            player.func_145747_a(new ChatComponentText(readNBT(player, tag, info).toString()));
        }
        return true;
    }

    @Override
    public boolean applyEffectEntity(ItemStack spellStack, World world, EntityLivingBase caster, Entity target) {
        if (caster instanceof EntityPlayer){
            // Entity output is skipped on the client; the cast still returns true.
            if (world.field_72995_K) {
                return true;
            }
            EntityPlayer player = (EntityPlayer)  caster;
            AM2PG.LOG.info("Debugging spell is used on entity " + target + " by " + player);

            // Position is written from the raw double fields, so coordinates keep their fractional
            // part.
            StringBuilder info = new StringBuilder(target.getClass().getSimpleName())
                    .append("[")
                    .append(",name=").append(target.func_70005_c_())
                    .append(",id=").append(target.func_145782_y())
                    .append(",x=").append(target.field_70165_t)
                    .append(",y=").append(target.field_70163_u)
                    .append(",z=").append(target.field_70161_v);
            NBTTagCompound tag = new NBTTagCompound();
            // The target writes itself into the tag; its full contents reach chat only
            // through the NBT branch of readNBT.
            target.func_70109_d(tag);
            player.func_145747_a(new ChatComponentText(readNBT(player, tag, info).toString()));
        }
        return true;
    }

    public void spawnParticles(World world, double x, double y, double z, EntityLivingBase caster, Entity target, Random rand, int colorModifier) {

        // Of 25 spawn attempts, only those where nextBoolean is true get an orbit, a lifetime and
        // a grey shade between 0.2 and 0.8; the others keep their default settings.
        for (int i = 0; i < 25; ++i) {

            AMParticle p = (AMParticle) AMCore.proxy.particleManager.spawn(world, "symbols", x, y, z);
            if (p != null) {
                p.addRandomOffset(1.0D, 1.0D, 1.0D);

                if (rand.nextBoolean()) {
                    p.AddParticleController(new ParticleOrbitPoint(p, x, y, z, 1, false).SetOrbitSpeed(0.2f).SetTargetDistance(1.1f * rand.nextDouble() + 0.5d));
                    p.setMaxAge(15 + rand.nextInt(5));
                    float color = 0.2f + rand.nextFloat() * 0.6f;
                    p.setRGBColorF(color, color, color);
                    if (colorModifier > -1) {
                        p.setRGBColorF(((colorModifier >> 16) & 0xFF) / 255.0f, ((colorModifier >> 8) & 0xFF) / 255.0f, (colorModifier & 0xFF) / 255.0f);
                    }
                }

            }
        }
    }

    /**
     * Read out and add NBT data to output
     * @param p player
     * @param tag nbt tag
     * @param info output
     * @return updated output with NBT when the player sneaks, otherwise with a hint message
     */
    private StringBuilder readNBT(EntityPlayer p, NBTTagCompound tag, StringBuilder info) {
        // An empty tag ends the text at once, so neither the NBT nor the hint appears.
        if (tag.func_82582_d()) {
            info.append("] ");
            return info;
        }
        if (p.func_70093_af()) {
            // The whole tag is appended through its string form before the closing bracket.
            info.append(",NBT=").append(tag);
            info.append("] ");
        }
        else {
            // Otherwise only the translated debugmore hint follows the bracket.
            info.append("] ").append(StatCollector.func_74838_a("am2pg.chatmsg.debugmore"));
        }
        return info;
    }
}
