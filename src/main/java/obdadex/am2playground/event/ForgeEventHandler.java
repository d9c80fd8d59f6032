/*
 * Registers one handler object on the Forge event bus that retunes Ars Magica 2 spell casting:
 * mana cost, burnout, damage, regeneration, maximum mana, modifier values and affinity side
 * effects, driven by held gear, known skills and affinity depths. Spell stacks carry state between
 * handlers in their "spellMetadata" compound: the casting handler writes "damageBonus" and
 * consumes "bloodMagic" and "visMagic" markers, the attack handler reads and removes
 * "damageBonus", and fetchTravelTag writes "travelData" once. Other handlers keep Thaumcraft
 * research in step with skills, tick Aether accessories, revive guarded entities once and run
 * contingency spells each update.
 */
package obdadex.am2playground.event;

import WayofTime.alchemicalWizardry.api.sacrifice.PlayerSacrificeHandler;
import WayofTime.alchemicalWizardry.api.soulNetwork.SoulNetworkHandler;

import obdadex.am2playground.AM2PG;
import obdadex.am2playground.compat.Compat;
import obdadex.am2playground.compat.aether.IAetherBauble;
import obdadex.am2playground.compat.thaumcraft.PGResearchHandler;
import obdadex.am2playground.compat.thaumcraft.ThaumcraftCompat;
import obdadex.am2playground.entities.EntityPortalDemon;
import obdadex.am2playground.event.events.AM2AffinityAbilityEvent;
import obdadex.am2playground.event.events.AM2AttackSpecialEvent;
import obdadex.am2playground.event.events.AM2EnderAffinityPositionChange;
import obdadex.am2playground.event.events.AM2GetMaxManaEvent;
import obdadex.am2playground.event.events.AM2ManaRegenPlayerEvent;
import obdadex.am2playground.event.events.AM2SpellAppliedBlockEvent;
import obdadex.am2playground.event.events.AM2SpellAppliedEntityEvent;
import obdadex.am2playground.items.ItemGrimoire;
import obdadex.am2playground.items.PGItems;
import obdadex.am2playground.rituals.PGRitualsHadler;
import obdadex.am2playground.spell.PGSpellInstances;
import obdadex.am2playground.spell.PGSpells;
import obdadex.am2playground.spell.shapes.They;
import obdadex.am2playground.utils.ArcaneEffectHandler;
import obdadex.am2playground.utils.EnumAM2;
import obdadex.am2playground.utils.MagicProperties;
import obdadex.am2playground.utils.PGUtils;
import obdadex.am2playground.utils.SpellUnlocker;

import am2.AMCore;
import am2.api.events.AffinityChangingEvent;
import am2.api.events.ManaCostEvent;
import am2.api.events.ModifierCalculatedEvent;
import am2.api.events.SpellCastingEvent;
import am2.api.math.AMVector3;
import am2.api.power.IPowerNode;
import am2.api.power.PowerTypes;
import am2.api.spell.component.interfaces.ISkillTreeEntry;
import am2.api.spell.component.interfaces.ISpellModifier;
import am2.api.spell.component.interfaces.ISpellShape;
import am2.api.spell.enums.Affinity;
import am2.api.spell.enums.SpellModifiers;
import am2.buffs.BuffList;
import am2.damage.DamageSourceFire;
import am2.items.ItemsCommonProxy;
import am2.items.SpellBase;
import am2.network.AMNetHandler;
import am2.particles.AMParticle;
import am2.particles.ParticleFadeOut;
import am2.particles.ParticleFloatUpward;
import am2.playerextensions.AffinityData;
import am2.playerextensions.ExtendedProperties;
import am2.playerextensions.SkillData;
import am2.power.PowerNodeRegistry;
import am2.spell.SkillManager;
import am2.spell.SpellHelper;
import am2.spell.SpellUtils;
import am2.spell.components.Dispel;
import am2.spell.components.ManaDrain;
import am2.utility.EntityUtilities;

import com.gildedgames.the_aether.api.AetherAPI;
import com.gildedgames.the_aether.api.player.IPlayerAether;

import cpw.mods.fml.common.Optional;
import cpw.mods.fml.common.eventhandler.Event;
import cpw.mods.fml.common.eventhandler.EventPriority;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.EnumCreatureAttribute;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.boss.IBossDisplayData;
import net.minecraft.entity.effect.EntityLightningBolt;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.passive.EntityHorse;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;

import org.apache.commons.lang3.ArrayUtils;

import thaumcraft.api.ThaumcraftApiHelper;
import thaumcraft.common.Thaumcraft;

/**
 * Handlers are instance methods, so they only receive events through the instance that init()
 * registers.
 */
public final class ForgeEventHandler {

	/**
	 * The constructor is private, so this is the only instance and the only one init() can
	 * register.
	 */
	public static final ForgeEventHandler INSTANCE = new ForgeEventHandler();

	private ForgeEventHandler() {}

	/**
	 * No handler below fires until this runs once.
	 */
	public static void init() {
		MinecraftForge.EVENT_BUS.register(INSTANCE);
	}

