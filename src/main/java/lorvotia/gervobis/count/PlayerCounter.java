/*
 * Counts, for one player and each module type, how many times that module has flagged the player,
 * and asks Manager to kick once a count reaches the module's limit. Counts are keyed by module
 * name, start at 0 for every type, and are kept at 0 or above.
 */
package lorvotia.gervobis.count;

import java.util.HashMap;

import lorvotia.gervobis.manager.Manager;
import lorvotia.gervobis.manager.ModuleType;
import lorvotia.gervobis.util.Action;

import org.bukkit.entity.Player;

public class PlayerCounter {
	
	Player player;
	HashMap<String, Integer> typeCounter;
	
	public PlayerCounter(Player player){
		this.typeCounter = new HashMap<>();
		this.player = player;
		
		for(ModuleType type : ModuleType.values()){
			this.typeCounter.put(type.getName(), 0);
		}
	}
	
	/**
	 * Kicks when the incremented count reaches type.getCount(), then starts over at 0. With a
	 * limit of 3, the count goes to 1, then 2, and the third call kicks and resets instead of
	 * storing 3.
	 */
	public void increase(ModuleType type){
		Integer actualCount = this.typeCounter.get(type.getName());
		actualCount++;
		if(actualCount < type.getCount()){
			this.typeCounter.put(type.getName(), actualCount);
		}else{
			Manager.syncAction(Action.KICK, player, type);
			this.typeCounter.put(type.getName(), 0);
		}
	}
	
	/**
	 * The count stops at 0, so a count of 0 or of 1 both end at 0.
	 */
	public void decrease(ModuleType type){
		Integer actualCount = this.typeCounter.get(type.getName());
		actualCount--;
		if(actualCount > 0){
			this.typeCounter.put(type.getName(), actualCount);
		}else{
			this.typeCounter.put(type.getName(), 0);
		}
	}
	
	public void resetType(ModuleType type){
		this.typeCounter.put(type.getName(), 0);
	}
	
	public void reset() {
		for(ModuleType type : ModuleType.values()){
			this.typeCounter.put(type.getName(), 0);
		}
	}
	
	public Integer getCount(ModuleType type){
		return this.typeCounter.get(type.getName());
	}

}
