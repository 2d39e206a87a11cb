// Stand-in for the Bukkit API, not the real one: a command of plugin.yml and its executor.
package org.bukkit.command;

public final class PluginCommand extends Command {

    private final String usageMessage;
    private CommandExecutor executor;

    public PluginCommand(String name, String usageMessage) {
        super(name);
        this.usageMessage = usageMessage;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /**
     * A false return, or no executor at all, sends the usage with the typed label in it.
     */
    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        boolean success = executor != null && executor.onCommand(sender, this, commandLabel, args);
        if (!success) {
            sender.sendMessage(usageMessage.replace("<command>", commandLabel));
        }
        return success;
    }
}
