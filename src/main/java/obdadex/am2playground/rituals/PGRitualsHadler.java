/*
 * Turns certain spell components, cast at an entity or a block, into ritual checks, and applies
 * the ritual's result when the ritual matches. The three public preform* methods pick a helper
 * from the component type, the world provider and which compat mods are loaded. Each helper asks
 * PGRituals.preformRitual to match a ritual at a position with a core block. On a match it draws
 * particles and plays a sound on the client, and changes entities, items or potions only on the
 * server. The brewing-stand infusions share one path: effects are gathered on a throwaway pig, and
 * adjustPotion writes them back into each potion's metadata or NBT.
 */
package obdadex.am2playground.rituals;

import WayofTime.alchemicalWizardry.ModItems;

import obdadex.am2playground.AM2PG;
import obdadex.am2playground.compat.Compat;
import obdadex.am2playground.compat.bloodmagic.BloodMagicCompat;
import obdadex.am2playground.entities.EntityPortalDemon;
import obdadex.am2playground.items.ItemResource;
import obdadex.am2playground.items.PGItems;
import obdadex.am2playground.spell.PGSpells;
import obdadex.am2playground.spell.components.CrossDimensionalIntervention;
import obdadex.am2playground.spell.components.NetherIntervention;
import obdadex.am2playground.spell.components.RandomDamage;
import obdadex.am2playground.spell.components.VoidDamage;
import obdadex.am2playground.utils.MagicProperties;
import obdadex.am2playground.utils.PGUtils;

import am2.AMCore;
import am2.RitualShapeHelper;
import am2.api.math.AMVector3;
import am2.api.spell.component.interfaces.IRitualInteraction;
import am2.api.spell.component.interfaces.ISpellComponent;
import am2.blocks.BlocksCommonProxy;
import am2.buffs.BuffList;
import am2.entities.EntityThrownRock;
import am2.particles.AMParticle;
import am2.particles.ParticleFloatUpward;
import am2.particles.ParticleOrbitPoint;
import am2.playerextensions.AffinityData;
import am2.spell.components.BanishRain;
import am2.spell.components.Dispel;
import am2.spell.components.EnderIntervention;
import am2.spell.components.FallingStar;
import am2.spell.components.Heal;
import am2.spell.components.LifeTap;
import am2.spell.components.MagicDamage;
import am2.spell.components.Mark;
import am2.spell.components.TrueSight;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.enchantment.Enchantment;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.passive.EntityPig;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemPotion;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityBrewingStand;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.MathHelper;
import net.minecraft.util.StatCollector;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.World;
import net.minecraft.world.WorldProviderEnd;
import net.minecraft.world.WorldProviderHell;

import thaumcraft.common.lib.potions.PotionDeathGaze;

/**
 * Has no instance state; every member is static, so callers reach it only through the three
 * preform* methods.
 */
public class PGRitualsHadler {

	 /**
	  * Blood Magic entity names, tried in this order on the altar core. Each maps to a ritual
	  * named hellspawnCall_ plus the camel-cased name and to an entity registered as AWWayofTime
	  * plus "." plus the name. The first name whose ritual matches is the one summoned.
	  */
	 private static final String[] bloodMagicSummons = {"AirElemental","FireElemental","WaterElemental","EarthElemental","ShadeElemental","HolyElemental","BileDemon","BoulderFist","FallenAngel","IceDemon","LowerGuardian","Shade","SmallEarthGolem","WingedFireDemon"};

	/**
	 * Entity-targeted ritual hooks, triggered by spell components.
	 * 
	 * @param w - world
	 * @param component - The component that has the special event
	 * @param caster - Spell's caster
	 * @param target - Targeted entity
	 * @param spell - Spell itemstack object
	 * @return true if a ritual was performed
	 */
	public static boolean preformRitualEntityBefore(World w, ISpellComponent component, EntityLivingBase caster, Entity target, ItemStack spell) {
		// Fires only in the End and only for living targets, because impactEvent needs a body
		// position and eye height. Any other FallingStar cast falls through to the player checks,
		// where no branch matches it, and ends up returning false.
		if (component instanceof FallingStar && w.field_73011_w instanceof WorldProviderEnd && target instanceof EntityLivingBase) {
			return impactEvent(w, caster, (EntityLivingBase) target); //Shoot a meteor to the target
		}
		// The remaining rituals read or change player-only state such as known skills and affinity
		// data, so non-player targets return false.
		if (target instanceof EntityPlayer) { //If the target is a player...
			final EntityPlayer player = (EntityPlayer) target;
			if (component instanceof LifeTap) {
				return breakthrough(w, player); //Awaken the player's etherium channels
			}
			if (component instanceof Mark) {
				return enderTarget(w, player); //Lock player's ender position
			}
			// Gated on Thaumcraft because chillingLook applies Thaumcraft's PotionDeathGaze.
			if (Compat.thaumcraftLoaded && component instanceof TrueSight) { //Needs thaumcraft
				return chillingLook(w, player); //Transf truesight to deathgaze
			}
		}
		return false;
	}

