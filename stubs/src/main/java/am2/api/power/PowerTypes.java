// Stand-in for Ars Magica 2's PowerTypes: the essence power types, looked up by id.
package am2.api.power;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PowerTypes {
	private static final Map<Integer, PowerTypes> byId = new LinkedHashMap<>();

	public static final PowerTypes NONE = new PowerTypes(0, "None");
	public static final PowerTypes LIGHT = new PowerTypes(1, "Light");
	public static final PowerTypes NEUTRAL = new PowerTypes(2, "Neutral");
	public static final PowerTypes DARK = new PowerTypes(4, "Dark");

	private final int id;
	private final String name;

	private PowerTypes(int id, String name) {
		this.id = id;
		this.name = name;
		byId.put(id, this);
	}

	public int ID() {
		return id;
	}

	public String name() {
		return name;
	}

	public static PowerTypes getByID(int id) {
		PowerTypes type = byId.get(id);
		return type == null ? NONE : type;
	}

	public static PowerTypes[] all() {
		return byId.values().toArray(new PowerTypes[0]);
	}

	@Override
	public String toString() {
		return name;
	}
}
