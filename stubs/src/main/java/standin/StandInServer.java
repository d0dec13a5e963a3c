// Stand-in for the game server that hosts this plug-in: it loads the plug-in that plugin.yml on the
// classpath names, enables it, and plays players' clicks on one furnace, typed on standard input.
package standin;

import com.griefcraft.lwc.LWC;
import com.griefcraft.lwc.LWCPlugin;
import com.ixralio.deadbolt.Deadbolt;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Furnace;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.FurnaceInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;
import org.yi.acru.bukkit.Lockette.Lockette;

public class StandInServer {

    private static final String USAGE = "usage: <player> hold <MATERIAL> <amount> [data] | <player> grant <permission>"
            + " | furnace <slot> <MATERIAL> <amount> | lock <plug-in> <owner> | <player> left|right";

    public final Server server = new Server();
    public final World world = new World();
    public final Block furnace = new Block(world, Material.FURNACE, 0, 64, 0);
    public final JavaPlugin plugin;
    private final Map<String, Player> players = new HashMap<String, Player>();

    /**
     * Becomes Bukkit's server before the plug-in's class loads, registers the named protection
     * plug-ins, then enables the plug-in with its data folder under pluginsFolder.
     */
    public StandInServer(File pluginsFolder, String... protections) throws Exception {
        Bukkit.setServer(server);
        PluginManager pm = server.getPluginManager();
        // Protection plug-ins are only registered by name and are never initialized or enabled,
        // whereas a real server enables each plug-in it loads.
        for (String name : protections) {
            pm.addPlugin(name, name.equals("Deadbolt") ? new Deadbolt() : name.equals("Lockette") ? new Lockette() : new LWCPlugin());
        }
        Map<String, Object> description;
        try (InputStream in = StandInServer.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        // The main class comes from plugin.yml on the classpath rather than from a jar in the
        // plugins folder.
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.initialize(server, new PluginDescriptionFile(String.valueOf(description.get("version"))), new File(pluginsFolder, name));
        pm.addPlugin(name, plugin);
        plugin.onEnable();
    }

    public Player player(String name) {
        // Any name gets a player with no permissions on first mention; a real server knows only
        // players who have joined.
        return players.computeIfAbsent(name, Player::new);
    }

    public FurnaceInventory slots() {
        return ((Furnace) furnace.getState()).getInventory();
    }

    public void lock(String protection, String owner) {
        switch (protection) {
            case "Deadbolt" -> Deadbolt.protect(furnace, owner);
            case "Lockette" -> Lockette.protect(furnace, owner);
            case "LWC" -> LWC.getInstance().protect(furnace, owner);
            default -> throw new IllegalArgumentException(protection);
        }
    }

    /** Fires the click on the block's north face through the plug-in manager, as the server does. */
    public PlayerInteractEvent click(String player, Action action, Block block) {
        // Always the north face here; a real server passes the face the player actually clicked.
        PlayerInteractEvent event = new PlayerInteractEvent(player(player), action, block, BlockFace.NORTH);
        server.getPluginManager().callEvent(event);
        return event;
    }

    public static void main(String[] args) throws Exception {
        StandInServer host = new StandInServer(new File("plugins"), args);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] w = line.trim().split("\\s+");
            try {
                if ((w.length == 4 || w.length == 5) && w[1].equals("hold")) {
                    byte data = w.length == 5 ? Byte.parseByte(w[4]) : 0;
                    host.player(w[0]).setItemInHand(new ItemStack(Material.valueOf(w[2]), Integer.parseInt(w[3]), data));
                } else if (w.length == 3 && w[1].equals("grant")) {
                    host.player(w[0]).permissions.add(w[2]);
                } else if (w.length == 4 && w[0].equals("furnace")) {
                    host.slots().setItem(Integer.parseInt(w[1]), new ItemStack(Material.valueOf(w[2]), Integer.parseInt(w[3])));
                } else if (w.length == 3 && w[0].equals("lock")) {
                    host.lock(w[1], w[2]);
                } else if (w.length == 2 && w[1].matches("left|right")) {
                    host.play(w[0], w[1].equals("left") ? Action.LEFT_CLICK_BLOCK : Action.RIGHT_CLICK_BLOCK);
                } else {
                    System.out.println(USAGE);
                }
            } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                System.out.println(USAGE);
            }
        }
    }

    private void play(String name, Action action) {
        boolean opens = click(name, action, furnace).useInteractedBlock() != Event.Result.DENY;
        Player player = player(name);
        player.messages.forEach(m -> System.out.println(name + " is told: " + m.replaceAll("\u00a7.", "")));
        world.drops.forEach(d -> System.out.println("dropped: " + d));
        player.messages.clear();
        world.drops.clear();
        System.out.println("furnace: " + Arrays.asList(slots().getItem(0), slots().getItem(1), slots().getItem(2)));
        System.out.println(name + " holds " + player.getItemInHand() + "\nwindow opens: " + opens);
    }
}
