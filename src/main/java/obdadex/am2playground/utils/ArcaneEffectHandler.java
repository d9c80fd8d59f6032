/*
 * Keeps a weighted table of potion effects, including an entry for no effect, and picks one at
 * random per call. init must fill the table before getRandomPotion is used. The weights add up to
 * 100, so each weight is also a percentage.
 */
package obdadex.am2playground.utils;

import am2.buffs.BuffList;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.potion.Potion;
import net.minecraft.util.WeightedRandom;

public final class ArcaneEffectHandler {

    private final static List<WeightedRandomPotion> arcaneEffects = new ArrayList<WeightedRandomPotion>();

    private ArcaneEffectHandler() {

    }

    public static void init() {
        // A null entry is how "no effect" is encoded, so getRandomPotion returns null in about 60
        // of every 100 draws and callers must handle null.
        add(null, 60);
        add(BuffList.clarity, 5);
        add(BuffList.burnoutReduction, 10);
        add(BuffList.manaRegen, 15);
        add(BuffList.manaBoost, 5);
        add(BuffList.trueSight, 5);
    }

    private static void add(Potion potion, int weight) {
        arcaneEffects.add(new WeightedRandomPotion(potion, weight));
    }

    public static Potion getRandomPotion(Random rand) {
        // Draws from the caller's random source.
        return ((WeightedRandomPotion) WeightedRandom.func_76271_a(rand, arcaneEffects)).getPotion();
    }
}
