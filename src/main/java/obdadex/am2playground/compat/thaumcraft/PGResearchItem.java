package obdadex.am2playground.compat.thaumcraft;

import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

import thaumcraft.api.aspects.AspectList;
import thaumcraft.api.research.ResearchItem;

/**
 * A research entry that can carry an integration tag, such as "[FM]", shown in front of its text
 * to tell which other mod the entry belongs to.
 */
public class PGResearchItem extends ResearchItem {

    /**
     * Null means no tag, and getText then returns the plain text unchanged.
     */
    private String integrationTag;

    public PGResearchItem(String key, String category, AspectList tags, int col, int row, int complex, ItemStack icon) {
        super(key, category, tags, col, row, complex, icon);
    }

    public PGResearchItem(String key, String category, AspectList tags, int col, int row, int complex, ResourceLocation icon) {
        super(key, category, tags, col, row, complex, icon);
    }

    /**
     * Returns this so it can be chained after the constructor; passing null removes the tag again.
     */
    public PGResearchItem setIntegrationTag(String tag) {
        this.integrationTag = tag;
        return this;
    }

    @Override
    public String getText() {
        // For example, tag "[FM]" and text "Foo" give "[FM] Foo".
        return integrationTag == null ? super.getText() : integrationTag + " " + super.getText();
    }
}
