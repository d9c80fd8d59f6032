// Stand-in for FML 1.7.10's ModContainer: the version of a loaded mod.
package cpw.mods.fml.common;

public interface ModContainer
{
	String getVersion();
}
