/*
 * Rewrites the bytecode of a fixed list of classes outside this package as they load, splicing
 * calls to static hooks on obdadex.am2playground.event.EventFactory into chosen methods or
 * swapping constants and branches. FML uses the class both as the loading plugin and, through
 * getASMTransformerClass, as the transformer; transform picks one handler by class name. Each
 * handler parses the bytes into an ASM ClassNode, finds its target methods, and lets a patcher
 * find an anchor instruction and splice an InsnList around it. It then serializes the tree with
 * ClassWriter. When an anchor is missing, the handler logs a warning and returns the original
 * bytes, dropping any edits it has already made to the tree.
 */
package obdadex.am2playground.event;

import obdadex.am2playground.AM2PG;
import obdadex.am2playground.utils.EnumAM2;

import cpw.mods.fml.common.Loader;
import cpw.mods.fml.relauncher.IFMLLoadingPlugin;

import java.util.Iterator;
import java.util.Map;

import net.minecraft.launchwrapper.IClassTransformer;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.IincInsnNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.IntInsnNode;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TypeInsnNode;
import org.objectweb.asm.tree.VarInsnNode;

/**
 * Acts both as the FML loading plugin and as the class transformer it registers. It supplies no
 * mod container, setup class or access transformer, and injectData ignores the launch data it
 * receives.
 */
@IFMLLoadingPlugin.MCVersion("1.7.10")
public class EventCore implements IFMLLoadingPlugin, IClassTransformer
{
	@Override
	public String[] getASMTransformerClass()
	{
		// Names this same class as the only transformer, so FML creates another instance of it for
		// transform calls. The two instances share nothing except the static isTCL cache.
		return new String[] {this.getClass().getName()};
	}
	
	@Override
	public String getModContainerClass() {return null;}
	
	@Override
	public String getSetupClass() {return null;}

	@Override
	public void injectData(Map<String,Object> data) {}

	@Override
	public String getAccessTransformerClass() {return null;}
	
	/**
	 * Dispatches by exact match on name, the class name as loaded before any remapping;
	 * transformedName is not used. Each listed name maps to one handler, which returns either
	 * rewritten bytes or basicClass unchanged, so a failed patch never stops the class from
	 * loading.
	 */
	public byte[] transform(String name, String transformedName, byte[] basicClass)
	{
		if(name.equals("am2.guis.AMIngameGUI"))
			return AMIngameGUI(basicClass);
		else if(name.equals("am2.network.AMPacketProcessorServer"))
			return AMPacketProcessorServer(basicClass);
		else if(name.equals("am2.playerextensions.AffinityData"))
			return AffinityData(basicClass);
		else if(name.equals("am2.affinity.AffinityHelper"))
			return AffinityHelper(basicClass);
		else if(name.equals("am2.commands.ReloadSkillTree"))
			return ReloadSkillTreeCommand(basicClass);
		else if(name.equals("am2.spell.SpellHelper"))
			return SpellHelper(basicClass);
		else if(name.equals("am2.playerextensions.ExtendedProperties"))
			return ExtendedProperties(basicClass);
		else if(name.equals("am2.blocks.tileentities.TileEntityLectern"))
			return Lectern(basicClass);
		else if(name.equals("am2.utility.EntityUtilities"))
			return EntityUtilities(basicClass);
		else if(name.equals("am2.containers.ContainerInscriptionTable"))
			return ContainerInscriptionTable(basicClass);
		else if(name.equals("am2.blocks.tileentities.TileEntityCraftingAltar"))
			return TileEntityCraftingAltar(basicClass);
		else if(name.equals("am2.items.ItemNatureGuardianSickle"))
			return ItemNatureGuardianSickle(basicClass);
		else if(name.equals("am2.blocks.tileentities.TileEntityInscriptionTable"))
			return TileEntityInscriptionTable(basicClass);
		else if(name.equals("am2.blocks.tileentities.TileEntityArcaneDeconstructor"))
			return TileEntityArcaneDeconstructor(basicClass);
		else if(name.equals("am2.armor.ArmorHelper"))
			return ArmorHelper(basicClass);
		else if(name.equals("am2.guis.GuiArmorImbuer"))
			return GuiArmorImbuer(basicClass);
		else if(name.equals("am2.spell.components.Slow"))
			return Slow(basicClass);
		else if(name.equals("am2.spell.components.Summon"))
			return Summon(basicClass);
		else if(name.equals("am2.spell.SpellUtils"))
			return SpellUtils(basicClass);
		else if(name.equals("am2.entities.EntitySpellProjectile"))
			return EntitySpellProjectile(basicClass);
		else if(name.equals("am2.playerextensions.SkillData"))
			return SkillData(basicClass);
		else if(name.equals("am2.guis.GuiArcaneCompendium"))
			return GuiArcaneCompendium(basicClass);
		else if(name.equals("com.gildedgames.the_aether.inventory.InventoryAccessories"))
			return InventoryAccessories(basicClass);
		else if(name.equals("com.gildedgames.the_aether.client.renders.entity.PlayerAetherRenderer"))
			return PlayerAetherRenderer(basicClass);
		else if(name.equals("vazkii.botania.common.item.equipment.bauble.ItemMonocle"))
			return ItemMonocle(basicClass);
		else if(name.equals("WayofTime.alchemicalWizardry.common.spell.complex.effect.SpellHelper"))
			return BSpellHelper(basicClass);
		else if(name.equals("thaumcraft.client.lib.ClientTickEventsFML"))
			return ClientTickEventsFML(basicClass);
		else if(name.equals("thaumcraft.common.lib.research.ResearchManager"))
			return ResearchManager(basicClass);
		else if(name.equals("thaumcraft.common.lib.events.CommandThaumcraft"))
			return CommandThaumcraft(basicClass);
		else if(name.equals("thaumcraft.common.items.wands.ItemWandCasting"))
			return ItemWandCasting(basicClass);
		else if(name.equals("fox.spiteful.forbidden.items.wands.ManaWandUpdate"))
			return ManaWandUpdate(basicClass);
		else if(name.equals("fox.spiteful.forbidden.items.wands.ManaStaffUpdate"))
			return ManaStaffUpdate(basicClass);
		else if(name.equals("lotr.common.LOTREventHandler"))
			return LOTREventHandler(basicClass);
		else if(name.equals("tconstruct.armor.items.TravelGear"))
			return TravelGear(basicClass);
		// Any class that is not in the list passes through as the very same array.
		return basicClass;
	}
	
	/**
	 * Holds only a positive result. Once it is true, isTCL() returns at once, but while it is
	 * false every call repeats the mod list lookup.
	 */
	private static boolean isTCL = false;
	/**
	 * Reports whether EnumAM2.TCLProject.equalsOrHigher accepts the version of the mod indexed as
	 * arsmagica2. Patchers use the answer to choose local slots and patch shapes.
	 */
	public static boolean isTCL()
	{
		if(isTCL)
			return true;
		// Requires the indexed mod list to hold an entry keyed arsmagica2, because the returned
		// container is used directly to read its version.
		isTCL = EnumAM2.TCLProject.equalsOrHigher(Loader.instance().getIndexedModList().get("arsmagica2").getVersion());
		return isTCL;
	}
	
