/*
 * Carries the mod's client-to-server messages over one custom FML channel, with paired send and
 * receive methods for the grimoire's line, page, recipe-designer and crafting actions, the
 * xylophone and spell-shape cycling. Each send method writes a leading packet-type byte with
 * AMDataWriter and sends the bytes to the server. There, onServerPacketData reads that byte,
 * copies the rest of the payload and passes it to the matching receive method, which parses it
 * with AMDataReader. Recipe-designer packets carry spell entries encoded by writeEntryData and
 * decoded by readEntryData, so those two must change together. init must run before anything is
 * sent, because Channel is only assigned there.
 */
package obdadex.am2playground.utils;

import obdadex.am2playground.AM2PG;
import obdadex.am2playground.compat.thaumcraft.ThaumcraftCompat;
import obdadex.am2playground.containers.ContainerGrimoireRecipes;
import obdadex.am2playground.containers.inventory.GrimoireRecipeData;
import obdadex.am2playground.containers.inventory.GrimoireRecipeData.GrimoireEntry;
import obdadex.am2playground.containers.inventory.GrimoireRecipeData.GrimoireEntry.GrimoireModifierData;
import obdadex.am2playground.containers.inventory.GrimoireRecipeData.GrimoireLineEntry;
import obdadex.am2playground.containers.inventory.GrimoireSpellData;
import obdadex.am2playground.entities.EntityItemNote;
import obdadex.am2playground.items.ItemGrimoire;
import obdadex.am2playground.items.ItemXylophone;
import obdadex.am2playground.items.PGItems;
import obdadex.am2playground.items.wands.foci.ItemFocusSpell;

import am2.api.spell.component.interfaces.ISpellComponent;
import am2.api.spell.component.interfaces.ISpellModifier;
import am2.api.spell.component.interfaces.ISpellPart;
import am2.api.spell.component.interfaces.ISpellShape;
import am2.api.spell.enums.Affinity;
import am2.guis.AMGuiHelper;
import am2.network.AMDataReader;
import am2.network.AMDataWriter;
import am2.spell.SkillManager;
import am2.spell.SpellUtils;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.network.FMLEventChannel;
import cpw.mods.fml.common.network.FMLNetworkEvent;
import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.network.internal.FMLNetworkHandler;
import cpw.mods.fml.common.network.internal.FMLProxyPacket;
import cpw.mods.fml.relauncher.Side;

import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.Unpooled;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.LinkedList;
import java.util.Map;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.util.MathHelper;

public final class PGNetHandler
{
	/**
	 * Sub-type bytes that follow GRIMOIRE_DATA_CHANGES; the values 3 (indexed insert) and 7
	 * (merge) are also used there as plain literals, so any new sub-type must avoid 1, 2, 3, 4 and
	 * 7.
	 */
	private static final byte TYPE_INDEXED = 1;
	private static final byte TYPE_ENTRY = 2;
	private static final byte TYPE_SPECIAL = 4;
	
	/**
	 * First byte of every packet, used by onServerPacketData to pick the receive method; each
	 * value must stay distinct.
	 */
	private static final byte GRIMOIRE_CHANGE_ACTIVE_LINE = 1;
    private static final byte GRIMOIRE_CHANGE_PAGE = 2;
    private static final byte GRIMOIRE_CRAFT = 3;
    private static final byte GRIMOIRE_RESET = 4;
    private static final byte GRIMOIRE_DATA_CHANGES = 5;
    private static final byte XYLOPHONE = 6;
    private static final byte CYCLE_SPELL = 7;
    
    /**
     * The one registered listener for both the channel and the FML event bus.
     */
    private static final PGNetHandler INSTANCE = new PGNetHandler();
    
    private static final String ChannelLabel = "AM2PGDataTunnel";
    @SuppressWarnings("all")
    private static FMLEventChannel Channel;
    
	/**
	 * Guards init so the channel and bus listener are only registered once.
	 */
	private static boolean registeredChannels = false;
	
	@SuppressWarnings("all")
	public static void init()
	{
		if (!registeredChannels)
		{
			registeredChannels = true;
			// Registering INSTANCE on the channel and on the FML bus is what lets
			// onServerPacketData receive the ServerCustomPacketEvent.
			Channel = NetworkRegistry.INSTANCE.newEventDrivenChannel(ChannelLabel);
			Channel.register(INSTANCE);
			FMLCommonHandler.instance().bus().register(INSTANCE);
		}
		else
		{
			AM2PG.LOG.info("Redundant call to register channels.");
		}
	}