	/**
	 * Block-targeted ritual hooks, triggered by spell components.
	 * @param w - world
	 * @param component - The component that has the special event
	 * @param caster - Spell's caster
	 * @param x - targeted block x
	 * @param y - targeted block y
	 * @param z - targeted block z
	 * @param spell - Spell itemstack object
	 * @return true if a ritual was performed
	 */
	public static boolean preformRitualBlockBefore(World w, ISpellComponent component, EntityLivingBase caster, int x, int y, int z, ItemStack spell) {
		// In the Nether, EnderIntervention tries summon rituals in priority order and stops at the
		// first match: the scythe first, then the HellCow, then each Blood Magic name.
		if (component instanceof EnderIntervention && w.field_73011_w instanceof WorldProviderHell) {//Summon!
			if (hellReapersSong(w,x,y,z)) {return true;} //Scythe of the Reaper
			if (summonRitual(w,"arsmagica2","HellCow",Blocks.field_150480_ab,x,y,z)) {return true;} //hellMooshroom
			// With Blood Magic loaded this branch always returns, so an EnderIntervention cast in
			// the Nether never reaches the checks below. Without Blood Magic, control falls
			// through to them.
			if (Compat.bloodmagicLoaded) {for (String s : bloodMagicSummons) { if (summonRitual(w,"AWWayofTime",s,BloodMagicCompat.blockAltar,x,y,z)) {return true;}} return false;} //special Ritual only available with Blood Magic
		}
		// NetherIntervention cast in the End goes to the grimoire ritual. Its result is returned
		// directly, so a miss ends the checks here.
		if (component instanceof NetherIntervention && w.field_73011_w instanceof WorldProviderEnd) {
			return originOfKnowledge(w,x,y,z); //Grimoire
		}
		// Allowed in any dimension, but needs Blood Magic because the ritual's core block is the
		// Blood Magic altar.
		if (component instanceof CrossDimensionalIntervention && Compat.bloodmagicLoaded) {
			return damnedMobilization(w,x,y,z); //Portal summoner over altar
		}
		if (component instanceof RandomDamage) { //Unity of Fate - Take any effect!
			// Draws random indices until one holds a registered potion. The effect lasts 1200
			// ticks at amplifier 0. If it is a potion's only effect and maps to a vanilla
			// metadata, the result is a plain metadata potion with no 0x40 bit, since 1200 is not
			// above 1200.
			Potion p = null; while (p == null){p = Potion.field_76425_a[w.field_73012_v.nextInt(Potion.field_76425_a.length)];}//Skip empty potion slots
			return potionInfusion(w,"random", new PotionEffect(p.field_76415_H,1200,0),x,y,z);
		}
		// Heal and MagicDamage both infuse a zero-duration, amplifier-0 effect. When that is the
		// potion's only effect and getMetaByPotion finds a metadata for it, the potion gets
		// neither modifier bit.
		if (component instanceof Heal) { //Restorative
			return potionInfusion(w,"heal", new PotionEffect(Potion.field_76432_h.field_76415_H,0,0),x,y,z);
		}
		if (component instanceof MagicDamage) { //Poison Breath
			return potionInfusion(w,"harm", new PotionEffect(Potion.field_76433_i.field_76415_H,0,0),x,y,z);
		}
		if (component instanceof Dispel) {
			// Dispel uses the clear variant. It needs a potion that already carries an effect, and
			// it removes one collected effect instead of adding one.
			return potionInfusionClear(w,x,y,z); //Insipid
		}
		// Any other ritual-aware component whose shape is the hourglass is treated as a potion
		// buff. BanishRain is excluded by type before its shape is compared.
		if (!(component instanceof BanishRain) && component instanceof IRitualInteraction) {
			if (((IRitualInteraction) component).getRitualShape() == RitualShapeHelper.instance.hourglass) {
				return potionInfusionBuff(w,caster,spell,component,x,y,z); //Brain Mushroom && magical herb
			}
		}
		return false;
	}

	/**
	 * Block-targeted ritual hooks run after the component's effect.
	 * @param w - world
	 * @param component - The component that has the special event
	 * @param caster - Spell's caster
	 * @param x - targeted block x
	 * @param y - targeted block y
	 * @param z - targeted block z
	 * @param spell - Spell itemstack object
	 */
	public static void preformRitualBlockAfter(World w, ISpellComponent component, EntityLivingBase caster, int x, int y, int z, ItemStack spell) {
		// Runs after the component has acted and returns nothing, so it cannot report or cancel
		// anything.
		if (component instanceof VoidDamage) {
			tornSpace(w, x, y, z);
			return;
		}
	}

