// Stand-in for Minecraft 1.7.10's NBTTagList: an ordered list of tags of one type.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public class NBTTagList extends NBTBase
{
	private List<NBTBase> tagList = new ArrayList<>();
	private byte tagType = 0;

	public void func_74742_a(NBTBase tag)
	{
		// A tag of another type is dropped silently here, while Minecraft drops it but also prints
		// a warning.
		if (tagType == 0) tagType = tag.func_74732_a();
		else if (tagType != tag.func_74732_a()) return;
		tagList.add(tag);
	}

	public void func_150304_a(int index, NBTBase tag)
	{
		if (index < 0 || index >= tagList.size()) return;
		if (tagType == 0) tagType = tag.func_74732_a();
		else if (tagType != tag.func_74732_a()) return;
		tagList.set(index, tag);
	}

	public NBTBase func_74744_a(int index) { return tagList.remove(index); }

	public NBTTagCompound func_150305_b(int index)
	{
		if (index >= 0 && index < tagList.size() && tagList.get(index) instanceof NBTTagCompound) return (NBTTagCompound) tagList.get(index);
		return new NBTTagCompound();
	}

	public String func_150307_f(int index)
	{
		if (index < 0 || index >= tagList.size()) return "";
		NBTBase tag = tagList.get(index);
		return tag instanceof NBTTagString ? ((NBTTagString) tag).func_150285_a_() : tag.toString();
	}

	public int func_74745_c() { return tagList.size(); }

	public int func_150303_d() { return tagType; }

	@Override public byte func_74732_a() { return 9; }

	@Override
	public NBTBase func_74737_b()
	{
		NBTTagList copy = new NBTTagList();
		copy.tagType = tagType;
		for (NBTBase tag : tagList) copy.tagList.add(tag.func_74737_b());
		return copy;
	}

	@Override public boolean equals(Object o) { return o instanceof NBTTagList && ((NBTTagList) o).tagType == tagType && ((NBTTagList) o).tagList.equals(tagList); }
	@Override public int hashCode() { return tagList.hashCode(); }
	@Override public String toString() { return tagList.toString(); }
}
