/*
 * Drives the plug-in end to end: each test writes its files into a fresh temporary plugins folder,
 * builds a StandInServer that loads and enables the plug-in, puts stacks in the furnace or a
 * player's hand, fires clicks, and compares one summary line from state. start or enable must run
 * before any helper that touches host. Every start replaces host with a new server, world, furnace
 * and set of players. Log lines from all tests collect in one list that is never cleared, so log
 * checks only ask whether a line is present.
 */
package com.ixralio.betterfurnaces;

import static org.bukkit.event.block.Action.LEFT_CLICK_BLOCK;
import static org.bukkit.event.block.Action.RIGHT_CLICK_BLOCK;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.StreamHandler;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.Event.Result;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.StandInServer;

/** Enables the plug-in on the stand-in server and plays clicks on its furnace, as the start does. */
class BetterFurnacesTest {

    /**
     * Relative to the working directory, so the tests must run from the project root.
     */
    private static final Path RESOURCES = Path.of("src/main/resources");
    /**
     * This is the same named logger that Server.getLogger returns, so anything the plug-in logs
     * through its server reaches the handler below.
     */
    private static final Logger LOGGER = Logger.getLogger("Minecraft");
    private static final List<String> log = new ArrayList<String>();
    static {
        // Because publish is overridden, records go straight into the list rather than to a
        // stream, and no level is filtered out; getMessage gives the raw message, before any
        // parameters are filled in.
        LOGGER.addHandler(new StreamHandler() {
            @Override
            public void publish(LogRecord record) {
                log.add(record.getMessage());
            }
        });
    }
    /**
     * JUnit gives each test its own empty folder. Repeated start calls within one test reuse it,
     * so files written earlier, such as pirate.yml, are still there.
     */
    @TempDir
    Path plugins;
    private StandInServer host;

    private Path data() throws Exception {
        // createDirectories also succeeds when the folder already exists, so this can be called
        // before every write.
        return Files.createDirectories(plugins.resolve("BetterFurnaces"));
    }

    /** The shipped files, with extra config lines that override its keys. */
    private void start(String extraConfig, String... protections) throws Exception {
        // The extra lines are appended right after the shipped text, so config.yml must end in a
        // newline or the first extra line would join its last one; callers end each line with \n.
        Files.writeString(data().resolve("config.yml"), Files.readString(RESOURCES.resolve("config.yml")) + extraConfig);
        Files.writeString(data().resolve("english.yml"), Files.readString(RESOURCES.resolve("english.yml")));
        enable(protections);
    }

    /** As on a fresh server, the settings' lists start empty. */
    private void enable(String... protections) throws Exception {
        // These lists are static, so they outlive each host within the JVM and are emptied before
        // the next plug-in instance enables.
        Config.fuels.clear();
        Config.smeltables.clear();
        // The constructor already enables the plug-in, so the files must be in place before this
        // line runs.
        host = new StandInServer(plugins.toFile(), protections);
        // Steve always gets the user permission; any other name, such as Bob, is created on first
        // use with none.
        host.player("Steve").permissions.add("betterfurnaces.user");
    }

    private PlayerInteractEvent click(String player, Action action, Material type, int amount, int data) {
        // The held stack is replaced outright. The data byte is cast, and the tests pass 0, 1 or
        // 2.
        host.player(player).setItemInHand(new ItemStack(type, amount, (byte) data));
        // Returning the event lets a test read useInteractedBlock after the plug-in has handled
        // the click.
        return host.click(player, action, host.furnace);
    }

    private PlayerInteractEvent right(Material type, int amount) {
        return click("Steve", RIGHT_CLICK_BLOCK, type, amount, 0);
    }

    private void slot(int slot, Material type, int amount) {
        // Writes the slot directly, with no click, so none of the plug-in's rules apply. As the
        // expected strings show, slot 0 is the reagent, 1 the fuel and 2 the output.
        host.slots().setItem(slot, new ItemStack(type, amount));
    }

    /** The slots, the hand, what dropped where and what the player was told since last asked. */
    private String state(String player) {
        // Example: 9 IRON_ORE in slot 0 with an empty hand prints "[9 IRON_ORE, 0 AIR, 0 AIR] hand
        // 0 AIR drops [] told [...]". The regex removes each section sign together with the
        // character after it, which is how ChatColor codes print.
        String state = List.of(host.slots().getItem(0), host.slots().getItem(1), host.slots().getItem(2))
                + " hand " + host.player(player).getItemInHand() + " drops " + host.world.drops
                + " told " + host.player(player).messages.stream().map(m -> m.replaceAll("\u00a7.", "")).toList();
        // Clearing means the next call reports only what happened after this one; two clicks with
        // no state call between them show both messages, as in the fuel test.
        host.world.drops.clear();
        host.player(player).messages.clear();
        return state;
    }

