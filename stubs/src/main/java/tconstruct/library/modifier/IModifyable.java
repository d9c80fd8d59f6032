// Stand-in for Tinkers' Construct's IModifyable: items whose NBT sub-tag holds modifier data.
package tconstruct.library.modifier;

public interface IModifyable
{
	String getBaseTagName();

	String getModifyType();
}
