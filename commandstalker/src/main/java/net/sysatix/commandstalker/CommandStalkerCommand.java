/*
 * Handles the commandstalker command by checking permissions and then branching on the first
 * argument. With no argument it opens the settings GUI; the subcommands list spies, reload the
 * config, show help, clear all spies or check one player, and any other word is taken as a player
 * name whose spy state is toggled. Spy names live in plugin.spyingplayers, while plugin.lastAdd
 * maps a spying Player to a Player. Messages come from Ut.path keys, mostly with {prefix} filled
 * in. The constructor wires the executor, so building one instance is all the setup needed.
 */
package net.sysatix.commandstalker;

import net.sysatix.commandstalker.Events.CommandStalkerReloadEvent;
import net.sysatix.commandstalker.Utilities.Ut;
import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandStalkerCommand implements CommandExecutor {

    protected Core plugin;

    /**
     * Registers itself as the executor straight away, so the plugin must declare "commandstalker":
     * the result of getCommand is used without a null check.
     */
    public CommandStalkerCommand(Core main) {
        plugin = main;
        main.getCommand("commandstalker").setExecutor(this);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String lb, String[] args) {
        // Only this command name is handled; any other name skips every branch and still returns
        // true.
        if (cmd.getName().equalsIgnoreCase("commandstalker")) {

            // Each permission gate also requires a Player sender, so the console and other
            // non-player senders pass every gate in this method.
            if (!sender.hasPermission("commandstalker.use") && (sender instanceof Player)) {
                Ut.msg(sender, Ut.path("Messages.No-Perm").replace("{prefix}", Ut.path("Messages.Prefix")));
                return true;
            }

            // With no arguments, only players get a response, the settings GUI; other senders get
            // nothing.
            if (args.length == 0) {
                if (sender instanceof Player) {
                    Ut.openSettingsGUI((Player) sender);
                }
                return true;
            }

            // One or two arguments are accepted for every subcommand, but only "check" reads the
            // second; three or more arguments go to Unknown-Command.
            if (args.length == 1 || args.length == 2) {

                if (args[0].equalsIgnoreCase("list")) {

                    if (!sender.hasPermission("commandstalker.use.list") && (sender instanceof Player)) {
                        Ut.msg(sender, Ut.path("Messages.No-Perm").replace("{prefix}", Ut.path("Messages.Prefix")));
                        return true;
                    }

                    // The GUI list is used only when the sender is a player and
                    // Messages.List.GUI.Enabled is true; otherwise the text list below is sent.
                    if (sender instanceof Player && plugin.opt.cfg().getBoolean("Messages.List.GUI.Enabled")) {
                        if (sender instanceof Player) {
                            plugin.gui.open((Player) sender);
                            return true;
                        }
                    }

                    if (!plugin.spyingplayers.isEmpty()) {
                        // Strips every bracket from the list's toString, so "[a, b]" becomes "a,
                        // b".
                        Ut.msg(sender, Ut.path("Messages.List.Message").replace("{spylist}", plugin.spyingplayers.toString().replace("[", "").replace("]", "")));
                    } else {
                        Ut.msg(sender, Ut.path("Messages.List.No-Spies").replace("{prefix}", Ut.path("Messages.Prefix")));
                    }
                    return true;

                } else if (args[0].equalsIgnoreCase("reload")) {

                    if (!sender.hasPermission("commandstalker.use.reload") && (sender instanceof Player)) {
                        Ut.msg(sender, Ut.path("Messages.No-Perm").replace("{prefix}", Ut.path("Messages.Prefix")));
                        return true;
                    }

                    // The event carries the sender, so listeners can see who asked for the reload.
                    CommandStalkerReloadEvent event = new CommandStalkerReloadEvent(sender);
                    Bukkit.getPluginManager().callEvent(event);
                    // A cancelled CommandStalkerReloadEvent stops the reload before anything is read from disk.
                    if (event.isCancelled()) {
                        return true;
                    }

                    // The options are reloaded before the messages are registered again.
                    plugin.opt.reloadConfig();
                    plugin.regmess.registerMessages();
                    // This branch has no return of its own and reaches the final return true.
                    Ut.msg(sender, Ut.path("Messages.Reload").replace("{prefix}", Ut.path("Messages.Prefix")));

                } else if (args[0].equalsIgnoreCase("help")) {

                    if (!sender.hasPermission("commandstalker.use.help") && (sender instanceof Player)) {
                        Ut.msg(sender, Ut.path("Messages.No-Perm").replace("{prefix}", Ut.path("Messages.Prefix")));
                        return true;
                    }

                    // Each configured help line has {cmd} replaced by the label actually typed, so
                    // with the alias "cs" the line "/{cmd} list" becomes "/cs list".
                    for (String s : plugin.opt.cfg().getStringList("Messages.Help")) {
                        Ut.msg(sender, s.replace("{cmd}", lb));
                    }

                    return true;

                } else if (args[0].equalsIgnoreCase("clear")) {

                    if (!sender.hasPermission("commandstalker.use.clear") && (sender instanceof Player)) {
                        Ut.msg(sender, Ut.path("Messages.No-Perm").replace("{prefix}", Ut.path("Messages.Prefix")));
                        return true;
                    }

                    // Every spy except the sender gets updated
                    if (sender instanceof Player) {
                        for (Player p : Ut.getSpies()) {
                            if (p != sender) {
                                Ut.remSpy(true, p);
                            }
                        }
                    }

                    if (!plugin.spyingplayers.isEmpty()) {
                        plugin.spyingplayers.clear();
                    }

                    // Redraws the open spy lists after the clear.
                    Ut.updateGUIList();

                    Ut.msg(sender, Ut.path("Messages.Clear.Spies-Removed").replace("{prefix}", Ut.path("Messages.Prefix")));
                    return true;

                } else if (args[0].equalsIgnoreCase("check")) {

                    if (!sender.hasPermission("commandstalker.use.check") && (sender instanceof Player)) {
                        Ut.msg(sender, Ut.path("Messages.No-Perm").replace("{prefix}", Ut.path("Messages.Prefix")));
                        return true;
                    }

                    // check needs exactly two arguments; "check" on its own gets Not-Enough-Args.
                    if (args.length != 2) {
                        Ut.msg(sender, Ut.path("Messages.Check.Not-Enough-Args"));
                        return true;
                    }

                    // Bukkit.getPlayer looks only at online players, so an offline or unknown name
                    // gives null.
                    Player t = Bukkit.getPlayer(args[1]);

                    if (t == null) {
                        Ut.msg(sender, Ut.path("Messages.Check.Target.Offline").replace("{player}", args[1]));
                        return true;
                    }

                    // Every line of Messages.Check.Format is filled in and sent as a separate
                    // message.
                    for (String formatmsgs : plugin.opt.cfg().getStringList("Messages.Check.Format")) {

                        String formatmessage;

                        // spyingplayers holds names, while lastAdd is keyed by the Player object. The
                        // spier's name is looked up only when the target is a spy; otherwise
                        // {byplayer} is always "None".
                        if (plugin.spyingplayers.contains(t.getName())) {
                            // In this branch the target is known to be a spy, so {checkspy} always
                            // becomes the tick. {byplayer} is the name of the Player stored for t
                            // in lastAdd, or "None" when there is no entry.
                            formatmessage = formatmsgs.replace("{ip}", t.getAddress().getAddress().getHostAddress())
                                    .replace("{checkspy}", plugin.spyingplayers.contains(t.getName()) ? "&a✔" : "&c✘")
                                    .replace("{byplayer}", plugin.lastAdd.get(t) != null ? plugin.lastAdd.containsKey(t) ? plugin.lastAdd.get(t).getName() : "None" : "None")
                                    .replace("{checkop}", t.isOp() ? "&a✔" : "&c✘")
                                    .replace("{checkperm}", t.hasPermission("commandstalker.use") ? "&a✔" : "&c✘")
                                    .replace("{player}", t.getName());
                        } else {
                            // Here the target is not a spy, so {checkspy} always becomes the
                            // cross.
                            formatmessage = formatmsgs.replace("{ip}", t.getAddress().getAddress().getHostAddress())
                                    .replace("{checkspy}", plugin.spyingplayers.contains(t.getName()) ? "&a✔" : "&c✘")
                                    .replace("{byplayer}", "None")
                                    .replace("{checkop}", t.isOp() ? "&a✔" : "&c✘")
                                    .replace("{checkperm}", t.hasPermission("commandstalker.use") ? "&a✔" : "&c✘")
                                    .replace("{player}", t.getName());
                        }

                        Ut.msg(sender, formatmessage);
                    }

                    return true;

                } else {

                    // Any first argument that is not a known subcommand is treated as a player
                    // name.
                    if (!sender.hasPermission("commandstalker.use.others") && (sender instanceof Player)) {
                        Ut.msg(sender, Ut.path("Messages.No-Perm").replace("{prefix}", Ut.path("Messages.Prefix")));
                        return true;
                    }

                    Player t = Bukkit.getPlayer(args[0]);
                    if (t == null) {
                        // This uses Messages.Target.Offline, a different key from the check
                        // branch's Messages.Check.Target.Offline.
                        Ut.msg(sender, Ut.path("Messages.Target.Offline").replace("{player}", args[0]));
                        return true;
                    }

                    // The target must itself hold commandstalker.use to be toggled, whatever kind
                    // of sender issued the command.
                    if (!t.hasPermission("commandstalker.use")) {
                        Ut.msg(sender, Ut.path("Messages.Target.No-Permission").replace("{player}", args[0]));
                        return true;
                    }

                    if (sender instanceof Player) {
                        // Naming yourself opens your own settings GUI instead of toggling your spy
                        // state.
                        if (t == sender) {
                            Ut.openSettingsGUI((Player) sender);
                            return true;
                        }
                    }

                    // Toggle the target's spy state
                    if (Ut.isSpy(t)) {
                        Ut.playerRemSpy(sender, t);
                    } else {
                        Ut.playerAddsSpy(sender, t);
                    }
                }
            } else {
                // Reached with three or more arguments.
                Ut.msg(sender, Ut.path("Messages.Unknown-Command").replace("{prefix}", Ut.path("Messages.Prefix")));
            }
        }
        // Returning true in every case means Bukkit never prints the command's usage text.
        return true;
    }
}
