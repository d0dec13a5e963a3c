package com.ixralio.betterfurnaces;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.util.config.Configuration;

/**
 * Holds all settings in static fields, filled when load() is called. Every static
 * keeps its initial value as the default when the file lacks the key.
 */
public class Config {

    private final BetterFurnaces plugin;
    private final String repo = System.getProperty("betterfurnaces.repo", "https://repo.example/betterfurnaces/files/");
    public static boolean deadboltEnabled = false;
    public static boolean locketteEnabled = false;
    public static boolean lwcEnabled = false;
    public static boolean verbose = true;
    public static boolean ignoreByteMismatch = false;
    public static List<Material> fuels = new ArrayList<Material>();
    public static List<Material> smeltables = new ArrayList<Material>();
    /**
     * Prefix put before every player message by Util.sendMessage.
     */
    public final static String tag = ChatColor.RED + "[" + ChatColor.GOLD + "BF" + ChatColor.RED + "] " + ChatColor.WHITE;
    /**
     * The messages are format strings. A translation must keep the same argument order and kinds,
     * e.g. msg_reagent_add takes an integer then a name, or formatting throws.
     */
    public static String msg_byte_mismatch = "You cant mix different types of %1$s";
    public static String msg_reagent_add = "You add %1$d %2$s to be smelted";
    public static String msg_reagent_add_full = "You cannot add anymore %1$s to be smelted";
    public static String msg_fuel_add = "You add %1$d %2$s as fuel";
    public static String msg_fuel_add_full = "You cannot add anymore %1$s as fuel";
    public static String msg_output_drop = "You strike the furnace causing %1$d %2$s to fall";
    public static String msg_permission = "Permission denied for this furnace";
    public static String msg_locked = "This furnace is locked";

    public Config(BetterFurnaces plugin) {
        this.plugin = plugin;
    }

    /**
     * Returns false when an entry of fuels or smeltables names no Material, which ends loading there.
     */
    public boolean load() {
        loadProtection();
        try {
            loadConfig();
        } catch (IllegalArgumentException ex) {
            return false;
        }
        return true;
    }

    private void loadProtection() {
        // Each flag is true only when a plugin is registered under that exact name.
        deadboltEnabled = Bukkit.getServer().getPluginManager().getPlugin("Deadbolt") != null;
        locketteEnabled = Bukkit.getServer().getPluginManager().getPlugin("Lockette") != null;
        lwcEnabled = Bukkit.getServer().getPluginManager().getPlugin("LWC") != null;
    }

    private void loadConfig() {
        File configFile = new File(plugin.getDataFolder() + File.separator + "config.yml");
        if (!configFile.exists()) {
            // A missing config.yml is fetched from the repository before loading. Download
            // failures are logged, not rethrown.
            downloadFile("config.yml");
        }
        Configuration config = new Configuration(configFile);
        config.load();

        verbose = config.getBoolean("verbose", verbose);
        ignoreByteMismatch = config.getBoolean("ignoreByteMismatch", ignoreByteMismatch);
        // Entries are appended, never cleared, so loading again adds duplicates.
        // Material.valueOf needs the exact enum constant name and throws on an unknown one, which
        // ends loading there.
        for (String s : config.getStringList("fuels", new ArrayList<String>())) {
            fuels.add(Material.valueOf(s));
        }
        for (String s : config.getStringList("smeltables", new ArrayList<String>())) {
            smeltables.add(Material.valueOf(s));
        }

        //Now find the local messages file
        String language = config.getString("language", "english.yml");
        File langfile = new File(plugin.getDataFolder() + File.separator + language);
        if (!langfile.exists()) {
            downloadFile(language);
        }
        loadMessages(langfile);
    }

    private void loadMessages(File langfile) {
        Configuration locale = new Configuration(langfile);
        locale.load();

        // Each message keeps its built-in text when the language file lacks the key.
        msg_byte_mismatch = locale.getString("msg_byte_mismatch", msg_byte_mismatch);
        msg_reagent_add = locale.getString("msg_reagent_add", msg_reagent_add);
        msg_reagent_add_full = locale.getString("msg_reagent_add_full", msg_reagent_add_full);
        msg_fuel_add = locale.getString("msg_fuel_add", msg_fuel_add);
        msg_fuel_add_full = locale.getString("msg_fuel_add_full", msg_fuel_add_full);
        msg_output_drop = locale.getString("msg_output_drop", msg_output_drop);
        msg_permission = locale.getString("msg_permission", msg_permission);
        msg_locked = locale.getString("msg_locked", msg_locked);
    }

    /**
     * Saves repo + filename into the data folder, creating the folder first if needed. Failures
     * are logged and never rethrown, and remove the file so a later start tries again.
     */
    private void downloadFile(String filename) {
        if (!plugin.getDataFolder().exists()) {
            plugin.getDataFolder().mkdirs();
        }
        String datafile = plugin.getDataFolder().getPath() + File.separator + filename;
        String repofile = repo + filename;
        try {
            File download = new File(datafile);
            download.createNewFile();
            URL link = new URL(repofile);
            try (ReadableByteChannel rbc = Channels.newChannel(link.openStream());
                    FileOutputStream fos = new FileOutputStream(download)) {
                fos.getChannel().transferFrom(rbc, 0, 1 << 24); //16 MB max
            }

            BetterFurnaces.logger.log(Level.INFO, "BetterFurnaces: Downloaded file " + datafile);

        } catch (MalformedURLException ex) {
            BetterFurnaces.logger.log(Level.WARNING, "BetterFurnaces: Malformed URL " + repofile);
            new File(datafile).delete();
        } catch (FileNotFoundException ex) {
            BetterFurnaces.logger.log(Level.WARNING, "BetterFurnaces: File not found " + datafile);
            new File(datafile).delete();
        } catch (IOException ex) {
            BetterFurnaces.logger.log(Level.WARNING, "BetterFurnaces: IOError downloading " + repofile);
            new File(datafile).delete();
        }
    }
}
