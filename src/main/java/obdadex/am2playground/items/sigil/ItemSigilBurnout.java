/*
 * A sigil that, while switched on, wipes the holder's burnout by drawing LP from the bound owner's
 * soul network at 50 LP per point of burnout. Bit 0 of the damage value is the on/off state, and
 * the icon and tooltip both read it. Right-click binds the owner through PGUtils and, unless the
 * player is sneaking, flips that bit. Each server inventory tick pays off as much fatigue as the
 * network can cover, and switches the sigil off when there is no LP or no owner. When used as an
 * armour upgrade, each update instead applies a burnout reduction buff and sets fatigue straight
 * to zero.
 */
package obdadex.am2playground.items.sigil;

import WayofTime.alchemicalWizardry.api.items.interfaces.ArmourUpgrade;
import WayofTime.alchemicalWizardry.api.items.interfaces.IBindable;
import WayofTime.alchemicalWizardry.api.items.interfaces.ISigil;
import WayofTime.alchemicalWizardry.api.soulNetwork.SoulNetworkHandler;

import obdadex.am2playground.items.ItemBase;
import obdadex.am2playground.utils.PGUtils;

import am2.buffs.BuffEffectBurnoutReduction;
import am2.playerextensions.ExtendedProperties;

import cpw.mods.fml.common.Optional;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;

import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.IIcon;
import net.minecraft.util.MathHelper;
import net.minecraft.util.StatCollector;
import net.minecraft.world.World;

// Burnout is reduced by taking LP from the owner's soul network
@Optional.InterfaceList({
    @Optional.Interface(modid = "AWWayofTime", iface = "WayofTime.alchemicalWizardry.api.items.interfaces.IBindable"),
    @Optional.Interface(modid = "AWWayofTime", iface = "WayofTime.alchemicalWizardry.api.items.interfaces.ArmourUpgrade"),
    @Optional.Interface(modid = "AWWayofTime", iface = "WayofTime.alchemicalWizardry.api.items.interfaces.ISigil") })
public class ItemSigilBurnout extends ItemBase implements ArmourUpgrade, ISigil, IBindable
{
	// Conversion rate used both ways: burnout times this gives the LP price, and LP paid divided
	// by this gives the burnout removed.
	private static final float burnoutToLp = 50;
	
	@SideOnly(Side.CLIENT)
	private IIcon activated;
	
	public ItemSigilBurnout()
	{
		super("burnoutSigil", 1, null);
	}
	
	@Override
	public void func_94581_a(IIconRegister ir)
	{
        super.func_94581_a(ir);
        // The activated texture reuses the item's icon name with an "_activated" suffix and is
        // returned whenever damage bit 0 is set.
        this.activated = ir.func_94245_a("am2pg:" + field_111218_cA + "_activated");
    }
	
	@Override
    public void func_77624_a(ItemStack stack, EntityPlayer player, List list, boolean advanced)
	{
        list.add(StatCollector.func_74838_a("am2pg.tooltip.burnoutSigil"));
        
        // The state and owner lines appear only when the stack has an NBT tag; without one, only
        // the description line is shown.
        if (stack.func_77978_p() != null)
        {
            if ((stack.func_77960_j() & 1) == 1)
                list.add(StatCollector.func_74838_a("tooltip.sigil.state.activated"));
            else
                list.add(StatCollector.func_74838_a("tooltip.sigil.state.deactivated"));
            
            list.add(StatCollector.func_74838_a("tooltip.owner.currentowner") + " " + stack.func_77978_p().func_74779_i("ownerName")); 
        }
    }
	
	@Override
    public IIcon func_77617_a(int meta)
	{
        return (meta & 1) == 1 ? activated : field_77791_bV; // activated is damage 1, deactivated is damage 0
    }
	
	@Override
    public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player)
	{
		// When PGUtils reports that the owner check failed, the stack is returned untouched and
		// the state does not change.
		if (!PGUtils.checkAndSetItemOwner(stack, player))
			return stack;
		
		if (!player.func_70093_af()) // sneaking cancels the toggle
			stack.func_77964_b(~stack.func_77960_j() & 1); // toggles between 0 (deactivated) and 1 (activated)
		
		return stack;
    }
	
	@Override
    public void func_77663_a(ItemStack stack, World world, Entity holder, int slot, boolean inHand)
	{
        if (!(holder instanceof EntityPlayer) || holder.field_70170_p.field_72995_K) // only affects players on server
            return;
        
		if ((stack.func_77960_j() & 1) == 1)
		{
			EntityPlayer player = (EntityPlayer)holder;
			ExtendedProperties props = ExtendedProperties.For(player);
			
			// Returning here when there are no properties or no fatigue means no LP is spent and
			// the sigil stays on.
			if (props == null || props.getCurrentFatigue() == 0)
				return;
			
			float burnout = props.getCurrentFatigue();
			
			if (stack.func_77942_o() && stack.func_77978_p().func_74764_b("ownerName"))
			{
				String username = SoulNetworkHandler.getOwnerName(stack);
				int lp = SoulNetworkHandler.getCurrentEssence(username);
				
				// pay for all of the burnout, but never more LP than the network holds
				float payment = Math.min(burnout * burnoutToLp, lp);
				
				// greater than zero means there is LP to pay with
				if (payment > 0)
				{
					// The payment is rounded up, so a fractional price such as 12.5 costs 13 LP.
					SoulNetworkHandler.syphonFromNetwork(stack, MathHelper.func_76123_f(payment)); // take payment from the wielder's soul network
					props.setCurrentFatigue(props.getCurrentFatigue() - payment / burnoutToLp); // remove as much burnout as was paid for
					// Pushes the lowered fatigue to the client.
					props.forceSync();
				}
				
				else if (burnout > 0)
					stack.func_77964_b(0); // deactivate if you can't afford to use it
			}
			
			else
				stack.func_77964_b(0); // deactivate if there's no linked owner
		}
    }
	
	@Override
    public void onArmourUpdate(World world, EntityPlayer player, ItemStack stack)
	{
		// The buff lasts 20 ticks and is reapplied on every armour update, so it holds only while
		// those updates keep coming.
		player.func_70690_d(getBuffEffect()); // apply effect buff
		
		ExtendedProperties props = ExtendedProperties.For(player);
		
		// In this path all fatigue is cleared at once, and this method syphons no LP for it.
		if (props.getCurrentFatigue() > 0)
		{
			props.setCurrentFatigue(0);
			props.forceSync();
		}
	}
	
    private PotionEffect getBuffEffect()
    {
		PotionEffect effect = new BuffEffectBurnoutReduction(20, 255);
		effect.getCurativeItems().clear(); // no curative items, so milk doesn't remove it
		return effect;
	}
	
	@Override
	@Optional.Method(modid = "AWWayofTime")
	public boolean isUpgrade()
	{
		return false;
	}
	
	@Override
	@Optional.Method(modid = "AWWayofTime")
	public int getEnergyForTenSeconds()
	{
		// The energy figure reported to the armour for each ten seconds of use.
		return 100;
	}
}
