// Stand-in for Ars Magica 2's SkillLearnedEvent: posted when a player learns a skill.
package am2.api.events;

import am2.api.spell.component.interfaces.ISkillTreeEntry;
import cpw.mods.fml.common.eventhandler.Event;
import net.minecraft.entity.player.EntityPlayer;

public class SkillLearnedEvent extends Event {
	public final EntityPlayer player;

	public SkillLearnedEvent(EntityPlayer player, ISkillTreeEntry skill) {
		this.player = player;
	}
}