	/**
	 * Each matching case multiplies manaCost and burnout in turn. A bound book or a Thaumcraft
	 * spell focus returns early, so arcane affinity, skill discounts and clarity are never applied
	 * to those casts.
	 */
	@SubscribeEvent
	public void manaCostEvent(ManaCostEvent e) {

		// Dead or missing casters keep the cost AM2 computed.
		if (e.caster == null || e.caster.field_70128_L) return;

		// The match is on the exact class, so a subclass of They is not counted. Each stage that
		// uses They multiplies again, so two such stages apply the multiplier twice.
		for (int i = 0; i < SpellUtils.instance.numStages(e.spell); i++) {
			ISpellShape shape = SpellUtils.instance.getShapeForStage(e.spell, i);
			if (shape.getClass() == They.class) e.manaCost *= PGSpells.they.manaCostMultiplier(e.spell);
		}

		// The result of func_70694_bm is read three times and assumed to stay the same stack
		// throughout.
		if (e.caster.func_70694_bm() != null) {
			Item item = e.caster.func_70694_bm().func_77973_b();
			ItemStack focus = PGUtils.getFocusFromWand(e.caster.func_70694_bm());
			if (item == PGItems.grimoire) {
				e.manaCost *= 0.5f;
				e.burnout *= 1.2f;
			}
			// Java binds && tighter than ||, so this is (Blood Magic loaded and boundSpellbook) or
			// (grimoire and bound). A bound grimoire has already been halved above: 0.5 × 20 gives
			// 10× mana and 1.2 × 0.15 gives 0.18× burnout, or 100× mana with soul fray.
			if (Compat.bloodmagicLoaded && item == PGItems.boundSpellbook || item == PGItems.grimoire && ItemGrimoire.isBound(e.caster.func_70694_bm())) {
				if (e.caster.func_70644_a(PlayerSacrificeHandler.soulFrayId)) {
					e.manaCost *= 10.0F;
				}
				e.manaCost *= 20f;
				e.burnout *= 0.15f;
				return;
			} else if (Compat.thaumcraftLoaded && focus != null && focus.func_77973_b() == ThaumcraftCompat.focusSpell) {
				if (e.caster.func_70644_a(ThaumcraftCompat.visExhaust())) {
					// With amplifier 0 the cost is ×1.5, and with amplifier 2 it is ×2.5.
					e.manaCost *= 1.5f + 0.5f * e.caster.func_70660_b(ThaumcraftCompat.visExhaust()).func_76458_c();
				}
				return;
			}
		}

		if (e.caster instanceof EntityPlayer) {
			AffinityData a = AffinityData.For(e.caster);
			float arcane = a.getAffinityDepth(Affinity.ARCANE);
			// Below 0.25 arcane there is no discount. At 0.5 the cost is ×0.75 and burnout ×0.875.
			// At 1.0 the cost is ×0.5 and burnout ×0.75.
			if (arcane >= 0.25f) {
				e.manaCost *= (1.0f - 0.5f * arcane);
				e.burnout *= (1.0f - 0.25f * arcane);
			}
			// Both skills stack: 0.75 × 0.95 gives ×0.7125.
			if (PGUtils.isSkillKnown((EntityPlayer)e.caster, PGSpells.etheriumChannels)) e.manaCost *= 0.75f;
			if (PGUtils.isSkillKnown((EntityPlayer)e.caster, PGSpells.atronach)) e.manaCost *= 0.95f;
		}

		if (e.caster.func_82165_m(BuffList.clarity.field_76415_H)) {
			PotionEffect p = e.caster.func_70660_b(BuffList.clarity);
			if (p != null) {
				// With amplifier 0, mod is 0.75, so cost is ×0.75 and burnout ×0.875. From
				// amplifier 3 up, mod is 0, which makes the cast free while burnout is still
				// halved.
				float mod = 1.0f - Math.min(1.0f, 0.25f * (1 + p.func_76458_c()));
				e.manaCost *= mod;
				e.burnout *= 0.5f * (1.0f + mod);
			}
		}
	}

	/**
	 * Rewards a player whose kill was direct or made through their summons, according to their
	 * life affinity depth.
	 */
	@SubscribeEvent
	public void onEntityDeath(LivingDeathEvent event) {

		// Walks up the owner chain, looking each owner up by id in the dying entity's world. The
		// loop ends at the first non-summon, or when a lookup yields something that is not an
		// EntityLivingBase.
		Entity attacker = event.source.func_76364_f();
		// Damage came not from player, check if it is a player's summon
		if (!(attacker instanceof EntityPlayer)) while (attacker instanceof EntityLivingBase &&
				EntityUtilities.isSummon((EntityLivingBase) attacker)) {
			attacker = event.entity.field_70170_p.func_73045_a(EntityUtilities.getOwner((EntityLivingBase) attacker));
		}

		// Damage not from player or his summons, or it IS a summon
		if (!(attacker instanceof EntityPlayer) || EntityUtilities.isSummon(event.entityLiving)) return;

		EntityPlayer source = (EntityPlayer) attacker;
		AffinityData ad = AffinityData.For(source);
		if (ad == null) return;

		float lifeDepth = ad.getAffinityDepth(Affinity.LIFE);
		// nextInt(10) < 7 is true for 7 of the 10 values, a 70% chance shared by both tiers.
		boolean rnd = source.field_70170_p.field_73012_v.nextInt(10) < 7;

		// At 0.90 or more the only reward is a possible summon. The potion tier below is reached
		// only for depths from 0.60 up to below 0.90, and never for undead victims.
		if (lifeDepth >= 0.90f) {
			if (rnd) {
				summonCreature(source, event.entityLiving, source.field_70170_p);
			}
			return;
		}
		if (event.entityLiving.func_70668_bt() == EnumCreatureAttribute.UNDEAD ||
				lifeDepth < 0.60f) return;
		if (rnd) {
			source.func_70690_d(new PotionEffect(Potion.field_76431_k.field_76415_H, 80, 1));
			source.func_70690_d(new PotionEffect(Potion.field_76438_s.field_76415_H, 40, 0));
			source.func_70690_d(new PotionEffect(Potion.field_76419_f.field_76415_H, 40, 0));
			source.func_70690_d(new PotionEffect(Potion.field_76437_t.field_76415_H, 40, 0));
		}
	}

