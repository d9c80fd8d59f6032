// Stand-in for Ars Magica 2's IExtendedProperties: a marker the mod receives and casts to ExtendedProperties.
package am2.api;

public interface IExtendedProperties {
}
