// Stand-in for Thaumcraft 4's AspectList: aspects with amounts, kept in insertion order.
package thaumcraft.api.aspects;

import java.util.LinkedHashMap;
import java.util.Map;

public class AspectList
{
	public LinkedHashMap<Aspect, Integer> aspects = new LinkedHashMap<Aspect, Integer>();

	public AspectList()
	{
	}

	public AspectList copy()
	{
		AspectList out = new AspectList();
		out.aspects.putAll(aspects);
		return out;
	}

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

	public AspectList add(AspectList in)
	{
		for (Map.Entry<Aspect, Integer> e : in.aspects.entrySet())
			add(e.getKey(), e.getValue());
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

	public AspectList merge(AspectList in)
	{
		for (Map.Entry<Aspect, Integer> e : in.aspects.entrySet())
			merge(e.getKey(), e.getValue());
		return this;
	}

	// Takes amount away; false (and nothing changed) if fewer are held. At 0 the aspect is dropped.
	public boolean reduce(Aspect key, int amount)
	{
		int left = getAmount(key) - amount;
		if (!aspects.containsKey(key) || left < 0)
			return false;
		if (left == 0)
			aspects.remove(key);
		else
			aspects.put(key, left);
		return true;
	}

	public AspectList remove(Aspect key, int amount)
	{
		int left = getAmount(key) - amount;
		if (left <= 0)
			aspects.remove(key);
		else
			aspects.put(key, left);
		return this;
	}

	public AspectList remove(Aspect key)
	{
		aspects.remove(key);
		return this;
	}

	@Override
	public String toString()
	{
		return aspects.toString();
	}
}
