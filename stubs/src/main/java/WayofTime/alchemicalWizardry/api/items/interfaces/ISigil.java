// Stand-in for Blood Magic's ISigil marker interface.
package WayofTime.alchemicalWizardry.api.items.interfaces;

public interface ISigil
{
}
