// Stand-in for Thaumcraft 4's Aspect: the primal and compound aspects the mod names, by tag, with a registry of all aspects.
package thaumcraft.api.aspects;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class Aspect
{
	public static LinkedHashMap<String, Aspect> aspects = new LinkedHashMap<String, Aspect>();

	private final String tag;
	private final Aspect[] components;

	public Aspect(String tag)
	{
		this(tag, null);
	}

	/**
	 * Aspects here carry only a tag and components, unlike Thaumcraft's, whose constructors also
	 * take a colour and blend mode.
	 */
	public Aspect(String tag, Aspect[] components)
	{
		if (aspects.containsKey(tag))
			throw new IllegalArgumentException(tag + " already registered!");
		this.tag = tag;
		this.components = components;
		aspects.put(tag, this);
	}

	public String getTag()
	{
		return tag;
	}

	public String getName()
	{
		return tag.isEmpty() ? tag : Character.toUpperCase(tag.charAt(0)) + tag.substring(1).toLowerCase();
	}

	public Aspect[] getComponents()
	{
		return components;
	}

	public boolean isPrimal()
	{
		return components == null || components.length != 2;
	}

	public static Aspect getAspect(String tag)
	{
		return aspects.get(tag);
	}

	public static ArrayList<Aspect> getPrimalAspects()
	{
		ArrayList<Aspect> primals = new ArrayList<Aspect>();
		for (Aspect a : aspects.values())
			if (a.isPrimal())
				primals.add(a);
		return primals;
	}

	@Override
	public String toString()
	{
		return tag;
	}

	private static Aspect c(String tag, Aspect a, Aspect b)
	{
		return new Aspect(tag, new Aspect[] { a, b });
	}

	// primals
	public static final Aspect AIR = new Aspect("aer");
	public static final Aspect EARTH = new Aspect("terra");
	public static final Aspect FIRE = new Aspect("ignis");
	public static final Aspect WATER = new Aspect("aqua");
	public static final Aspect ORDER = new Aspect("ordo");
	public static final Aspect ENTROPY = new Aspect("perditio");

	// compounds, each made of two earlier aspects
	public static final Aspect VOID = c("vacuos", AIR, ENTROPY);
	public static final Aspect LIGHT = c("lux", AIR, FIRE);
	public static final Aspect WEATHER = c("tempestas", AIR, WATER);
	public static final Aspect MOTION = c("motus", AIR, ORDER);
	public static final Aspect COLD = c("gelum", FIRE, ENTROPY);
	public static final Aspect CRYSTAL = c("vitreus", EARTH, ORDER);
	public static final Aspect LIFE = c("victus", WATER, EARTH);
	public static final Aspect POISON = c("venenum", WATER, ENTROPY);
	public static final Aspect ENERGY = c("potentia", ORDER, FIRE);
	public static final Aspect EXCHANGE = c("permutatio", MOTION, WATER);
	public static final Aspect METAL = c("metallum", EARTH, CRYSTAL);
	public static final Aspect DEATH = c("mortuus", LIFE, ENTROPY);
	public static final Aspect DARKNESS = c("tenebrae", VOID, LIGHT);
	public static final Aspect SOUL = c("spiritus", LIFE, DEATH);
	public static final Aspect HEAL = c("sano", LIFE, ORDER);
	public static final Aspect TRAVEL = c("iter", MOTION, EARTH);
	public static final Aspect ELDRITCH = c("alienis", VOID, DARKNESS);
	public static final Aspect MAGIC = c("praecantatio", VOID, ENERGY);
	public static final Aspect AURA = c("auram", MAGIC, AIR);
	public static final Aspect TAINT = c("vitium", MAGIC, ENTROPY);
	public static final Aspect SLIME = c("limus", LIFE, WATER);
	public static final Aspect PLANT = c("herba", LIFE, EARTH);
	public static final Aspect TREE = c("arbor", AIR, PLANT);
	public static final Aspect BEAST = c("bestia", MOTION, LIFE);
	public static final Aspect FLESH = c("corpus", DEATH, BEAST);
	public static final Aspect UNDEAD = c("exanimis", MOTION, DEATH);
	public static final Aspect MIND = c("cognitio", FIRE, SOUL);
	public static final Aspect SENSES = c("sensus", AIR, SOUL);
	public static final Aspect MAN = c("humanus", BEAST, MIND);
	public static final Aspect TOOL = c("instrumentum", MAN, ORDER);
	public static final Aspect WEAPON = c("telum", TOOL, FIRE);
	public static final Aspect ARMOR = c("tutamen", TOOL, EARTH);
	public static final Aspect HUNGER = c("fames", LIFE, VOID);
	public static final Aspect GREED = c("lucrum", MAN, HUNGER);
	public static final Aspect CLOTH = c("pannus", TOOL, BEAST);
	public static final Aspect MECHANISM = c("machina", MOTION, TOOL);
	/**
	 * Thaumcraft also defines further compounds, such as messis, perfodio, fabrico and meto, which
	 * this stub lacks, so getAspect returns null for their tags.
	 */
	public static final Aspect TRAP = c("vinculum", MOTION, ENTROPY);
}
