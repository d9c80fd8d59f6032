// Stand-in for Ars Magica 2's ItemsCommonProxy: AM2's items, created and registered under "arsmagica2" when first used.
package am2.items;

import am2.enchantments.AMEnchantments;
import cpw.mods.fml.common.registry.GameRegistry;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;
import net.minecraft.item.ItemArmor.ArmorMaterial;
import net.minecraft.item.ItemStack;

public class ItemsCommonProxy {
	public static final String MODID = "arsmagica2";

	public static final CreativeTabs itemTab = new CreativeTabs("tabAM2Items") {
		@Override
		public Item func_78016_d() {
			return spellBook;
		}
	};

	public static final ItemRune rune = reg(new ItemRune(), "rune");
	public static final ArsMagicaItem essence = reg(new ArsMagicaItem(true), "essence");
	public static final ArsMagicaItem itemOre = reg(new ArsMagicaItem(true), "itemOre");
	public static final ArsMagicaItem arcaneCompendium = reg(new ArsMagicaItem(), "arcaneCompendium");
	public static final SpellBase spell = reg(new SpellBase(), "spell");
	public static final ItemSpellBook spellBook = reg(new ItemSpellBook(), "spellBook");
	public static final ItemSpellBook arcaneSpellbook = reg(new ItemSpellBook(), "arcaneSpellbook");
	public static final ArsMagicaItem spellParchment = reg(new ArsMagicaItem(), "spellParchment");
	public static final ArsMagicaItem spell_component = reg(new ArsMagicaItem(true), "spell_component");
	public static final ArsMagicaItem manaCake = reg(new ArsMagicaItem(), "manaCake");
	public static final ArsMagicaItem woodenLeg = reg(new ArsMagicaItem(), "woodenLeg");
	public static final ArsMagicaItem cowHorn = reg(new ArsMagicaItem(), "cowHorn");
	public static final ArsMagicaItem deficitCrystal = reg(new ArsMagicaItem(), "deficitCrystal");
	public static final ArsMagicaItem evilBook = reg(new ArsMagicaItem(), "evilBook");
	public static final ArsMagicaItem flickerJar = reg(new ArsMagicaItem(true), "flickerJar");
	public static final ArsMagicaItem itemAMBucket = reg(new ArsMagicaItem(), "liquidEssenceBucket");
	public static final ArsMagicaItem liquidEssenceBottle = reg(new ArsMagicaItem(), "liquidEssenceBottle");
	public static final ArsMagicaItem itemFocus = reg(new ArsMagicaItem(true), "focus");
	public static final ArsMagicaItem chargeFocus = reg(new ArsMagicaItem(), "chargeFocus");
	public static final ArsMagicaItem manaFocus = reg(new ArsMagicaItem(), "manaFocus");
	public static final ArsMagicaItem mobFocus = reg(new ArsMagicaItem(), "mobFocus");
	public static final ArsMagicaItem playerFocus = reg(new ArsMagicaItem(), "playerFocus");
	public static final ArsMagicaItem creatureFocus = reg(new ArsMagicaItem(), "creatureFocus");
	public static final ItemMageArmor mageHood = reg(new ItemMageArmor(ArmorMaterial.CHAIN, 0), "mage_helmet");
	public static final ItemMageArmor mageArmor = reg(new ItemMageArmor(ArmorMaterial.CHAIN, 1), "mage_chestplate");
	public static final ItemMageArmor mageLeggings = reg(new ItemMageArmor(ArmorMaterial.CHAIN, 2), "mage_leggings");
	public static final ItemMageArmor mageBoots = reg(new ItemMageArmor(ArmorMaterial.CHAIN, 3), "mage_boots");
	public static final ItemMageArmor battlemageHood = reg(new ItemMageArmor(ArmorMaterial.IRON, 0), "battlemage_helmet");
	public static final ItemMageArmor battlemageArmor = reg(new ItemMageArmor(ArmorMaterial.IRON, 1), "battlemage_chestplate");
	public static final ItemMageArmor battlemageLeggings = reg(new ItemMageArmor(ArmorMaterial.IRON, 2), "battlemage_leggings");
	public static final ItemMageArmor battlemageBoots = reg(new ItemMageArmor(ArmorMaterial.IRON, 3), "battlemage_boots");
	public static final ArsMagicaItem magicBroom = reg(new ArsMagicaItem(), "magicBroom");
	public static final ArsMagicaItem manaMartini = reg(new ArsMagicaItem(), "manaMartini");
	public static final ArsMagicaItem playerjournal = reg(new ArsMagicaItem(), "playerjournal");
	public static final ArsMagicaItem inscriptionUpgrade = reg(new ArsMagicaItem(true), "inscriptionUpgrade");
	public static final ArsMagicaItem wardingCandle = reg(new ArsMagicaItem(), "wardingCandle");
	public static final ItemBindingCatalyst bindingCatalyst = reg(new ItemBindingCatalyst(), "bindingCatalyst");
	public static final ItemCrystalPhylactery crystalPhylactery = reg(new ItemCrystalPhylactery(), "crystalPhylactery");
	public static final ItemNatureGuardianSickle natureScythe = reg(new ItemNatureGuardianSickle(), "natureScythe");
	public static final ItemWinterGuardianArm winterArm = reg(new ItemWinterGuardianArm(), "winterArm");
	public static final ArsMagicaItem airSled = reg(new ArsMagicaItem(), "airSled");
	public static final ArsMagicaItem earthGuardianArmor = reg(new ArsMagicaItem(), "earthGuardianArmor");
	public static final ArsMagicaItem enderBoots = reg(new ArsMagicaItem(), "enderBoots");
	public static final ArsMagicaItem fireEars = reg(new ArsMagicaItem(), "fireEars");
	public static final ArsMagicaItem lifeWard = reg(new ArsMagicaItem(), "lifeWard");
	public static final ArsMagicaItem lightningCharm = reg(new ArsMagicaItem(), "lightningCharm");
	public static final ArsMagicaItem waterOrbs = reg(new ArsMagicaItem(), "waterOrbs");

	public static final ItemStack airSledEnchanted = soulbound(airSled);
	public static final ItemStack arcaneSpellBookEnchanted = soulbound(arcaneSpellbook);
	public static final ItemStack earthArmorEnchanted = soulbound(earthGuardianArmor);
	public static final ItemStack enderBootsEnchanted = soulbound(enderBoots);
	public static final ItemStack fireEarsEnchanted = soulbound(fireEars);
	public static final ItemStack lifeWardEnchanted = soulbound(lifeWard);
	public static final ItemStack lightningCharmEnchanted = soulbound(lightningCharm);
	public static final ItemStack natureScytheEnchanted = soulbound(natureScythe);
	public static final ItemStack waterOrbsEnchanted = soulbound(waterOrbs);
	public static final ItemStack winterArmEnchanted = soulbound(winterArm);

	private static <T extends Item> T reg(T item, String name) {
		item.func_77655_b("arsmagica2:" + name);
		item.func_111206_d("arsmagica2:" + name);
		item.func_77637_a(itemTab);
		GameRegistry.registerItem(item, name, MODID);
		if (Item.func_150891_b(item) == -1) Item.register(MODID + ":" + name, item);
		return item;
	}

	private static ItemStack soulbound(Item item) {
		ItemStack s = new ItemStack(item);
		s.func_77966_a(AMEnchantments.soulbound, 1);
		return s;
	}

	public static boolean isMageArmor(Item item) {
		return item instanceof ItemMageArmor;
	}

	public static void init() {
	}
}