	/**
	 * Spawns a fresh entity of the victim's class as a summon for caster. The victim must be a
	 * non-boss EntityCreature with AI enabled, and the caster must be allowed more summons.
	 * Nothing is copied from the victim except one equipment stack and its position.
	 */
	public static void summonCreature(EntityLivingBase caster, EntityLivingBase summon, World world) {
		ExtendedProperties ep = ExtendedProperties.For(caster);
		if (ep == null || !ep.getCanHaveMoreSummons() ||
				summon instanceof IBossDisplayData || !(summon instanceof EntityCreature) ||
				!EntityUtilities.isAIEnabled((EntityCreature) summon)) return;

		EntityCreature entity;
		try {
			// Requires a public constructor taking only World. A class without one, or any
			// exception thrown while constructing, is logged and the summon is skipped.
			entity = (EntityCreature) summon.getClass().getConstructor(World.class).newInstance(world);
		} catch (Throwable t) {
			AM2PG.LOG.error("Can't summon new instance of " + summon.getClass());
			t.printStackTrace();
			return;
		}

		// Puts a copy into slot 0 of the new entity, so the dead entity's stack is not shared.
		if (summon.func_70694_bm() != null) entity.func_70062_b(0, summon.func_70694_bm().func_77946_l());

		if (entity instanceof EntityHorse && caster instanceof EntityPlayer) {
			((EntityHorse) entity).func_110263_g(((EntityPlayer) caster));
		}

		entity.func_70107_b(summon.field_70165_t, summon.field_70163_u, summon.field_70161_v);

		// The new entity joins the world before it is buffed and given its faction, owner and
		// duration of 6000.
		world.func_72838_d(entity);
		EventFactory.buffSummoned(world, caster, entity);
		if (caster instanceof EntityPlayer) EntityUtilities.makeSummon_PlayerFaction(entity, (EntityPlayer) caster, false);
		else EntityUtilities.makeSummon_MonsterFaction(entity, false);
		EntityUtilities.setOwner(entity, caster);
		EntityUtilities.setSummonDuration(entity, 6000);
		world.func_72908_a(caster.field_70165_t, caster.field_70163_u, caster.field_70161_v, "arsmagica2:mob.lifeguardian.summon", 0.8F, world.field_73012_v.nextFloat() * 0.1F + 0.9F);
	}

	/**
	 * Lowest priority, so it sees the final manaCost and burnout from other listeners and does
	 * nothing once an earlier listener has canceled the cast. Because onSpellCast listens to the
	 * same event at default priority, it runs first and sees the cost before this handler zeroes
	 * it.
	 */
	@SuppressWarnings("unused")
	@SubscribeEvent(priority = EventPriority.LOWEST)
	public void specialCastingGear(SpellCastingEvent.Pre e) {
		if (e.isCanceled()) return;

		ItemStack gear = e.caster.func_70694_bm();
		if (gear == null) return;

		NBTTagCompound data = PGUtils.getSpellMetadata(e.stack);
		// The 1.1 factor is consumed by the AM2AttackSpecialEvent.Pre handler below, which removes
		// it after one use.
		if (gear.func_77973_b() == ItemsCommonProxy.arcaneSpellbook && !e.caster.field_70170_p.field_72995_K) {
			data.func_74776_a("damageBonus", 1.1f);
		}
		// bloodMagic holds an owner name. Its LP is charged at manaCost converted by func_76123_f,
		// and the server cancels the cast when the syphon returns 0, leaving the tag in place.
		if (Compat.bloodmagicLoaded && data.func_74764_b("bloodMagic")) {
			String owner = data.func_74779_i("bloodMagic");
			if (!e.caster.field_70170_p.field_72995_K) {
				int lp = MathHelper.func_76123_f(e.manaCost);
				if (SoulNetworkHandler.syphonFromNetwork(owner, lp) == 0) {
					e.setCanceled(true);
					return;
				}
			}
			// On success the tag is removed on both sides, so each marker pays for exactly one
			// cast, and AM2 mana is zeroed because the cost was paid elsewhere.
			data.func_82580_o("bloodMagic");
			PGUtils.setEventMana(e, 0.0F);
		}
		// visMagic is consumed and mana zeroed even for non-player casters. Only players with
		// distortedKnowledge trade burnout for temporary warp.
		if (Compat.thaumcraftLoaded && data.func_74764_b("visMagic")) {
			if (e.caster instanceof EntityPlayer) {
				NBTTagCompound visTag = data.func_74775_l("visMagic");
				if (visTag.func_74767_n("distortedKnowledge")) {
					// Warp is burnout / 50 passed through func_76141_d. Burnout is then zeroed, so
					// the trade replaces burnout instead of adding to it.
					Thaumcraft.proxy.playerKnowledge.addWarpTemp(e.caster.func_70005_c_(), MathHelper.func_76141_d(e.burnout / 50));
					PGUtils.setEventBurnout(e, 0.0F);
				}
			}
			data.func_82580_o("visMagic");
			PGUtils.setEventMana(e, 0.0F);
		}
	}

	/**
	 * Multiplies damage by the one-shot damageBonus, for example 10 becomes 11 with the arcane
	 * spellbook's 1.1, then removes the key.
	 */
	@SubscribeEvent
	public void specialCastingGear(AM2AttackSpecialEvent.Pre e) {
		if (e.spell == null) return;

		if (e.spell.func_77978_p().func_74764_b("spellMetadata")) {
			NBTTagCompound metadata = PGUtils.getSpellMetadata(e.spell);
			if (metadata.func_74764_b("damageBonus")) {
				e.damage *= metadata.func_74760_g("damageBonus");
				metadata.func_82580_o("damageBonus");
			}
		}
	}

