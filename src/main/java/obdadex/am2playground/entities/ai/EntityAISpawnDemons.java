/*
 * Boss task that, while the host is idle and above a health floor, switches it to spinning, hurts
 * and weakens nearby non-boss mobs each tick, and every 40 ticks summons Blood Magic grunt demons
 * at a cost of 5 health. It stops after nine spawns, when health drops below the floor or the spin
 * times out, then waits out a cooldown. The host must be both an IDemonSummon and an
 * IArsMagicaBoss.
 */
package obdadex.am2playground.entities.ai;

import WayofTime.alchemicalWizardry.api.sacrifice.PlayerSacrificeHandler;
import WayofTime.alchemicalWizardry.common.entity.mob.EntityDemon;

import obdadex.am2playground.compat.bloodmagic.IDemonSummon;
import obdadex.am2playground.items.PGItems;

import am2.AMCore;
import am2.bosses.BossActions;
import am2.bosses.IArsMagicaBoss;
import am2.buffs.BuffEffectIllumination;
import am2.buffs.BuffEffectMagicShield;
import am2.damage.DamageSources;

import cpw.mods.fml.common.FMLCommonHandler;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.entity.passive.EntityTameable;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.MathHelper;
import net.minecraft.util.StatCollector;

public class EntityAISpawnDemons extends EntityAIBase {

   private final EntityLiving host;
   private final float allowedHP;
   private final int cooldown;
   /**
    * Counts down on each start check that gets past the health test; while positive, the task
    * cannot start.
    */
   private int cooldownTicks = 0;
   /**
    * Demons spawned in the current spin, reset on start and on stop.
    */
   private int spawned = 0;
   
   public EntityAISpawnDemons(IDemonSummon host, float allowedHP, int cooldown) {
      this.host = (EntityLiving) host;
      // The health floor is clamped to between 0 and the host's max health.
      this.allowedHP = Math.min(host.func_110138_aP(), Math.max(0.0f, allowedHP));
      this.cooldown = cooldown;
      this.func_75248_a(1);
   }
   
   @Override
   public boolean func_75250_a() {
     List<EntityLivingBase> nearbyEntities = host.field_70170_p.func_72872_a(EntityLivingBase.class, host.field_70121_D.func_72314_b(16D, 16D, 16D));
     int grunts = 0;
     // Grunts are matched by class simple name; finding a fifth within 16 blocks restarts the
     // cooldown and refuses to start.
     for(EntityLivingBase e : nearbyEntities){
        if(e.getClass().getSimpleName().contains("EntityMinorDemonGrunt"))
           ++grunts;
        if(grunts > 4){
           cooldownTicks = cooldown;
           return false;
        }
     }

     if(host.func_110143_aJ() < allowedHP)
         return false;
      // Because of the post-decrement, a cooldown of 3 blocks three checks and lets the fourth
      // through.
      if(cooldownTicks-- > 0)
         return false;
      if(((IArsMagicaBoss)host).getCurrentAction() != BossActions.IDLE)
        return false;
      if(!((IArsMagicaBoss)host).isActionValid(BossActions.SPINNING))
         return false;
      ((IArsMagicaBoss)host).setCurrentAction(BossActions.SPINNING);
      spawned = 0;
      return true;
   }


   @Override
   public boolean func_75253_b() {
      // spawned > 8 means the spin ends after the ninth demon.
      if(spawned > 8 || host.func_110143_aJ() < allowedHP || ((IArsMagicaBoss)host).getTicksInCurrentAction() > BossActions.SPINNING.getMaxActionTime()){
         // Ending here calls the reset directly, so the boss goes back to IDLE and the cooldown
         // restarts.
         this.func_75251_c();
         return false;
      }
      return true;
   }

   @Override
   public void func_75251_c() {
      ((IArsMagicaBoss)host).setCurrentAction(BossActions.IDLE);
      cooldownTicks = cooldown;
      spawned = 0;
      super.func_75251_c();
   }


