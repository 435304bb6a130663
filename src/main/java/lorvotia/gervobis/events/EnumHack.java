/*
 * Lists the detection types along with their display names. KickBan's kick handler compares
 * getName against ModuleType names to pick the module, while its ban handler compares the constant
 * names.
 */
package lorvotia.gervobis.events;

public enum EnumHack {

	AIMBOT("Aimbot"),
	BOWAIMBOT("BowAimbot"),
	KILLAURA("KillAura"),
	ESP("ESP"),
	GLIDE("Glide"),
	FASTEAT("FastEat"),
	REACH("Reach"),
	SPAM("Spam"),
	BEDFUCKER("BedFucker"),
	AUTOCLICKER("AutoClicker"),
	CREATIVENUKER("CreativeNuker"),
	NOFALL("NoFall"),
	FASTBOW("FastBow"),
	REGEN("Regen"),
	FASTLADDER("FastLadder"),
	INVWALK("InvWalk"),
	NOSWING("NoSwing"),
	NOKNOCKBACK("NoKnockback"),
	FLY("Fly"),
	SPEED("Speed"),
	WATERWALK("WaterWalk"),
	WATERSPEED("WaterSpeed"),
	FLYSPEED("FlySpeed"),
	AUTORESPAWN("AutoRespawn"),
	BOATFLY("BoatFly"),
	;

	String name;
	
	EnumHack(String name) {
		this.name = name;
	}
	
	public String getName() {
		return this.name;
	}
	
}
