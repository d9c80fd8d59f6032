// Stand-in for Ars Magica 2's IPowerNode: only what the mod calls.
package am2.api.power;

@SuppressWarnings("rawtypes")
public interface IPowerNode<T extends IPowerNode> {
	PowerTypes[] getValidPowerTypes();

	boolean canRequestPower();

	float getCapacity();
}