	/**
	 * Divides by the same 1.1 factor the arcane spellbook writes as damageBonus, for example 11
	 * back to 10, whenever the source entity is a player holding that book.
	 */
	@SubscribeEvent
	public void specialCastingGear(AM2AttackSpecialEvent.Post e) {
		if (e.damageSource == null) return;

		if (e.damageSource.func_76364_f() instanceof EntityPlayer) {
			ItemStack held = ((EntityPlayer) e.damageSource.func_76364_f()).func_70694_bm();
			if (held != null && held.func_77973_b() == ItemsCommonProxy.arcaneSpellbook) {
				e.damage /= 1.1f;
			}
		}
	}

	/**
	 * Optional.Method lets FML strip this method when aether_legacy is absent, so the Aether
	 * classes are never loaded.
	 */
	@Optional.Method(modid = "aether_legacy")
	@SubscribeEvent
	public void aetherBaublesCompat(LivingEvent.LivingUpdateEvent e) {
		if (e.entityLiving instanceof EntityPlayer) {
			IPlayerAether player = AetherAPI.get((EntityPlayer) e.entityLiving);
			// Empty slots are skipped. Only items implementing IAetherBauble are ticked, once per
			// player update.
			for (ItemStack accessory : player.getAccessoryInventory().getAccessories()) {
				if (accessory == null) continue;
				if (accessory.func_77973_b() instanceof IAetherBauble) {
					((IAetherBauble) accessory.func_77973_b()).onTick(accessory, e.entityLiving);
				}
			}
		}
	}

	/**
	 * Two-way sync on every server update of each player: a known skill completes its mapped
	 * research, and completed research teaches its mapped skill.
	 */
	@SubscribeEvent(priority = EventPriority.LOWEST)
	public void TC4Sync(LivingEvent.LivingUpdateEvent e) {
		if (e.isCanceled() || e.entityLiving.field_70170_p.field_72995_K) return;
		if (e.entityLiving instanceof EntityPlayer) {
			EntityPlayer p = (EntityPlayer) e.entityLiving;
			// Players with field_75098_d set are skipped, so neither side is changed for them.
			if (p.field_71075_bZ.field_75098_d) return;
			SkillData d = SkillData.For(p);
			for (Map.Entry<String, Integer> entry : PGResearchHandler.researchToSkill.entrySet()) {
				ISkillTreeEntry ste = SkillManager.instance.getSkill(entry.getValue());
				boolean learned = PGUtils.isSkillKnown(d, ste);
				boolean researched = ThaumcraftApiHelper.isResearchComplete(p.func_70005_c_(), entry.getKey());

				if (learned && !researched) {
					Thaumcraft.proxy.researchManager.completeResearch(p, entry.getKey());
				}
				if (!learned && researched) {
					PGUtils.learnSkill(p, ste);
				}
			}
		}
	}

	/**
	 * At lowest priority this runs after other death listeners and respects their cancellation.
	 * The guard is cleared after saving, so it rescues only once until set again.
	 */
	@SubscribeEvent(priority = EventPriority.LOWEST)
	public void onEntityDeathGuarded(LivingDeathEvent event) {
		if (event.isCanceled() || event.entityLiving == null) return;
		MagicProperties m = MagicProperties.get(event.entityLiving);
		if (m != null && m.isGuarded) {
			// Health is set to the value of func_110138_aP before the death is canceled.
			event.entityLiving.func_70606_j(event.entityLiving.func_110138_aP());
			event.setCanceled(true);
			m.isGuarded = false;
		}
	}

	/**
	 * Notes can never be picked up from the ground. A null stack is ignored.
	 */
	@SubscribeEvent
	public void noteRestrict(EntityItemPickupEvent e) {
		if (e.item.func_92059_d() == null) return;
		if (e.item.func_92059_d().func_77973_b() == PGItems.note) e.setResult(Event.Result.DENY);
	}

	/**
	 * Adds a second hit equal to the attacker's fireDamage attribute, which registerPlayerProps
	 * adds to every living entity. Zero or negative values add nothing.
	 */
	@SubscribeEvent
	public void doFireDamage(LivingHurtEvent e) {
		// Hits whose type is "am2.fire" are ignored, as are sources with no attacking entity.
		if (e.source.func_76346_g() == null || e.source.field_76373_n.equals("am2.fire")) return;
		EntityLivingBase t = e.entityLiving;
		Entity d = e.source.func_76364_f();
		if (d instanceof EntityLivingBase) {
			EntityLivingBase s = (EntityLivingBase) d;
			IAttributeInstance a = s.func_110148_a(PGUtils.fireDamage);
			if (a != null) {
				float val = (float) a.func_111126_e();
				if (val > 0) {
					// Zeroing field_70172_ad right before the second func_70097_a call lets the
					// extra hit land in the same tick as the one that triggered it.
					t.field_70172_ad = 0;
					// This call raises a new hurt event. The am2.fire check above returns early
					// for any source whose type is "am2.fire".
					t.func_70097_a(new DamageSourceFire(s), val);
				}
			}
		}
	}

