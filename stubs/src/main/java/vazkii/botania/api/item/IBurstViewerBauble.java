// Stand-in for Botania's IBurstViewerBauble marker (monocle-like baubles).
package vazkii.botania.api.item;

public interface IBurstViewerBauble
{
}
