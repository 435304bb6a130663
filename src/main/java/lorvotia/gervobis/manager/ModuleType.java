/*
 * Enumerates the detection modules, each pairing a display name with an integer count that callers
 * read through getCount; for example FLY carries 15 and ESP 0.
 */
package lorvotia.gervobis.manager;

public enum ModuleType {


	AIMBOT("Aimbot", 5), 
	BOWAIMBOT("BowAimbot", 5), 
	KILLAURA("KillAura", 4), 
	ESP("ESP", 0), 
	GLIDE("Glide", 2), 
	FASTEAT("FastEat", 2), 
	REACH("Reach", 3), 
	SPAM("Spam", 6), 
	BEDFUCKER("BedFucker", 1), 
	AUTOCLICKER("AutoClicker", 10), 
	CREATIVENUKER("CreativeNuker", 6),
	NOFALL("NoFall", 2),
	FASTBOW("FastBow", 2),
	REGEN("Regen", 2),
	FASTLADDER("FastLadder", 8),
	INVWALK("InvWalk", 3),
	NOSWING("NoSwing", 2),
	NOKNOCKBACK("NoKnockback", 3),
	FLY("Fly", 15),
	SPEED("Speed", 5),
	WATERWALK("WaterWalk", 3),
	WATERSPEED("WaterSpeed", 11),
	FLYSPEED("FlySpeed", 6),
	AUTORESPAWN("AutoRespawn", 1),
	BOATFLY("BoatFly", 15);

	/**
	 * Separate from the enum's built-in name(): getName() returns "KillAura" while name() returns
	 * "KILLAURA".
	 */
	String name;
	int count;

	ModuleType(String name, int count) { 
		this.name = name;
		this.count = count;
	}

	public String getName() {
		return this.name;
	}

	public int getCount() {
		return this.count;
	}
}