    /**
     * Runs during construction, before any handler above reads the fireDamage attribute or
     * MagicProperties. Non-players get no MagicProperties, which is why other handlers null-check
     * MagicProperties.get.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
	public void registerPlayerProps(EntityEvent.EntityConstructing e) {
        if (e.entity instanceof EntityLivingBase) {
        	((EntityLivingBase) e.entity).func_110140_aT().func_111150_b(PGUtils.fireDamage);
			if (AM2PG.AM_VERSION == EnumAM2.TCLProject) {
				ExtendedProperties p = ExtendedProperties.For((EntityLivingBase) e.entity);
				if (p != null) PGUtils.initContingency(p);
			}
        }
        // MagicProperties.id is the key that MagicProperties.get uses elsewhere to find these
        // properties.
        if (e.entity instanceof EntityPlayer) {
			e.entity.registerExtendedProperties(MagicProperties.id, new MagicProperties(e.entity));
        }
    }

	/**
	 * Refreshes a player's saved MagicProperties NBT on death, but only for UUIDs already present
	 * in PGUtils.playerProps. The fresh tag replaces the earlier entry.
	 */
	@SubscribeEvent
    public void deathPlayerProps(LivingDeathEvent e) {
        if (!(e.entityLiving instanceof EntityPlayer)) return;
        EntityPlayer p = (EntityPlayer) e.entityLiving;
        if (PGUtils.playerProps.containsKey(p.func_110124_au())) {
            NBTTagCompound tag = new NBTTagCompound();
            MagicProperties.get(p).saveNBTData(tag);
            PGUtils.playerProps.put(p.func_110124_au(), tag);
        }
    }

    /**
     * Each registered SpellUnlocker may unlock a skill when a player casts a matching spell on the
     * server.
     */
    @SuppressWarnings("unused")
    @SubscribeEvent
    public void onSpellCast(SpellCastingEvent.Pre e) {
        if (!(e.caster instanceof EntityPlayer)) return;
        // Unlocks are checked only when the player can afford the cast at the cost before
        // specialCastingGear zeroes it for blood or vis payment.
        if (ExtendedProperties.For(e.caster).getCurrentMana() < e.manaCost) return;
        EntityPlayer p = (EntityPlayer) e.caster;
        for (SpellUnlocker entry : PGSpellInstances.getUnlockers()) {
            if (!e.caster.field_70170_p.field_72995_K && entry.unlockIsInPrimaryTree(p) && entry.willSpellUnlock(e.stack)) {
                entry.unlockFor(p);
            }
        }
    }

	/**
	 * With manaRegenArch known, regenTicks becomes 45% of its value, for example 100 becomes 45,
	 * and the event is canceled.
	 */
	@SubscribeEvent
	public void manaRegenArch(AM2ManaRegenPlayerEvent.SkillData e) {
		if (PGUtils.isSkillKnown(e.player, PGSpells.manaRegenArch)) {
			e.regenTicks = Math.round(e.regenTicks * 0.45F);
			e.setCanceled(true);
		}
	}

	/**
	 * Atronach suppresses normal regeneration. It is restored only while submerged in liquid
	 * etherium, and only with etheriumInjection known.
	 */
	@SubscribeEvent
	public void manaRegenCancell(AM2ManaRegenPlayerEvent.End e) {
		if (PGUtils.isSkillKnown(e.player, PGSpells.atronach)) {
			double infill = (PGUtils.isSkillKnown(e.player, PGSpells.etheriumInjection)) ? PGUtils.insideLiquidEtherium(e.player) : 0.0;
			// Infill above 0.2 scales regenTicks by 10 / infill: ×20 at 0.5 and ×10 at 1.0.
			// Otherwise regenTicks is set to Integer.MAX_VALUE.
			if (infill > 0.2) {
				e.regenTicks = (int)(e.regenTicks * (10.0 / infill));
			} else {
				e.regenTicks = Integer.MAX_VALUE;
			}
		}
	}

	@SuppressWarnings("unused")
	@SubscribeEvent
	public void arcaneEffects(LivingEvent.LivingUpdateEvent e) {
		if (e.entityLiving.field_70170_p.field_72995_K) return;
		AffinityData a = AffinityData.For(e.entityLiving);
		float arcane = a == null ? 0.0f : a.getAffinityDepth(Affinity.ARCANE);
		// This fires every 200 ticks. Level is 0 at 0.5 arcane, 1 at 0.75
		// and 2 at 1.0; the amplifier is random from 0 to level. Duration is 1200×(1+level), so
		// 1200, 2400 or 3600.
		if (arcane >= 0.5f && (e.entityLiving.field_70173_aa % 200 == 0)) {
			int level = MathHelper.func_76141_d(4 * (arcane - 0.5f));
			int amp = e.entityLiving.field_70170_p.field_73012_v.nextInt(level + 1);
			int duration = 20 * 60 * (1 + level);
			Potion p = ArcaneEffectHandler.getRandomPotion(e.entityLiving.field_70170_p.field_73012_v);
			if (p != null) {
				// An existing effect is replaced when the roll is at least its amplifier or its
				// remaining time is shorter. The replacement keeps the higher of the two
				// amplifiers, so a roll never downgrades it, and it gets the full new duration.
				if (e.entityLiving.func_70644_a(p)) {
					PotionEffect ef = e.entityLiving.func_70660_b(p);
					if (ef.func_76458_c() <= amp || ef.func_76459_b() < duration) {
						e.entityLiving.func_82170_o(p.field_76415_H);
						e.entityLiving.func_70690_d(new PotionEffect(p.field_76415_H, duration, Math.max(ef.func_76458_c(), amp)));
					}
				} else {
					e.entityLiving.func_70690_d(new PotionEffect(p.field_76415_H, duration, amp));
				}
			}
		}

		// Everything after this point applies only to players.
		if (!(e.entityLiving instanceof EntityPlayer)) return;
		{
			EntityPlayer p = (EntityPlayer) e.entityLiving;

			float air = a == null ? 0.0f : a.getAffinityDepth(Affinity.AIR);
			// At 0.95 air depth, field_75101_c is set and the value from func_75093_a is raised to
			// at least 0.10. Nothing here undoes either when the depth drops.
			if (air >= 0.95f) {
				p.field_71075_bZ.field_75101_c = true;
				if (p.field_71075_bZ.func_75093_a() < 0.10f) p.field_71075_bZ.func_75092_a(0.10f);
			}

			// Players without etheriumInjection stop here, so infill is always measured with that
			// skill known.
			if (!PGUtils.isSkillKnown(p, PGSpells.etheriumInjection)) return;
			double infill = (PGUtils.isSkillKnown(p, PGSpells.etheriumInjection)) ? PGUtils.insideLiquidEtherium(p) : 0.0;
			boolean hasChannels = PGUtils.isSkillKnown(p, PGSpells.etheriumChannels);
			// Short effects are reapplied on every update while submerged, so they last only while
			// the player stays in the liquid. The clarity given with channels cuts each cast's
			// cost by 25% in manaCostEvent.
			if (infill > 0.2) {
				AffinityData.For(p).setLastGroundPosition(new AMVector3(0.0, 0.0, 0.0));
				p.func_70690_d(new PotionEffect(BuffList.manaRegen.field_76415_H, hasChannels ? 200 : 20, hasChannels ? 1 : 0));
				if (hasChannels) {
					p.func_70690_d(new PotionEffect(BuffList.clarity.field_76415_H, 20, 0));
				}
			}

		}
	}

