package obdadex.am2playground.spell.skills;

import obdadex.am2playground.utils.ISpellName;

import am2.api.spell.component.interfaces.ISkillTreeEntry;

/**
 * A skill tree entry that is no spell part: its effect is applied by the event handlers while the
 * player knows it.
 */
public class Talent implements ISkillTreeEntry, ISpellName {

    private final String spellName;
    private final int id;

    /**
     * Only a name and id; the talent's effect lives in the event handlers that check whether the
     * player knows it.
     */
    public Talent(String spellName, int id) {
        this.spellName = spellName;
        this.id = id;
    }

    @Override
    public int getID() {
        return id;
    }

    @Override
    public String getSpellName() {
        return spellName;
    }
}
