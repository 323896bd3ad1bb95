/*
 * Finds a teleport destination for a player near an enderman. getSafePlayerTPLoc places a target a
 * configured distance past the enderman along the player's facing axis and turns it to face back.
 * checkVolume then searches nearby spots, nearest first, until one passes both the enderman and
 * player safety checks. If no spot passes, the player's own location is returned.
 */
package online.zalnonex.lethalsendermentp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class LocationUtil {
    private static class Vector3D {
        public int x;
        public int y;
        public int z;

        private Vector3D(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }

        /**
         * Builds every offset of a cube from min to max on each axis; for (-3, 3) that is 7 × 7 ×
         * 7 = 343 entries, with (0,0,0) first after sorting.
         */
        public static Vector3D[] createVolume(int min, int max) {
            List<Vector3D> pos = new ArrayList<>();
            for (int x = min; x <= max; x++) {
                for (int y = min; y <= max; y++) {
                    for (int z = min; z <= max; z++) {
                        pos.add(new Vector3D(x, y, z));
                    }
                }
            }

            // nearest offsets first, by squared distance from the centre
            Collections.sort(pos, new Comparator<Vector3D>() {
                @Override
                public int compare(Vector3D first, Vector3D second) {
                    // Squared lengths here are at most 27, so the subtraction cannot overflow;
                    // Collections.sort is stable, so equal lengths keep their generation order.
                    return first.x * first.x + first.y * first.y + first.z * first.z - (second.x * second.x + second.y * second.y + second.z * second.z);
                }
            });
            return pos.toArray(new Vector3D[0]);
        }
    }

    private final static Vector3D[] VOLUME = Vector3D.createVolume(-3, 3);

    /**
     * True only when the block here and the two above it are all air, a three-block-tall gap.
     */
    public static boolean isEndermanSafeLocation(Location loc) {
        World w = loc.getWorld();
        int x = loc.getBlockX();
        int y = loc.getBlockY();
        int z = loc.getBlockZ();
        Material feet = w.getBlockAt(x, y, z).getType();
        Material head = w.getBlockAt(x, y + 1, z).getType();
        Material above = w.getBlockAt(x, y + 2, z).getType();
        if (feet.isAir() && head.isAir() && above.isAir()) {
            return true;
        }
        return false;
    }

    public static Location getSafePlayerTPLoc(Location player, Location enderman) {
        double ex = enderman.getX();
        double ez = enderman.getZ();
        double pY = player.getY();
        float pYaw = player.getYaw();
        double newX = ex;
        double newZ = ez;

        // Yaw from 135 up, or below -135, counts as facing north, so the target goes on the
        // negative Z side of the enderman.
        if (pYaw >= 135 || pYaw < -135) {
            newZ = ez - Config.tpDistance;

        } else if (pYaw >= -135 && pYaw < -45) {  // facing east
            newX = ex + Config.tpDistance;

        } else if (pYaw >= -45 && pYaw < 45) {  // facing south
            newZ = ez + Config.tpDistance;

        } else if (pYaw >= 45 && pYaw < 135) {  // facing west
            newX = ex - Config.tpDistance;

        }

        // Reverses the facing so the player looks back toward the enderman; e.g. 90 becomes 270,
        // wrapped to -90.
        float newYaw = pYaw + 180;
        if (newYaw > 180) {
            newYaw -= 360;
        }

        Location tele = enderman.clone();
        tele.setX(newX);
        tele.setZ(newZ);
        tele.setYaw(newYaw);
        // Height comes from the player, while the world and pitch come from the enderman's clone.
        tele.setY(pY);

        debug("§aPlayer Loc: " + locToString(player));
        debug("§aStart Temp Loc: " + locToString(tele));

        try {
            Location newLoc = checkVolume(tele, 0);
            // Centres the result on its block.
            newLoc.setX(newLoc.getBlockX() + 0.5);
            newLoc.setZ(newLoc.getBlockZ() + 0.5);
            debug("§aTP Loc: " + locToString(newLoc));
            return newLoc;
        } catch (Exception e) {
            debug("§aTP (player) Loc: " + locToString(player));
            // Returns the player's own Location object, not a copy.
            return player;
        }

    }

    private static void debug(String msg) {
        if (Config.debug) {
            Bukkit.getConsoleSender().sendMessage(Main.LOGO + msg);
        }
    }

    private static String locToString(Location loc) {
        return "[" + loc.getBlockX() + ", " + loc.getBlockY() + ", " + loc.getBlockZ() + "]";
    }

    /**
     * Starts at orig and, while the spot fails either check, moves to orig plus the next VOLUME
     * offset passed through amplify. Once the offsets run out it recurses with offset one higher,
     * and reaching 200 throws.
     */
    private static Location checkVolume(Location orig, int offset) throws Exception {
        if (offset < 0) {
            offset = 0;
        }
        if (offset >= 200) {
            throw new Exception("Could not get new desired location");
        }
        Location loc = orig.clone();
        int i = 0;
        while (!isEndermanSafeLocation(loc) || !isPlayerSafeLocation(loc)) {
            double x = orig.getX() + amplify(VOLUME[i].x, offset);
            double y = orig.getY() + amplify(VOLUME[i].y, offset);
            double z = orig.getZ() + amplify(VOLUME[i].z, offset);
            loc.setX(x);
            loc.setY(y);
            loc.setZ(z);
            i++;
            if (i >= VOLUME.length) {
                loc = checkVolume(orig, offset + 1);
                // increase offset here by 1
                break;
            }
        }
        debug("    §e" + offset + ": §f" + LocationUtil.locToString(loc) + " §e- enderSafe:" + isEndermanSafeLocation(loc) + ", playerSafe:" + isPlayerSafeLocation(loc));
        return loc;
    }

    /**
     * Pushes a nonzero component further from zero by offset and leaves zero alone. With offset 2,
     * -3 becomes -5 and 1 becomes 3, so higher offsets sample a wider, sparser shell.
     */
    private static int amplify(int i, int offset) {
        if (i > 0) {
            return i + Math.abs(offset);
        } else if (i < 0) {
            return i - Math.abs(offset);
        }
        return i;
    }

    private static boolean isPlayerSafeLocation(Location loc) {
        World w = loc.getWorld();
        int x = loc.getBlockX();
        int y = loc.getBlockY();
        int z = loc.getBlockZ();
        // A player needs a solid, occluding block underneath plus air at feet and head.
        Material ground = w.getBlockAt(x, y - 1, z).getType();
        Material feet = w.getBlockAt(x, y, z).getType();
        Material head = w.getBlockAt(x, y + 1, z).getType();

        if (LocationUtil.isSolidBlock(ground) && feet.isAir() && head.isAir()) {
            return true;
        }
        return false;
    }

    private static boolean isSolidBlock(Material m) {
        if (m.isSolid() && m.isOccluding()) {
            return true;
        }
        return false;
    }
}