	/**
	 * Atronach multiplies maximum mana by 10, offset by the regeneration lockout in
	 * manaRegenCancell.
	 */
	@SubscribeEvent
	public void manaGetArch(AM2GetMaxManaEvent e) {
		if (!(e.entity instanceof EntityPlayer)) return;

		if (PGUtils.isSkillKnown((EntityPlayer) e.entity, PGSpells.atronach)) {
			e.maxMana *= 10.0F;
		}
	}

	/**
	 * setCanceled is called with the flag itself, so an unlocked state also clears a cancellation
	 * set by an earlier listener.
	 */
	@SubscribeEvent
	public void onEnderAffinityPosChange(AM2EnderAffinityPositionChange e) {
		e.setCanceled(MagicProperties.get(e.entity).isEnderPosLocked);
	}

	/**
	 * At 0.75 lightning depth, activating the affinity ability buffs a living entity and strikes
	 * lightning beside it. The cooldown is set only in the living branch, using the ender
	 * ability's configured value.
	 */
	@SubscribeEvent
	public void onAffinityAbilityActivation(AM2AffinityAbilityEvent e) {
		if (e.affinity.getAffinityDepth(Affinity.LIGHTNING) >= 0.75f) {
			if (e.entity instanceof EntityLivingBase) {
				EntityLivingBase p = (EntityLivingBase) e.entity;
				p.func_70690_d(new PotionEffect(Potion.field_76429_m.field_76415_H, 15, 9, false));
				p.func_70690_d(new PotionEffect(Potion.field_76441_p.field_76415_H, 15, 0, false));
				p.func_70690_d(new PotionEffect(Potion.field_76426_n.field_76415_H, 15, 0, false));
				p.func_70690_d(new PotionEffect(Potion.field_76424_c.field_76415_H, 15, 99, false));
				p.func_70690_d(new PotionEffect(Potion.field_76420_g.field_76415_H, 15, 9, false));
				e.affinity.setCooldown(AMCore.config.getEnderAffinityAbilityCooldown());
			}
			// The bolt is placed at x and z minus half the width, and at y minus the full height.
			EntityLightningBolt bolt = new EntityLightningBolt(e.entity.field_70170_p, e.entity.field_70165_t-e.entity.field_70130_N/2.0f, e.entity.field_70163_u-e.entity.field_70131_O, e.entity.field_70161_v-e.entity.field_70130_N/2.0f);
			e.entity.field_70170_p.func_72838_d(bolt);
		}
	}

	/**
	 * Dispel kills a live EntityPortalDemon outright. The event is not canceled, so the Dispel
	 * still applies.
	 */
	@SubscribeEvent
	public void portalDemonAndTheDispelSpell(AM2SpellAppliedEntityEvent.Pre e) {
		if (e.component instanceof Dispel && e.target instanceof EntityPortalDemon && !e.target.field_70128_L) {
			e.target.func_70106_y();
		}
	}


	/**
	 * The ritual handler decides, and returning true cancels the normal spell effect on that
	 * entity.
	 */
	@SubscribeEvent
	public void preformRitual(AM2SpellAppliedEntityEvent.Pre e) {
		if (PGRitualsHadler.preformRitualEntityBefore(e.world, e.component, e.caster, e.target, e.stack)) {
			e.setCanceled(true);
		}
	}

	@SubscribeEvent
	public void preformRitual(AM2SpellAppliedBlockEvent.Pre e) {
		if (PGRitualsHadler.preformRitualBlockBefore(e.world, e.component, e.caster, e.blockX, e.blockY, e.blockZ, e.stack)) {
			e.setCanceled(true);
		}
	}

	/**
	 * Runs after every block application with no condition, and its result is ignored.
	 */
	@SubscribeEvent
	public void preformRitual(AM2SpellAppliedBlockEvent.Post e) {
		PGRitualsHadler.preformRitualBlockAfter(e.world, e.component, e.caster, e.blockX, e.blockY, e.blockZ, e.stack);
	}