	/**
	 * Patches RenderContingency. ClassReader.accept with flags 0 keeps frames and debug data in
	 * the tree, and the writer recomputes frames and maxima because the patch adds a conditional
	 * jump.
	 */
	public byte[] AMIngameGUI(byte[] basicClass)
	{
		AM2PG.LOG.info("Injecting ArsMagica2 AMIngameGUI");
		
		ClassNode cnode = new ClassNode();
		ClassReader cr = new ClassReader(basicClass);
		cr.accept(cnode, 0);
		MethodNode mnode;
		
		Iterator<MethodNode> methods = cnode.methods.iterator();
		while(methods.hasNext())
		{
			mnode = methods.next();
			// Only a patcher that returns false aborts. If no method has this name, the loop ends
			// normally and the class is rewritten with nothing changed.
			if(mnode.name.equals("RenderContingency") && !RenderContingency(mnode))
			{
				AM2PG.LOG.warn("Injection failed on AMIngameGUI.RenderContingency()");
				return basicClass;
			}
		}
		
		// COMPUTE_FRAMES, which in ASM also implies computing the maxima, rebuilds the stack map
		// frames that the new jump target needs.
		ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_MAXS|ClassWriter.COMPUTE_FRAMES);
		cnode.accept(cw);
		AM2PG.LOG.info("AMIngameGUI injection complete");
		return cw.toByteArray();
	}
	
	/**
	 * When isTCL() is false, this runs right after the first ASTORE 5. It passes slots 4 and 5 to
	 * onRenderContingency, stores the returned IIcon in slot 4 either way, and jumps past the
	 * first later plain RETURN when that icon is non-null. Worked case: a non-null icon skips the
	 * original code up to and including that RETURN and resumes after it; a null icon runs the
	 * original code, which reaches that RETURN and leaves.
	 */
	private boolean RenderContingency(MethodNode mnode)
	{
		// When isTCL() is true, a different patch shape is used, so the two paths are never both
		// applied to one method.
		if(isTCL())
			return RenderContingencyTCL(mnode);
		AbstractInsnNode node = null;
		Iterator nodes = mnode.instructions.iterator();
		boolean flag = false;
		while(nodes.hasNext())
		{
			node = (AbstractInsnNode)nodes.next();
			// The hook descriptor reads slot 4 as the IIcon and slot 5 as the ContingencyTypes.
			// Slot 5 must be filled before the hook runs, which is why the anchor is its first
			// ASTORE.
			if(node.getOpcode()==Opcodes.ASTORE && node instanceof VarInsnNode && ((VarInsnNode)node).var==5)
			{
				flag = true;
				break;
			}
		}
		if(!flag)
			return false;
		InsnList list = new InsnList();
		list.add(new VarInsnNode(Opcodes.ALOAD, 4));
		list.add(new VarInsnNode(Opcodes.ALOAD, 5));
		list.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "obdadex/am2playground/event/EventFactory", "onRenderContingency", "(Lnet/minecraft/util/IIcon;Lam2/api/spell/enums/ContingencyTypes;)Lnet/minecraft/util/IIcon;", false));
		list.add(new VarInsnNode(Opcodes.ASTORE, 4));
		list.add(new VarInsnNode(Opcodes.ALOAD, 4));
		// The label is created here but placed only after the RETURN is found; until then the jump
		// has no position in the list.
		LabelNode skip = new LabelNode();
		list.add(new JumpInsnNode(Opcodes.IFNONNULL, skip));
		mnode.instructions.insert(node, list);
		// The search continues on the same iterator, so only a RETURN after the ASTORE 5 anchor
		// can be chosen; an earlier RETURN is never picked.
		flag = false;
		while(nodes.hasNext())
		{
			node = (AbstractInsnNode)nodes.next();
			if(node.getOpcode()==Opcodes.RETURN && node instanceof InsnNode)
			{
				flag = true;
				break;
			}
		}
		if(!flag)
			return false;
		list = new InsnList();
		// Putting the label right after the RETURN makes a taken jump resume at the instruction
		// that follows it. If no later RETURN exists, the patcher fails and the handler drops the
		// hook it already inserted.
		list.add(skip);
		mnode.instructions.insert(node, list);
		return true;
	}
	
	/**
	 * Swaps the first ICONST_5 for a call to contingencyCount(). It then removes the GOTO nearest
	 * before the first later ALOAD 7 and puts a mapContingency call in its place, which feeds slot
	 * 6 as IIcon and slot 5 as int through the hook and writes the IIcon back to slot 6. With the
	 * GOTO gone, execution that reached it now falls through into the instructions after it.
	 */
	private boolean RenderContingencyTCL(MethodNode mnode)
	{
		AbstractInsnNode node = null;
		Iterator nodes = mnode.instructions.iterator();
		boolean flag = false;
		while(nodes.hasNext())
		{
			node = (AbstractInsnNode)nodes.next();
			if(node.getOpcode()==Opcodes.ICONST_5)
			{
				flag = true;
				break;
			}
		}
		if(!flag)
			return false;
		// The call is inserted after the constant before the constant is removed, so the anchor
		// still exists when the call is placed. Both push one int, so the stack shape is
		// unchanged: whatever used the literal 5 now gets the hook's count.
		mnode.instructions.insert(node, new MethodInsnNode(Opcodes.INVOKESTATIC, "obdadex/am2playground/event/EventFactory", "contingencyCount", "()I", false));
		mnode.instructions.remove(node);
		flag = false;
		while(nodes.hasNext())
		{
			node = (AbstractInsnNode)nodes.next();
			// This search resumes past the swapped constant, so only an ALOAD 7 that comes after
			// it counts.
			if(node.getOpcode()==Opcodes.ALOAD && node instanceof VarInsnNode && ((VarInsnNode)node).var==7)
			{
				flag = true;
				break;
			}
		}
		if(!flag)
			return false;
		
		// Walks back from the ALOAD 7 to the nearest GOTO. Reaching the start of the list without
		// finding one fails the patch.
		while(node.getOpcode()!=Opcodes.GOTO)
		{
			if(node.getPrevious()==null)
				return false;
			node = node.getPrevious();
		}
		InsnList list = new InsnList();
		list.add(new VarInsnNode(Opcodes.ALOAD, 6));
		list.add(new VarInsnNode(Opcodes.ILOAD, 5));
		list.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "obdadex/am2playground/event/EventFactory", "mapContingency", "(Lnet/minecraft/util/IIcon;I)Lnet/minecraft/util/IIcon;", false));
		list.add(new VarInsnNode(Opcodes.ASTORE, 6));
		// The GOTO is removed only after the call block has been placed behind it, so the block
		// takes its position.
		mnode.instructions.insert(node, list);
		mnode.instructions.remove(node);
		
		return true;
	}
	
	/**
	 * Lets a hook veto the work of handleSpellBookChangeActiveSlot. Only the first method with
	 * that name is examined: a missing anchor breaks out of the loop to the warning, while success
	 * writes and returns from inside the loop.
	 */
	public byte[] AMPacketProcessorServer(byte[] basicClass)
	{
		AM2PG.LOG.info("Injecting ArsMagica2 AMPacketProcessorServer");
		
		ClassNode cnode = new ClassNode();
		ClassReader cr = new ClassReader(basicClass);
		cr.accept(cnode, 0);
		MethodNode mnode;
		
		Iterator<MethodNode> methods = cnode.methods.iterator();
		while(methods.hasNext())
		{
			mnode = methods.next();
			if(mnode.name.equals("handleSpellBookChangeActiveSlot"))
			{
				AbstractInsnNode node = null;
				Iterator nodes = mnode.instructions.iterator();
				boolean flag = false;
				while(nodes.hasNext())
				{
					node = (AbstractInsnNode)nodes.next();
					// The anchor is the first virtual call that takes an int and returns an
					// ItemStack.
					if(node.getOpcode()==Opcodes.INVOKEVIRTUAL && node instanceof MethodInsnNode && ((MethodInsnNode)node).desc.equals("(I)Lnet/minecraft/item/ItemStack;"))
					{
						flag = true;
						break;
					}
				}
				if(!flag)
					break;
				InsnList list = new InsnList();
				list.add(new VarInsnNode(Opcodes.ILOAD, 4));
				list.add(new VarInsnNode(Opcodes.ALOAD, 7));
				// onSpellBookChangeActiveSlot receives slot 4 as the int and slot 7 as the
				// ItemStack. A true result executes the inserted RETURN and leaves the method;
				// false jumps to skip and runs the rest unchanged.
				list.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "obdadex/am2playground/event/EventFactory", "onSpellBookChangeActiveSlot", "(ILnet/minecraft/item/ItemStack;)Z", false));
				LabelNode skip = new LabelNode();
				list.add(new JumpInsnNode(Opcodes.IFEQ, skip));
				list.add(new InsnNode(Opcodes.RETURN));
				list.add(skip);
				// The block goes one instruction past the anchor, so the instruction that follows
				// the call still runs before the hook.
				mnode.instructions.insert(node.getNext(), list);
				
				// Frames must be recomputed because skip is a new branch target; COMPUTE_FRAMES
				// also covers the maxima.
				ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_FRAMES);
				cnode.accept(cw);
				AM2PG.LOG.info("AMPacketProcessorServer injection complete");
				return cw.toByteArray();
			}
		}
		AM2PG.LOG.warn("Injection failed on AMPacketProcessorServer");
		return basicClass;
	}
	
	/**
	 * Patches onAffinityAbility and getColoredAffinityEffects. A false from either patcher
	 * discards both edits.
	 */
	public byte[] AffinityData(byte[] basicClass)
	{
		AM2PG.LOG.info("Injecting ArsMagica2 AffinityData");
		
		ClassNode cnode = new ClassNode();
		ClassReader cr = new ClassReader(basicClass);
		cr.accept(cnode, 0);
		MethodNode mnode;
		
		Iterator<MethodNode> methods = cnode.methods.iterator();
		while(methods.hasNext())
		{
			mnode = methods.next();
			if(mnode.name.equals("onAffinityAbility") && !onAffinityAbility(mnode))
			{
				AM2PG.LOG.warn("Injection failed on AffinityData.onAffinityAbility()");
				return basicClass;
			}
			else if(mnode.name.equals("getColoredAffinityEffects") && !getColoredAffinityEffects(mnode))
			{
				AM2PG.LOG.warn("Injection failed on AffinityData.getColoredAffinityEffects()");
				return basicClass;
			}
		}
		
		ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_MAXS|ClassWriter.COMPUTE_FRAMES);
		cnode.accept(cw);
		AM2PG.LOG.info("AffinityData injection complete");
		return cw.toByteArray();
	}
	
	/**
	 * Adds a call at the top of onAffinityAbility that passes this, plus its entity,
	 * lastGroundPosition and hasActivatedNightVision fields, to EventFactory.onAffinityAbility, so
	 * the hook runs on every call before the original logic. This patch never fails.
	 */
	private boolean onAffinityAbility(MethodNode mnode)
	{
		InsnList list = new InsnList();
		list.add(new VarInsnNode(Opcodes.ALOAD, 0));
		list.add(new VarInsnNode(Opcodes.ALOAD, 0));
		list.add(new FieldInsnNode(Opcodes.GETFIELD, "am2/playerextensions/AffinityData", "entity", "Lnet/minecraft/entity/Entity;"));
		list.add(new VarInsnNode(Opcodes.ALOAD, 0));
		list.add(new FieldInsnNode(Opcodes.GETFIELD, "am2/playerextensions/AffinityData", "lastGroundPosition", "Lam2/api/math/AMVector3;"));
		list.add(new VarInsnNode(Opcodes.ALOAD, 0));
		list.add(new FieldInsnNode(Opcodes.GETFIELD, "am2/playerextensions/AffinityData", "hasActivatedNightVision", "Z"));
		list.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "obdadex/am2playground/event/EventFactory", "onAffinityAbility", "(Lam2/playerextensions/AffinityData;Lnet/minecraft/entity/Entity;Lam2/api/math/AMVector3;Z)V", false));
		// insert(node, list) places the list behind node, so the call lands after the method's
		// first instruction rather than before it.
		mnode.instructions.insert(mnode.instructions.getFirst(), list);
		return true;
	}
	
	/**
	 * Right after the first ASTORE into slot 2, passes this, slot 2 as the List and slot 1 as the
	 * Affinity to addAffinityTraits. The hook therefore works on the list as soon as it is stored,
	 * before the rest of the method uses it.
	 */
	private boolean getColoredAffinityEffects(MethodNode mnode)
	{
		AbstractInsnNode node = null;
		Iterator nodes = mnode.instructions.iterator();
		boolean flag = false;
		while(nodes.hasNext())
		{
			node = (AbstractInsnNode)nodes.next();
			if(node.getOpcode()==Opcodes.ASTORE && node instanceof VarInsnNode)
			{
				VarInsnNode temp = (VarInsnNode)node;
				if(temp.var==2)
				{
					flag = true;
					break;
				}
			}
		}
		if(!flag)
			return false;
		InsnList list = new InsnList();
		list.add(new VarInsnNode(Opcodes.ALOAD, 0));
		list.add(new VarInsnNode(Opcodes.ALOAD, 2));
		list.add(new VarInsnNode(Opcodes.ALOAD, 1));
		list.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "obdadex/am2playground/event/EventFactory", "addAffinityTraits", "(Lam2/playerextensions/AffinityData;Ljava/util/List;Lam2/api/spell/enums/Affinity;)V", false));
		mnode.instructions.insert(node, list);
		return true;
	}
	
	/**
	 * Adds a conditional skip to onEntityLivingBase and makes onPreSpellCast, onSpellCast,
	 * onSpellManaCost and onEntityDeath return at once.
	 */
	public byte[] AffinityHelper(byte[] basicClass)
	{
		AM2PG.LOG.info("Injecting ArsMagica2 AffinityHelper");
		
		ClassNode cnode = new ClassNode();
		ClassReader cr = new ClassReader(basicClass);
		cr.accept(cnode, 0);
		MethodNode mnode;
		
		Iterator<MethodNode> methods = cnode.methods.iterator();
		while(methods.hasNext())
		{
			mnode = methods.next();
			if(mnode.name.equals("onEntityLivingBase") && !onEntityLivingBase(mnode))
			{
				AM2PG.LOG.warn("Injection failed on AffinityHelper.onEntityLivingBase()");
				return basicClass;
			}
			else if(mnode.name.equals("onPreSpellCast") && !onPreSpellCast(mnode))
			{
				AM2PG.LOG.warn("Injection failed on AffinityHelper.onPreSpellCast()");
				return basicClass;
			}
			else if(mnode.name.equals("onSpellCast") && !onSpellCast(mnode))
			{
				AM2PG.LOG.warn("Injection failed on AffinityHelper.onSpellCast()");
				return basicClass;
			}
			else if(mnode.name.equals("onSpellManaCost") && !onSpellManaCost(mnode))
			{
				AM2PG.LOG.warn("Injection failed on AffinityHelper.onSpellManaCost()");
				return basicClass;
			}
			else if(mnode.name.equals("onEntityDeath") && !onEntityDeath(mnode))
			{
				AM2PG.LOG.warn("Injection failed on AffinityHelper.onEntityDeath()");
				return basicClass;
			}
		}
		
		ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_MAXS|ClassWriter.COMPUTE_FRAMES);
		cnode.accept(cw);
		AM2PG.LOG.info("AffinityHelper injection complete");
		return cw.toByteArray();
	}
	
	/**
	 * Finds the first virtual call named setLastGroundPosition and puts the seven instructions
	 * ending with it under a condition: onEnderAffinityChangePos receives slot 2 as the
	 * EntityLivingBase. Worked case: a true result jumps past all seven, including
	 * setLastGroundPosition; a false result runs them as before.
	 */
	private boolean onEntityLivingBase(MethodNode mnode)
	{
		AbstractInsnNode node = null;
		Iterator nodes = mnode.instructions.iterator();
		boolean flag = false;
		while(nodes.hasNext())
		{
			node = (AbstractInsnNode)nodes.next();
			if(node.getOpcode()==Opcodes.INVOKEVIRTUAL && node instanceof MethodInsnNode)
			{
				MethodInsnNode temp = (MethodInsnNode)node;
				if(temp.name.equals("setLastGroundPosition"))
				{
					flag = true;
					break;
				}
			}
		}
		if(!flag)
			return false;
		InsnList list = new InsnList();
		list.add(new VarInsnNode(Opcodes.ALOAD, 2));
		list.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "obdadex/am2playground/event/EventFactory", "onEnderAffinityChangePos", "(Lnet/minecraft/entity/EntityLivingBase;)Z", false));
		LabelNode skip = new LabelNode();
		list.add(new JumpInsnNode(Opcodes.IFNE, skip));
		// Walking back seven links places the hook after the seventh instruction before the call.
		// At least seven instructions must therefore precede the anchor, and the six in between
		// plus the call form the skipped span.
		mnode.instructions.insert(node.getPrevious().getPrevious().getPrevious().getPrevious().getPrevious().getPrevious().getPrevious(), list);
		// The label sits directly after the call, so both paths rejoin there. This requires the
		// skipped span to leave the operand stack as it found it.
		mnode.instructions.insert(node, skip);
		return true;
	}
	
	/**
	 * Puts a void RETURN as the very first instruction, so the original body never runs; this fits
	 * only a void method. The three patchers below do the same to their methods.
	 */
	private boolean onPreSpellCast(MethodNode mnode)
	{
		mnode.instructions.insert(new InsnNode(Opcodes.RETURN));
		return true;
	}
	
	private boolean onSpellCast(MethodNode mnode)
	{
		mnode.instructions.insert(new InsnNode(Opcodes.RETURN));
		return true;
	}
	
	private boolean onSpellManaCost(MethodNode mnode)
	{
		mnode.instructions.insert(new InsnNode(Opcodes.RETURN));
		return true;
	}
	
	private boolean onEntityDeath(MethodNode mnode)
	{
		mnode.instructions.insert(new InsnNode(Opcodes.RETURN));
		return true;
	}
	
	/**
	 * Targets the first method whose descriptor is (ICommandSender, String[])V and adds an
	 * onReloadSkillTree call right after its call to SkillTreeManager.init(). Only that first
	 * matching method is checked; if it lacks the init call, the loop ends with the warning.
	 */
	public byte[] ReloadSkillTreeCommand(byte[] basicClass)
	{
		AM2PG.LOG.info("Injecting ArsMagica2 ReloadSkillTreeCommand");
		
		ClassNode cnode = new ClassNode();
		ClassReader cr = new ClassReader(basicClass);
		cr.accept(cnode, 0);
		MethodNode mnode;
		
		Iterator<MethodNode> methods = cnode.methods.iterator();
		while(methods.hasNext())
		{
			mnode = methods.next();
			if(mnode.desc.equals("(Lnet/minecraft/command/ICommandSender;[Ljava/lang/String;)V"))
			{
				AbstractInsnNode node = null;
				Iterator nodes = mnode.instructions.iterator();
				boolean flag = false;
				while(nodes.hasNext())
				{
					node = (AbstractInsnNode)nodes.next();
					if(node.getOpcode()==Opcodes.INVOKEVIRTUAL && node instanceof MethodInsnNode)
					{
						MethodInsnNode temp = (MethodInsnNode)node;
						if(temp.owner.equals("am2/spell/SkillTreeManager") && temp.name.equals("init") && temp.desc.equals("()V"))
						{
							flag = true;
							break;
						}
					}
				}
				if(!flag)
					break;
				InsnList list = new InsnList();
				list.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "obdadex/am2playground/event/EventFactory", "onReloadSkillTree", "()V", false));
				mnode.instructions.insert(node, list);
				
				// A static call with no arguments and no result changes neither stack depth nor
				// control flow, so writer flag 0 can keep the original maxima and frames.
				ClassWriter cw = new ClassWriter(0);
				cnode.accept(cw);
				AM2PG.LOG.info("ReloadSkillTreeCommand injection complete");
				return cw.toByteArray();
			}
		}
		AM2PG.LOG.warn("Injection failed on ReloadSkillTreeCommand");
		return basicClass;
	}
	
	/**
	 * Patches four methods. COMPUTE_FRAMES alone is enough, since ASM derives the maxima while
	 * computing frames and the inserted early returns add branch targets.
	 */
	public byte[] SpellHelper(byte[] basicClass)
	{
		AM2PG.LOG.info("Injecting ArsMagica2 SpellHelper");
		
		ClassNode cnode = new ClassNode();
		ClassReader cr = new ClassReader(basicClass);
		cr.accept(cnode, 0);
		MethodNode mnode;
		
		Iterator<MethodNode> methods = cnode.methods.iterator();
		while(methods.hasNext())
		{
			mnode = methods.next();
			if(mnode.name.equals("applyStageToGround") && !applyStageToGround(mnode))
			{
				AM2PG.LOG.warn("Injection failed on SpellHelper.applyStageToGround()");
				return basicClass;
			}
			else if(mnode.name.equals("applyStageToEntity") && !applyStageToEntity(mnode))
			{
				AM2PG.LOG.warn("Injection failed on SpellHelper.applyStageToEntity()");
				return basicClass;
			}
			else if(mnode.name.equals("preSpellCast") && !preSpellCast(mnode))
			{
				AM2PG.LOG.warn("Injection failed on SpellHelper.preSpellCast()");
				return basicClass;
			}
			else if(mnode.name.equals("attackTargetSpecial") && !attackTargetSpecial(mnode))
			{
				AM2PG.LOG.warn("Injection failed on SpellHelper.attackTargetSpecial()");
				return basicClass;
			}
		}
		
		ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_FRAMES);
		cnode.accept(cw);
		AM2PG.LOG.info("SpellHelper injection complete");
		return cw.toByteArray();
	}
	
	/**
	 * Wraps the applyEffectBlock interface call in two hooks. onSpellHitBlockPre runs before the
	 * call, and true makes the method return SpellCastResult.EFFECT_FAILED at once.
	 * onSpellHitBlockPost runs near the first World field read after the call, and true returns
	 * SpellCastResult.SUCCESS. A false from either hook lets the original code continue.
	 */
	private boolean applyStageToGround(MethodNode mnode)
	{
		AbstractInsnNode node = null;
		Iterator nodes = mnode.instructions.iterator();
		boolean flag = false;
		while(nodes.hasNext())
		{
			node = (AbstractInsnNode)nodes.next();
			if(node.getOpcode()==Opcodes.INVOKEINTERFACE && node instanceof MethodInsnNode && ((MethodInsnNode)node).name.equals("applyEffectBlock"))
			{
				flag = true;
				break;
			}
		}
		if(!flag)
			return false;
		// Steps back while the current instruction is a load (the opcodes ILOAD through ALOAD,
		// which are consecutive), failing if the start of the list is reached. The pre-hook then
		// goes after the instruction before the node this leaves.
		while(node.getOpcode()>=Opcodes.ILOAD && node.getOpcode()<=Opcodes.ALOAD)
		{
			if(node.getPrevious()==null)
				return false;
			node = node.getPrevious();
		}
		// Read once per method so both hooks use the same slot for the ISpellComponent argument:
		// 22 when isTCL() is true, 21 otherwise.
		boolean isTCL = isTCL();
		InsnList list = new InsnList();
		// The loads follow the hook descriptor: the component, slots 1 to 3 as ItemStack,
		// EntityLivingBase and World, four ints from slots 4 to 7, then three doubles.
		list.add(new VarInsnNode(Opcodes.ALOAD, isTCL ? 22 : 21));
		list.add(new VarInsnNode(Opcodes.ALOAD, 1));
		list.add(new VarInsnNode(Opcodes.ALOAD, 2));
		list.add(new VarInsnNode(Opcodes.ALOAD, 3));
		list.add(new VarInsnNode(Opcodes.ILOAD, 4));
		list.add(new VarInsnNode(Opcodes.ILOAD, 5));
		list.add(new VarInsnNode(Opcodes.ILOAD, 6));
		list.add(new VarInsnNode(Opcodes.ILOAD, 7));
		// Each double fills two local slots, so the loads go 8, 10, 12 rather than 8, 9, 10.
		list.add(new VarInsnNode(Opcodes.DLOAD, 8));
		list.add(new VarInsnNode(Opcodes.DLOAD, 10));
		list.add(new VarInsnNode(Opcodes.DLOAD, 12));
		list.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "obdadex/am2playground/event/EventFactory", "onSpellHitBlockPre", "(Lam2/api/spell/component/interfaces/ISpellComponent;Lnet/minecraft/item/ItemStack;Lnet/minecraft/entity/EntityLivingBase;Lnet/minecraft/world/World;IIIIDDD)Z", false));
		LabelNode skip = new LabelNode();
		list.add(new JumpInsnNode(Opcodes.IFEQ, skip));
		list.add(new FieldInsnNode(Opcodes.GETSTATIC, "am2/api/spell/enums/SpellCastResult", "EFFECT_FAILED", "Lam2/api/spell/enums/SpellCastResult;"));
		list.add(new InsnNode(Opcodes.ARETURN));
		list.add(skip);
		mnode.instructions.insert(node.getPrevious(), list);
		
		flag = false;
		// The iterator still stands on the applyEffectBlock call, not on the node the walk
		// reached, so this search starts after that call.
		while(nodes.hasNext())
		{
			node = (AbstractInsnNode)nodes.next();
			if(node.getOpcode()==Opcodes.GETFIELD && node instanceof FieldInsnNode && ((FieldInsnNode)node).owner.equals("net/minecraft/world/World"))
			{
				flag = true;
				break;
			}
		}
		if(!flag)
			return false;
		list = new InsnList();
		list.add(new VarInsnNode(Opcodes.ALOAD, isTCL ? 22 : 21));
		list.add(new VarInsnNode(Opcodes.ALOAD, 1));
		list.add(new VarInsnNode(Opcodes.ALOAD, 2));
		list.add(new VarInsnNode(Opcodes.ALOAD, 3));
		list.add(new VarInsnNode(Opcodes.ILOAD, 4));
		list.add(new VarInsnNode(Opcodes.ILOAD, 5));
		list.add(new VarInsnNode(Opcodes.ILOAD, 6));
		list.add(new VarInsnNode(Opcodes.ILOAD, 7));
		list.add(new VarInsnNode(Opcodes.DLOAD, 8));
		list.add(new VarInsnNode(Opcodes.DLOAD, 10));
		list.add(new VarInsnNode(Opcodes.DLOAD, 12));
		list.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "obdadex/am2playground/event/EventFactory", "onSpellHitBlockPost", "(Lam2/api/spell/component/interfaces/ISpellComponent;Lnet/minecraft/item/ItemStack;Lnet/minecraft/entity/EntityLivingBase;Lnet/minecraft/world/World;IIIIDDD)Z", false));
		skip = new LabelNode();
		list.add(new JumpInsnNode(Opcodes.IFEQ, skip));
		list.add(new FieldInsnNode(Opcodes.GETSTATIC, "am2/api/spell/enums/SpellCastResult", "SUCCESS", "Lam2/api/spell/enums/SpellCastResult;"));
		list.add(new InsnNode(Opcodes.ARETURN));
		list.add(skip);
		// The post-hook goes after the instruction two before the World field read, so it runs
		// ahead of those two instructions.
		mnode.instructions.insert(node.getPrevious().getPrevious(), list);
		return true;
	}
	
	/**
	 * Applies the same two-hook wrapping around the applyEffectEntity call. It returns
	 * EFFECT_FAILED when onSpellHitEntityPre is true and SUCCESS when onSpellHitEntityPost is
	 * true.
	 */
	private boolean applyStageToEntity(MethodNode mnode)
	{
		AbstractInsnNode node = null;
		Iterator nodes = mnode.instructions.iterator();
		boolean flag = false;
		while(nodes.hasNext())
		{
			node = (AbstractInsnNode)nodes.next();
			if(node.getOpcode()==Opcodes.INVOKEINTERFACE && node instanceof MethodInsnNode && ((MethodInsnNode)node).name.equals("applyEffectEntity"))
			{
				flag = true;
				break;
			}
		}
		if(!flag)
			return false;
		while(node.getOpcode()>=Opcodes.ILOAD && node.getOpcode()<=Opcodes.ALOAD)
		{
			if(node.getPrevious()==null)
				return false;
			node = node.getPrevious();
		}
		// The ISpellComponent argument comes from slot 14 when isTCL() is true and slot 13
		// otherwise, and the same choice serves both hooks.
		boolean isTCL = isTCL();
		InsnList list = new InsnList();
		list.add(new VarInsnNode(Opcodes.ALOAD, isTCL ? 14 : 13));
		list.add(new VarInsnNode(Opcodes.ALOAD, 1));
		// Slot 3 is loaded before slot 2 because the hook descriptor lists World before
		// EntityLivingBase; slot 4 is passed as the Entity.
		list.add(new VarInsnNode(Opcodes.ALOAD, 3));
		list.add(new VarInsnNode(Opcodes.ALOAD, 2));
		list.add(new VarInsnNode(Opcodes.ALOAD, 4));
		list.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "obdadex/am2playground/event/EventFactory", "onSpellHitEntityPre", "(Lam2/api/spell/component/interfaces/ISpellComponent;Lnet/minecraft/item/ItemStack;Lnet/minecraft/world/World;Lnet/minecraft/entity/EntityLivingBase;Lnet/minecraft/entity/Entity;)Z", false));
		LabelNode skip = new LabelNode();
		list.add(new JumpInsnNode(Opcodes.IFEQ, skip));
		list.add(new FieldInsnNode(Opcodes.GETSTATIC, "am2/api/spell/enums/SpellCastResult", "EFFECT_FAILED", "Lam2/api/spell/enums/SpellCastResult;"));
		list.add(new InsnNode(Opcodes.ARETURN));
		list.add(skip);
		mnode.instructions.insert(node.getPrevious(), list);
		
		flag = false;
		while(nodes.hasNext())
		{
			node = (AbstractInsnNode)nodes.next();
			if(node.getOpcode()==Opcodes.GETFIELD && node instanceof FieldInsnNode && ((FieldInsnNode)node).owner.equals("net/minecraft/world/World"))
			{
				flag = true;
				break;
			}
		}
		if(!flag)
			return false;
		list = new InsnList();
		list.add(new VarInsnNode(Opcodes.ALOAD, isTCL ? 14 : 13));
		list.add(new VarInsnNode(Opcodes.ALOAD, 1));
		list.add(new VarInsnNode(Opcodes.ALOAD, 3));
		list.add(new VarInsnNode(Opcodes.ALOAD, 2));
		list.add(new VarInsnNode(Opcodes.ALOAD, 4));
		list.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "obdadex/am2playground/event/EventFactory", "onSpellHitEntityPost", "(Lam2/api/spell/component/interfaces/ISpellComponent;Lnet/minecraft/item/ItemStack;Lnet/minecraft/world/World;Lnet/minecraft/entity/EntityLivingBase;Lnet/minecraft/entity/Entity;)Z", false));
		skip = new LabelNode();
		list.add(new JumpInsnNode(Opcodes.IFEQ, skip));
		list.add(new FieldInsnNode(Opcodes.GETSTATIC, "am2/api/spell/enums/SpellCastResult", "SUCCESS", "Lam2/api/spell/enums/SpellCastResult;"));
		list.add(new InsnNode(Opcodes.ARETURN));
		list.add(skip);
		mnode.instructions.insert(node.getPrevious().getPrevious(), list);
		return true;
	}
	
	/**
	 * Finds the first GETSTATIC of a field named SUCCESS and, one instruction later, copies
	 * manaCost and burnout from the SpellCastingEvent$Pre in slot 9 into float slots 5 and 6. Code
	 * after that point uses the values the event object holds at that moment instead of whatever
	 * the locals held before.
	 */
	public boolean preSpellCast(MethodNode mnode)
	{
		AbstractInsnNode node = null;
		Iterator nodes = mnode.instructions.iterator();
		boolean flag = false;
		while(nodes.hasNext())
		{
			node = (AbstractInsnNode)nodes.next();
			// A GETSTATIC is always a FieldInsnNode, so this cast holds for every match.
			if(node.getOpcode()==Opcodes.GETSTATIC && ((FieldInsnNode)node).name.equals("SUCCESS"))
			{
				flag = true;
				break;
			}
		}
		if(!flag)
			return false;
		InsnList list = new InsnList();
		list.add(new VarInsnNode(Opcodes.ALOAD, 9));
		list.add(new FieldInsnNode(Opcodes.GETFIELD, "am2/api/events/SpellCastingEvent$Pre", "manaCost", "F"));
		list.add(new VarInsnNode(Opcodes.FSTORE, 5));
		list.add(new VarInsnNode(Opcodes.ALOAD, 9));
		list.add(new FieldInsnNode(Opcodes.GETFIELD, "am2/api/events/SpellCastingEvent$Pre", "burnout", "F"));
		list.add(new VarInsnNode(Opcodes.FSTORE, 6));
		mnode.instructions.insert(node.getNext(), list);
		return true;
	}
	
	/**
	 * Passes the float in slot 4, with slots 1 to 3 as ItemStack, Entity and DamageSource, through
	 * attackSpecialPre after the first ASTORE 5, and through attackSpecialPost two instructions
	 * after the getDamageMultiplier call. Each result is stored back into slot 4. Worked case: if
	 * slot 4 holds 6.0 and the pre hook returns 9.0, the original code between the hooks sees 9.0,
	 * and the post hook receives slot 4 as it stands then.
	 */
	public boolean attackTargetSpecial(MethodNode mnode)
	{
		AbstractInsnNode node = null;
		Iterator nodes = mnode.instructions.iterator();
		boolean flag = false;
		while(nodes.hasNext())
		{
			node = (AbstractInsnNode)nodes.next();
			// An ASTORE is always a VarInsnNode, so the unchecked cast holds.
			if(node.getOpcode()==Opcodes.ASTORE && ((VarInsnNode)node).var==5)
			{
				flag = true;
				break;
			}
		}
		if(!flag)
			return false;
		InsnList list = new InsnList();
		list.add(new VarInsnNode(Opcodes.ALOAD, 1));
		list.add(new VarInsnNode(Opcodes.ALOAD, 2));
		list.add(new VarInsnNode(Opcodes.ALOAD, 3));
		list.add(new VarInsnNode(Opcodes.FLOAD, 4));
		list.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "obdadex/am2playground/event/EventFactory", "attackSpecialPre", "(Lnet/minecraft/item/ItemStack;Lnet/minecraft/entity/Entity;Lnet/minecraft/util/DamageSource;F)F", false));
		list.add(new VarInsnNode(Opcodes.FSTORE, 4));
		mnode.instructions.insert(node, list);
		
		flag = false;
		while(nodes.hasNext())
		{
			node = (AbstractInsnNode)nodes.next();
			if(node.getOpcode()==Opcodes.INVOKEVIRTUAL && ((MethodInsnNode)node).name.equals("getDamageMultiplier"))
			{
				flag = true;
				break;
			}
		}
		if(!flag)
			return false;
		list = new InsnList();
		list.add(new VarInsnNode(Opcodes.ALOAD, 1));
		list.add(new VarInsnNode(Opcodes.ALOAD, 2));
		list.add(new VarInsnNode(Opcodes.ALOAD, 3));
		list.add(new VarInsnNode(Opcodes.FLOAD, 4));
		list.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "obdadex/am2playground/event/EventFactory", "attackSpecialPost", "(Lnet/minecraft/item/ItemStack;Lnet/minecraft/entity/Entity;Lnet/minecraft/util/DamageSource;F)F", false));
		list.add(new VarInsnNode(Opcodes.FSTORE, 4));
		// Going two links forward places the post hook after the instruction that follows
		// getDamageMultiplier, so that instruction finishes first.
		mnode.instructions.insert(node.getNext().getNext(), list);
		return true;
	}
	
	/**
	 * Patches mana regeneration, max mana and the summon limit in every case. When isTCL() is true
	 * it also patches getUpdateData, handleDataPacket, saveNBTData and loadNBTData. isTCL() is
	 * read once before the loop.
	 */
	public byte[] ExtendedProperties(byte[] basicClass)
	{
		AM2PG.LOG.info("Injecting ArsMagica2 ExtendedProperties");
		
		ClassNode cnode = new ClassNode();
		ClassReader cr = new ClassReader(basicClass);
		cr.accept(cnode, 0);
		boolean isTCL = isTCL();
		MethodNode mnode;
		
		Iterator<MethodNode> methods = cnode.methods.iterator();
		while(methods.hasNext())
		{
			mnode = methods.next();
			// Matching the descriptor as well as the name limits this to the no-argument form; a
			// manaBurnoutTick with other parameters is left alone.
			if(mnode.name.equals("manaBurnoutTick") && mnode.desc.equals("()V") && !manaRegen(mnode))
			{
				AM2PG.LOG.warn("Injection failed on ExtendedProperties.manaBurnoutTick()");
				return basicClass;
			}
			else if(mnode.name.equals("getMaxMana") && mnode.desc.equals("()F") && !maxMana(mnode))
			{
				AM2PG.LOG.warn("Injection failed on ExtendedProperties.getMaxMana()");
				return basicClass;
			}
			else if(mnode.name.equals("getCanHaveMoreSummons") && !getCanHaveMoreSummons(mnode))
			{
				AM2PG.LOG.warn("Injection failed on ExtendedProperties.getCanHaveMoreSummons()");
				return basicClass;
			}
			else if(isTCL)
			{
				if(mnode.name.equals("getUpdateData") && !getUpdateData(mnode))
				{
					AM2PG.LOG.warn("Injection failed on ExtendedProperties.getUpdateData()");
					return basicClass;
				}
				else if(mnode.name.equals("handleDataPacket") && !handleDataPacket(mnode))
				{
					AM2PG.LOG.warn("Injection failed on ExtendedProperties.handleDataPacket()");
					return basicClass;
				}
				else if(mnode.name.equals("saveNBTData") && !saveNBTData(mnode))
				{
					AM2PG.LOG.warn("Injection failed on ExtendedProperties.saveNBTData()");
					return basicClass;
				}
				else if(mnode.name.equals("loadNBTData") && !loadNBTData(mnode))
				{
					AM2PG.LOG.warn("Injection failed on ExtendedProperties.loadNBTData()");
					return basicClass;
				}
			}
		}
		
		ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_FRAMES);
		cnode.accept(cw);
		AM2PG.LOG.info("ExtendedProperties injection complete");
		return cw.toByteArray();
	}
	
	/**
	 * These four wrappers share one patch, applied to each method's own first ICONST_5.
	 */
	private boolean getUpdateData(MethodNode mnode)
	{
		return adjustContingencyTCL(mnode);
	}
    
	private boolean handleDataPacket(MethodNode mnode)
	{
		return adjustContingencyTCL(mnode);
	}
    
	private boolean saveNBTData(MethodNode mnode)
	{
		return adjustContingencyTCL(mnode);
	}
    
	private boolean loadNBTData(MethodNode mnode)
	{
		return adjustContingencyTCL(mnode);
	}
	
	/**
	 * Replaces only the first ICONST_5 in the method with a call to contingencyCount(), leaving
	 * later uses of 5 untouched. Both push a single int, so stack depth matches: whatever consumed
	 * the 5 now consumes the hook's count.
	 */
	private boolean adjustContingencyTCL(MethodNode mnode)
	{
		AbstractInsnNode node = null;
		Iterator nodes = mnode.instructions.iterator();
		boolean flag = false;
		while(nodes.hasNext())
		{
			node = (AbstractInsnNode)nodes.next();
			if(node.getOpcode()==Opcodes.ICONST_5)
			{
				flag = true;
				break;
			}
		}
		if(!flag)
			return false;
		mnode.instructions.insert(node, new MethodInsnNode(Opcodes.INVOKESTATIC, "obdadex/am2playground/event/EventFactory", "contingencyCount", "()I", false));
		mnode.instructions.remove(node);
		return true;
	}
	
	/**
	 * Threads the int in slot 2 through four hooks placed in order along manaBurnoutTick, passing
	 * the EntityPlayer in slot 3 to each. The first three store their result in scratch slot 4 and
	 * copy it to slot 2 when it is nonzero; a zero result jumps to the next hook's block, skipping
	 * the original instructions in between. The last hook, onManaRegen_End, always overwrites slot
	 * 2.
	 */
	private boolean manaRegen(MethodNode mnode)
	{
		AbstractInsnNode node = null;
		Iterator nodes = mnode.instructions.iterator();
		boolean flag = false;
		while(nodes.hasNext())
		{
			node = (AbstractInsnNode)nodes.next();
			// The first two loops only advance the shared iterator past two INSTANCEOF
			// EntityPlayer checks and set no flag. If either runs out, the ASTORE 3 search finds
			// nothing and the patch fails.
			if(node.getOpcode()==Opcodes.INSTANCEOF && node instanceof TypeInsnNode && ((TypeInsnNode)node).desc.equals("net/minecraft/entity/player/EntityPlayer"))
				break;
		}
		while(nodes.hasNext())
		{
			node = (AbstractInsnNode)nodes.next();
			if(node.getOpcode()==Opcodes.INSTANCEOF && node instanceof TypeInsnNode && ((TypeInsnNode)node).desc.equals("net/minecraft/entity/player/EntityPlayer"))
				break;
		}
		while(nodes.hasNext())
		{
			node = (AbstractInsnNode)nodes.next();
			if(node.getOpcode()==Opcodes.ASTORE && node instanceof VarInsnNode && ((VarInsnNode)node).var==3)
			{
				flag = true;
				break;
			}
		}
		if(!flag)
			return false;
		InsnList list = new InsnList();
		list.add(new VarInsnNode(Opcodes.ALOAD, 3));
		list.add(new VarInsnNode(Opcodes.ILOAD, 2));
		list.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "obdadex/am2playground/event/EventFactory", "onManaRegen_ArmorMaterial", "(Lnet/minecraft/entity/player/EntityPlayer;I)I", false));
		list.add(new VarInsnNode(Opcodes.ISTORE, 4));
		list.add(new VarInsnNode(Opcodes.ILOAD, 4));
		LabelNode skip = new LabelNode();
		// The label is created here but placed at the head of the next block, which ties a zero
		// result to the next hook. Worked case: a result of 12 sets slot 2 to 12 and the original
		// code runs on to the next hook; a result of 0 branches straight there with slot 2
		// untouched.
		list.add(new JumpInsnNode(Opcodes.IFEQ, skip));
		list.add(new VarInsnNode(Opcodes.ILOAD, 4));
		list.add(new VarInsnNode(Opcodes.ISTORE, 2));
		mnode.instructions.insert(node, list);
		
		flag = false;
		while(nodes.hasNext())
		{
			node = (AbstractInsnNode)nodes.next();
			if(node.getOpcode()==Opcodes.INVOKESTATIC && node instanceof MethodInsnNode)
			{
				MethodInsnNode temp = (MethodInsnNode)node;
				// The second anchor is the first later static call named For; its block goes two
				// instructions before that call.
				if(temp.name.equals("For"))
				{
					flag = true;
					break;
				}
			}
		}
		if(!flag)
			return false;
		list = new InsnList();
		// The previous label opens this block, so a zero from onManaRegen_ArmorMaterial lands
		// exactly here.
		list.add(skip);
		list.add(new VarInsnNode(Opcodes.ALOAD, 3));
		list.add(new VarInsnNode(Opcodes.ILOAD, 2));
		list.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "obdadex/am2playground/event/EventFactory", "onManaRegen_SkillData", "(Lnet/minecraft/entity/player/EntityPlayer;I)I", false));
		list.add(new VarInsnNode(Opcodes.ISTORE, 4));
		list.add(new VarInsnNode(Opcodes.ILOAD, 4));
		skip = new LabelNode();
		list.add(new JumpInsnNode(Opcodes.IFEQ, skip));
		list.add(new VarInsnNode(Opcodes.ILOAD, 4));
		list.add(new VarInsnNode(Opcodes.ISTORE, 2));
		mnode.instructions.insert(node.getPrevious().getPrevious(), list);
		
		flag = false;
		while(nodes.hasNext())
		{
			node = (AbstractInsnNode)nodes.next();
			// The third anchor is the next plain ICONST_0, and its block goes just before it.
			if(node.getOpcode()==Opcodes.ICONST_0 && node instanceof InsnNode)
			{
				flag = true;
				break;
			}
		}
		if(!flag)
			return false;
		list = new InsnList();
		list.add(skip);
		list.add(new VarInsnNode(Opcodes.ALOAD, 3));
		list.add(new VarInsnNode(Opcodes.ILOAD, 2));
		list.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "obdadex/am2playground/event/EventFactory", "onManaRegen_ArmorInfusion", "(Lnet/minecraft/entity/player/EntityPlayer;I)I", false));
		list.add(new VarInsnNode(Opcodes.ISTORE, 4));
		list.add(new VarInsnNode(Opcodes.ILOAD, 4));
		skip = new LabelNode();
		list.add(new JumpInsnNode(Opcodes.IFEQ, skip));
		list.add(new VarInsnNode(Opcodes.ILOAD, 4));
		list.add(new VarInsnNode(Opcodes.ISTORE, 2));
		mnode.instructions.insert(node.getPrevious(), list);
		
		flag = false;
		while(nodes.hasNext())
		{
			node = (AbstractInsnNode)nodes.next();
			// Advances to the first FCONST_1 without checking that one was found, then requires an
			// ISTORE 2 after it. The end hook goes after that store, so its result replaces the
			// value just written.
			if(node.getOpcode()==Opcodes.FCONST_1 && node instanceof InsnNode)
				break;
		}
		while(nodes.hasNext())
		{
			node = (AbstractInsnNode)nodes.next();
			if(node.getOpcode()==Opcodes.ISTORE && node instanceof VarInsnNode && ((VarInsnNode)node).var==2)
			{
				flag = true;
				break;
			}
		}
		if(!flag)
			return false;
		list = new InsnList();
		// The label from the third block opens this one, so a zero from onManaRegen_ArmorInfusion
		// skips straight to the end hook.
		list.add(skip);
		list.add(new VarInsnNode(Opcodes.ALOAD, 3));
		list.add(new VarInsnNode(Opcodes.ILOAD, 2));
		list.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "obdadex/am2playground/event/EventFactory", "onManaRegen_End", "(Lnet/minecraft/entity/player/EntityPlayer;I)I", false));
		// Unlike the three earlier hooks, this result is stored without a zero check.
		list.add(new VarInsnNode(Opcodes.ISTORE, 2));
		mnode.instructions.insert(node, list);
		
		return true;
	}
	
	/**
	 * After the first FSTORE 1, passes slot 1 with the entity field through onGetMana and stores
	 * the result back into slot 1, so the rest of getMaxMana uses the hook's value. Worked case: a
	 * stored 100.0 that the hook maps to 150.0 means later code reads 150.0.
	 */
	public boolean maxMana(MethodNode mnode)
	{
		AbstractInsnNode node = null;
		Iterator nodes = mnode.instructions.iterator();
		boolean flag = false;
		while(nodes.hasNext())
		{
			node = (AbstractInsnNode)nodes.next();
			if(node.getOpcode()==Opcodes.FSTORE && node instanceof VarInsnNode && ((VarInsnNode)node).var==1)
			{
				flag = true;
				break;
			}
		}
		if(!flag)
			return false;
		InsnList list = new InsnList();
		list.add(new VarInsnNode(Opcodes.ALOAD, 0));
		list.add(new FieldInsnNode(Opcodes.GETFIELD, "am2/playerextensions/ExtendedProperties", "entity", "Lnet/minecraft/entity/EntityLivingBase;"));
		list.add(new VarInsnNode(Opcodes.FLOAD, 1));
		list.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "obdadex/am2playground/event/EventFactory", "onGetMana", "(Lnet/minecraft/entity/EntityLivingBase;F)F", false));
		list.add(new VarInsnNode(Opcodes.FSTORE, 1));
		mnode.instructions.insert(node, list);
		return true;
	}
	
	/**
	 * Replaces the int in slot 1 with onGetSummons(entity, slot 1), two instructions before the
	 * INVOKESPECIAL of verifySummons, so that call and the code after it read the hook's value.
	 */
	public boolean getCanHaveMoreSummons(MethodNode mnode)
	{
		AbstractInsnNode node = null;
		Iterator nodes = mnode.instructions.iterator();
		boolean flag = false;
		while(nodes.hasNext())
		{
			node = (AbstractInsnNode)nodes.next();
			if(node.getOpcode()==Opcodes.INVOKESPECIAL && node instanceof MethodInsnNode && ((MethodInsnNode)node).name.equals("verifySummons"))
			{
				flag = true;
				break;
			}
		}
		if(!flag)
			return false;
		InsnList list = new InsnList();
		list.add(new VarInsnNode(Opcodes.ALOAD, 0));
		list.add(new FieldInsnNode(Opcodes.GETFIELD, "am2/playerextensions/ExtendedProperties", "entity", "Lnet/minecraft/entity/EntityLivingBase;"));
		list.add(new VarInsnNode(Opcodes.ILOAD, 1));
		list.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "obdadex/am2playground/event/EventFactory", "onGetSummons", "(Lnet/minecraft/entity/EntityLivingBase;I)I", false));
		list.add(new VarInsnNode(Opcodes.ISTORE, 1));
		mnode.instructions.insert(node.getPrevious().getPrevious(), list);
		return true;
	}
	
	/**
	 * Patches getValidItems so its returned list passes through onLecternGetValidItems first; only
	 * the first method with that name is tried.
	 */
	public byte[] Lectern(byte[] basicClass)
	{
		AM2PG.LOG.info("Injecting ArsMagica2 Lectern");
		
		ClassNode cnode = new ClassNode();
		ClassReader cr = new ClassReader(basicClass);
		cr.accept(cnode, 0);
		MethodNode mnode;
		
		Iterator<MethodNode> methods = cnode.methods.iterator();
		while(methods.hasNext())
		{
			mnode = methods.next();
			if(mnode.name.equals("getValidItems"))
			{
				AbstractInsnNode node = null;
				Iterator nodes = mnode.instructions.iterator();
				boolean flag = false;
				while(nodes.hasNext())
				{
					node = (AbstractInsnNode)nodes.next();
					if(node.getOpcode()==Opcodes.ARETURN)
					{
						flag = true;
						break;
					}
				}
				if(!flag)
					break;
				InsnList list = new InsnList();
				// The hook consumes the ArrayList pushed by the instruction before the first
				// ARETURN, and ALOAD 1 reloads slot 1 for the return. This requires the returned
				// list to live in slot 1; the stack peak stays where it was, so writer flag 0
				// keeps valid maxima.
				list.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "obdadex/am2playground/event/EventFactory", "onLecternGetValidItems", "(Ljava/util/ArrayList;)V", false));
				list.add(new VarInsnNode(Opcodes.ALOAD, 1));
				mnode.instructions.insert(node.getPrevious(), list);
				
				ClassWriter cw = new ClassWriter(0);
				cnode.accept(cw);
				AM2PG.LOG.info("Lectern injection complete");
				return cw.toByteArray();
			}
		}
		AM2PG.LOG.warn("Injection failed on Lectern");
		return basicClass;
	}
	
	/**
	 * Patches makeSummon_PlayerFaction, writing the class only if that patch succeeds or the
	 * method is absent.
	 */
	public byte[] EntityUtilities(byte[] basicClass)
	{
		AM2PG.LOG.info("Injecting ArsMagica2 EntityUtilities");
		
		ClassNode cnode = new ClassNode();
		ClassReader cr = new ClassReader(basicClass);
		cr.accept(cnode, 0);
		MethodNode mnode;
		
		Iterator<MethodNode> methods = cnode.methods.iterator();
		while(methods.hasNext())
		{
			mnode = methods.next();
			if(mnode.name.equals("makeSummon_PlayerFaction") && !makeSummon_PlayerFaction(mnode))
			{
				AM2PG.LOG.warn("Injection failed on EntityUtilities.makeSummon_PlayerFaction()");
				return basicClass;
			}
		}
		
		ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_MAXS|ClassWriter.COMPUTE_FRAMES);
		cnode.accept(cw);
		AM2PG.LOG.info("EntityUtilities injection complete");
		return cw.toByteArray();
	}
	
	/**
	 * Finds the first virtual call named func_152115_b and rewrites the method call just before
	 * it, in place, into the static EventFactory.tame(EntityPlayer). That call must find exactly
	 * one EntityPlayer on the stack and leaves a String in its place.
	 */
	private boolean makeSummon_PlayerFaction(MethodNode mnode)
	{
		AbstractInsnNode node = null;
		Iterator nodes = mnode.instructions.iterator();
		boolean flag = false;
		while(nodes.hasNext())
		{
			node = (AbstractInsnNode)nodes.next();
			if(node.getOpcode()==Opcodes.INVOKEVIRTUAL && node instanceof MethodInsnNode && ((MethodInsnNode)node).name.equals("func_152115_b"))
			{
				flag = true;
				break;
			}
		}
		if(!flag)
			return false;
		// The cast requires the preceding instruction to be a method call. Editing its fields
		// keeps its position without any list surgery.
		MethodInsnNode m = (MethodInsnNode)node.getPrevious();
		m.setOpcode(Opcodes.INVOKESTATIC);
		m.owner = "obdadex/am2playground/event/EventFactory";
		m.name = "tame";
		m.desc = "(Lnet/minecraft/entity/player/EntityPlayer;)Ljava/lang/String;";
		return true;
	}
	
	/**
	 * In modifierCanBeAdded, replaces the first ICONST_2 with
	 * onCalcMaxModifiers(this.inventoryPlayer), so whatever used the constant 2 now gets the
	 * hook's int.
	 */
	public byte[] ContainerInscriptionTable(byte[] basicClass)
	{
		AM2PG.LOG.info("Injecting ArsMagica2 ContainerInscriptionTable");
		
		ClassNode cnode = new ClassNode();
		ClassReader cr = new ClassReader(basicClass);
		cr.accept(cnode, 0);
		MethodNode mnode;
		
		Iterator<MethodNode> methods = cnode.methods.iterator();
		while(methods.hasNext())
		{
			mnode = methods.next();
			if(mnode.name.equals("modifierCanBeAdded"))
			{
				AbstractInsnNode node = null;
				Iterator nodes = mnode.instructions.iterator();
				boolean flag = false;
				while(nodes.hasNext())
				{
					node = (AbstractInsnNode)nodes.next();
					if(node.getOpcode()==Opcodes.ICONST_2)
					{
						flag = true;
						break;
					}
				}
				if(!flag)
					break;
				InsnList list = new InsnList();
				list.add(new VarInsnNode(Opcodes.ALOAD, 0));
				list.add(new FieldInsnNode(Opcodes.GETFIELD, "am2/containers/ContainerInscriptionTable", "inventoryPlayer", "Lnet/minecraft/entity/player/InventoryPlayer;"));
				list.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "obdadex/am2playground/event/EventFactory", "onCalcMaxModifiers", "(Lnet/minecraft/entity/player/InventoryPlayer;)I", false));
				// The new code goes in right before the constant, which is then removed. Its stack
				// peak is one extra value, the same as ICONST_2, so writer flag 0 keeps valid
				// maxima.
				mnode.instructions.insert(node.getPrevious(), list);
				mnode.instructions.remove(node);
				
				ClassWriter cw = new ClassWriter(0);
				cnode.accept(cw);
				AM2PG.LOG.info("ContainerInscriptionTable injection complete");
				return cw.toByteArray();
			}
		}
		AM2PG.LOG.warn("Injection failed on ContainerInscriptionTable");
		return basicClass;
	}
	
	/**
	 * Patches getShapeGroupToAddTo and updateLecternInformation, returning the original bytes if
	 * either anchor is missing.
	 */
	public byte[] TileEntityCraftingAltar(byte[] basicClass)
	{
		AM2PG.LOG.info("Injecting ArsMagica2 TileEntityCraftingAltar");
		
		ClassNode cnode = new ClassNode();
		ClassReader cr = new ClassReader(basicClass);
		cr.accept(cnode, 0);
		MethodNode mnode;
		
		Iterator<MethodNode> methods = cnode.methods.iterator();
		while(methods.hasNext())
		{
			mnode = methods.next();
			if(mnode.name.equals("getShapeGroupToAddTo") && !getShapeGroupToAddTo(mnode))
			{
				AM2PG.LOG.warn("Injection failed on TileEntityCraftingAltar.getShapeGroupToAddTo()");
				return basicClass;
			}
			else if(mnode.name.equals("updateLecternInformation") && !updateLecternInformation(mnode))
			{
				AM2PG.LOG.warn("Injection failed on TileEntityCraftingAltar.updateLecternInformation()");
				return basicClass;
			}
		}
		
		ClassWriter cw = new ClassWriter(0);
		cnode.accept(cw);
		AM2PG.LOG.info("TileEntityCraftingAltar injection complete");
		return cw.toByteArray();
	}
	
	/**
	 * After the first shapeGroups field read, hands that ArrayList and the int in slot 1 to
	 * onCraftingAltarCalcsShapes. It then reads this.shapeGroups again, so the original code still
	 * finds the list on the stack and the hook sees the list before the method uses it.
	 */
	public boolean getShapeGroupToAddTo(MethodNode mnode)
	{
		AbstractInsnNode node = null;
		Iterator nodes = mnode.instructions.iterator();
		boolean flag = false;
		while(nodes.hasNext())
		{
			node = (AbstractInsnNode)nodes.next();
			if(node.getOpcode()==Opcodes.GETFIELD && ((FieldInsnNode)node).name.equals("shapeGroups"))
			{
				flag = true;
				break;
			}
		}
		if(!flag)
			return false;
		InsnList list = new InsnList();
		list.add(new VarInsnNode(Opcodes.ILOAD, 1));
		list.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "obdadex/am2playground/event/EventFactory", "onCraftingAltarCalcsShapes", "(Ljava/util/ArrayList;I)V", false));
		list.add(new VarInsnNode(Opcodes.ALOAD, 0));
		list.add(new FieldInsnNode(Opcodes.GETFIELD, "am2/blocks/tileentities/TileEntityCraftingAltar", "shapeGroups", "Ljava/util/ArrayList;"));
		mnode.instructions.insert(node, list);
		return true;
	}
	
	/**
	 * Stops at the instruction whose successor is a no-argument virtual call returning String,
	 * removes that call, and puts nameSpellFromBook after the stopped instruction. The call's
	 * receiver becomes the hook's ItemStack argument, and the hook's String takes the call's
	 * place.
	 */
	public boolean updateLecternInformation(MethodNode mnode)
	{
		AbstractInsnNode node = null;
		Iterator nodes = mnode.instructions.iterator();
		boolean flag = false;
		while(nodes.hasNext())
		{
			node = (AbstractInsnNode)nodes.next();
			// The test looks at the successor rather than the node itself, so the insertion point
			// stays valid after the successor is removed.
			if(node.getNext().getOpcode()==Opcodes.INVOKEVIRTUAL && ((MethodInsnNode)node.getNext()).desc.equals("()Ljava/lang/String;"))
			{
				flag = true;
				break;
			}
		}
		if(!flag)
			return false;
		mnode.instructions.remove(node.getNext());
		mnode.instructions.insert(node, new MethodInsnNode(Opcodes.INVOKESTATIC, "obdadex/am2playground/event/EventFactory", "nameSpellFromBook", "(Lnet/minecraft/item/ItemStack;)Ljava/lang/String;", false));
		return true;
	}
	
	/**
	 * Patches three methods that set spell names and shape counts; a false from any patcher leaves
	 * the class as it was.
	 */
	public byte[] TileEntityInscriptionTable(byte[] basicClass)
	{
		AM2PG.LOG.info("Injecting ArsMagica2 TileEntityInscriptionTable");
		
		ClassNode cnode = new ClassNode();
		ClassReader cr = new ClassReader(basicClass);
		cr.accept(cnode, 0);
		MethodNode mnode;
		
		Iterator<MethodNode> methods = cnode.methods.iterator();
		while(methods.hasNext())
		{
			mnode = methods.next();
			if(mnode.name.equals("reverseEngineerSpell") && !reverseEngineerSpell(mnode))
			{
				AM2PG.LOG.warn("Injection failed on TileEntityInscriptionTable.reverseEngineerSpell()");
				return basicClass;
			}
			else if(mnode.name.equals("createSpellForPlayer") && !createSpellForPlayer(mnode))
			{
				AM2PG.LOG.warn("Injection failed on TileEntityInscriptionTable.createSpellForPlayer()");
				return basicClass;
			}
			else if(mnode.name.equals("writeRecipeAndDataToBook") && !writeRecipeAndDataToBook(mnode))
			{
				AM2PG.LOG.warn("Injection failed on TileEntityInscriptionTable.writeRecipeAndDataToBook()");
				return basicClass;
			}
		}
		
		ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_FRAMES);
		cnode.accept(cw);
		AM2PG.LOG.info("TileEntityInscriptionTable injection complete");
		return cw.toByteArray();
	}
	
	/**
	 * One instruction after the numShapeGroups call, clamps slot 3 to at most 5. Worked case: 7
	 * becomes 5, while 3 is below 5, so IF_ICMPLT jumps to skip and 3 is kept.
	 */
	public boolean reverseEngineerSpell(MethodNode mnode)
	{
		AbstractInsnNode node = null;
		Iterator nodes = mnode.instructions.iterator();
		boolean flag = false;
		while(nodes.hasNext())
		{
			node = (AbstractInsnNode)nodes.next();
			if(node.getOpcode()==Opcodes.INVOKEVIRTUAL && ((MethodInsnNode)node).name.equals("numShapeGroups"))
			{
				flag = true;
				break;
			}
		}
		if(!flag)
			return false;
		InsnList list = new InsnList();
		list.add(new VarInsnNode(Opcodes.ILOAD, 3));
		list.add(new InsnNode(Opcodes.ICONST_5));
		LabelNode skip = new LabelNode();
		list.add(new JumpInsnNode(Opcodes.IF_ICMPLT, skip));
		list.add(new InsnNode(Opcodes.ICONST_5));
		list.add(new VarInsnNode(Opcodes.ISTORE, 3));
		list.add(skip);
		mnode.instructions.insert(node.getNext(), list);
		return true;
	}
	
	/**
	 * Passes the value of the first currentSpellName field read through nameSpell, so the code
	 * consuming it sees the hook's String; the field itself is not written.
	 */
	public boolean createSpellForPlayer(MethodNode mnode)
	{
		AbstractInsnNode node = null;
		Iterator nodes = mnode.instructions.iterator();
		boolean flag = false;
		while(nodes.hasNext())
		{
			node = (AbstractInsnNode)nodes.next();
			if(node.getOpcode()==Opcodes.GETFIELD && ((FieldInsnNode)node).name.equals("currentSpellName"))
			{
				flag = true;
				break;
			}
		}
		if(!flag)
			return false;
		mnode.instructions.insert(node, new MethodInsnNode(Opcodes.INVOKESTATIC, "obdadex/am2playground/event/EventFactory", "nameSpell", "(Ljava/lang/String;)Ljava/lang/String;", false));
		return true;
	}
	
	/**
	 * First rewrites slot 3 through nameSpell at method entry. It then turns the first
	 * currentSpellName read into a write followed by a reread: the field becomes nameSpellBook of
	 * its old value, and the original consumer receives the new value.
	 */
	public boolean writeRecipeAndDataToBook(MethodNode mnode)
	{
		InsnList list = new InsnList();
		list.add(new VarInsnNode(Opcodes.ALOAD, 3));
		list.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "obdadex/am2playground/event/EventFactory", "nameSpell", "(Ljava/lang/String;)Ljava/lang/String;", false));
		list.add(new VarInsnNode(Opcodes.ASTORE, 3));
		// insert(list) with no anchor puts the block before every existing instruction, so slot 3
		// is renamed before any original code reads it. The later search also scans this block,
		// which contains no GETFIELD.
		mnode.instructions.insert(list);
		
		AbstractInsnNode node = null;
		Iterator nodes = mnode.instructions.iterator();
		boolean flag = false;
		while(nodes.hasNext())
		{
			node = (AbstractInsnNode)nodes.next();
			if(node.getOpcode()==Opcodes.GETFIELD && ((FieldInsnNode)node).name.equals("currentSpellName"))
			{
				flag = true;
				break;
			}
		}
		if(!flag)
			return false;
		// The extra ALOAD 0 lands between the preceding instruction and the GETFIELD, so the
		// GETFIELD reads from it. The value pushed by the preceding instruction stays below as the
		// PUTFIELD target, so that value must be this.
		mnode.instructions.insert(node.getPrevious(), new VarInsnNode(Opcodes.ALOAD, 0));
		list = new InsnList();
		list.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "obdadex/am2playground/event/EventFactory", "nameSpellBook", "(Ljava/lang/String;)Ljava/lang/String;", false));
		list.add(new FieldInsnNode(Opcodes.PUTFIELD, "am2/blocks/tileentities/TileEntityInscriptionTable", "currentSpellName", "Ljava/lang/String;"));
		list.add(new VarInsnNode(Opcodes.ALOAD, 0));
		list.add(new FieldInsnNode(Opcodes.GETFIELD, "am2/blocks/tileentities/TileEntityInscriptionTable", "currentSpellName", "Ljava/lang/String;"));
		mnode.instructions.insert(node, list);
		return true;
	}
	
	/**
	 * Patches transferOrEjectItem with an entry check.
	 */
	public byte[] TileEntityArcaneDeconstructor(byte[] basicClass)
	{
		AM2PG.LOG.info("Injecting ArsMagica2 TileEntityArcaneDeconstructor");
		
		ClassNode cnode = new ClassNode();
		ClassReader cr = new ClassReader(basicClass);
		cr.accept(cnode, 0);
		MethodNode mnode;
		
		Iterator<MethodNode> methods = cnode.methods.iterator();
		while(methods.hasNext())
		{
			mnode = methods.next();
			if(mnode.name.equals("transferOrEjectItem") && !transferOrEjectItem(mnode))
			{
				AM2PG.LOG.warn("Injection failed on TileEntityArcaneDeconstructor.transferOrEjectItem()");
				return basicClass;
			}
		}
		
		ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_FRAMES);
		cnode.accept(cw);
		AM2PG.LOG.info("TileEntityArcaneDeconstructor injection complete");
		return cw.toByteArray();
	}
	
	/**
	 * At entry, a true from deconstructorBlackList for the ItemStack in slot 1 returns at once and
	 * the original body is skipped; false runs the body as before.
	 */
	public boolean transferOrEjectItem(MethodNode mnode)
	{
		InsnList list = new InsnList();
		list.add(new VarInsnNode(Opcodes.ALOAD, 1));
		list.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "obdadex/am2playground/event/EventFactory", "deconstructorBlackList", "(Lnet/minecraft/item/ItemStack;)Z", false));
		LabelNode skip = new LabelNode();
		list.add(new JumpInsnNode(Opcodes.IFEQ, skip));
		list.add(new InsnNode(Opcodes.RETURN));
		list.add(skip);
		mnode.instructions.insert(list);
		return true;
	}
	
	/**
	 * getInfusionsOnArmor is matched on both name and descriptor, so only the overload taking an
	 * ItemStack and returning an IArmorImbuement array is patched.
	 */
	public byte[] ArmorHelper(byte[] basicClass)
	{
		AM2PG.LOG.info("Injecting ArsMagica2 ArmorHelper");
		
		ClassNode cnode = new ClassNode();
		ClassReader cr = new ClassReader(basicClass);
		cr.accept(cnode, 0);
		MethodNode mnode;
		
		Iterator<MethodNode> methods = cnode.methods.iterator();
		while(methods.hasNext())
		{
			mnode = methods.next();
			if(mnode.name.equals("getArmorLevel") && !getArmorLevel(mnode))
			{
				AM2PG.LOG.warn("Injection failed on ArmorHelper.getArmorLevel()");
				return basicClass;
			}
			else if(mnode.name.equals("imbueArmor") && !imbueArmor(mnode))
			{
				AM2PG.LOG.warn("Injection failed on ArmorHelper.imbueArmor()");
				return basicClass;
			}
			else if(mnode.name.equals("getInfusionsOnArmor") && mnode.desc.equals("(Lnet/minecraft/item/ItemStack;)[Lam2/api/items/armor/IArmorImbuement;"))
			{
				if(!getInfusionsOnArmor(mnode))
				{
					AM2PG.LOG.warn("Injection failed on ArmorHelper.getInfusionsOnArmor()");
					return basicClass;
				}
			}
		}
		
		ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_FRAMES);
		cnode.accept(cw);
		AM2PG.LOG.info("ArmorHelper injection complete");
		return cw.toByteArray();
	}
	
	/**
	 * At entry, asks hasImbuements about slot 0's ItemStack. A nonzero answer jumps to a label
	 * placed right after the first ARETURN, skipping all code up to and including that return;
	 * zero runs the original code, which meets that ARETURN.
	 */
	public boolean getInfusionsOnArmor(MethodNode mnode)
	{
		InsnList list = new InsnList();
		list.add(new VarInsnNode(Opcodes.ALOAD, 0));
		list.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "obdadex/am2playground/event/EventFactory", "hasImbuements", "(Lnet/minecraft/item/ItemStack;)Z", false));
		LabelNode skip = new LabelNode();
		list.add(new JumpInsnNode(Opcodes.IFNE, skip));
		mnode.instructions.insert(list);
		
		AbstractInsnNode node = null;
		Iterator nodes = mnode.instructions.iterator();
		boolean flag = false;
		while(nodes.hasNext())
		{
			node = (AbstractInsnNode)nodes.next();
			if(node.getOpcode()==Opcodes.ARETURN)
			{
				flag = true;
				break;
			}
		}
		if(!flag)
			return false;
		// The label must follow the first ARETURN. The search runs after the entry block is added,
		// but that block holds no ARETURN.
		mnode.instructions.insert(node, skip);
		return true;
	}
	
	/**
	 * Right after the first ALOAD 3, passes slots 0 and 3 as ItemStack and IArmorImbuement to
	 * EventFactory.imbueArmor. A true result returns from this void method; false carries on.
	 */
	public boolean imbueArmor(MethodNode mnode)
	{
		AbstractInsnNode node = null;
		Iterator nodes = mnode.instructions.iterator();
		boolean flag = false;
		while(nodes.hasNext())
		{
			node = (AbstractInsnNode)nodes.next();
			if(node.getOpcode()==Opcodes.ALOAD && ((VarInsnNode)node).var==3)
			{
				flag = true;
				break;
			}
		}
		if(!flag)
			return false;
		InsnList list = new InsnList();
		list.add(new VarInsnNode(Opcodes.ALOAD, 0));
		list.add(new VarInsnNode(Opcodes.ALOAD, 3));
		list.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "obdadex/am2playground/event/EventFactory", "imbueArmor", "(Lnet/minecraft/item/ItemStack;Lam2/api/items/armor/IArmorImbuement;)Z", false));
		LabelNode skip = new LabelNode();
		list.add(new JumpInsnNode(Opcodes.IFEQ, skip));
		list.add(new InsnNode(Opcodes.RETURN));
		list.add(skip);
		mnode.instructions.insert(node, list);
		return true;
	}
	
	/**
	 * At entry, if the hook returns false for slot 0's ItemStack, the method returns 30 without
	 * running its body; if it returns true, the body runs unchanged. Worked case: a false answer
	 * yields 30 whatever the original computation would give.
	 */
	public boolean getArmorLevel(MethodNode mnode)
	{
		InsnList list = new InsnList();
		list.add(new VarInsnNode(Opcodes.ALOAD, 0));
		list.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "obdadex/am2playground/event/EventFactory", "getArmorLevel", "(Lnet/minecraft/item/ItemStack;)Z", false));
		LabelNode skip = new LabelNode();
		list.add(new JumpInsnNode(Opcodes.IFNE, skip));
		list.add(new IntInsnNode(Opcodes.BIPUSH, 30));
		list.add(new InsnNode(Opcodes.IRETURN));
		list.add(skip);
		mnode.instructions.insert(list);
		return true;
	}
	
	/**
	 * Checks only the first method named func_146976_a or drawGuiContainerBackgroundLayer. After
	 * the second ISTORE into slot 14 and the instruction that follows it, slot 14 is overwritten
	 * with getArmorType of the ItemStack in slot 6. With fewer than two such stores, the loop
	 * breaks to the warning.
	 */
	public byte[] GuiArmorImbuer(byte[] basicClass)
	{
		AM2PG.LOG.info("Injecting ArsMagica2 GuiArmorImbuer");
		
		ClassNode cnode = new ClassNode();
		ClassReader cr = new ClassReader(basicClass);
		cr.accept(cnode, 0);
		MethodNode mnode;
		
		Iterator<MethodNode> methods = cnode.methods.iterator();
		AbstractInsnNode node;
		
		while(methods.hasNext())
		{
			mnode = methods.next();
			if(mnode.name.equals("func_146976_a") || mnode.name.equals("drawGuiContainerBackgroundLayer"))
			{
				node = null;
				Iterator nodes = mnode.instructions.iterator();
				byte stores = 0;
				while(nodes.hasNext())
				{
					node = (AbstractInsnNode)nodes.next();
					// Counting stops at two, so later stores to slot 14 are not considered; the
					// cast holds because an ISTORE is always a VarInsnNode.
					if(node.getOpcode()==Opcodes.ISTORE && ((VarInsnNode)node).var==14)
						stores++;
					if(stores==2)
						break;
				}
				if(stores>=2)
				{
					InsnList list = new InsnList();
					list.add(new VarInsnNode(Opcodes.ALOAD, 6));
					list.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "obdadex/am2playground/event/EventFactory", "getArmorType", "(Lnet/minecraft/item/ItemStack;)I", false));
					list.add(new VarInsnNode(Opcodes.ISTORE, 14));
					mnode.instructions.insert(node.getNext(), list);
					
					ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_FRAMES);
					cnode.accept(cw);
					AM2PG.LOG.info("GuiArmorImbuer injection complete");
					return cw.toByteArray();
				}
				break;
			}
		}
		AM2PG.LOG.warn("Injection failed on GuiArmorImbuer");
		return basicClass;
	}
	
	/**
	 * In the first method named func_150894_a or onBlockDestroyed, right after the first ISTORE 8,
	 * calls fixNatureSickle with slot 7 as EntityLivingBase, slot 1 as ItemStack and the ints in
	 * slots 4 to 6. It returns that boolean, so the original code after the store is no longer
	 * reached.
	 */
	public byte[] ItemNatureGuardianSickle(byte[] basicClass)
	{
		AM2PG.LOG.info("Injecting ArsMagica2 ItemNatureGuardianSickle");
		
		ClassNode cnode = new ClassNode();
		ClassReader cr = new ClassReader(basicClass);
		cr.accept(cnode, 0);
		MethodNode mnode;
		
		Iterator<MethodNode> methods = cnode.methods.iterator();
		AbstractInsnNode node;
		
		while(methods.hasNext())
		{
			mnode = methods.next();
			if(mnode.name.equals("func_150894_a") || mnode.name.equals("onBlockDestroyed"))
			{
				node = null;
				Iterator nodes = mnode.instructions.iterator();
				boolean flag = false;
				while(nodes.hasNext())
				{
					node = (AbstractInsnNode)nodes.next();
					if(node.getOpcode()==Opcodes.ISTORE && ((VarInsnNode)node).var==8)
					{
						flag = true;
						break;
					}
				}
				if(flag)
				{
					InsnList list = new InsnList();
					list.add(new VarInsnNode(Opcodes.ALOAD, 7));
					list.add(new VarInsnNode(Opcodes.ALOAD, 1));
					list.add(new VarInsnNode(Opcodes.ILOAD, 4));
					list.add(new VarInsnNode(Opcodes.ILOAD, 5));
					list.add(new VarInsnNode(Opcodes.ILOAD, 6));
					list.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "obdadex/am2playground/event/EventFactory", "fixNatureSickle", "(Lnet/minecraft/entity/EntityLivingBase;Lnet/minecraft/item/ItemStack;III)Z", false));
					list.add(new InsnNode(Opcodes.IRETURN));
					mnode.instructions.insert(node, list);
					
					ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_FRAMES);
					cnode.accept(cw);
					AM2PG.LOG.info("ItemNatureGuardianSickle injection complete");
					return cw.toByteArray();
				}
				break;
			}
		}
		AM2PG.LOG.warn("Injection failed on ItemNatureGuardianSickle");
		return basicClass;
	}
	
	/**
	 * Rewrites the first object construction in applyEffectEntity. The instruction before the
	 * first DUP becomes NEW PotionEffect, an ICONST_2 is pushed right after the DUP, and the first
	 * INVOKESPECIAL becomes PotionEffect.<init>(III)V. The constant 2 thus becomes the first
	 * constructor argument, and the original argument code must leave exactly two ints after it.
	 */
	public byte[] Slow(byte[] basicClass)
	{
		AM2PG.LOG.info("Injecting ArsMagica2 Slow");
		
		ClassNode cnode = new ClassNode();
		ClassReader cr = new ClassReader(basicClass);
		cr.accept(cnode, 0);
		MethodNode mnode;
		
		Iterator<MethodNode> methods = cnode.methods.iterator();
		AbstractInsnNode node;
		
		while(methods.hasNext())
		{
			mnode = methods.next();
			if(mnode.name.equals("applyEffectEntity"))
			{
				node = null;
				Iterator nodes = mnode.instructions.iterator();
				boolean flag = false;
				while(nodes.hasNext())
				{
					node = (AbstractInsnNode)nodes.next();
					if(node.getOpcode()==Opcodes.DUP)
					{
						flag = true;
						break;
					}
				}
				if(!flag)
					break;
				// Removing first and then inserting after the new predecessor puts the NEW exactly
				// where the removed instruction stood.
				mnode.instructions.remove(node.getPrevious());
				mnode.instructions.insert(node.getPrevious(), new TypeInsnNode(Opcodes.NEW, "net/minecraft/potion/PotionEffect"));
				mnode.instructions.insert(node, new InsnNode(Opcodes.ICONST_2));
				// A fresh iterator restarts from the first instruction after the edits, and the
				// first INVOKESPECIAL it finds is taken as the constructor call for that NEW.
				nodes = mnode.instructions.iterator();
				flag = false;
				while(nodes.hasNext())
				{
					node = (AbstractInsnNode)nodes.next();
					if(node.getOpcode()==Opcodes.INVOKESPECIAL)
					{
						flag = true;
						break;
					}
				}
				if(!flag)
					break;
				mnode.instructions.insert(node, new MethodInsnNode(Opcodes.INVOKESPECIAL, "net/minecraft/potion/PotionEffect", "<init>", "(III)V", false));
				mnode.instructions.remove(node);
				
				// COMPUTE_MAXS covers the extra stack value from ICONST_2. No branch is added, so
				// frames are not recomputed.
				ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_MAXS);
				cnode.accept(cw);
				AM2PG.LOG.info("Slow injection complete");
				return cw.toByteArray();
			}
		}
		
		AM2PG.LOG.warn("Injection failed on Slow");
		return basicClass;
	}
	
	/**
	 * Patches summonCreature and keeps the original frames and maxima with writer flag 0.
	 */
	public byte[] Summon(byte[] basicClass)
	{
		AM2PG.LOG.info("Injecting ArsMagica2 Summon");
		
		ClassNode cnode = new ClassNode();
		ClassReader cr = new ClassReader(basicClass);
		cr.accept(cnode, 0);
		MethodNode mnode;
		
		Iterator<MethodNode> methods = cnode.methods.iterator();
		while(methods.hasNext())
		{
			mnode = methods.next();
			if(mnode.name.equals("summonCreature") && !summonCreature(mnode))
			{
				AM2PG.LOG.warn("Injection failed on Summon.summonCreature()");
				return basicClass;
			}
		}
		
		ClassWriter cw = new ClassWriter(0);
		cnode.accept(cw);
		AM2PG.LOG.info("Summon injection complete");
		return cw.toByteArray();
	}
	
	/**
	 * After the first virtual call owned by World, passes slot 4 as World, slot 2 as
	 * EntityLivingBase and slot 12 as EntityLiving to buffSummoned. The hook returns nothing, so
	 * the following code runs unchanged.
	 */
	public boolean summonCreature(MethodNode mnode)
	{
		AbstractInsnNode node = null;
		Iterator nodes = mnode.instructions.iterator();
		boolean flag = false;
		while(nodes.hasNext())
		{
			node = (AbstractInsnNode)nodes.next();
			if(node.getOpcode()==Opcodes.INVOKEVIRTUAL && ((MethodInsnNode)node).owner.equals("net/minecraft/world/World"))
			{
				flag = true;
				break;
			}
		}
		if(!flag)
			return false;
		InsnList list = new InsnList();
		list.add(new VarInsnNode(Opcodes.ALOAD, 4));
		list.add(new VarInsnNode(Opcodes.ALOAD, 2));
		list.add(new VarInsnNode(Opcodes.ALOAD, 12));
		list.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "obdadex/am2playground/event/EventFactory", "buffSummoned", "(Lnet/minecraft/world/World;Lnet/minecraft/entity/EntityLivingBase;Lnet/minecraft/entity/EntityLiving;)V", false));
		mnode.instructions.insert(node, list);
		return true;
	}
	
	/**
	 * Patches three methods. Writer flag 0 keeps the frames and maxima read from the original
	 * class.
	 */
	public byte[] SpellUtils(byte[] basicClass)
	{
		AM2PG.LOG.info("Injecting ArsMagica2 SpellUtils");
		
		ClassNode cnode = new ClassNode();
		ClassReader cr = new ClassReader(basicClass);
		cr.accept(cnode, 0);
		MethodNode mnode;
		
		Iterator<MethodNode> methods = cnode.methods.iterator();
		while(methods.hasNext())
		{
			mnode = methods.next();
			if(mnode.name.equals("constructSpellStack") && !constructSpellStack(mnode))
			{
				AM2PG.LOG.warn("Injection failed on SpellUtils.constructSpellStack()");
				return basicClass;
			}
			else if(mnode.name.equals("popStackStage") && !popStackStage(mnode))
			{
				AM2PG.LOG.warn("Injection failed on SpellUtils.popStackStage()");
				return basicClass;
			}
			else if(mnode.name.equals("spellIsChanneled") && !spellIsChanneled(mnode))
			{
				AM2PG.LOG.warn("Injection failed on SpellUtils.spellIsChanneled()");
				return basicClass;
			}
		}
		
		ClassWriter cw = new ClassWriter(0);
		cnode.accept(cw);
		AM2PG.LOG.info("SpellUtils injection complete");
		return cw.toByteArray();
	}
	
	/**
	 * At the first addModifier virtual call that directly follows another virtual call, increments
	 * the counter in slot 16 and records the modifier's getID against it in the HashMap in slot
	 * 11. Worked case: with slot 16 at 0 and an id of 7, slot 16 becomes 1 and the map gets 7
	 * mapped to 1. The next original IINC of slot 16 is then moved two instructions earlier.
	 */
	public boolean constructSpellStack(MethodNode mnode)
	{
		AbstractInsnNode node = null;
		Iterator nodes = mnode.instructions.iterator();
		boolean flag = false;
		while(nodes.hasNext())
		{
			node = (AbstractInsnNode)nodes.next();
			if(node.getOpcode()==Opcodes.INVOKEVIRTUAL && ((MethodInsnNode)node).name.equals("addModifier") && node.getPrevious().getOpcode()==Opcodes.INVOKEVIRTUAL)
			{
				flag = true;
				break;
			}
		}
		if(!flag)
			return false;
		InsnList list = new InsnList();
		list.add(new VarInsnNode(Opcodes.ALOAD, 11));
		list.add(new VarInsnNode(Opcodes.ALOAD, 15));
		list.add(new MethodInsnNode(Opcodes.INVOKEINTERFACE, "am2/api/spell/component/interfaces/ISpellModifier", "getID", "()I", true));
		list.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "java/lang/Integer", "valueOf", "(I)Ljava/lang/Integer;", false));
		list.add(new IincInsnNode(16, 1));
		list.add(new VarInsnNode(Opcodes.ILOAD, 16));
		list.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "java/lang/Integer", "valueOf", "(I)Ljava/lang/Integer;", false));
		list.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, "java/util/HashMap", "put", "(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;", false));
		// HashMap.put returns the previous value, which POP discards so the stack ends as it
		// began.
		list.add(new InsnNode(Opcodes.POP));
		mnode.instructions.insert(node, list);
		
		flag = false;
		// The iterator had already fetched the instruction after addModifier before the block was
		// inserted, so this scan skips the inserted IINC and finds one from the original code.
		while(nodes.hasNext())
		{
			node = (AbstractInsnNode)nodes.next();
			if(node.getOpcode()==Opcodes.IINC && ((IincInsnNode)node).var==16)
			{
				flag = true;
				break;
			}
		}
		if(!flag)
			return false;
		// A new IINC goes after the instruction two before the found one, and the found one is
		// removed, which moves the increment ahead of the two instructions that preceded it.
		mnode.instructions.insert(node.getPrevious().getPrevious(), new IincInsnNode(16, 1));
		mnode.instructions.remove(node);
		return true;
	}
	
	/**
	 * Before the instruction that precedes the first NBTTagCompound-typed field read, calls
	 * popModifiersMetadata with slot 2 as ItemStack and slot 4 as the int.
	 */
	public boolean popStackStage(MethodNode mnode)
	{
		AbstractInsnNode node = null;
		Iterator nodes = mnode.instructions.iterator();
		boolean flag = false;
		while(nodes.hasNext())
		{
			node = (AbstractInsnNode)nodes.next();
			if(node.getOpcode()==Opcodes.GETFIELD && ((FieldInsnNode)node).desc.equals("Lnet/minecraft/nbt/NBTTagCompound;"))
			{
				flag = true;
				break;
			}
		}
		if(!flag)
			return false;
		InsnList list = new InsnList();
		list.add(new VarInsnNode(Opcodes.ALOAD, 2));
		list.add(new VarInsnNode(Opcodes.ILOAD, 4));
		list.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "obdadex/am2playground/event/EventFactory", "popModifiersMetadata", "(Lnet/minecraft/item/ItemStack;I)V", false));
		mnode.instructions.insertBefore(node.getPrevious(), list);
		return true;
	}
	
	/**
	 * After the first IFEQ, replaces the two instructions on the fall-through path with ICONST_1.
	 * Worked case: IFEQ L; A; B; C becomes IFEQ L; ICONST_1; C, so a nonzero test leaves 1 for C.
	 */
	public boolean spellIsChanneled(MethodNode mnode)
	{
		AbstractInsnNode node = null;
		Iterator nodes = mnode.instructions.iterator();
		boolean flag = false;
		while(nodes.hasNext())
		{
			node = (AbstractInsnNode)nodes.next();
			if(node.getOpcode()==Opcodes.IFEQ)
			{
				flag = true;
				break;
			}
		}
		if(!flag)
			return false;
		// Each remove calls getNext again, so the first removes A and the second removes B.
		mnode.instructions.remove(node.getNext());
		mnode.instructions.remove(node.getNext());
		mnode.instructions.insert(node, new InsnNode(Opcodes.ICONST_1));
		return true;
	}
	
	/**
	 * In the first method named func_70071_h_ or onUpdate, the second ICONST_1 becomes a call to
	 * this class's targetWater() on this, so whatever used that 1 now gets the boolean as 1 or 0.
	 * With fewer than two ICONST_1 instructions, the patch fails.
	 */
	public byte[] EntitySpellProjectile(byte[] basicClass)
	{
		AM2PG.LOG.info("Injecting ArsMagica2 EntitySpellProjectile");
		
		ClassNode cnode = new ClassNode();
		ClassReader cr = new ClassReader(basicClass);
		cr.accept(cnode, 0);
		MethodNode mnode;
		
		Iterator<MethodNode> methods = cnode.methods.iterator();
		AbstractInsnNode node;
		
		while(methods.hasNext())
		{
			mnode = methods.next();
			if(mnode.name.equals("func_70071_h_") || mnode.name.equals("onUpdate"))
			{
				node = null;
				Iterator nodes = mnode.instructions.iterator();
				byte constants = 0;
				while(nodes.hasNext())
				{
					node = (AbstractInsnNode)nodes.next();
					if(node.getOpcode()!=Opcodes.ICONST_1)
						continue;
					constants++;
					if(constants>=2)
						break;
				}
				if(constants>=2)
				{
					InsnList list = new InsnList();
					list.add(new VarInsnNode(Opcodes.ALOAD, 0));
					list.add(new MethodInsnNode(Opcodes.INVOKESPECIAL, "am2/entities/EntitySpellProjectile", "targetWater", "()Z", false));
					mnode.instructions.insert(node, list);
					mnode.instructions.remove(node);
					
					ClassWriter cw = new ClassWriter(0);
					cnode.accept(cw);
					AM2PG.LOG.info("EntitySpellProjectile injection complete");
					return cw.toByteArray();
				}
				break;
			}
		}
		AM2PG.LOG.warn("Injection failed on EntitySpellProjectile");
		return basicClass;
	}
	
	/**
	 * In renderModel, inserts renderAetherAccessory before every IFNULL, so each null test checks
	 * the hook's ItemStack instead of the original value. The patch succeeds as soon as
	 * renderModel is found, even if it contains no IFNULL.
	 */
	public byte[] PlayerAetherRenderer(byte[] basicClass)
	{
		AM2PG.LOG.info("Injecting AetherLegacy PlayerAetherRenderer");
		
		ClassNode cnode = new ClassNode();
		ClassReader cr = new ClassReader(basicClass);
		cr.accept(cnode, 0);
		MethodNode mnode;
		
		Iterator<MethodNode> methods = cnode.methods.iterator();
		while(methods.hasNext())
		{
			mnode = methods.next();
			if(mnode.name.equals("renderModel"))
			{
				Iterator nodes = mnode.instructions.iterator();
				AbstractInsnNode node;
				while(nodes.hasNext())
				{
					node = (AbstractInsnNode)nodes.next();
					if(node.getOpcode()==Opcodes.IFNULL)
					{
						InsnList list = new InsnList();
						list.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "obdadex/am2playground/event/EventFactory", "renderAetherAccessory", "(Lnet/minecraft/item/ItemStack;)Lnet/minecraft/item/ItemStack;", false));
						// insertBefore places the call ahead of the node already returned, so the
						// iterator moves on to the next original instruction and no IFNULL is
						// handled twice.
						mnode.instructions.insertBefore(node, list);
					}
				}
				
				ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_FRAMES);
				cnode.accept(cw);
				AM2PG.LOG.info("PlayerAetherRenderer injection complete");
				return cw.toByteArray();
			}
		}
		AM2PG.LOG.warn("Injection failed on PlayerAetherRenderer");
		return basicClass;
	}
	
	/**
	 * Matches either setInventorySlotContents or func_70299_a. COMPUTE_MAXS covers the larger
	 * stack peak, and since no jumps are added, frames stay as read.
	 */
	public byte[] InventoryAccessories(byte[] basicClass)
	{
		AM2PG.LOG.info("Injecting AetherLegacy InventoryAccessories");
		
		ClassNode cnode = new ClassNode();
		ClassReader cr = new ClassReader(basicClass);
		cr.accept(cnode, 0);
		MethodNode mnode;
		
		Iterator<MethodNode> methods = cnode.methods.iterator();
		while(methods.hasNext())
		{
			mnode = methods.next();
			if((mnode.name.equals("setInventorySlotContents") || mnode.name.equals("func_70299_a")) && !setInventorySlotContents(mnode))
			{
				AM2PG.LOG.warn("Injection failed on InventoryAccessories.constructSpellStack()");
				return basicClass;
			}
		}
		
		ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_MAXS);
		cnode.accept(cw);
		AM2PG.LOG.info("InventoryAccessories injection complete");
		return cw.toByteArray();
	}
	
	/**
	 * At entry, before the slot changes, calls aetherAccessorySlotChange with the entity from
	 * playerAether.getEntity(), the incoming ItemStack in slot 2, and the stack now held in stacks
	 * at the index in slot 1, so the hook sees both the new and the old contents.
	 */
	public boolean setInventorySlotContents(MethodNode mnode)
	{
		InsnList list = new InsnList();
		list.add(new VarInsnNode(Opcodes.ALOAD, 0));
		list.add(new FieldInsnNode(Opcodes.GETFIELD, "com/gildedgames/the_aether/inventory/InventoryAccessories", "playerAether", "Lcom/gildedgames/the_aether/api/player/IPlayerAether;"));
		list.add(new MethodInsnNode(Opcodes.INVOKEINTERFACE, "com/gildedgames/the_aether/api/player/IPlayerAether", "getEntity", "()Lnet/minecraft/entity/EntityLivingBase;", true));
		list.add(new VarInsnNode(Opcodes.ALOAD, 2));
		list.add(new VarInsnNode(Opcodes.ALOAD, 0));
		list.add(new FieldInsnNode(Opcodes.GETFIELD, "com/gildedgames/the_aether/inventory/InventoryAccessories", "stacks", "Lcom/gildedgames/the_aether/util/FilledList;"));
		list.add(new VarInsnNode(Opcodes.ILOAD, 1));
		// FilledList.get is called with an Object result here, so the CHECKCAST to ItemStack is
		// needed for the hook descriptor to verify.
		list.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, "com/gildedgames/the_aether/util/FilledList", "get", "(I)Ljava/lang/Object;", false));
		list.add(new TypeInsnNode(Opcodes.CHECKCAST, "net/minecraft/item/ItemStack"));
		list.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "obdadex/am2playground/event/EventFactory", "aetherAccessorySlotChange", "(Lnet/minecraft/entity/EntityLivingBase;Lnet/minecraft/item/ItemStack;Lnet/minecraft/item/ItemStack;)V", false));
		mnode.instructions.insert(list);
		
		return true;
	}
	
	/**
	 * At the start of hasMonocle, a true hook result for the EntityPlayer in slot 0 returns true
	 * at once; false runs the original check. The hook can therefore only add true answers, never
	 * remove them.
	 */
	public byte[] ItemMonocle(byte[] basicClass)
	{
		AM2PG.LOG.info("Injecting Botania ItemMonocle");
		
		ClassNode cnode = new ClassNode();
		ClassReader cr = new ClassReader(basicClass);
		cr.accept(cnode, 0);
		MethodNode mnode;
		
		Iterator<MethodNode> methods = cnode.methods.iterator();
		while(methods.hasNext())
		{
			mnode = methods.next();
			if(mnode.name.equals("hasMonocle"))
			{
				InsnList list = new InsnList();
				list.add(new VarInsnNode(Opcodes.ALOAD, 0));
				list.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "obdadex/am2playground/event/EventFactory", "hasMonocle", "(Lnet/minecraft/entity/player/EntityPlayer;)Z", false));
				LabelNode skip = new LabelNode();
				list.add(new JumpInsnNode(Opcodes.IFEQ, skip));
				list.add(new InsnNode(Opcodes.ICONST_1));
				list.add(new InsnNode(Opcodes.IRETURN));
				list.add(skip);
				mnode.instructions.insert(list);
				
				ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_MAXS|ClassWriter.COMPUTE_FRAMES);
				cnode.accept(cw);
				AM2PG.LOG.info("ItemMonocle injection complete");
				return cw.toByteArray();
			}
		}
		AM2PG.LOG.warn("Injection failed on ItemMonocle");
		return basicClass;
	}
	
	/**
	 * Patches canPlayerSeeLPBar with the same early-true entry check.
	 */
	public byte[] BSpellHelper(byte[] basicClass)
	{
		AM2PG.LOG.info("Injecting Blood Magic SpellHelper");
		
		ClassNode cnode = new ClassNode();
		ClassReader cr = new ClassReader(basicClass);
		cr.accept(cnode, 0);
		MethodNode mnode;
		
		Iterator<MethodNode> methods = cnode.methods.iterator();
		while(methods.hasNext())
		{
			mnode = methods.next();
			if(mnode.name.equals("canPlayerSeeLPBar") && !canPlayerSeeLPBar(mnode))
			{
				AM2PG.LOG.warn("Injection failed on SpellHelper.canPlayerSeeLPBar()");
				return basicClass;
			}
		}
		
		ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_MAXS|ClassWriter.COMPUTE_FRAMES);
		cnode.accept(cw);
		AM2PG.LOG.info("SpellHelper injection complete");
		return cw.toByteArray();
	}
	
	/**
	 * When canSeeLpBar returns true for slot 0, the method returns true; otherwise the original
	 * result stands.
	 */
	public boolean canPlayerSeeLPBar(MethodNode mnode)
	{
		InsnList list = new InsnList();
		list.add(new VarInsnNode(Opcodes.ALOAD, 0));
		list.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "obdadex/am2playground/event/EventFactory", "canSeeLpBar", "(Lnet/minecraft/entity/player/EntityPlayer;)Z", false));
		LabelNode skip = new LabelNode();
		list.add(new JumpInsnNode(Opcodes.IFEQ, skip));
		list.add(new InsnNode(Opcodes.ICONST_1));
		list.add(new InsnNode(Opcodes.IRETURN));
		list.add(skip);
		mnode.instructions.insert(list);
		return true;
	}
	
	/**
	 * In renderTick, two instructions before the first field read of an InventoryPlayer, adds a
	 * guarded call. If canSeeSanityBar is true for the EntityPlayer in slot 4, it calls this
	 * class's renderSanityHud with the event's renderTickTime boxed as Float, the player, and the
	 * long in slot 5. The skip label closes the block, so both outcomes continue into the original
	 * code.
	 */
	public byte[] ClientTickEventsFML(byte[] basicClass)
	{
		AM2PG.LOG.info("Injecting Thaumcraft ClientTickEventsFML");
		
		ClassNode cnode = new ClassNode();
		ClassReader cr = new ClassReader(basicClass);
		cr.accept(cnode, 0);
		MethodNode mnode;
		
		Iterator<MethodNode> methods = cnode.methods.iterator();
		while(methods.hasNext())
		{
			mnode = methods.next();
			if(mnode.name.equals("renderTick"))
			{
				AbstractInsnNode node = null;
				Iterator nodes = mnode.instructions.iterator();
				boolean flag = false;
				while(nodes.hasNext())
				{
					node = (AbstractInsnNode)nodes.next();
					if(node.getOpcode()==Opcodes.GETFIELD && ((FieldInsnNode)node).desc.equals("Lnet/minecraft/entity/player/InventoryPlayer;"))
					{
						flag = true;
						break;
					}
				}
				if(!flag)
					break;
				InsnList list = new InsnList();
				list.add(new VarInsnNode(Opcodes.ALOAD, 4));
				list.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "obdadex/am2playground/event/EventFactory", "canSeeSanityBar", "(Lnet/minecraft/entity/player/EntityPlayer;)Z", false));
				LabelNode skip = new LabelNode();
				list.add(new JumpInsnNode(Opcodes.IFEQ, skip));
				list.add(new VarInsnNode(Opcodes.ALOAD, 0));
				list.add(new VarInsnNode(Opcodes.ALOAD, 1));
				list.add(new FieldInsnNode(Opcodes.GETFIELD, "cpw/mods/fml/common/gameevent/TickEvent$RenderTickEvent", "renderTickTime", "F"));
				// Boxing is needed because renderSanityHud's descriptor takes a Float, not a
				// float.
				list.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "java/lang/Float", "valueOf", "(F)Ljava/lang/Float;", false));
				list.add(new VarInsnNode(Opcodes.ALOAD, 4));
				list.add(new VarInsnNode(Opcodes.LLOAD, 5));
				list.add(new MethodInsnNode(Opcodes.INVOKESPECIAL, "thaumcraft/client/lib/ClientTickEventsFML", "renderSanityHud", "(Ljava/lang/Float;Lnet/minecraft/entity/player/EntityPlayer;J)V", false));
				list.add(skip);
				mnode.instructions.insert(node.getPrevious().getPrevious(), list);
				
				ClassWriter cw = new ClassWriter(0);
				cnode.accept(cw);
				AM2PG.LOG.info("ClientTickEventsFML injection complete");
				return cw.toByteArray();
			}
		}
		AM2PG.LOG.warn("Injection failed on ClientTickEventsFML");
		return basicClass;
	}
	
	/**
	 * In createClue, after the first ArrayList.size call, the next ASTORE 5 is followed by setting
	 * slot 5 to strictClue(slot 4 as ArrayList, slot 5 as String), so later code reads the hook's
	 * String.
	 */
	public byte[] ResearchManager(byte[] basicClass)
	{
		AM2PG.LOG.info("Injecting Thaumcraft ResearchManager");
		
		ClassNode cnode = new ClassNode();
		ClassReader cr = new ClassReader(basicClass);
		cr.accept(cnode, 0);
		MethodNode mnode;
		
		Iterator<MethodNode> methods = cnode.methods.iterator();
		while(methods.hasNext())
		{
			mnode = methods.next();
			if(mnode.name.equals("createClue"))
			{
				AbstractInsnNode node = null;
				Iterator nodes = mnode.instructions.iterator();
				boolean flag = false;
				while(nodes.hasNext())
				{
					node = (AbstractInsnNode)nodes.next();
					// Instructions other than INVOKEVIRTUAL are skipped before the cast, so the
					// MethodInsnNode cast never meets another node type.
					if(node.getOpcode()!=Opcodes.INVOKEVIRTUAL)
						continue;
					MethodInsnNode n = (MethodInsnNode)node;
					if(n.owner.equals("java/util/ArrayList") && n.name.equals("size"))
					{
						flag = true;
						break;
					}
				}
				if(!flag)
					break;
				flag = false;
				while(nodes.hasNext())
				{
					node = (AbstractInsnNode)nodes.next();
					// Both scans share one iterator, so the ASTORE 5 must come after the size
					// call.
					if(node.getOpcode()==Opcodes.ASTORE && ((VarInsnNode)node).var==5)
					{
						flag = true;
						break;
					}
				}
				if(!flag)
					break;
				InsnList list = new InsnList();
				list.add(new VarInsnNode(Opcodes.ALOAD, 4));
				list.add(new VarInsnNode(Opcodes.ALOAD, 5));
				list.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "obdadex/am2playground/event/EventFactory", "strictClue", "(Ljava/util/ArrayList;Ljava/lang/String;)Ljava/lang/String;", false));
				list.add(new VarInsnNode(Opcodes.ASTORE, 5));
				mnode.instructions.insert(node, list);
				
				ClassWriter cw = new ClassWriter(0);
				cnode.accept(cw);
				AM2PG.LOG.info("ResearchManager injection complete");
				return cw.toByteArray();
			}
		}
		AM2PG.LOG.warn("Injection failed on ResearchManager");
		return basicClass;
	}
	
	/**
	 * At the start of resetResearch, calls thaumcraftForgetAll with slot 2 as EntityPlayer, then
	 * runs the original body.
	 */
	public byte[] CommandThaumcraft(byte[] basicClass)
	{
		AM2PG.LOG.info("Injecting Thaumcraft CommandThaumcraft");
		
		ClassNode cnode = new ClassNode();
		ClassReader cr = new ClassReader(basicClass);
		cr.accept(cnode, 0);
		MethodNode mnode;
		
		Iterator<MethodNode> methods = cnode.methods.iterator();
		while(methods.hasNext())
		{
			mnode = methods.next();
			if(mnode.name.equals("resetResearch"))
			{
				InsnList list = new InsnList();
				list.add(new VarInsnNode(Opcodes.ALOAD, 2));
				list.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "obdadex/am2playground/event/EventFactory", "thaumcraftForgetAll", "(Lnet/minecraft/entity/player/EntityPlayer;)V", false));
				mnode.instructions.insert(list);
				
				ClassWriter cw = new ClassWriter(0);
				cnode.accept(cw);
				AM2PG.LOG.info("CommandThaumcraft injection complete");
				return cw.toByteArray();
			}
		}
		AM2PG.LOG.warn("Injection failed on CommandThaumcraft");
		return basicClass;
	}
	
	/**
	 * In getMaxVis, passes the int produced by the first IMUL through thaumcraftWandOvercharge
	 * with slot 1 as ItemStack. Worked case: if the product is 250, the method continues with the
	 * hook's result for 250 in its place.
	 */
	public byte[] ItemWandCasting(byte[] basicClass)
	{
		AM2PG.LOG.info("Injecting Thaumcraft ItemWandCasting");
		
		ClassNode cnode = new ClassNode();
		ClassReader cr = new ClassReader(basicClass);
		cr.accept(cnode, 0);
		MethodNode mnode;
		
		Iterator<MethodNode> methods = cnode.methods.iterator();
		while(methods.hasNext())
		{
			mnode = methods.next();
			if(mnode.name.equals("getMaxVis"))
			{
				AbstractInsnNode node = null;
				Iterator nodes = mnode.instructions.iterator();
				boolean flag = false;
				while(nodes.hasNext())
				{
					node = (AbstractInsnNode)nodes.next();
					if(node.getOpcode()==Opcodes.IMUL)
					{
						flag = true;
						break;
					}
				}
				if(!flag)
					break;
				InsnList list = new InsnList();
				list.add(new VarInsnNode(Opcodes.ALOAD, 1));
				list.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "obdadex/am2playground/event/EventFactory", "thaumcraftWandOvercharge", "(ILnet/minecraft/item/ItemStack;)I", false));
				mnode.instructions.insert(node, list);
				
				ClassWriter cw = new ClassWriter(0);
				cnode.accept(cw);
				AM2PG.LOG.info("ItemWandCasting injection complete");
				return cw.toByteArray();
			}
		}
		AM2PG.LOG.warn("Injection failed on ItemWandCasting");
		return basicClass;
	}
	
	/**
	 * In the first onUpdate, passes the first 1.4F float constant through forbiddenWandManacost
	 * with slot 1 as ItemStack. After the next setCurrentMana interface call, it gives slot 3 as
	 * IExtendedProperties to forbiddenWandManaSync. A missing second anchor breaks to the warning,
	 * which discards the first insert.
	 */
	public byte[] ManaWandUpdate(byte[] basicClass)
	{
		AM2PG.LOG.info("Injecting Forbidden Magic ManaWandUpdate");
		
		ClassNode cnode = new ClassNode();
		ClassReader cr = new ClassReader(basicClass);
		cr.accept(cnode, 0);
		MethodNode mnode;
		
		Iterator<MethodNode> methods = cnode.methods.iterator();
		while(methods.hasNext())
		{
			mnode = methods.next();
			if(mnode.name.equals("onUpdate"))
			{
				AbstractInsnNode node = null;
				Iterator nodes = mnode.instructions.iterator();
				boolean flag = false;
				while(nodes.hasNext())
				{
					node = (AbstractInsnNode)nodes.next();
					if(node.getOpcode()!=Opcodes.LDC)
						continue;
					LdcInsnNode ldc = (LdcInsnNode)node;
					// The boxed literal is a Float, and Float.equals matches only a Float of the
					// same value, so a double constant 1.4 would not match.
					if(ldc.cst.equals(1.4F))
					{
						flag = true;
						break;
					}
				}
				if(!flag)
					break;
				InsnList list = new InsnList();
				list.add(new VarInsnNode(Opcodes.ALOAD, 1));
				list.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "obdadex/am2playground/event/EventFactory", "forbiddenWandManacost", "(FLnet/minecraft/item/ItemStack;)F", false));
				mnode.instructions.insert(node, list);
				
				flag = false;
				while(nodes.hasNext())
				{
					node = (AbstractInsnNode)nodes.next();
					if(node.getOpcode()!=Opcodes.INVOKEINTERFACE)
						continue;
					MethodInsnNode m = (MethodInsnNode)node;
					if(m.name.equals("setCurrentMana"))
					{
						flag = true;
						break;
					}
				}
				if(!flag)
					break;
				list = new InsnList();
				list.add(new VarInsnNode(Opcodes.ALOAD, 3));
				list.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "obdadex/am2playground/event/EventFactory", "forbiddenWandManaSync", "(Lam2/api/IExtendedProperties;)V", false));
				mnode.instructions.insert(node, list);
				
				ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_MAXS|ClassWriter.COMPUTE_FRAMES);
				cnode.accept(cw);
				AM2PG.LOG.info("ManaWandUpdate injection complete");
				return cw.toByteArray();
			}
		}
		AM2PG.LOG.warn("Injection failed on ManaWandUpdate");
		return basicClass;
	}
	
	/**
	 * Adds the same two hooks as ManaWandUpdate, but the cost anchor is the first FCONST_1, the
	 * float 1.0, instead of an LDC.
	 */
	public byte[] ManaStaffUpdate(byte[] basicClass)
	{
		AM2PG.LOG.info("Injecting Forbidden Magic ManaStaffUpdate");
		
		ClassNode cnode = new ClassNode();
		ClassReader cr = new ClassReader(basicClass);
		cr.accept(cnode, 0);
		MethodNode mnode;
		
		Iterator<MethodNode> methods = cnode.methods.iterator();
		while(methods.hasNext())
		{
			mnode = methods.next();
			if(mnode.name.equals("onUpdate"))
			{
				AbstractInsnNode node = null;
				Iterator nodes = mnode.instructions.iterator();
				boolean flag = false;
				while(nodes.hasNext())
				{
					node = (AbstractInsnNode)nodes.next();
					if(node.getOpcode()==Opcodes.FCONST_1)
					{
						flag = true;
						break;
					}
				}
				if(!flag)
					break;
				InsnList list = new InsnList();
				list.add(new VarInsnNode(Opcodes.ALOAD, 1));
				list.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "obdadex/am2playground/event/EventFactory", "forbiddenWandManacost", "(FLnet/minecraft/item/ItemStack;)F", false));
				mnode.instructions.insert(node, list);
				
				flag = false;
				while(nodes.hasNext())
				{
					node = (AbstractInsnNode)nodes.next();
					if(node.getOpcode()!=Opcodes.INVOKEINTERFACE)
						continue;
					MethodInsnNode m = (MethodInsnNode)node;
					if(m.name.equals("setCurrentMana"))
					{
						flag = true;
						break;
					}
				}
				if(!flag)
					break;
				list = new InsnList();
				list.add(new VarInsnNode(Opcodes.ALOAD, 3));
				list.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "obdadex/am2playground/event/EventFactory", "forbiddenWandManaSync", "(Lam2/api/IExtendedProperties;)V", false));
				mnode.instructions.insert(node, list);
				
				ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_MAXS|ClassWriter.COMPUTE_FRAMES);
				cnode.accept(cw);
				AM2PG.LOG.info("ManaStaffUpdate injection complete");
				return cw.toByteArray();
			}
		}
		AM2PG.LOG.warn("Injection failed on ManaStaffUpdate");
		return basicClass;
	}
	
	/**
	 * Patches clearAllKnowledge with an entry call.
	 */
	public byte[] SkillData(byte[] basicClass)
	{
		AM2PG.LOG.info("Injecting ArsMagica2 SkillData");
		
		ClassNode cnode = new ClassNode();
		ClassReader cr = new ClassReader(basicClass);
		cr.accept(cnode, 0);
		MethodNode mnode;
		
		Iterator<MethodNode> methods = cnode.methods.iterator();
		while(methods.hasNext())
		{
			mnode = methods.next();
			if(mnode.name.equals("clearAllKnowledge") && !clearAllKnowledge(mnode))
			{
				AM2PG.LOG.warn("Injection failed on SkillData.clearAllKnowledge()");
				return basicClass;
			}
		}
		
		ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_MAXS|ClassWriter.COMPUTE_FRAMES);
		cnode.accept(cw);
		AM2PG.LOG.info("SkillData injection complete");
		return cw.toByteArray();
	}
	
	/**
	 * At entry, passes this.player to am2ForgetAll, so the hook runs before the original body.
	 */
	private boolean clearAllKnowledge(MethodNode mnode)
	{
		InsnList list = new InsnList();
		list.add(new VarInsnNode(Opcodes.ALOAD, 0));
		list.add(new FieldInsnNode(Opcodes.GETFIELD, "am2/playerextensions/SkillData", "player", "Lnet/minecraft/entity/player/EntityPlayer;"));
		list.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "obdadex/am2playground/event/EventFactory", "am2ForgetAll", "(Lnet/minecraft/entity/player/EntityPlayer;)V", false));
		mnode.instructions.insert(list);
		return true;
	}
	
	/**
	 * Applies one rewrite to three methods; a false from any of them leaves the class unchanged.
	 */
	public byte[] GuiArcaneCompendium(byte[] basicClass)
	{
		AM2PG.LOG.info("Injecting ArsMagica2 GuiArcaneCompendium");
		
		ClassNode cnode = new ClassNode();
		ClassReader cr = new ClassReader(basicClass);
		cr.accept(cnode, 0);
		MethodNode mnode;
		
		Iterator<MethodNode> methods = cnode.methods.iterator();
		while(methods.hasNext())
		{
			mnode = methods.next();
			if(mnode.name.equals("getAndAnalyzeRecipe") && !getAndAnalyzeRecipe(mnode))
			{
				AM2PG.LOG.warn("Injection failed on GuiArcaneCompendium.getAndAnalyzeRecipe()");
				return basicClass;
			}
			else if(mnode.name.equals("RenderRecipe") && !RenderRecipe(mnode))
			{
				AM2PG.LOG.warn("Injection failed on GuiArcaneCompendium.RenderRecipe()");
				return basicClass;
			}
			else if(mnode.name.equals("drawRightPageExtras_Block_Item") && !drawRightPageExtras_Block_Item(mnode))
			{
				AM2PG.LOG.warn("Injection failed on GuiArcaneCompendium.drawRightPageExtras_Block_Item()");
				return basicClass;
			}
		}
		
		ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_MAXS|ClassWriter.COMPUTE_FRAMES);
		cnode.accept(cw);
		AM2PG.LOG.info("GuiArcaneCompendium injection complete");
		return cw.toByteArray();
	}
	
	/**
	 * Rewrites the first reference test against the static field deficitCrystal, from P; GETSTATIC
	 * deficitCrystal; IF_ACMPNE L into isRefinerRecipe; IFNE L. The branch is now taken when the
	 * hook returns true, instead of when the references differed. The value left on the stack once
	 * P is removed must be an ItemStack.
	 */
	private boolean getAndAnalyzeRecipe(MethodNode mnode)
	{
		AbstractInsnNode node = null;
		Iterator nodes = mnode.instructions.iterator();
		boolean flag = false;
		while(nodes.hasNext())
		{
			node = (AbstractInsnNode)nodes.next();
			if(node.getOpcode()==Opcodes.GETSTATIC && ((FieldInsnNode)node).name.equals("deficitCrystal"))
			{
				flag = true;
				break;
			}
		}
		// Fails unless the field read is directly followed by IF_ACMPNE, so any other comparison
		// shape is left alone.
		if(!flag || node.getNext().getOpcode()!=Opcodes.IF_ACMPNE)
			return false;
		
		((JumpInsnNode)node.getNext()).setOpcode(Opcodes.IFNE);
		// The call is inserted after the field read so it has a fixed place before its neighbours
		// are removed; the jump keeps its label and only changes opcode.
		mnode.instructions.insert(node, new MethodInsnNode(Opcodes.INVOKESTATIC, "obdadex/am2playground/event/EventFactory", "isRefinerRecipe", "(Lnet/minecraft/item/ItemStack;)Z", false));
		mnode.instructions.remove(node.getPrevious());
		mnode.instructions.remove(node);
		
		return true;
	}
	
	/**
	 * Runs the same rewrite on this method's own instructions, as does the method below, changing
	 * only the first deficitCrystal test in each.
	 */
	private boolean RenderRecipe(MethodNode mnode)
	{
		return getAndAnalyzeRecipe(mnode);
	}
	
	private boolean drawRightPageExtras_Block_Item(MethodNode mnode)
	{
		return getAndAnalyzeRecipe(mnode);
	}
	
	/**
	 * In the first onLivingUpdate, counts static calls named max: the second gets the frost hook
	 * and the third the heat hook, after which the class is written. With fewer than three such
	 * calls, the loop breaks to the warning and the original bytes are returned, even if the frost
	 * hook was already added.
	 */
	public byte[] LOTREventHandler(byte[] basicClass)
	{
		AM2PG.LOG.info("Injecting LOTR Legacy LOTREventHandler");
		
		ClassNode cnode = new ClassNode();
		ClassReader cr = new ClassReader(basicClass);
		cr.accept(cnode, 0);
		MethodNode mnode;

		Iterator<MethodNode> methods = cnode.methods.iterator();
		while(methods.hasNext())
		{
			mnode = methods.next();
			if(mnode.name.equals("onLivingUpdate"))
			{
				AbstractInsnNode node;
				Iterator nodes = mnode.instructions.iterator();
				int maxCalls = 0;
				while(nodes.hasNext())
				{
					node = (AbstractInsnNode)nodes.next();
					if(node.getOpcode()==Opcodes.INVOKESTATIC)
					{
						MethodInsnNode m = (MethodInsnNode)node;
						if(m.name.equals("max"))
						{
							// The first call falls to default and is left alone. Hooks are
							// inserted before the current node, so the iterator never sees them
							// and the count covers only original calls.
							switch(++maxCalls)
							{
							case 2:
								lotrFrostEvent(mnode, node);
								break;
							case 3:
								lotrHeatEvent(mnode, node);
								ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_MAXS|ClassWriter.COMPUTE_FRAMES);
								cnode.accept(cw);
								AM2PG.LOG.info("LOTREventHandler injection complete");
								return cw.toByteArray();
							default:
								break;
							}
						}
					}
				}
				break;
			}
		}
		AM2PG.LOG.warn("Injection failed on LOTREventHandler");
		return basicClass;
	}
	
	/**
	 * Two instructions before the given max call, passes the int then on top of the stack, with
	 * slot 2, through EventFactory.lotrFrostEvent. The result is stored in slot 10 and loaded
	 * again, so the stack still holds one int and slot 10 holds the same value. Worked case: a 3
	 * that the hook turns into 1 leaves 1 both on the stack and in slot 10.
	 */
	private static void lotrFrostEvent(MethodNode mnode, AbstractInsnNode node)
	{
		InsnList list = new InsnList();
		list.add(new VarInsnNode(Opcodes.ALOAD, 2)); //entity
		list.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "obdadex/am2playground/event/EventFactory", "lotrFrostEvent", "(ILnet/minecraft/entity/EntityLivingBase;)I", false));
		list.add(new VarInsnNode(Opcodes.ISTORE, 10)); //coldLevel
		list.add(new VarInsnNode(Opcodes.ILOAD, 10));
		mnode.instructions.insert(node.getPrevious().getPrevious(), list);
	}
	
	/**
	 * Same shape as lotrFrostEvent; the only difference is the hook it calls.
	 */
	private static void lotrHeatEvent(MethodNode mnode, AbstractInsnNode node)
	{
		InsnList list = new InsnList();
		list.add(new VarInsnNode(Opcodes.ALOAD, 2)); //entity
		list.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "obdadex/am2playground/event/EventFactory", "lotrHeatEvent", "(ILnet/minecraft/entity/EntityLivingBase;)I", false));
		list.add(new VarInsnNode(Opcodes.ISTORE, 10)); //heatLevel
		list.add(new VarInsnNode(Opcodes.ILOAD, 10));
		mnode.instructions.insert(node.getPrevious().getPrevious(), list);
	}
	
	/**
	 * In the first registerModifiers, replaces the value source of each of the first four PUTFIELD
	 * instructions. The two instructions before each PUTFIELD are removed, and
	 * tinkersArmorIcons(slot 1 as IIconRegister, index) supplies the stored IIcon[]. Worked case:
	 * PUTFIELD number 0 receives index 0 and number 3 receives 3, and the class is written right
	 * after number 3. Fewer than four PUTFIELDs ends in the warning.
	 */
	public byte[] TravelGear(byte[] basicClass)
	{
		AM2PG.LOG.info("Injecting Tinkers' Construct TravelGear");
		
		ClassNode cnode = new ClassNode();
		ClassReader cr = new ClassReader(basicClass);
		cr.accept(cnode, 0);
		MethodNode mnode;

		Iterator<MethodNode> methods = cnode.methods.iterator();
		while(methods.hasNext())
		{
			mnode = methods.next();
			if(mnode.name.equals("registerModifiers"))
			{
				AbstractInsnNode node;
				Iterator nodes = mnode.instructions.iterator();
				int index = -1;
				while(nodes.hasNext())
				{
					node = (AbstractInsnNode)nodes.next();
					if(node.getOpcode()==Opcodes.PUTFIELD)
					{
						index++;
						InsnList list = new InsnList();
						list.add(new VarInsnNode(Opcodes.ALOAD, 1));
						// ICONST_0 through ICONST_5 are consecutive opcodes, so adding index gives
						// ICONST_index; index stops at 3, within that range.
						list.add(new InsnNode(Opcodes.ICONST_0+index));
						list.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "obdadex/am2playground/event/EventFactory", "tinkersArmorIcons", "(Lnet/minecraft/client/renderer/texture/IIconRegister;I)[Lnet/minecraft/util/IIcon;", false));
						
						mnode.instructions.remove(node.getPrevious());
						mnode.instructions.remove(node.getPrevious());
						// After both removals, node.getPrevious() is the instruction that came
						// three before the PUTFIELD, and the hook block goes right after it.
						mnode.instructions.insert(node.getPrevious(), list);
						
						if(index==3)
						{
							ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_MAXS|ClassWriter.COMPUTE_FRAMES);
							cnode.accept(cw);
							AM2PG.LOG.info("TravelGear injection complete");
							return cw.toByteArray();
						}
					}
				}
				break;
			}
		}
		AM2PG.LOG.warn("Injection failed on TravelGear");
		return basicClass;
	}
}