	public static void sendPacketToClientPlayer(EntityPlayerMP player, byte[] data)
	{
		// Unpooled.copiedBuffer copies the array, so the caller may reuse data after the call.
		FMLProxyPacket packet = new FMLProxyPacket(Unpooled.copiedBuffer(data), ChannelLabel);
		packet.setTarget(Side.CLIENT);
		Channel.sendTo(packet, player);
	}

	public static void sendPacketToServer(byte[] data)
	{
		FMLProxyPacket packet = new FMLProxyPacket(Unpooled.copiedBuffer(data), ChannelLabel);
		packet.setTarget(Side.SERVER);
		Channel.sendToServer(packet);
	}
	
	public static void sendSpellbookLineChange(byte subID)
	{
		// Payload is a single subID byte; 10 and 11 step the line, 0 to 9 select it directly (see
		// receiveSpellbookLineChange).
		sendPacketToServer(new AMDataWriter().add(GRIMOIRE_CHANGE_ACTIVE_LINE).add(subID).generate());
	}
	
	@SuppressWarnings("all")
	private static void receiveSpellbookLineChange(byte[] bytes, EntityPlayerMP player)
	{
		AMDataReader data = new AMDataReader(bytes, false);

		byte subID = data.getByte();
		
		// Nothing changes unless the stack from func_70694_bm exists and its item is
		// PGItems.grimoire.
		ItemStack stack = player.func_70694_bm();
		
		if(stack == null
				|| stack.func_77973_b() != PGItems.grimoire)
			return;
		
		if (subID == 10)
			GrimoireSpellData.nextLine(stack);
		else if (subID == 11)
			GrimoireSpellData.prevLine(stack);
		else if (subID < 10 && subID >= 0)
			GrimoireSpellData.setLine(stack, subID);
		
		// Writes the changed stack back through the open container's slot matching field_70461_c,
		// then marks the inventory dirty so the change is saved.
		int trueSlot = player.field_71070_bA.func_75147_a(player.field_71071_by, player.field_71071_by.field_70461_c).field_75222_d;
		player.field_71070_bA.func_75141_a(trueSlot, stack);
		
		player.field_71071_by.func_70296_d();
	}

	@SuppressWarnings("all")
	public static void sendSpellbookPageChange(int slot, byte subID)
	{
		// subID 2 never reaches the server: it opens the compendium GUI locally instead.
		if (subID == 2)
		{
			AMGuiHelper.OpenCompendiumGui(null);
		}
		else
		{
			sendPacketToServer(new AMDataWriter().add(GRIMOIRE_CHANGE_PAGE).add(subID).add(slot).generate());
		}
	}
	
	//Actions are client authority (for the slots)
	@SuppressWarnings("all")
	private static void receiveSpellbookPageChange(byte[] bytes, EntityPlayerMP player)
	{
		AMDataReader data = new AMDataReader(bytes, false);

		byte subID = data.getByte();
		// Read order must match sendSpellbookPageChange: the subID byte first, then the int slot.
		int inventorySlot = data.getInt();
		
		ItemStack stack = player.field_71071_by.func_70301_a(inventorySlot);
		
		// The request is dropped unless the slot equals field_70461_c, the stack there is an
		// ItemGrimoire, and field_72995_K is false.
		if(player.field_71071_by.field_70461_c != inventorySlot
				|| stack == null || !(stack.func_77973_b() instanceof ItemGrimoire)
				|| player.field_70170_p.field_72995_K)
			return;
		
		GrimoireSpellData.setPage(stack, subID);

		// subID is used both as the stored page and as the GUI id, and the player's coordinates
		// are truncated to int for the call.
		FMLNetworkHandler.openGui(player, AM2PG.instance, subID, player.field_70170_p, (int) player.field_70165_t, (int) player.field_70163_u, (int) player.field_70161_v);
		
		player.field_71071_by.func_70296_d();
	}
	
	public static void sendCraftSpell(ItemStack spell)
	{
		sendPacketToServer(new AMDataWriter().add(GRIMOIRE_CRAFT).add(spell.func_77978_p()).generate());
	}
	
	//The spell is made from the server's own open designer, as its craft button allows it:
	//a valid recipe, in creative mode or with a debug grimoire
	@SuppressWarnings("all")
	private static void receiveCraftSpell(byte[] bytes, EntityPlayerMP player)
	{
		// The spell is built from the server-side container's recipe data, not from the bytes, so
		// the packet only acts while a ContainerGrimoireRecipes is open.
		if(!(player.field_71070_bA instanceof ContainerGrimoireRecipes))
			return;
		
		GrimoireRecipeData recipe = ((ContainerGrimoireRecipes)player.field_71070_bA).data;
		
		// Requires creative (field_75098_d) or a debug recipe, and in either case a valid spell.
		if(!(player.field_71075_bZ.field_75098_d || recipe.debug) || !recipe.isSpellValid())
			return;

		ItemStack stack = PGUtils.createSpell(recipe);
		
		player.field_71071_by.func_70441_a(stack);
	}