	/**
	 * ManaDrain aimed at a power node that accepts NEUTRAL power moves that power into the
	 * caster's mana at 10 mana per power unit. The normal drain is canceled only when some mana is
	 * moved.
	 */
	@SubscribeEvent
	public void manaDrainTiles(AM2SpellAppliedBlockEvent.Pre e) {
		if (!(e.component instanceof ManaDrain)) return;
		TileEntity te = e.world.func_147438_o(e.blockX, e.blockY, e.blockZ);
		if (!(te instanceof IPowerNode)) return;
		IPowerNode<?> machine = (IPowerNode<?>) te;
		if (!ArrayUtils.contains(machine.getValidPowerTypes(), PowerTypes.NEUTRAL)) return;

		PowerNodeRegistry provider = PowerNodeRegistry.For(e.world);
		ExtendedProperties p = ExtendedProperties.For(e.caster);
		// Capped by the caster's free mana and by 250. For example, a node holding 20 power offers
		// 200, and a caster missing 150 mana takes 150, which consumes 15 power.
		double manaStolen = Math.min(p.getMaxMana() - p.getCurrentMana(),
				Math.min(250.0, provider.getPower(machine, PowerTypes.NEUTRAL) * 10.0F));
		if (manaStolen > 0) {
			if (!e.world.field_72995_K) {
				// The mana added is the amount consumePower reports, times 10, not the amount
				// requested.
				manaStolen = provider.consumePower(machine, PowerTypes.NEUTRAL, (float)manaStolen / 10.0F) * 10.0F;
				p.setCurrentMana((float) (p.getCurrentMana() + manaStolen));
				p.forceSync();
			}
			// The cancel happens on both sides, while mana only moves on the server.
			e.setCanceled(true);
		}
	}

	/**
	 * Fires only for hits whose func_76364_f entity is a player.
	 */
	@SubscribeEvent
	public void onAffinityHitProc(LivingHurtEvent e) {
		EntityLivingBase target = e.entityLiving;
		if (target == null || e.source == null) return;
		Entity attacker = e.source.func_76364_f();
		if (!(attacker instanceof EntityPlayer)) return;
		EntityPlayer p = (EntityPlayer)attacker;
		AffinityData data = AffinityData.For(p);
		if (data == null) return;

		int netherID = -1;
		int endID = 1;

		// With both fire and ender at 0.75 or more, a hit target outside the Nether is moved
		// there; the dimension change divides x and z by 8.
		if (data.getAffinityDepth(Affinity.FIRE) >= 0.75f && data.getAffinityDepth(Affinity.ENDER) >= 0.75f &&
				target.field_71093_bK != netherID) {
			target.func_71027_c(netherID);
			if (target.field_71093_bK == endID) target.func_71027_c(netherID);
			target.func_70634_a(target.field_70165_t, target.field_70163_u, target.field_70161_v);
		}
	}

	/**
	 * Atronach gives ×1.5 to any affinity shift. Etherium channels doubles arcane shifts only, so
	 * both together give ×3 for arcane.
	 */
	@SubscribeEvent
	public void awakenAffinityShift(AffinityChangingEvent e) {
		if (PGUtils.isSkillKnown(e.player, PGSpells.atronach)) e.amount *= 1.5F;
		if (PGUtils.isSkillKnown(e.player, PGSpells.etheriumChannels) && e.affinity == Affinity.ARCANE)
			e.amount *= 2.0F;
	}

	/**
	 * Each tortoise in stage 0 applies value = (value − mul) × mul to non-multiplicative SPEED
	 * calculations. For example 1.0 with mul 0.5 gives 0.25. AugmentedCasting raises mul by 10%
	 * first. Later stages are not checked.
	 */
	@SubscribeEvent(priority = EventPriority.LOW)
	public void spellModifyTortoise(ModifierCalculatedEvent e) {
		if (e.attribute != SpellModifiers.SPEED || e.operation == ModifierCalculatedEvent.OperationType.MULTIPLY) return;
		float mul = PGSpells.tortoise.getModifier(SpellModifiers.SPEED, e.caster, null, e.caster.field_70170_p, null);
		if (e.caster instanceof EntityPlayer &&
				PGUtils.isSkillKnown((EntityPlayer)e.caster, "AugmentedCasting"))
			mul *= 1.1f;
		for (ISpellModifier mod : SpellUtils.instance.getModifiersForStage(e.spell, 0)) {
			if (mod.equals(PGSpells.tortoise)) {
				e.modifiedValue -= mul;
				e.modifiedValue *= mul;
			}
		}
	}

	/**
	 * A nolla modifier in stage 0 forces non-multiplicative DURATION results to 0. Only stage 0 is
	 * checked, and one match is enough.
	 */
	@SubscribeEvent(priority = EventPriority.LOW)
	public void spellModifyNolla(ModifierCalculatedEvent e) {
		if (e.attribute != SpellModifiers.DURATION || e.operation == ModifierCalculatedEvent.OperationType.MULTIPLY) return;
		for (ISpellModifier mod : SpellUtils.instance.getModifiersForStage(e.spell, 0)) {
			if (mod.equals(PGSpells.nolla)) {
				e.modifiedValue = 0;
				return;
			}
		}
	}

