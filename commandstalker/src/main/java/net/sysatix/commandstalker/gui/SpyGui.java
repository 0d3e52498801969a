/*
 * Builds a 54-slot chest menu that shows each online player from plugin.spyingplayers as a player
 * head, and lets a viewer click a head to remove that spy. The constructor registers the instance
 * as a Bukkit listener. open fills the menu and records the viewer in plugin.openinvs. onClick
 * acts only for viewers in that list, and onClose takes them out of it. The menu title comes from
 * config and has {player} replaced with the viewer's name, both when the menu opens and when a
 * click is matched.
 */
package net.sysatix.commandstalker.gui;

import java.util.ArrayList;

import net.sysatix.commandstalker.Core;
import net.sysatix.commandstalker.Events.CommandStalkerGUISpyRemoveEvent;
import net.sysatix.commandstalker.Utilities.Ut;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class SpyGui implements Listener {
    protected Core plugin;
    /**
     * Read once, when the instance is created, so later config changes are not picked up by this
     * object.
     */
    public String guiTitle = Ut.tr(Ut.path("Messages.List.GUI.Name"));
    public Inventory gui;

    public SpyGui(Core main) {
        this.plugin = main;
        Bukkit.getPluginManager().registerEvents(this, main);
    }

    /**
     * Linear scan. With the 26-entry border array, each of the 54 slots costs at most 26
     * comparisons.
     */
    private boolean contains(int[] list, int num) {
        for(int value : list) {
            if (value == num)
                return true;
        }
        return false;
    }

    public void open(Player p) {
        gui = Bukkit.createInventory(null, 54, guiTitle.replace("{player}", p.getName()));
        // The border is drawn only when 28 or fewer names are stored, and 54 - 26 border slots
        // leaves 28 inner slots. With more names there is no border, and addItem fills heads from
        // slot 0.
        if (plugin.spyingplayers.size() <= 28) {
            ItemStack pane = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 15);
            ItemMeta paneMeta = pane.getItemMeta();
            pane.setItemMeta(paneMeta);
            // Border slots of the 6-row chest that get a glass pane
            int[] borderSlots = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 17, 18, 26, 27, 35, 36, 44, 45, 46, 47, 48, 49, 50, 51, 52, 53};
            for(int slot = 0; slot < gui.getSize(); ++slot) {
                if (this.contains(borderSlots, slot)) {
                    gui.setItem(slot, pane);
                }
            }
        }
        gui.remove(Material.SKULL_ITEM);
        // One skull and one meta are rewritten for each spy before that spy's head is added.
        ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
        SkullMeta sm = (SkullMeta)skull.getItemMeta();
        ArrayList<Player> onlineSpies = new ArrayList<>();
        // Bukkit.getPlayer returns null for offline names, and those are skipped. The number of
        // heads can therefore be below spyingplayers.size().
        for(String name : plugin.spyingplayers) {
            try{
                Player online = Bukkit.getPlayer(name);
                if (online != null) {
                    onlineSpies.add(online);
                }
            } catch (Exception ignored) {}
        }
        for(Player spy : onlineSpies) {
            sm.setOwner(spy.getName());
            sm.setDisplayName(Ut.tr(Ut.path("Messages.List.GUI.Player-Name").replace("{player}", spy.getName())));
            ArrayList<String> lore = new ArrayList<>();
            for(String line : plugin.opt.cfg().getStringList("Messages.List.GUI.Player-Lore")) {
                // {byplayer} becomes the name stored in lastAdd for this spy, or "None" when there
                // is no entry.
                String s = line.replace("{ip}", spy.getAddress().getAddress().getHostAddress())
                        .replace("{byplayer}", plugin.lastAdd.get(spy) != null
                                && plugin.lastAdd.containsKey(spy)
                                ? plugin.lastAdd.get(spy).getName() : "None")
                        .replace("{op}", spy.isOp() ? "&a✔" : "&c✘");
                // {op} and {hasperm} become a check mark with &a or a cross with &c.
                lore.add(Ut.tr(s.replace("{hasperm}",
                        spy.hasPermission("commandstalker.use") ? "&a✔" : "&c✘")));
            }
            sm.setLore(lore);
            skull.setItemMeta(sm);
            gui.addItem(skull);
        }
        p.openInventory(gui);
        // Prevents duplicate entries when the same viewer opens the menu again.
        if (!plugin.openinvs.contains(p)) {
            plugin.openinvs.add(p);
        }
    }

    @EventHandler
    public void onClick(InventoryClickEvent e) {
        Player p = (Player)e.getWhoClicked();
        ItemStack item = e.getCurrentItem();
        Inventory inventory = e.getInventory();
        // Every click by a tracked viewer is cancelled before any other check, including clicks in
        // their own inventory, so no item can be moved while the menu is open.
        if (plugin.openinvs.contains(p)) {
            if (!e.isCancelled()) {
                e.setCancelled(true);
            }
            if (item == null) {
                return;
            }
            if (!inventory.getType().equals(InventoryType.CHEST)) {
                return;
            }
            if (!e.getClickedInventory().getType().equals(InventoryType.CHEST)) {
                return;
            }
            // Only the viewer's own copy of the menu matches, because their name is put into the
            // title.
            if (!e.getClickedInventory().getTitle().equals(guiTitle.replace("{player}", p.getName()))) {
                return;
            }
            if (!item.hasItemMeta()) {
                return;
            }
            if (!item.getItemMeta().hasDisplayName()) {
                return;
            }
            if (item.getType() == Material.SKULL_ITEM) {
                SkullMeta m = (SkullMeta)item.getItemMeta();
                // The spy is looked up by the head's owner name.
                Player t = Bukkit.getPlayer(m.getOwner());
                // A listener can cancel the event to keep the spy.
                CommandStalkerGUISpyRemoveEvent event = Ut.callEvent(t, p);
                if(event.isCancelled())
                    return;
                Ut.remSpy(true, t);
                p.updateInventory();
            }
        }
    }

    @EventHandler
    public void onClose(InventoryCloseEvent e) {
        Player p = (Player)e.getPlayer();
        // Without this removal, a player who closed the menu would stay listed and their later
        // clicks in any inventory would be cancelled.
        if (plugin.openinvs.contains(p)) {
            plugin.openinvs.remove(p);
        }
    }
}
