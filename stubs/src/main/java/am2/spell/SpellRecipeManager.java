// Stand-in for Ars Magica 2's SpellRecipeManager: parses the "E:" essence and "P:" potion entries of spell part recipes.
package am2.spell;

import java.util.ArrayList;
import java.util.List;

import am2.api.power.PowerTypes;

public class SpellRecipeManager {
	// "E:*" means every essence type; otherwise the ids are separated by '|' (e.g. "E:1|4").
	public static int[] ParseEssenceIDs(String s) {
		String body = s.startsWith("E:") ? s.substring(2) : s;
		List<Integer> ids = new ArrayList<>();
		if (body.equals("*")) {
			for (PowerTypes t : PowerTypes.all()) if (t != PowerTypes.NONE) ids.add(t.ID());
		} else {
			for (String part : body.split("\\|")) {
				try {
					ids.add(Integer.parseInt(part.trim()));
				} catch (NumberFormatException ignored) {
				}
			}
		}
		int[] r = new int[ids.size()];
		for (int i = 0; i < r.length; i++) r[i] = ids.get(i);
		return r;
	}

	// Tokens separated by '&' name bits of the potion damage value; a token with '!' leaves its bit clear.
	public static int parsePotionMeta(String s) {
		int meta = 0;
		for (String token : s.split("&")) {
			token = token.trim();
			if (token.isEmpty() || token.startsWith("!")) continue;
			try {
				meta |= 1 << Integer.parseInt(token);
			} catch (NumberFormatException ignored) {
			}
		}
		return meta;
	}
}