	public static void sendReset()
	{
		sendPacketToServer(new AMDataWriter().add(GRIMOIRE_RESET).generate());
	}
	
	@SuppressWarnings("all")
	private static void receiveReset(EntityPlayerMP player)
	{
		// Does nothing unless the recipe designer container is open.
		if(!(player.field_71070_bA instanceof ContainerGrimoireRecipes))
			return;
		
		ContainerGrimoireRecipes container = (ContainerGrimoireRecipes)player.field_71070_bA;
		container.reset();
	}

	public static void sendDataChanges(int group, int index, GrimoireEntry entry)
	{
		// Indexed insert, sub-type 3: group byte, short index, then the encoded entry; a group of
		// -1 inserts at top level.
		sendPacketToServer(writeEntryData(new AMDataWriter().add(GRIMOIRE_DATA_CHANGES).add((byte)3).add((byte)group).add((short)index), entry).generate());
	}
	
	public static void sendDataChanges(GrimoireEntry entry)
	{
		// Appends an entry with no index, so only the entry encoding follows the sub-type byte.
		sendPacketToServer(writeEntryData(new AMDataWriter().add(GRIMOIRE_DATA_CHANGES).add(TYPE_ENTRY), entry).generate());
	}
	
	public static void sendDataChanges(int group, int index)
	{
		// Removal by position, so no entry data follows the group byte and short index.
		sendPacketToServer(new AMDataWriter().add(GRIMOIRE_DATA_CHANGES).add(TYPE_INDEXED).add((byte)group).add((short)index).generate());
	}
	
	public static void sendDataChanges(String text)
	{
		sendPacketToServer(new AMDataWriter().add(GRIMOIRE_DATA_CHANGES).add(TYPE_SPECIAL).add(text).generate());
	}
	
	public static void sendDataMerge(int group, int index, GrimoireEntry entry)
	{
		// Merge, sub-type 7: the value in the group slot is read back as the insert position, then
		// the short index and the entry.
		sendPacketToServer(writeEntryData(new AMDataWriter().add(GRIMOIRE_DATA_CHANGES).add((byte)7)
				.add((byte)group).add((short)index), entry).generate());
	}
	
	/**
	 * Encoding: three flags (shape, components, modifiers), then the shape id, the component id
	 * array and the modifier records, each only when its flag is set; modifiers must come last
	 * because readEntryData reads them until the bytes run out.
	 */
	private static AMDataWriter writeEntryData(AMDataWriter writer, GrimoireEntry entry)
	{
		ISpellShape shape = null;
		
		// Only a GrimoireLineEntry can carry a shape, and only when shapeExists is true.
		if(entry instanceof GrimoireLineEntry
				&& ((GrimoireLineEntry)entry).shapeExists())
		{
			shape = ((GrimoireLineEntry)entry).getShape();
		}
		
		int componentCount = entry.components().size();
		int modifierCount = entry.modifiers().size();
		
		writer.add(shape != null).add(componentCount > 0).add(modifierCount > 0);
		
		if(shape != null)
		{
			writer.add(partID(shape));
		}
		
		if(componentCount > 0)
		{
			LinkedList<ISpellComponent> cs = entry.components();
			
			int[] components = new int[componentCount];
			
			for(int i = 0; i < componentCount; i++)
			{
				components[i] = partID(cs.get(i));
			}
			
			writer.add(components);
		}
		
		if(modifierCount > 0)
		{
			// Each modifier record is its part id, its count, then each metadata array as an int
			// length followed by its bytes.
			for(Map.Entry<ISpellModifier, GrimoireModifierData> modData : entry.modifiers())
			{
				writer.add(partID(modData.getKey()));
				writer.add(modData.getValue().getCount());
				
				for(byte[] data : modData.getValue().getMetadata())
				{
					writer.add(data.length);
					writer.add(data);
				}
			}
		}
		
		return writer;
	}
	
