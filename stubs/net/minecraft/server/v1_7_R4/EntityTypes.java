// Part of the stand-in for the Minecraft server: the server's entity registry, five maps that plug-ins fill by reflection:
// c name -> class, d class -> name, e id -> class, f class -> id, g name -> id.
package net.minecraft.server.v1_7_R4;

import java.util.HashMap;
import java.util.Map;

public class EntityTypes {
    private static Map c = new HashMap();
    private static Map d = new HashMap();
    private static Map e = new HashMap();
    private static Map f = new HashMap();
    private static Map g = new HashMap();

    static {
        // Only the bat is registered, unlike the real registry.
        register(EntityBat.class, "Bat", 65);
    }

    @SuppressWarnings("unchecked")
    private static void register(Class<? extends Entity> clazz, String name, int id) {
        c.put(name, clazz);
        d.put(clazz, name);
        e.put(id, clazz);
        f.put(clazz, id);
        g.put(name, id);
    }

    /** Stand-in: the registered name of a class, or null. */
    public static String nameOf(Class<?> clazz) {
        return (String) d.get(clazz);
    }
}