   @Override
   public void func_75246_d() {
     List<EntityLivingBase> nearbyEntities = host.field_70170_p.func_72872_a(EntityLivingBase.class, host.field_70121_D.func_72314_b(5D, 5D, 5D));
     for(EntityLivingBase e : nearbyEntities){
        // Other bosses and grunts are spared.
        if (!(e instanceof IArsMagicaBoss) && !e.getClass().getSimpleName().contains("EntityMinorDemonGrunt")) {
           // Each victim takes half the host's attack damage attribute, then three effects for 60
           // ticks and soul fray for 160.
           e.func_70097_a(DamageSources.darkNexus, (float)host.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111126_e() / 2.0f);
           e.func_70690_d(new PotionEffect(Potion.field_76431_k.field_76415_H, 3 * 20, 0));
           e.func_70690_d(new PotionEffect(Potion.field_76437_t.field_76415_H, 3 * 20, 2));
           e.func_70690_d(new PotionEffect(Potion.field_76438_s.field_76415_H, 3 * 20, 2));
           e.func_70690_d(new PotionEffect(PlayerSacrificeHandler.soulFrayId.field_76415_H, 160, 0));
        }
     }
     if(((IArsMagicaBoss)host).getTicksInCurrentAction() % 40 == 0){
        // Example: max 200, floor 100 and health 150 give ceil(3 * 50 / 100) = 2, so 0 to 2 demons
        // this pulse, each a guardian with a 1 in 3 chance.
        int factor = MathHelper.func_76123_f(3 * (host.func_110143_aJ() - allowedHP) / (host.func_110138_aP() - allowedHP));
        if(!host.field_70170_p.field_72995_K) {
           int amount = host.field_70170_p.field_73012_v.nextInt(1 + factor);
           while(amount-- > 0)
              initDemon(host.field_70170_p.field_73012_v.nextInt(3) == 0);
        }
        // The health cost is paid every pulse, on both sides.
        host.func_70606_j(host.func_110143_aJ() - 5);
     }
   }
   
   private IDemonSummon.DemonElement getElement(){
      return ((IDemonSummon)this.host).getElement();
   }
   
   private String getDemonClass(IDemonSummon.DemonElement element, boolean guardian){
      // The entity name is built from the element's enum name, with "Guardian" inserted for strong
      // demons.
      return "AWWayofTime.MinorDemonGrunt" + (guardian ? "Guardian" : "") + element.name();
   }
   
   private void initDemon(boolean strong){
      Entity entity = EntityList.func_75620_a(getDemonClass(getElement(), strong), host.field_70170_p);
      // This also returns on null, when the name is unknown, and nothing is counted.
      if(!(entity instanceof EntityTameable))
         return;
      EntityDemon demon = (EntityDemon)entity;
      if(strong){
         demon.func_70690_d(new PotionEffect(Potion.field_76420_g.field_76415_H, Integer.MAX_VALUE, 2));
         demon.func_70690_d(new BuffEffectMagicShield(Integer.MAX_VALUE, 2));
      }
      demon.func_70690_d(new PotionEffect(Potion.field_76426_n.field_76415_H, Integer.MAX_VALUE, 0));
      demon.func_70690_d(new PotionEffect(Potion.field_76421_d.field_76415_H, Integer.MAX_VALUE, 0));
      demon.func_70690_d(new BuffEffectIllumination(Integer.MAX_VALUE, 0));
      // Strong demons try slots 1 to 3, each with a 2 in 3 chance, and normal ones slots 2 and 3
      // at 1 in 2; slot i takes armour set entry 4 - i.
      for(int i = (strong ? 1 : 2); i < 4; ++i){
         if (host.field_70170_p.field_73012_v.nextInt(strong ? 3 : 2) > 0) {
            demon.func_70062_b(i, new ItemStack(PGItems.sunstoneAlloyArmorSet[4 - i]));
         }
      }
      demon.setDropCrystal(false);
      demon.setAggro(true);
      // The demon is placed at a random spot within one block of the host horizontally, at the
      // host's height.
      demon.func_70107_b(host.field_70165_t - 1 + 2 * host.field_70170_p.field_73012_v.nextDouble(), host.field_70163_u, host.field_70161_v - 1 + 2 * host.field_70170_p.field_73012_v.nextDouble());
      // The demon takes over the host's targets.
      if(host.func_70643_av() != null){
         demon.func_70784_b(host.func_70638_az());
         demon.func_70624_b(host.func_70643_av());
         demon.func_70604_c(host.func_70643_av());
      }
      host.field_70170_p.func_72838_d(demon);
      AMCore.proxy.particleManager.spawn(host.field_70170_p, "textures/blocks/oreblocksunstone.png", host, demon);

      // The name is set only when the physical side is the client and its language is Russian, and
      // only if the key translates to a non-empty text other than the key itself.
      if(FMLCommonHandler.instance().getSide().isClient() && Minecraft.func_71410_x().func_135016_M().func_135041_c().func_135034_a().equals("ru_RU")){
         String demonEasterEgg = StatCollector.func_74838_a("am2pg.eastereggs.demons");
         if(demonEasterEgg != null && !demonEasterEgg.equals("") && !demonEasterEgg.equals("am2pg.eastereggs.demons")){
            demon.func_94058_c(demonEasterEgg);
         }
      }
      // Only demons that were actually spawned count toward the limit.
      ++spawned;
   }
   
}
