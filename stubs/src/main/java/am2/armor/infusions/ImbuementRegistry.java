// Stand-in for Ars Magica 2's ImbuementRegistry: armor imbuements by id.
package am2.armor.infusions;

import java.util.LinkedHashMap;
import java.util.Map;

import am2.api.items.armor.IArmorImbuement;

public class ImbuementRegistry {
	public static final ImbuementRegistry instance = new ImbuementRegistry();

	private final Map<String, IArmorImbuement> imbuements = new LinkedHashMap<>();

	public void registerImbuement(IArmorImbuement imbuement) {
		imbuements.put(imbuement.getID(), imbuement);
	}

	public IArmorImbuement getImbuementByID(String id) {
		return imbuements.get(id);
	}
}
