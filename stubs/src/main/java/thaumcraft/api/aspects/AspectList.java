// Stand-in for Thaumcraft 4's AspectList: aspects with amounts, kept in insertion order.
package thaumcraft.api.aspects;

import java.util.LinkedHashMap;

public class AspectList
{
	public LinkedHashMap<Aspect, Integer> aspects = new LinkedHashMap<Aspect, Integer>();

	public int size()
	{
		return aspects.size();
	}

	public int visSize()
	{
		int total = 0;
		for (Integer v : aspects.values())
			total += v;
		return total;
	}

	public Aspect[] getAspects()
	{
		return aspects.keySet().toArray(new Aspect[0]);
	}

	public int getAmount(Aspect key)
	{
		Integer v = aspects.get(key);
		return v == null ? 0 : v;
	}

	// Adds onto the amount already held (an amount of 0 still lists the aspect).
	public AspectList add(Aspect aspect, int amount)
	{
		Integer old = aspects.get(aspect);
		aspects.put(aspect, old == null ? amount : old + amount);
		return this;
	}

	// Keeps the larger of the held and the given amount.
	public AspectList merge(Aspect aspect, int amount)
	{
		Integer old = aspects.get(aspect);
		if (old == null || old < amount)
			aspects.put(aspect, amount);
		return this;
	}

	@Override
	public String toString()
	{
		return aspects.toString();
	}
}