    @Test
    void enableLoadsTheConfigOrDisablesOnAnUnknownMaterial() throws Exception {
        start("");
        assertTrue(log.contains("BetterFurnaces 1.0 Enabled"));
        right(Material.COAL, 5);
        assertTrue(state("Steve").startsWith("[0 AIR, 5 COAL, 0 AIR]"));

        // The unknown name in the smeltables list is expected to make the plug-in disable itself
        // while enabling.
        start("smeltables: [NOT_A_MATERIAL]\n");
        assertTrue(log.contains("BetterFurnaces 1.0 DISABLED"));
        slot(2, Material.GLASS, 3);
        // A left click would normally drop the output. Here nothing moves and nothing is said,
        // which shows the disabled plug-in no longer handles clicks.
        click("Steve", LEFT_CLICK_BLOCK, Material.AIR, 0, 0);
        assertEquals("[0 AIR, 0 AIR, 3 GLASS] hand 0 AIR drops [] told []", state("Steve"));
    }

    @Test
    void missingFilesAreDownloadedFromTheRepository() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below. The handler serves
        // RESOURCES by request path, so a request for /config.yml returns the shipped config.yml.
        HttpServer repo = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        repo.createContext("/", exchange -> {
            byte[] body = Files.readAllBytes(RESOURCES.resolve(exchange.getRequestURI().getPath().substring(1)));
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        repo.start();
        // The base URL ends in a slash so a file name can be appended to it. The property is
        // cleared and the server stopped in finally, so no later test sees either.
        System.setProperty("betterfurnaces.repo", "http://127.0.0.1:" + repo.getAddress().getPort() + "/");
        try {
            // enable writes no files, and the data folder starts empty, so any files found
            // afterwards must have been fetched by the plug-in.
            enable();
        } finally {
            System.clearProperty("betterfurnaces.repo");
            repo.stop(0);
        }
        for (String file : List.of("config.yml", "english.yml")) {
            assertEquals(Files.readString(RESOURCES.resolve(file)), Files.readString(data().resolve(file)));
        }
        right(Material.COAL, 5);
        assertTrue(state("Steve").startsWith("[0 AIR, 5 COAL, 0 AIR]"));
    }

    @Test
    void theLanguageFileReplacesMessagesAndVerboseOffSendsNone() throws Exception {
        // %1$d takes the amount and %2$s the material, so 5 coal reads "Arr, 5 COAL for the fire".
        // data creates the folder before start writes the other files into it.
        Files.writeString(data().resolve("pirate.yml"), "msg_fuel_add: \"Arr, %1$d %2$s for the fire\"\n");
        start("language: pirate.yml\n");
        right(Material.COAL, 5);
        // The "[BF] " prefix comes from the plug-in, not from pirate.yml.
        assertTrue(state("Steve").endsWith("told [[BF] Arr, 5 COAL for the fire]"));

        // pirate.yml stays in the folder, but the rewritten config no longer names it.
        start("verbose: false\n");
        right(Material.COAL, 5);
        assertTrue(state("Steve").endsWith("told []"));
    }

    @Test
    void leftClickDropsTheOutputOnTheClickedSideOnly() throws Exception {
        start("");
        slot(0, Material.IRON_ORE, 9);
        slot(2, Material.IRON_INGOT, 7);
        click("Steve", LEFT_CLICK_BLOCK, Material.AIR, 0, 0);
        // The furnace sits at 0,64,0 and host.click always hits the NORTH face (0,0,-1), so the
        // ingots land at 0,64,-1 while the ore in slot 0 stays.
        assertEquals("[9 IRON_ORE, 0 AIR, 0 AIR] hand 0 AIR drops [7 IRON_INGOT at 0,64,-1] told [[BF] You strike the furnace causing 7 IRON_INGOT to fall]", state("Steve"));
        // Slot 2 is now empty, so a second strike drops nothing and says nothing.
        click("Steve", LEFT_CLICK_BLOCK, Material.AIR, 0, 0);
        assertEquals("[9 IRON_ORE, 0 AIR, 0 AIR] hand 0 AIR drops [] told []", state("Steve"));
    }

    @Test
    void rightClickWithASmeltableLoadsTheReagentSlot() throws Exception {
        start("");
        // DENY keeps the window shut. All 20 ore go in, and the hand ends as an AIR stack of 0.
        assertEquals(Result.DENY, right(Material.IRON_ORE, 20).useInteractedBlock());
        assertEquals("[20 IRON_ORE, 0 AIR, 0 AIR] hand 0 AIR drops [] told [[BF] You add 20 IRON_ORE to be smelted]", state("Steve"));

        slot(0, Material.IRON_ORE, 50);
        slot(2, Material.IRON_INGOT, 3);
        // Trace: 50 in the slot plus 20 held would be 70, which is over the 64 stack limit, so 14
        // go in and 6 stay in the hand; the 3 ingots in slot 2 are untouched.
        right(Material.IRON_ORE, 20);
        assertEquals("[64 IRON_ORE, 0 AIR, 3 IRON_INGOT] hand 6 IRON_ORE drops [] told [[BF] You add 14 IRON_ORE to be smelted]", state("Steve"));
        // The slot is already at 64, so none of the 6 move.
        right(Material.IRON_ORE, 6);
        assertTrue(state("Steve").endsWith("hand 6 IRON_ORE drops [] told [[BF] You cannot add anymore IRON_ORE to be smelted]"));

        // A different smeltable replaces the reagent. Both the 64 ore and the 3 ingots from the
        // output drop at 0,64,-1, and the 10 sand go in.
        right(Material.SAND, 10);
        assertTrue(state("Steve").startsWith("[10 SAND, 0 AIR, 0 AIR] hand 0 AIR drops [64 IRON_ORE at 0,64,-1, 3 IRON_INGOT at 0,64,-1]"));
        // Sand with data 1 is refused by a slot holding sand with data 0, and the hand keeps all
        // 5.
        click("Steve", RIGHT_CLICK_BLOCK, Material.SAND, 5, 1);
        assertEquals("[10 SAND, 0 AIR, 0 AIR] hand 5 SAND drops [] told [[BF] You cant mix different types of SAND]", state("Steve"));

        // A new host brings an empty furnace. With ignoreByteMismatch the data byte is
        // disregarded, so 10 + 5 gives 15.
        start("ignoreByteMismatch: true\n");
        slot(0, Material.SAND, 10);
        click("Steve", RIGHT_CLICK_BLOCK, Material.SAND, 5, 1);
        assertTrue(state("Steve").startsWith("[15 SAND, 0 AIR, 0 AIR] hand 0 AIR"));
    }

    @Test
    void rightClickWithFuelLoadsTheFuelSlot() throws Exception {
        start("");
        slot(1, Material.COAL, 50);
        // 50 + 20 is over 64, so 14 go in and 6 stay; the next click, with those 6, finds the slot
        // full.
        assertEquals(Result.DENY, right(Material.COAL, 20).useInteractedBlock());
        right(Material.COAL, 6);
        // Both messages appear because state was not called between the two clicks.
        assertEquals("[0 AIR, 64 COAL, 0 AIR] hand 6 COAL drops [] told [[BF] You add 14 COAL as fuel, [BF] You cannot add anymore COAL as fuel]", state("Steve"));

        // Wood replaces coal as fuel and the full 64 coal drops. The output slot is empty, so only
        // the coal drops.
        right(Material.WOOD, 8);
        assertTrue(state("Steve").startsWith("[0 AIR, 8 WOOD, 0 AIR] hand 0 AIR drops [64 COAL at 0,64,-1]"));
        // Data 2 against data 0 is refused when ignoreByteMismatch is left off.
        click("Steve", RIGHT_CLICK_BLOCK, Material.WOOD, 5, 2);
        assertEquals("[0 AIR, 8 WOOD, 0 AIR] hand 5 WOOD drops [] told [[BF] You cant mix different types of WOOD]", state("Steve"));
    }

    @Test
    void onlyPermittedPlayersWorkUnlockedFurnaces() throws Exception {
        start("");
        // Bob never gets betterfurnaces.user, so even a smeltable is refused.
        click("Bob", RIGHT_CLICK_BLOCK, Material.IRON_ORE, 20, 0);
        assertEquals("[0 AIR, 0 AIR, 0 AIR] hand 20 IRON_ORE drops [] told [[BF] Permission denied for this furnace]", state("Bob"));
        // ALLOW lets the window open; the stone neither moves nor draws a message.
        assertEquals(Result.ALLOW, right(Material.STONE, 1).useInteractedBlock());
        assertEquals("[0 AIR, 0 AIR, 0 AIR] hand 1 STONE drops [] told []", state("Steve"));
        host.player("Steve").setItemInHand(new ItemStack(Material.IRON_ORE, 20));
        // The stone block at 5,64,5 is not a furnace and has no state, so the held ore stays in
        // the hand and nothing is said.
        host.click("Steve", RIGHT_CLICK_BLOCK, new Block(host.world, Material.STONE, 5, 64, 5));
        assertEquals("[0 AIR, 0 AIR, 0 AIR] hand 20 IRON_ORE drops [] told []", state("Steve"));

        for (String protection : List.of("Deadbolt", "Lockette", "LWC")) {
            start("", protection);
            // Locks are keyed on the Block object, which defines no equals of its own, and every
            // start builds a new furnace, so a lock from an earlier pass never applies to a later
            // one.
            host.lock(protection, "Alice");
            right(Material.IRON_ORE, 20);
            assertEquals("[0 AIR, 0 AIR, 0 AIR] hand 20 IRON_ORE drops [] told [[BF] This furnace is locked]", state("Steve"));
            // The admin permission lets Steve past another player's lock.
            host.player("Steve").permissions.add("betterfurnaces.admin");
            right(Material.IRON_ORE, 20);
            // The protection name becomes the failure message, showing which plug-in failed.
            assertTrue(state("Steve").startsWith("[20 IRON_ORE, 0 AIR, 0 AIR] hand 0 AIR"), protection);
        }
    }
}
