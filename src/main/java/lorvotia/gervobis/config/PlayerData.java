/*
 * Stores each player's kick count, ban flag and ban reason in one playerData.yml file in the
 * plugin data folder, under keys of the form Players.<uuid>. The file is loaded on first access,
 * and every setter saves the whole file at once, so the values last across restarts.
 */
package lorvotia.gervobis.config;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import lorvotia.gervobis.main.LorvoTia;

import org.bukkit.configuration.file.YamlConfiguration;

public class PlayerData {

	private static File file;
	private static YamlConfiguration playerData;

	public static YamlConfiguration getPlayerData() {
		if (playerData != null) {
			return playerData;
		}
		createPlayerData();
		return playerData;
	}

	public static void createPlayerData() {
		file = new File(LorvoTia.getInstance().getDataFolder() + "/playerData.yml");
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		playerData = YamlConfiguration.loadConfiguration(file);
		savePlayerData();
	}

	public static void savePlayerData() {
		try {
			playerData.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns null, not 0, when no count is stored, and PlayerJoin relies on this to seed 0 for
	 * new players.
	 */
	public static Integer getKicks(UUID uuid){
		if(getPlayerData().get("Players." + uuid + ".Kicks") != null){
		  return getPlayerData().getInt("Players." + uuid + ".Kicks");
		}else{
		return null;
		}  
	}
	
	/**
	 * A missing entry counts as not banned.
	 */
	public static Boolean getBanned(UUID uuid){
		if(getPlayerData().get("Players." + uuid + ".Banned") != null){
		  return getPlayerData().getBoolean("Players." + uuid + ".Banned");
		}else return false;
	}
	
	public static String getReason(UUID uuid){
		if(getPlayerData().get("Players." + uuid + ".Reason") != null){
		  return getPlayerData().getString("Players." + uuid + ".Reason");
		}else{
		return null;
		}  
	}
	
	
	/**
	 * Needs a stored count, because getKicks returns null otherwise and += unboxes it; PlayerJoin
	 * seeds 0 on join. For example, a stored 2 becomes 3 and is saved.
	 */
	public static void addKick(UUID uuid){
		Integer currentKicks = getKicks(uuid);
		currentKicks +=1;
		getPlayerData().set("Players." + uuid + ".Kicks", currentKicks);
		savePlayerData();
	}
	
    public static void setKicks(UUID uuid, Integer kicks){
    	getPlayerData().set("Players." + uuid + ".Kicks", kicks);
    	savePlayerData();
	}
    
    public static void setBanned(UUID uuid, Boolean banned){
    	getPlayerData().set("Players." + uuid + ".Banned", banned);
    	savePlayerData();
	}
    
    public static void setReason(UUID uuid, String reason){
    	getPlayerData().set("Players." + uuid + ".Reason", reason);
    	savePlayerData();
	}

}