	private static GrimoireEntry readEntryData(AMDataReader reader)
	{
		boolean shape = reader.getBoolean();
		boolean components = reader.getBoolean();
		boolean modifiers = reader.getBoolean();

		// With the shape flag set the entry becomes a GrimoireLineEntry built around the shape
		// read from the next int id.
		GrimoireEntry entry = (shape ? new GrimoireLineEntry((ISpellShape)part(reader.getInt())) : new GrimoireEntry());
		
		if(components)
		{
			for(int ID : reader.getIntArray())
			{
				entry.addComponent((ISpellComponent)part(ID));
			}
		}
		
		if(modifiers)
		{
			// All remaining bytes are taken as modifier records, so nothing may follow them in the
			// packet.
			DataInputStream stream = new DataInputStream(new ByteArrayInputStream(reader.getRemainingBytes()));
			
			try
			{
				while(stream.available() > 0)
				{
					ISpellModifier mod = (ISpellModifier)part(stream.readInt());
					// The count byte sets how many metadata arrays follow; each is an int length
					// and that many bytes, so the writer's count must fit in one byte.
					byte[][] datas = new byte[stream.readByte()][];
					
					for(int i=0;i<datas.length;i++)
					{
						datas[i] = new byte[stream.readInt()];
						stream.read(datas[i]);
					}
					
					entry.addModifier(mod, datas);
				}
			}
			catch (IOException ignored){ AM2PG.LOG.error("Packet read error: can't parse modifier data"); }
		}
		
		return entry;
	}
	
	/**
	 * Ids go through SkillManager's shifted part id, and part maps an id back through getSkill, so
	 * both ends must share the same SkillManager registry.
	 */
	private static int partID(ISpellPart part)
	{
		return SkillManager.instance.getShiftedPartID(part);
	}
	
	private static ISpellPart part(int ID)
	{
		return (ISpellPart)SkillManager.instance.getSkill(ID);
	}
	
	@SuppressWarnings("all")
	private static void receiveDataChanges(byte[] bytes, EntityPlayerMP player)
	{
		AMDataReader data = new AMDataReader(bytes, false);
		
		// The sub-type byte is read before the container check, so a packet with no open designer
		// is read and then discarded.
		byte type = data.getByte();
		
		if(!(player.field_71070_bA instanceof ContainerGrimoireRecipes))
			return;
		
		ContainerGrimoireRecipes container = (ContainerGrimoireRecipes)player.field_71070_bA;
		
		switch(type)
		{
		case TYPE_ENTRY:
			container.addEntry(readEntryData(data));
			break;
		case 3:
			// The group is read as a signed byte, so -1 selects the top-level list instead of a
			// group.
			int group = data.getByte();
			
			if(group == -1)
			{
				container.addEntry(data.getShort(), readEntryData(data));
			} else 
			{
				container.addGroupEntry(data.getShort(), group, readEntryData(data));
			}
			break;
		case TYPE_INDEXED:
			group = data.getByte();
			
			if (group == -1)
			{
				container.removeEntry(data.getShort());
			} else
			{
				container.removeGroupEntry(data.getShort(), group);
			}
			break;
		case TYPE_SPECIAL:
			container.setSpellName(data.getString());
			break;
        case 7:
			// For merges the byte sent in the group position is the insert position, read before
			// the short index.
			int insertPos = data.getByte();
			container.merge(data.getShort(), insertPos, readEntryData(data));
			break;
		}
	}
	
	public static void sendXylophone(byte note)
	{
		sendPacketToServer(new AMDataWriter().add(XYLOPHONE).add(note).generate());
	}
	
    private static void receiveXylophone(byte[] bytes, EntityPlayerMP player)
    {
    	// Requires a held ItemXylophone from func_70694_bm.
    	if(player == null
    			|| player.func_70694_bm() == null
    			|| !(player.func_70694_bm().func_77973_b() instanceof ItemXylophone))
    	{
    		return;
    	}

    	// No note is spawned unless gainXPFromAffinity returns true.
    	if(!PGUtils.gainXPFromAffinity(player, Affinity.AIR, 20.0F, -20.0F, 0.02F, "mob.skeleton.say"))
    	{
    		return;
    	}
    	
    	AMDataReader data = new AMDataReader(bytes, false);
    	
        byte note = data.getByte();
        
        // The note byte becomes the damage value of the note stack; it is spawned at the player's
        // position raised by eyeHeight.
        EntityItem noteEntity = new EntityItemNote(
                player.field_70170_p, player.field_70165_t, player.field_70163_u + player.eyeHeight, player.field_70161_v,
                new ItemStack(PGItems.note, 1, note)
        );
        
        // Each angle is divided by 180 and multiplied by PI before the MathHelper calls; the first
        // and third velocity parts are scaled by 0.25 and the second by 0.125.
        noteEntity.field_70159_w = -MathHelper.func_76126_a((player.field_70177_z / 180F) * (float) Math.PI) * MathHelper.func_76134_b((player.field_70125_A / 180F) * (float) Math.PI) * 0.25F;
        noteEntity.field_70181_x = -MathHelper.func_76126_a((player.field_70125_A / 180F) * (float) Math.PI) * 0.125F;
        noteEntity.field_70179_y = MathHelper.func_76134_b((player.field_70177_z / 180F) * (float) Math.PI) * MathHelper.func_76134_b((player.field_70125_A / 180F) * (float) Math.PI) * 0.25F;
        player.field_70170_p.func_72838_d(noteEntity);
    }
	
