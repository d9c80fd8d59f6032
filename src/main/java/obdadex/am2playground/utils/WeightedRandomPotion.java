package obdadex.am2playground.utils;

import net.minecraft.potion.Potion;
import net.minecraft.util.WeightedRandom;

/**
 * A potion (or null) with its weight in a WeightedRandom draw.
 */
public class WeightedRandomPotion extends WeightedRandom.Item {

    private final Potion potion;

    public WeightedRandomPotion(Potion potion, int weight) {
        // The weight goes to WeightedRandom.Item, whose draw picks each entry in proportion to
        // that weight.
        super(weight);
        this.potion = potion;
    }

    public Potion getPotion() {
        return potion;
    }
}