	/**
	 * Handle potion infusion in a brewing stand.
	 * @param world
	 * @param ritualTag - suffix of the ritual name
	 * @param pe - effect to infuse
	 * @param blockX
	 * @param blockY
	 * @param blockZ
	 * @return true if the ritual was performed
	 */
	private static boolean potionInfusion(World world, String ritualTag, PotionEffect pe, int blockX, int blockY,	int blockZ) {
		// The block must hold a brewing stand with at least one potion before the ritual is
		// attempted, so an empty stand returns false without calling preformRitual.
		TileEntity te = world.func_147438_o(blockX, blockY, blockZ);
		if (!(te instanceof TileEntityBrewingStand)) {return false;}
		TileEntityBrewingStand brew = (TileEntityBrewingStand) te;
		if (!hasPotion(brew)) {return false;}
		// The ritual is looked up by the name "potionInfusion_" plus the tag, so each tag used
		// above must match a ritual name that PGRituals.getRitual knows.
		if (PGRituals.preformRitual(PGRituals.getRitual("potionInfusion_" + ritualTag), world, blockX, blockY, blockZ, Blocks.field_150382_bo, false)) {
			// The client only draws 15 grey rock particles and plays the gateway sound; the
			// potions are rewritten only in the server branch.
			if (world.field_72995_K) {
				for (int i=0; i<15; ++i){
					// spawn may return null, and such particles are simply skipped.
					AMParticle p = (AMParticle) AMCore.proxy.particleManager.spawn(world,"rock", blockX+0.5, blockY+0.5, blockZ+0.5);
					if(p != null){
						p.addRandomOffset(1.5, 0.25, 1.5);
						p.AddParticleController(new ParticleFloatUpward(p, 0, 0.01f, 1, false));
						p.setMaxAge(25+world.field_73012_v.nextInt(10));
						p.setRGBColorF(.4f + world.field_73012_v.nextFloat()*.1f,  .4f + world.field_73012_v.nextFloat()*.1f,  .4f + world.field_73012_v.nextFloat()*.1f);
					}
				}
				String sfx = "arsmagica2:misc.gateway.open";
				world.func_72980_b(blockX+0.5, blockY+0.5, blockZ+0.5, sfx, 0.8f, world.field_73012_v.nextFloat()*0.1f+0.9f, false);
			} else {
				// Each potion gets its own fresh pig that is never spawned into the world. Its
				// active-effect map merges the new effect with the potion's existing ones, so an
				// effect with the same id is combined by addPotionEffect rather than listed twice.
				for (int i = 0; i < brew.func_70302_i_()-1; ++i) { //0,1,2
					final ItemStack potion = brew.func_70301_a(i);
					if (potion != null && potion.func_77973_b() instanceof ItemPotion) {
						EntityPig pig = new EntityPig(world);
						pig.field_70163_u = -255;
						pig.func_70690_d(pe);
						adjustPotion(potion,pig);
					}
				}
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Follows the same flow as potionInfusion, but gives the pig no new effect and passes
	 * skipFirst. For example, a potion with effects A and B keeps only the second collected one,
	 * and a single-effect potion becomes a bare base potion with damage 8192, or 16384 for splash.
	 */
	private static boolean potionInfusionClear(World world, int blockX, int blockY,	int blockZ) {
		TileEntity te = world.func_147438_o(blockX, blockY, blockZ);
		if (!(te instanceof TileEntityBrewingStand)) {return false;}
		TileEntityBrewingStand brew = (TileEntityBrewingStand) te;
		// Uses hasEffectPotion rather than hasPotion, so a stand holding only effectless potions
		// does not start the ritual.
		if (!hasEffectPotion(brew)) {return false;}
		if (PGRituals.preformRitual(PGRituals.getRitual("potionInfusion_clear"), world, blockX, blockY, blockZ, Blocks.field_150382_bo, false)) {
			if (world.field_72995_K) {
				for (int i=0; i<15; ++i){
					AMParticle p = (AMParticle) AMCore.proxy.particleManager.spawn(world,"rock", blockX+0.5, blockY+0.5, blockZ+0.5);
					if(p != null){
						p.addRandomOffset(1.5, 0.25, 1.5);
						p.AddParticleController(new ParticleFloatUpward(p, 0, 0.01f, 1, false));
						p.setMaxAge(25+world.field_73012_v.nextInt(10));
						p.setRGBColorF(.4f + world.field_73012_v.nextFloat()*.1f,  .4f + world.field_73012_v.nextFloat()*.1f,  .4f + world.field_73012_v.nextFloat()*.1f);
					}
				}
				String sfx = "arsmagica2:misc.gateway.open";
				world.func_72980_b(blockX+0.5, blockY+0.5, blockZ+0.5, sfx, 0.8f, world.field_73012_v.nextFloat()*0.1f+0.9f, false);
			} else {
				for (int i = 0; i < brew.func_70302_i_()-1; ++i) { //0,1,2
					final ItemStack potion = brew.func_70301_a(i);
					if (potion != null && potion.func_77973_b() instanceof ItemPotion) {
						EntityPig pig = new EntityPig(world);
						pig.field_70163_u = -255;
						adjustPotion(potion,pig,true);
					}
				}
			}
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * The buff variant. On the server, adjustPotion runs the component's applyEffectEntity on each
	 * holder with the caster and spell stack, so whatever that effect leaves on the holder becomes
	 * part of the potion.
	 */
	private static boolean potionInfusionBuff(World world, EntityLivingBase caster, ItemStack spell, ISpellComponent component,
			int blockX, int blockY,	int blockZ) {
		TileEntity te = world.func_147438_o(blockX, blockY, blockZ);
		if (!(te instanceof TileEntityBrewingStand)) {return false;}
		TileEntityBrewingStand brew = (TileEntityBrewingStand) te;
		if (!hasPotion(brew)) {return false;}
		// getRitual receives the component itself, so the structure that must match is the one
		// that IRitualInteraction supplies.
		if (PGRituals.preformRitual(PGRituals.getRitual((IRitualInteraction) component), world, blockX, blockY, blockZ, Blocks.field_150382_bo, false)) {
			if (world.field_72995_K) {
				for (int i=0; i<15; ++i){
					AMParticle p = (AMParticle) AMCore.proxy.particleManager.spawn(world,"rock", blockX+0.5, blockY+0.5, blockZ+0.5);
					if(p != null){
						p.addRandomOffset(1.5, 0.25, 1.5);
						p.AddParticleController(new ParticleFloatUpward(p, 0, 0.01f, 1, false));
						p.setMaxAge(25+world.field_73012_v.nextInt(10));
						p.setRGBColorF(.4f + world.field_73012_v.nextFloat()*.1f,  .4f + world.field_73012_v.nextFloat()*.1f,  .4f + world.field_73012_v.nextFloat()*.1f);
					}
				}
				String sfx = "arsmagica2:misc.gateway.open";
				world.func_72980_b(blockX+0.5, blockY+0.5, blockZ+0.5, sfx, 0.8f, world.field_73012_v.nextFloat()*0.1f+0.9f, false);
			} else {
				for (int i = 0; i < brew.func_70302_i_()-1; ++i) {
					final ItemStack potion = brew.func_70301_a(i);
					if (potion != null && potion.func_77973_b() instanceof ItemPotion) {
						EntityPig pig = new EntityPig(world);
						pig.field_70163_u = -255;
						adjustPotion(potion,spell,component,caster,pig);
					}
				}
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * These overloads pass null for spell, component and caster. caster is only read inside the
	 * component branch, so that is safe to skip when component is null.
	 */
	private static void adjustPotion(ItemStack potion, EntityLivingBase effectHolder) {adjustPotion(potion, null, null, null,effectHolder,false);
	}

	private static void adjustPotion(ItemStack potion, EntityLivingBase effectHolder, boolean skipFirst) {adjustPotion(potion, null, null, null,effectHolder,skipFirst);
	}

	private static void adjustPotion(ItemStack potion, ItemStack spell, ISpellComponent component, EntityLivingBase caster, EntityLivingBase effectHolder) {adjustPotion(potion, spell, component, caster, effectHolder, false);
	}

	/**
	 * Rebuilds a potion from its effect holder. The potion's current effects are added first, then
	 * the optional component effect. The holder's resulting active set is then either encoded in
	 * the damage value or written as CustomPotionEffects NBT.
	 */
	@SuppressWarnings("unchecked")
	private static void adjustPotion(ItemStack potion, ItemStack spell, ISpellComponent component, EntityLivingBase caster, EntityLivingBase effectHolder, boolean skipFirst) {
		// Bit 14 (16384) marks a splash potion. It is carried over, and the rest of the damage
		// value is rebuilt at the end.
		boolean isSplash = ((potion.func_77960_j() >> 14) & 1) == 1;
		NBTTagCompound tag = potion.func_77978_p();
		// The tag is created up front so the later removeTag and setTag calls always have a
		// compound to work on.
		if (tag == null) {
			tag = new NBTTagCompound();
			potion.func_77982_d(tag);
		}
		List<PotionEffect> existing = (ArrayList<PotionEffect>)Items.field_151068_bn.func_77832_l(potion);
		if (existing != null && existing.size() > 0) {
			for (PotionEffect pe : existing) {effectHolder.func_70690_d(pe);}
		}
		NBTTagList list = new NBTTagList();
		// The component acts after the existing effects are on the holder, so its effect combines
		// with them.
		if (component != null) {
			component.applyEffectEntity(spell, caster.field_70170_p, caster, effectHolder);
		}
		// Copied into a list because the holder returns a collection, and the code below needs
		// get(0).
		List<PotionEffect> effects = Lists.newArrayList(effectHolder.func_70651_bq());
		int effectID;
		// With no effects, or only the one to be skipped, the potion becomes a plain base potion:
		// custom effects are removed and effectID is 0.
		if (effects.size() == 0 || (effects.size() == 1 && skipFirst)) {
			tag.func_82580_o("CustomPotionEffects");
			effectID = 0;
		} else { 
			// Metadata alone can hold the result only when there is exactly one effect,
			// getMetaByPotion maps it to a metadata above 0, and its amplifier is 0 or 1, since
			// the encoding has a single level bit. Every other case is written to
			// CustomPotionEffects.
			effectID = getMetaByPotion(effects.get(0).func_76456_a());
			if (effects.size() != 1 || effectID <= 0 || effects.get(0).func_76458_c() >= 2) {
				for (PotionEffect pe : effects) {
					// skipFirst drops only the first effect in the copied list and is then
					// cleared, so every later effect is written.
					if (skipFirst) {skipFirst = false; continue;}
					list.func_74742_a(pe.func_82719_a(new NBTTagCompound()));
				}
				tag.func_74782_a("CustomPotionEffects", list);
				// The low four bits of the first effect's id become the metadata, e.g. id 21 gives
				// 21 & 15 = 5. The effects themselves travel in the NBT list.
				effectID = effects.get(0).func_76456_a() & 15;
			} else {
				tag.func_82580_o("CustomPotionEffects");
				if (effects.get(0).func_76458_c() > 0) {
					// 0x20 is the vanilla "enhanced" bit and 0x40 the "extended" bit. For example,
					// a level II effect lasting 2400 ticks gives effectID | 0x20 | 0x40.
					effectID |= 0x20;
				}
				// A duration above 1200 ticks sets the extended bit; exactly 1200 does not.
				if (effects.get(0).func_76459_b() > 1200) {
					effectID |= 0x40;
				}
			}
		}
		// Example: a splash potion whose single effect maps to metadata 5, at amplifier 1 and 2400
		// ticks, gets 16384 + (5 | 0x20 | 0x40) = 16485.
		potion.func_77964_b( (isSplash ? 16384 : 8192) + effectID);
		// ".postfix" in the display name means the new metadata has no translation. The potion
		// then gets a custom name built from the missing-name prefix and the first effect's
		// translated name.
		if (effects.size() > 0 && !potion.func_82837_s() && potion.func_82833_r().contains(".postfix")) {
			AM2PG.LOG.warn("Some potion translation are missing. Inform mod author or make a custom resource-pack with your own translation for " + potion.func_82833_r() + ". Now i'm going to fake some namings...");
			potion.func_151001_c(StatCollector.func_74838_a("am2pg.potionnamemissing")+" "+StatCollector.func_74838_a(effects.get(0).func_76453_d()));
		} else if (potion.func_82837_s() && potion.func_82833_r().contains(StatCollector.func_74838_a("am2pg.potionnamemissing"))) {
			// Removes the whole display compound when the current custom name contains the
			// missing-name prefix. Custom names without that prefix are left alone.
			potion.func_77978_p().func_82580_o("display");
		}
	}

	/**
	 * Checks the normal-potion metadata values 1 to 15 (damage 8192 + i) and returns the first one
	 * whose effects include the given potion id, or 0 if none does. A 0 makes adjustPotion take
	 * the custom-effect path.
	 */
	private static int getMetaByPotion(int id) {
		for (int i=1;i<16; i++) {
			List<PotionEffect> list = Items.field_151068_bn.func_77834_f(8192+i);
			if (list != null) {
				for (PotionEffect pe : list) {
					if (pe.func_76456_a() == id) {return i;}
				}
			}
		}
		return 0;
	}

	/**
	 * Checks the same slots that the infusion loops rewrite, which excludes the last inventory
	 * slot.
	 */
	private static boolean hasPotion(TileEntityBrewingStand brew) {
		for (int i = 0; i < brew.func_70302_i_()-1; ++i) {
			final ItemStack stack = brew.func_70301_a(i);
			if (stack != null && stack.func_77973_b() instanceof ItemPotion) {return true;}
		}
		return false;
	}

	/**
	 * A potion counts as having an effect if its tag has CustomPotionEffects or its low four
	 * metadata bits are nonzero. For example, metadata 16 gives 16 & 15 = 0 and fails unless
	 * custom effects are present.
	 */
	private static boolean hasEffectPotion(TileEntityBrewingStand brew) {
		for (int i = 0; i < brew.func_70302_i_()-1; ++i) {
			final ItemStack stack = brew.func_70301_a(i);
			if (stack != null && stack.func_77973_b() instanceof ItemPotion && ((stack.func_77978_p() != null && stack.func_77978_p().func_74764_b("CustomPotionEffects")) || (stack.func_77960_j() & 15) > 0)) {return true;}
		}
		return false;
	}

	/**
	 * The ritual is matched at the target's floored block position, with no core block. Five
	 * effects then last 1200 ticks each and are flagged ambient by the last constructor argument.
	 */
	private static boolean impactEvent(World world, EntityLivingBase caster, EntityLivingBase target) {
		if (PGRituals.preformRitual(PGRituals.getRitual("impactEvent"), world, MathHelper.func_76128_c(target.field_70165_t), MathHelper.func_76128_c(target.field_70163_u),  MathHelper.func_76128_c(target.field_70161_v), null, true)) {
			int time = 1200;
			target.func_70690_d(new PotionEffect(Potion.field_76440_q.field_76415_H, time, 4,true));
			target.func_70690_d(new PotionEffect(Potion.field_76421_d.field_76415_H, time, 66,true));
			target.func_70690_d(new PotionEffect(Potion.field_76437_t.field_76415_H, time, 66,true));
			target.func_70690_d(new PotionEffect(Potion.field_76419_f.field_76415_H, time, 66,true));
			target.func_70690_d(new PotionEffect(Potion.field_76431_k.field_76415_H, time, 66,true));
			// The meteor starts at height 255 directly above the target and is aimed at the
			// target's position at the time of the cast. It is spawned on whichever side runs this
			// code.
			EntityThrownRock meteor = new EntityThrownRock(world);
			meteor.func_70107_b(target.field_70165_t, 255, target.field_70161_v);
			meteor.setMoonstoneMeteor();
			meteor.setMoonstoneMeteorTarget(new AMVector3(target));
			world.func_72838_d(meteor);
			// On the client a player caster gets a chat line, particles rise from the target's eye
			// height, and the sound plays at the caster.
			if (world.field_72995_K) {
				if(caster instanceof EntityPlayer){((EntityPlayer) caster).func_145747_a(new ChatComponentText(StatCollector.func_74838_a("am2pg.chatmsg.meteorite")));}
				for (int i=0; i<15; ++i){
					AMParticle p = (AMParticle) AMCore.proxy.particleManager.spawn(world,"rock", target.field_70165_t, target.field_70163_u+target.func_70047_e(), target.field_70161_v);
					if(p != null){
						p.addRandomOffset(1.5, 0.25, 1.5);
						p.AddParticleController(new ParticleFloatUpward(p, 0, 0.01f, 1, false));
						p.setMaxAge(25+world.field_73012_v.nextInt(10));
						p.setRGBColorF(.4f + world.field_73012_v.nextFloat()*.1f,  .4f + world.field_73012_v.nextFloat()*.1f,  .4f + world.field_73012_v.nextFloat()*.1f);
					}
				}
				String sfx = "arsmagica2:misc.gateway.open";
				world.func_72980_b(caster.field_70165_t, caster.field_70163_u, caster.field_70161_v, sfx, 0.8f, world.field_73012_v.nextFloat()*0.1f+0.9f, false);
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Runs only for a player who knows etheriumInjection but not yet etheriumChannels. Learning
	 * etheriumChannels on success makes this check fail afterwards, so the ritual succeeds once
	 * per player for as long as that skill stays known.
	 */
	private static boolean breakthrough(World world, EntityPlayer caster) {
		if (PGUtils.isSkillKnown(caster, PGSpells.etheriumInjection) && !PGUtils.isSkillKnown(caster, PGSpells.etheriumChannels)) {
			if (PGRituals.preformRitual(PGRituals.getRitual("breakthrough"), world, MathHelper.func_76128_c(caster.field_70165_t), MathHelper.func_76128_c(caster.field_70163_u),  MathHelper.func_76128_c(caster.field_70161_v), BlocksCommonProxy.liquidEssence, true)) {
				PGUtils.learnSkill(caster, PGSpells.etheriumChannels);
				// Health is set to 4 outright, not reduced by 4, and eight effects are then
				// applied for 1200 ticks each.
				caster.func_70606_j(4f);
				int time = 1200;
				caster.func_70690_d(new PotionEffect(Potion.field_82731_v.field_76415_H, time, 4,true));
				caster.func_70690_d(new PotionEffect(Potion.field_76437_t.field_76415_H, time, 4,true));
				caster.func_70690_d(new PotionEffect(Potion.field_76440_q.field_76415_H, time, 0,true));
				caster.func_70690_d(new PotionEffect(Potion.field_76431_k.field_76415_H, time, 0,true));
				caster.func_70690_d(new PotionEffect(Potion.field_76438_s.field_76415_H, time, 4,true));
				caster.func_70690_d(new PotionEffect(BuffList.silence.field_76415_H, time, 0,true));
				caster.func_70690_d(new PotionEffect(BuffList.trueSight.field_76415_H, time, 0,true));
				caster.func_70690_d(new PotionEffect(BuffList.legendaryManaPotion.field_76415_H, time, 0,true));
				MagicProperties mp = MagicProperties.get(caster);
				// MagicProperties may be null. In that case the skill and effects still apply, but
				// the flag and setAALs are skipped.
				if (mp != null) {
					mp.isAAL = true;
					PGUtils.setAALs(caster);
				}
				if (world.field_72995_K) {
					caster.func_145747_a(new ChatComponentText(StatCollector.func_74838_a("am2pg.chatmsg.awakenRitual")));
					caster.func_70057_ab();
					for (int i=0; i<25; ++i){
						AMParticle p = (AMParticle) AMCore.proxy.particleManager.spawn(world,"ghost", caster.field_70165_t, caster.field_70163_u+caster.func_70047_e(), caster.field_70161_v);
						if(p != null){
							p.addRandomOffset(0.25, 0.125, 0.25);
							p.AddParticleController(new ParticleFloatUpward(p, 0, 0.05f, 1, false));
							p.setMaxAge(25+world.field_73012_v.nextInt(10));
							p.setRGBColorF(0.7f, 0.2f, 0.2f);
						}
					}
					String sfx = "arsmagica2:mob.lifeguardian.summon";
					world.func_72980_b(caster.field_70165_t, caster.field_70163_u, caster.field_70161_v, sfx, 0.8f, world.field_73012_v.nextFloat()*0.1f+0.9f, false);
				}
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Saves the player's current position as the affinity last-ground position and sets
	 * isEnderPosLocked on both sides; only the chat line, particles and sound are client-only.
	 */
	private static boolean enderTarget(World world, EntityPlayer caster) {
		if (PGRituals.preformRitual(PGRituals.getRitual("target"), world, MathHelper.func_76128_c(caster.field_70165_t), MathHelper.func_76128_c(caster.field_70163_u), MathHelper.func_76128_c(caster.field_70161_v), null, true)) {
			MagicProperties.get(caster).isEnderPosLocked = true;
			AffinityData.For(caster).setLastGroundPosition(new AMVector3(caster));
			if (world.field_72995_K) {
				caster.func_145747_a(new ChatComponentText(StatCollector.func_74838_a("am2pg.chatmsg.enderAffinityMark")));
				caster.func_70057_ab();
				for (int i=0; i<25; ++i){
					AMParticle p = (AMParticle) AMCore.proxy.particleManager.spawn(world,"ghost", caster.field_70165_t, caster.field_70163_u+caster.func_70047_e(), caster.field_70161_v);
					if(p != null){
						p.addRandomOffset(0.25, 0.125, 0.25);
						p.AddParticleController(new ParticleFloatUpward(p, 0, 0.05f, 1, false));
						p.setMaxAge(25+world.field_73012_v.nextInt(10));
						p.setRGBColorF(0.7f, 0.2f, 0.2f);
					}
				}
				String sfx = "arsmagica2:spell.rune.cast";
				world.func_72980_b(caster.field_70165_t, caster.field_70163_u, caster.field_70161_v, sfx, 0.8f, world.field_73012_v.nextFloat()*0.1f+0.9f, false);
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Turns an active trueSight buff into death gaze. The amplifier carries over, and the duration
	 * is the larger of 6000 and the buff's remaining time: 9000 ticks at amplifier 1 gives 9000 at
	 * amplifier 1, while 2000 ticks gives 6000. Without the buff it is 6000 at amplifier 0.
	 */
	private static boolean chillingLook(World world, EntityPlayer caster) {
		if (PGRituals.preformRitual(PGRituals.getRitual("chillingLook"), world, MathHelper.func_76128_c(caster.field_70165_t), MathHelper.func_76128_c(caster.field_70163_u), MathHelper.func_76128_c(caster.field_70161_v), null, true)) {
			int power = 0;
			int duration = 6000;
			if (caster.func_82165_m(BuffList.trueSight.field_76415_H)) { 
				PotionEffect original = caster.func_70660_b(BuffList.trueSight);
				power = original.func_76458_c();
				duration = Math.max(duration, original.func_76459_b());
				caster.func_82170_o(BuffList.trueSight.field_76415_H);
			}
			// Both effect removals happen on both sides, but death gaze is added only in the
			// server branch.
			caster.func_82170_o(Potion.field_76440_q.field_76415_H);
			if (world.field_72995_K) {
				caster.func_70057_ab();
				for (int i=0; i<25; ++i){
					AMParticle p = (AMParticle) AMCore.proxy.particleManager.spawn(world,"ghost", caster.field_70165_t, caster.field_70163_u+caster.func_70047_e(), caster.field_70161_v);
					if(p != null){
						p.addRandomOffset(0.25, 0.125, 0.25);
						p.AddParticleController(new ParticleFloatUpward(p, 0, 0.05f, 1, false));
						p.setMaxAge(25+world.field_73012_v.nextInt(10));
						p.setRGBColorF(0.7f, 0.2f, 0.2f);
					}
				}
				String sfx = "arsmagica2:spell.rune.cast";
				world.func_72980_b(caster.field_70165_t, caster.field_70163_u, caster.field_70161_v, sfx, 0.8f, world.field_73012_v.nextFloat()*0.1f+0.9f, false);
			} else {
				caster.func_70690_d(new PotionEffect(PotionDeathGaze.instance.field_76415_H, duration, power));
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * On a match the server drops a copy of the scythe item, centred 1.5 blocks above the core
	 * block, so the shared instance is never handed out.
	 */
	private static boolean hellReapersSong(World world, int blockX, int blockY, int blockZ) {
		if (PGRituals.preformRitual(PGRituals.getRitual("hellReapersSong"), world, blockX, blockY, blockZ, Blocks.field_150467_bQ, false)) {
			if (world.field_72995_K) {
				for (int i=0; i<25; ++i){
					AMParticle p = (AMParticle) AMCore.proxy.particleManager.spawn(world,"ghost", blockX+0.5, blockY+1.125, blockZ+0.5);
					if(p != null){
						p.addRandomOffset(0.25, 0.125, 0.25);
						p.AddParticleController(new ParticleFloatUpward(p, 0, 0.05f, 1, false));
						p.setMaxAge(25+world.field_73012_v.nextInt(10));
						p.setRGBColorF(0.7f, 0.2f, 0.2f);
					}
				}
				String sfx = "arsmagica2:spell.summon.scary";
				world.func_72980_b(blockX+0.5, blockY+0.5, blockZ+0.5, sfx, 0.8f, world.field_73012_v.nextFloat()*0.1f+0.9f, false);
			} else {
				summonEI(world,PGItems.hellScytheInstance.func_77946_l(),blockX+0.5,blockY+1.5,blockZ+0.5);
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The ritual name comes from the entity name, e.g. "FireElemental" looks up hellspawnCall_
	 * plus PGUtils.toCamelCase("FireElemental"). The entity is created from the registry name
	 * modId + "." + entityName and placed centred 1.5 blocks above the core.
	 */
	private static boolean summonRitual(World world, String modId, String entityName, Block core, int blockX, int blockY, int blockZ) {
		if (PGRituals.preformRitual(PGRituals.getRitual("hellspawnCall_" + PGUtils.toCamelCase(entityName)), world, blockX, blockY, blockZ, core, false)) {
			if (world.field_72995_K) {
				for (int i=0; i<25; ++i){
					AMParticle p = (AMParticle) AMCore.proxy.particleManager.spawn(world,"ghost", blockX+0.5, blockY+1.125, blockZ+0.5);
					if(p != null){
						p.addRandomOffset(0.25, 0.125, 0.25);
						p.AddParticleController(new ParticleFloatUpward(p, 0, 0.05f, 1, false));
						p.setMaxAge(25+world.field_73012_v.nextInt(10));
						p.setRGBColorF(0.7f, 0.2f, 0.2f);
					}
				}
				String sfx = "arsmagica2:spell.summon.scary";
				world.func_72980_b(blockX+0.5, blockY+0.5, blockZ+0.5, sfx, 0.8f, world.field_73012_v.nextFloat()*0.1f+0.9f, false);
			} else {
				Entity demon = EntityList.func_75620_a(modId + "." + entityName, world);
				demon.func_70107_b(blockX+0.5,blockY+1.5,blockZ+0.5);
				world.func_72838_d(demon);
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The same shape as hellReapersSong, with a different core block and sound; it drops a copy of
	 * the grimoire.
	 */
	private static boolean originOfKnowledge(World world, int blockX, int blockY, int blockZ) {
		if (PGRituals.preformRitual(PGRituals.getRitual("originOfKnowledge"), world, blockX, blockY, blockZ, Blocks.field_150381_bn, false)) {
			if (world.field_72995_K) {
				for (int i=0; i<25; ++i){
					AMParticle p = (AMParticle) AMCore.proxy.particleManager.spawn(world,"ghost", blockX+0.5, blockY+1.125, blockZ+0.5);
					if(p != null){
						p.addRandomOffset(0.25, 0.125, 0.25);
						p.AddParticleController(new ParticleFloatUpward(p, 0, 0.05f, 1, false));
						p.setMaxAge(25+world.field_73012_v.nextInt(10));
						p.setRGBColorF(0.7f, 0.2f, 0.2f);
					}
				}
				String sfx = "arsmagica2:spell.summon.light";
				world.func_72980_b(blockX+0.5, blockY+0.5, blockZ+0.5, sfx, 0.8f, world.field_73012_v.nextFloat()*0.1f+0.9f, false);
			} else {
				summonEI(world,PGItems.grimoireInstance.func_77946_l(),blockX+0.5,blockY+1.5,blockZ+0.5);
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The altar must be the core. On the server, outside Peaceful, a portal demon is spawned above
	 * it; on Peaceful, three item stacks are dropped at the same point instead.
	 */
	private static boolean damnedMobilization(World world, int blockX, int blockY, int blockZ) {
		if (PGRituals.preformRitual(PGRituals.getRitual("damnedMobilization"), world, blockX, blockY, blockZ, BloodMagicCompat.blockAltar, true)) {
			if (world.field_72995_K) {
				for (int i=0; i<25; ++i){
					AMParticle p = (AMParticle) AMCore.proxy.particleManager.spawn(world,"ghost", blockX+0.5, blockY+1.125, blockZ+0.5);
					if(p != null){
						p.addRandomOffset(0.25, 0.125, 0.25);
						p.AddParticleController(new ParticleOrbitPoint(p, blockX+0.5, blockY+1.5, blockZ+0.5, 1, false));
						p.setMaxAge(25+world.field_73012_v.nextInt(10));
						p.setRGBColorF(0.7f, 0.2f, 0.2f);
					}
				}
				String sfx = "arsmagica2:spell.summon.scary";
				world.func_72980_b(blockX+0.5, blockY+0.5, blockZ+0.5, sfx, 0.8f, world.field_73012_v.nextFloat()*0.1f+0.9f, false);
			} else {
				if (world.field_73013_u != EnumDifficulty.PEACEFUL) {
					Entity portal = new EntityPortalDemon(world);
					portal.func_70107_b(blockX+0.5, blockY+1.5, blockZ+0.5);
					world.func_72838_d(portal);
				} else {
					// The orb is copied from the shared PGItems instance, so setting stack sizes
					// below changes only these new stacks.
					ItemStack[] drops = {PGItems.whiteOrbPortalDemon.func_77946_l(), new ItemStack(ModItems.baseItems, 1, 28),  new ItemStack(ModItems.baseItems, 1, 29)};
					for (ItemStack drop : drops) { 
						if (!(drop.func_77973_b() instanceof ItemResource)) {
							drop.field_77994_a = 5; // non-resource drops come in stacks of 5
						}
						summonEI(world,drop,blockX+0.5,blockY+1.5,blockZ+0.5);
					}
				}
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns nothing, so the caller never learns whether it matched. On the server it drops one
	 * voidParadox resource with the enchantment added at level -42, centred half a block above the
	 * core.
	 */
	private static void tornSpace(World world, int blockX, int blockY, int blockZ) {
		if (PGRituals.preformRitual(PGRituals.getRitual("tornSpace"), world, blockX, blockY, blockZ, Blocks.field_150357_h, true)) {
			if (world.field_72995_K) {
				for (int i=0; i<25; ++i){
					AMParticle p = (AMParticle) AMCore.proxy.particleManager.spawn(world,"none_hand", blockX+0.5, blockY+0.125, blockZ+0.5);
					if(p != null){
						p.addRandomOffset(0.25, 0.125, 0.25);
						p.AddParticleController(new ParticleFloatUpward(p, 0, 0.05f, 1, false));
						p.setMaxAge(25+world.field_73012_v.nextInt(10));
						p.setRGBColorF(0.7f, 0.2f, 0.2f);
					}
				}
				String sfx = "arsmagica2:misc.gateway.open";
				world.func_72980_b(blockX+0.5, blockY+0.5, blockZ+0.5, sfx, 0.8f, world.field_73012_v.nextFloat()*0.1f+0.9f, false);
			} else {
				ItemStack result = new ItemStack(PGItems.resource, 1, ItemResource.Types.voidParadox.ordinal());
				result.func_77966_a(Enchantment.field_77342_w, -42);
				summonEI(world,result,blockX+0.5,blockY+0.5,blockZ+0.5);
			}
		}
	}
	
	/**
	 * Drops a still item. The motion set by the EntityItem constructor is zeroed and
	 * field_145804_b is set to 0, so the item stays exactly at the given point. Every caller here
	 * ignores the returned entity.
	 */
	private static EntityItem summonEI(World world, ItemStack stack, double x, double y, double z) {
		EntityItem ei = new EntityItem(world, x, y, z, stack);
		ei.field_145804_b = 0;
		ei.field_70159_w = 0;
		ei.field_70181_x = 0;
		ei.field_70179_y = 0;
		world.func_72838_d(ei);
		return ei;
	}
}