	/**
	 * Runs the entity's TICK contingency spell whenever it can be paid for, and advances the DELAY
	 * contingency counter.
	 */
	@SubscribeEvent
	public void tickContingencySpell(LivingEvent.LivingUpdateEvent event) {
		EntityLivingBase e = event.entityLiving;

		if (e == null || e.field_70128_L) return;

		ExtendedProperties p = ExtendedProperties.For(e);
		if (p == null) return;

		ItemStack effect = PGUtils.getIfHasContingency(p, PGUtils.TICK);
		if (effect != null) {

			SpellUtils.SpellRequirements req = SpellUtils.instance.getSpellRequirements(effect, e);
			// Non-players always cast for free. Players cast for free only with field_75098_d set.
			boolean isFree = (e instanceof EntityPlayer) ? ((EntityPlayer)e).field_71075_bZ.field_75098_d : true;

			// Current plus bonus mana must be strictly greater than the cost. Paid casts pass
			// !isFree to applyStackStage, and the effect is sent to players nearby.
			if (isFree || (p.getCurrentMana() + p.getBonusCurrentMana() > req.manaCost)) {
				SpellHelper.instance.applyStackStage(effect, e, null, e.field_70165_t, e.field_70163_u, e.field_70161_v, 0, e.field_70170_p, !isFree, false, 0);
				AMNetHandler.INSTANCE.sendSpellApplyEffectToAllAround(e, e, e.field_70165_t, e.field_70163_u, e.field_70161_v, e.field_70170_p, effect);
			} else {
				// An unaffordable tick spell flashes the mana bar on the client and is passed to
				// procContingency.
				if (e.field_70170_p.field_72995_K) AMCore.proxy.flashManaBar();
				PGUtils.procContingency(p, e, PGUtils.TICK);
			}
		}

		effect = PGUtils.getIfHasContingency(p, PGUtils.DELAY);
		// Every 20 ticks the stack's damage value rises by one until it reaches its repair
		// cost, and the next check after that fires it. A limit of 5 fires on the sixth
		// check, about 120 ticks in.
		if (effect != null && (e.field_70173_aa % 20 == 0)) {
			// Nine "clock" particles, each living 20 ticks, mark the countdown on the client only.
			if (e.field_70170_p.field_72995_K) {
				for (int i = 0; i < 9; ++i) {
					AMParticle a = (AMParticle) AMCore.proxy.particleManager.spawn(e.field_70170_p, "clock",
							e.field_70165_t,
							e.field_70163_u + e.func_70047_e() + e.field_70170_p.field_73012_v.nextDouble() -0.5,
							e.field_70161_v);
					if (a != null) {
						a.addRandomOffset(1.5, 2.0, 1.5);
						a.AddParticleController(new ParticleFadeOut(a, 1, false).setFadeSpeed(0.1f));
						a.AddParticleController(new ParticleFloatUpward(a, 0.0F, 0.05F * (1F + e.field_70170_p.field_73012_v.nextFloat()), 1, false));
						a.setMaxAge(20);
					}
				}
			}
			// The counter step is not limited to one side, so it runs on each side that raises
			// this event.
			int delay = effect.func_77960_j();
			if (delay < effect.func_82838_A()) {
				++delay;
				effect.func_77964_b(delay);
			} else {
				PGUtils.procContingency(p, e, PGUtils.DELAY);
			}
		}
	}

	/**
	 * A spell item entering a chunk on the server records its dimension and block position,
	 * through fetchTravelTag.
	 */
	@SubscribeEvent
	public void bindAltarToCrossDimensionalInterventionSpell(EntityEvent.EnteringChunk e) {
		if (e.entity instanceof EntityItem && e.entity.field_70170_p != null && !e.entity.field_70170_p.field_72995_K) {
			EntityItem i = (EntityItem) e.entity;
			fetchTravelTag(i.func_92059_d(), i.field_71093_bK, MathHelper.func_76128_c(i.field_70165_t),
					MathHelper.func_76128_c(i.field_70163_u), MathHelper.func_76128_c(i.field_70161_v));
		}
	}

	/**
	 * Every inventory slot is scanned each update, on the server side.
	 */
	@SubscribeEvent
	public void bindCreativeToCrossDimensionalInterventionSpell(LivingEvent.LivingUpdateEvent e) {
		// Server-side players only. The player's current dimension and block position are offered
		// to every slot.
		if (!e.entityLiving.field_70170_p.field_72995_K && e.entityLiving instanceof EntityPlayer) {
			EntityPlayer p = (EntityPlayer) e.entityLiving;
			for (int slot = 0; slot < p.field_71071_by.func_70302_i_(); ++slot) {
				fetchTravelTag(p.field_71071_by.func_70301_a(slot), p.field_71093_bK,
						MathHelper.func_76128_c(p.field_70165_t),
						MathHelper.func_76128_c(p.field_70163_u),
						MathHelper.func_76128_c(p.field_70161_v));
			}
		}
	}

	/**
	 * Stamps the first location seen onto a Cross-Dimensional Intervention spell. Later calls
	 * leave it unchanged because existing travelData is never overwritten.
	 */
	public static void fetchTravelTag(ItemStack stack, int dim, int x, int y, int z) {
		if (stack == null || !(stack.func_77973_b() instanceof SpellBase) || !stack.func_77942_o()) return;

		// Type 10 is the NBT compound tag. A missing or differently typed spellMetadata entry is
		// replaced with an empty compound, even on spells without the intervention part.
		if (!stack.func_77978_p().func_150297_b("spellMetadata", 10))
			stack.func_77978_p().func_74782_a("spellMetadata", new NBTTagCompound());
		NBTTagCompound tag = stack.func_77978_p().func_74775_l("spellMetadata");
		if (tag.func_74764_b("travelData")) return;

		// The stored array order is dimension, x, y, z.
		if (PGUtils.isSpellPartInStack(stack, PGSpells.CDInvervention)) {
			tag.func_74783_a("travelData", new int[] {dim, x, y, z});
		}
	}

}
