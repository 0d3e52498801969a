// Stand-in for the item meta that a Bukkit server makes: one kind for every item, skulls included.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.SkullMeta;

public class StandInItemMeta implements SkullMeta {

	private String displayName;
	private List<String> lore;
	private String owner;
	private final Map<Enchantment, Integer> enchants = new HashMap<>();

	@Override
	public boolean hasDisplayName() {
		return displayName != null;
	}

	@Override
	public String getDisplayName() {
		return displayName;
	}

	@Override
	public void setDisplayName(String name) {
		displayName = name;
	}

	@Override
	public List<String> getLore() {
		return lore == null ? null : new ArrayList<>(lore);
	}

	@Override
	public void setLore(List<String> lore) {
		this.lore = lore == null ? null : new ArrayList<>(lore);
	}

	@Override
	public boolean hasEnchants() {
		return !enchants.isEmpty();
	}

	@Override
	public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
		return !Integer.valueOf(level).equals(enchants.put(ench, level));
	}

	/** Flags only hide lines from a game client, and the stand-in shows every item in full. */
	@Override
	public void addItemFlags(ItemFlag... itemFlags) {
	}

	@Override
	public String getOwner() {
		return owner;
	}

	@Override
	public boolean setOwner(String owner) {
		this.owner = owner;
		return true;
	}

	@Override
	public StandInItemMeta clone() {
		StandInItemMeta copy = new StandInItemMeta();
		copy.displayName = displayName;
		copy.setLore(lore);
		copy.owner = owner;
		copy.enchants.putAll(enchants);
		return copy;
	}
}
