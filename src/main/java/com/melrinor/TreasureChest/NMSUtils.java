package com.melrinor.TreasureChest;

import java.lang.reflect.Field;
import java.util.Map;

import net.minecraft.server.v1_7_R4.EntityTypes;

/**
 * Puts a custom entity class into the server's entity registry.
 */
public class NMSUtils {

	/**
	 * The custom class takes the name and id under which the server knows nmsClass, so the server
	 * names and saves it as that entity. nmsClass keeps its own entries, so its entities still
	 * load.
	 */
	@SuppressWarnings("unchecked")
	public void registerEntity(String name, int id, Class<?> nmsClass, Class<?> customClass) {
		// If a field cannot be read, the puts already made stay and the rest are skipped; the
		// error is only printed, never thrown.
		try {
			((Map<String, Class<?>>) registry("c")).put(name, customClass);
			((Map<Class<?>, String>) registry("d")).put(customClass, name);
			((Map<Integer, Class<?>>) registry("e")).put(id, customClass);
			((Map<Class<?>, Integer>) registry("f")).put(customClass, id);
			((Map<String, Integer>) registry("g")).put(name, id);
		} catch (ReflectiveOperationException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The fields are static, hence get(null); setAccessible lets the field be read whatever its
	 * access.
	 */
	private static Object registry(String field) throws ReflectiveOperationException {
		Field f = EntityTypes.class.getDeclaredField(field);
		f.setAccessible(true);
		return f.get(null);
	}
}
