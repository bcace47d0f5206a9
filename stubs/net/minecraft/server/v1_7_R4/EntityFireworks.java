// Part of the stand-in for the Minecraft server: the server's firework rocket; its Bukkit wrapper is a Firework. It flies for
// (power + 1) * 10 ticks, then bursts (entity effect 17) and is gone.
package net.minecraft.server.v1_7_R4;

import org.bukkit.entity.Firework;

public class EntityFireworks extends Entity {
    private int ticksFlown;

    public EntityFireworks(World world) {
        super(world);
    }

    @Override
    protected org.bukkit.entity.Entity createBukkitEntity() {
        return new Firework();
    }

    @Override
    public void h() {
        // No random extra ticks, unlike the real firework's lifespan.
        if (++ticksFlown >= (((Firework) getBukkitEntity()).getFireworkMeta().getPower() + 1) * 10) {
            world.broadcastEntityEffect(this, (byte) 17);
            die();
        }
    }
}