	public static void sendCycleSpell(short mode)
	{
		// Payload is one short, the shape group to select.
		sendPacketToServer(new AMDataWriter().add(CYCLE_SPELL).add(mode).generate());
	}
	
	private static void receiveCycleSpell(byte[] bytes, EntityPlayerMP player)
	{
		if(player == null || player.func_70694_bm() == null)
	    {
	        return;
	    }

	    ItemStack held = player.func_70694_bm();
	    ItemStack spell;
	    ItemStack focus;
	    

	    // A grimoire takes the new shape group on its selected spell, which is then stored back
	    // with updateCurrentSpell.
	    if(held.func_77973_b() == PGItems.grimoire)
		{
	        spell = GrimoireSpellData.getSelected(held);
	        
	        SpellUtils.instance.setShapeGroup(spell, new AMDataReader(bytes, false).getShort());
	        
	        GrimoireSpellData.updateCurrentSpell(held, spell);
		}
	    else if (PGUtils.compareClass(held.func_77973_b().getClass(), "thaumcraft.common.items.wands.ItemWandCasting"))
	    {
	        focus = PGUtils.getFocusFromWand(held);

	        // The focus must be the spell focus and already hold a spell; otherwise nothing
	        // changes.
	        if (focus == null || focus.func_77973_b() != ThaumcraftCompat.focusSpell
	                || !ItemFocusSpell.hasSpell(focus))
	        {
	            return;
	        }

	        spell = ItemFocusSpell.getSpell(focus);

	        SpellUtils.instance.setShapeGroup(spell, new AMDataReader(bytes, false).getShort());
	        // The spell is removed and added again to replace the stored copy, then the focus is
	        // written back onto the wand.
	        ItemFocusSpell.removeSpell(focus);
	        ItemFocusSpell.addSpell(focus, spell);
	        PGUtils.setFocusToWand(held, focus);
	    }
	}
	
    @SubscribeEvent
    public void onServerPacketData(FMLNetworkEvent.ServerCustomPacketEvent event)
    {
        ByteBufInputStream stream = new ByteBufInputStream(event.packet.payload());
        
        // Stays -1 in the log if reading fails before the type byte is read.
        byte packetType = -1;
        try
        {
            // Packets not targeted at the server side are ignored.
            if (event.packet.getTarget() == Side.SERVER)
            {
                packetType = stream.readByte();
                EntityPlayerMP p = ((NetHandlerPlayServer)event.packet.handler()).field_147369_b;

                // Everything after the type byte is handed on as a plain array; receive methods
                // start their own readers at its first byte.
                byte[] remaining = new byte[stream.available()];
                stream.readFully(remaining);

				// Unknown type bytes fall through the switch and are ignored.
				switch (packetType) {
					case GRIMOIRE_CHANGE_ACTIVE_LINE:
						receiveSpellbookLineChange(remaining, p);
						break;
					case GRIMOIRE_CHANGE_PAGE:
						receiveSpellbookPageChange(remaining, p);
						break;
					case GRIMOIRE_CRAFT:
						receiveCraftSpell(remaining, p);
						break;
					case GRIMOIRE_RESET:
						receiveReset(p);
						break;
					case GRIMOIRE_DATA_CHANGES:
						receiveDataChanges(remaining, p);
						break;
					case XYLOPHONE:
						receiveXylophone(remaining, p);
						break;
					case CYCLE_SPELL:
						receiveCycleSpell(remaining, p);
						break;
				}
            }
        }
        catch (Throwable t)
        {
            AM2PG.LOG.error("Server Packet Failed to Handle!");
            AM2PG.LOG.error("Packet Type: " + packetType);
            t.printStackTrace();
        } 
        finally {
        	// The stream is closed whether or not handling succeeded.
        	try {
				stream.close();
			} catch (Throwable t) {
				t.printStackTrace();
			}
        }
    }
}
