/*
 * Checks a remote text file for a newer plugin version and can replace the plugin jar with a fresh
 * download. Each check method reads the whole file from url and takes its last three characters as
 * the remote version. It compares that value with the version in the plugin description. The four
 * check variants differ only in where the result is reported: the console, one player, nowhere, or
 * every privileged player plus the console through Manager.announce. Each check also stores the
 * fetched value in the shared version field, and update() later prints that field in its log
 * messages.
 */
package lorvotia.gervobis.main;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import lorvotia.gervobis.manager.Manager;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Updater {
	/**
	 * Parsed once in the constructor from pluginurl; every check method opens a fresh stream on
	 * it, so each call makes a new network read.
	 */
	private URL url;

    private JavaPlugin plugin;
    private String pluginurl;
    private String version = "";
    /**
     * Name of the jar under plugins/ that update() overwrites; the download is first written to
     * this name with ".part" appended.
     */
    private String jarName = "LorvoTia.jar";
    private String changeLog = "";

    public Updater(JavaPlugin plugin, String pluginurl) {
        try {
            this.url = new URL(pluginurl);
        } catch (MalformedURLException e) {
        }
        this.plugin = plugin;
        this.pluginurl = pluginurl;
    }

    // The remote version is taken from the last three characters of the fetched content
    public String getLastThree(String content){
		// Example: content "v1.5" gives "1.5"; content "1.5" or shorter, including an empty
		// string, is returned unchanged.
		if(content.length() > 3)
            return content.substring(content.length()-3);
		else
            return content;
	}    

    /**
     * Returns true and prints the new-version banner to the console only when the fetched value
     * differs from the local version; an IOException returns false without printing anything.
     */
    public boolean needsUpdate() {
        try {
            // Open a connection to the remote version file
            final BufferedReader in = new BufferedReader(new InputStreamReader(this.url.openStream()));
            // Read all lines
            final StringBuilder contentBuilder = new StringBuilder();

            try {
                String line;
                while ((line = in.readLine()) != null) {
                    // Lines are joined with no separator, so a file holding "1.4" and "1.5" on two
                    // lines becomes "1.41.5" and getLastThree yields "1.5".
                    contentBuilder.append(line);
                }
            } finally {
                // Closing in finally releases the connection even when readLine throws; the
                // exception still reaches the outer catch.
                in.close();
            }
            
            // Kept in the field so that a later update() call can name the version it downloads.
            this.version = getLastThree(contentBuilder.toString());
            
            // Plain string inequality, not an ordering: "1.5" against "1.4" and "1.4" against
            // "1.5" both count as a new version.
            if (!this.version.equals(this.plugin.getDescription().getVersion()) && !this.version.equals("<html>")) {
            	Bukkit.getConsoleSender().sendMessage("===========§8[§fMine§6Secure§8] §5Updater§r===========");
            	Bukkit.getConsoleSender().sendMessage("§aNew Version found: §r" + version);
            	Bukkit.getConsoleSender().sendMessage("===========§8[§fMine§6Secure§8] §5Updater§r===========");
                return true;
            } else if (this.version.equals("<html>")) {
            	this.version = this.plugin.getDescription().getVersion();
            }
            Bukkit.getConsoleSender().sendMessage("===========§8[§fMine§6Secure§8] §5Updater§r===========");
            Bukkit.getConsoleSender().sendMessage("§aPlugin is Up-To-Date: §rv" + this.version);
            Bukkit.getConsoleSender().sendMessage("===========§8[§fMine§6Secure§8] §5Updater§r===========");
			return false;
        } catch (final IOException e) {
            return false;
        }
    }
    
    /**
     * Same fetch and comparison as needsUpdate(), but the banners go to the given player instead
     * of the console.
     */
    public boolean needsUpdate(final Player player) {
        try {
            // Open a connection to the remote version file
            final BufferedReader in = new BufferedReader(new InputStreamReader(this.url.openStream()));
            // Read all lines
            final StringBuilder contentBuilder = new StringBuilder();

            try {
                String line;
                while ((line = in.readLine()) != null) {
                    contentBuilder.append(line);
                }
            } finally {
                in.close();
            }
            
            this.version = getLastThree(contentBuilder.toString());
            
            if (!this.version.equals(this.plugin.getDescription().getVersion()) && !this.version.equals("<html>")) {
            	player.sendMessage("===========§8[§fMine§6Secure§8] §5Updater§r===========");
            	player.sendMessage("§aNew Version found: §r" + version);
            	player.sendMessage("===========§8[§fMine§6Secure§8] §5Updater§r===========");
                return true;
            } else if (this.version.equals("<html>")) {
            	this.version = this.plugin.getDescription().getVersion();
            }
            player.sendMessage("===========§8[§fMine§6Secure§8] §5Updater§r===========");
            player.sendMessage("§aPlugin is Up-To-Date: §rv" + this.version);
            player.sendMessage("===========§8[§fMine§6Secure§8] §5Updater§r===========");
			return false;
        } catch (final IOException e) {
            return false;
        }
    }
    
    /**
     * Silent form of the check, for callers that only need the boolean; it still updates the
     * version field.
     */
    public boolean isUpdateAvailable() {
        try {
            // Open a connection to the remote version file
            final BufferedReader in = new BufferedReader(new InputStreamReader(this.url.openStream()));
            // Read all lines
            final StringBuilder contentBuilder = new StringBuilder();

            try {
                String line;
                while ((line = in.readLine()) != null) {
                    contentBuilder.append(line);
                }
            } finally {
                in.close();
            }
            
            this.version = getLastThree(contentBuilder.toString());
            
            if (!this.version.equals(this.plugin.getDescription().getVersion()) && !this.version.equals("<html>")) {
                return true;
            } else if (this.version.equals("<html>")) {
            	this.version = this.plugin.getDescription().getVersion();
            }
			return false;
        } catch (final IOException e) {
            return false;
        }
    }

    /**
     * Reports only a newer version, through Manager.announce; when the versions match or the read
     * fails, nothing is said and nothing is returned.
     */
    public void checkUpdate() {
        try {
            // Open a connection to the remote version file
            final BufferedReader in = new BufferedReader(new InputStreamReader(this.url.openStream()));
            // Read all lines
            final StringBuilder contentBuilder = new StringBuilder();
            try {
                String line;
                while ((line = in.readLine()) != null) {
                    contentBuilder.append(line);
                }
            } finally {
                in.close();
            }
            this.version = getLastThree(contentBuilder.toString());
            if (!this.version.equals(this.plugin.getDescription().getVersion()) && !this.version.equals("<html>")) {
                Manager.announce("===========§8[§fMine§6Secure§8] §5Updater§r===========");
                Manager.announce("§aNew Version found: §r" + this.version);
                Manager.announce("===========§8[§fMine§6Secure§8] §5Updater§r===========");
            }
        } catch (final IOException e) {
        }
    }

    /**
     * Downloads from a fixed address rather than from url, so the file read by the checks is used
     * only for the version comparison.
     */
    public void update() {
        // The relative path resolves against the server's working directory, so the file lands in
        // its plugins folder.
        final File part = new File("plugins/" + this.jarName + ".part");
        try {
        	URL download = new URL("https://updates.example/LorvoTia/LorvoTia.jar");

            BufferedInputStream in = null;
            FileOutputStream fout = null;
            try {
                this.plugin.getLogger().info("Trying to download LorvoTia " + this.version);
                in = new BufferedInputStream(download.openStream());
                fout = new FileOutputStream(part);
                final byte data[] = new byte[1024];
                int count;
                // Only count bytes are written on each pass, so a final short read adds no
                // leftover bytes from the previous chunk.
                while ((count = in.read(data, 0, data.length)) != -1) {
                    fout.write(data, 0, count);
                }
            } finally {
                // Either stream may be null if opening it threw, so each close is guarded
                // separately.
                if (in != null) {
                    in.close();
                }
                if (fout != null) {
                    fout.close();
                }
            }
            // only a whole download replaces the plug-in's jar
            Files.move(part.toPath(), new File("plugins/" + this.jarName).toPath(), StandardCopyOption.REPLACE_EXISTING);
            this.plugin.getLogger().info("Succesfully downloaded file: " + this.jarName);
            // The reload makes the server load the jar that was just moved into place.
            Bukkit.reload();
        } catch (final IOException e) {
            // Any IOException, whether from the download or the move, deletes the partial file;
            // the existing jar is replaced only if the move itself succeeds.
            part.delete();
            this.plugin.getLogger().warning("Could not download LorvoTia " + this.version + ": " + e);
        }
    }


    /**
     * Returns everything up to and including the last '/': "plugins/a/b.jar" gives "plugins/a/";
     * with no slash, lastIndexOf is -1, so the result is "".
     */
    private String getFolder(String fullPath) {
        int lastslash = fullPath.lastIndexOf("/");
        return fullPath.substring(0, lastslash + 1);
    }
}
