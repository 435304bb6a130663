/*
 * Manages up to three YAML files for one module, all under the Modules folder in the plugin data
 * folder. The main file is named after the module type, and two extra files are picked by index 1
 * and by any other index, each with its own File and loaded configuration. The constructor loads
 * the main file and writes its defaults, while the extra files are set up only by
 * createModuleConfig(name, index). Every default added through addDefault is kept in a map and
 * written, along with a Check flag that defaults to true, into whichever file addDefaults targets.
 */
package lorvotia.gervobis.config;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import lorvotia.gervobis.main.LorvoTia;
import lorvotia.gervobis.manager.ModuleType;

import org.bukkit.configuration.file.YamlConfiguration;

public class ModuleConfig {
	
	/**
	 * file pairs with moduleConfig, file2 with moduleConfig2 (index 1), and file3 with
	 * moduleConfig3 (any other index).
	 */
	private File file, file2, file3;
	private YamlConfiguration moduleConfig, moduleConfig2, moduleConfig3;
	private ModuleType moduleType;
	/**
	 * Paths and values registered through addDefault. All three files share this map, so
	 * addDefaults(index) writes the same extra keys into an extra file as into the main one.
	 */
	private HashMap<String, Object> defaults;
	
	public ModuleConfig(ModuleType moduleType) {
		this.defaults = new HashMap<>();
		this.moduleType = moduleType;
		// The order matters because addDefaults reads moduleConfig, so the file has to be loaded
		// first.
		createModuleConfig();
		addDefaults();
	}
	
	public YamlConfiguration getModuleConfig() {
		if (moduleConfig != null) {
			return moduleConfig;
		}
		createModuleConfig();
		return moduleConfig;
	}
	
	/**
	 * Index 1 selects the second file, and every other value, including 0 or 3, selects the third.
	 */
	public YamlConfiguration getModuleConfig(int index) {
		if(index == 1){
			if (moduleConfig2 != null) {
				return moduleConfig2;
			}
			createModuleConfig();
			return moduleConfig2;
		}else{
			if (moduleConfig3 != null) {
				return moduleConfig3;
			}
			createModuleConfig();
			return moduleConfig3;
		}
	}
	
	public ModuleConfig getModuleConfigClass(){
		return this;
	}
	
	/**
	 * Creates the Modules folder and an empty file when they are missing, loads the file, and
	 * saves it straight away so that it exists on disk.
	 */
	public void createModuleConfig() {
		File folder = new File(LorvoTia.getInstance().getDataFolder() + "/Modules");
		if (!folder.exists()) {
			folder.mkdir();
		}
		file = new File(LorvoTia.getInstance().getDataFolder() + "/Modules/" + moduleType.getName() + ".yml");
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		moduleConfig = YamlConfiguration.loadConfiguration(file);
		saveModuleConfig();
	}
	
	/**
	 * Same steps as for the main file, but with a file name the caller gives. For example, name
	 * "Fly" with index 1 fills file2 and moduleConfig2 from Modules/Fly.yml, and any other index
	 * fills file3 and moduleConfig3.
	 */
	public void createModuleConfig(String name, int index) {
		if(index == 1){
			File folder = new File(LorvoTia.getInstance().getDataFolder() + "/Modules");
			if (!folder.exists()) {
				folder.mkdir();
			}
			file2 = new File(LorvoTia.getInstance().getDataFolder() + "/Modules/" + name + ".yml");
			if (!file2.exists()) {
				try {
					file2.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			moduleConfig2 = YamlConfiguration.loadConfiguration(file2);
			saveModuleConfig(1);
		}else{
			File folder = new File(LorvoTia.getInstance().getDataFolder() + "/Modules");
			if (!folder.exists()) {
				folder.mkdir();
			}
			file3 = new File(LorvoTia.getInstance().getDataFolder() + "/Modules/" + name + ".yml");
			if (!file3.exists()) {
				try {
					file3.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			moduleConfig3 = YamlConfiguration.loadConfiguration(file3);
			saveModuleConfig(2);
		}
	}
	
	/**
	 * IO failures are only printed, so callers cannot tell whether the save worked.
	 */
	public void saveModuleConfig() {
		try {
			moduleConfig.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void saveModuleConfig(int index) {
		if(index == 1){
		try {
			moduleConfig2.save(file2);
		} catch (IOException e) {
			e.printStackTrace();
		}
		}else{
			try {
				moduleConfig3.save(file3);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Every call stores the pair and rewrites the whole main file, so adding n defaults in a row
	 * saves n times. A later value for the same path replaces the earlier one in the map, but it
	 * never overwrites a value already in the file.
	 */
	public void addDefault(String path, Object value) {
		this.defaults.put(path, value);
		addDefaults();
	}
	
	public void addDefaults() {
		// Check is added on every call, so each module file gets Check: true unless the file
		// already holds a value for it.
		getModuleConfig().addDefault("Check", true);
		
		for (String path : this.defaults.keySet()) {
			getModuleConfig().addDefault(path, this.defaults.get(path));
		}
		
		getModuleConfig().options().copyDefaults(true);
		saveModuleConfig();
	}
	
	public void addDefaults(int index) {
		if(index==1){
		getModuleConfig(1).addDefault("Check", true);
		
		for (String path : this.defaults.keySet()) {
			getModuleConfig(1).addDefault(path, this.defaults.get(path));
		}
		
		getModuleConfig(1).options().copyDefaults(true);
		saveModuleConfig(1);
		}else{
			getModuleConfig(2).addDefault("Check", true);
			
			for (String path : this.defaults.keySet()) {
				getModuleConfig(2).addDefault(path, this.defaults.get(path));
			}
			
			getModuleConfig(2).options().copyDefaults(true);
			saveModuleConfig(2);
		}
	}

}
