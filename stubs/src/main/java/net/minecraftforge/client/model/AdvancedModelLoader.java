// Stand-in for Forge 1.7.10's AdvancedModelLoader: loading gives a model that draws nothing.
package net.minecraftforge.client.model;

import net.minecraft.util.ResourceLocation;

public class AdvancedModelLoader
{
	public static IModelCustom loadModel(ResourceLocation resource)
	{
		// Nothing is read here, so no model fails; Forge throws on unloadable models.
		return () -> {};
	}
}
