/*
 * Boss-display entities that report one of four demon elements.
 */
package obdadex.am2playground.compat.bloodmagic;

import net.minecraft.entity.boss.IBossDisplayData;

public interface IDemonSummon extends IBossDisplayData {
    DemonElement getElement();

    enum DemonElement {
        Fire, Ice, Wind, Earth
    }
}
