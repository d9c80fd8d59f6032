// Stand-in for Blood Magic's IBindable marker interface (items bound to a soul network owner).
package WayofTime.alchemicalWizardry.api.items.interfaces;

public interface IBindable
{
}
