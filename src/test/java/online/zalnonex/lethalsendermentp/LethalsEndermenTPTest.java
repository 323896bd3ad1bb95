/*
 * Drives the plug-in end to end through a server fed console lines, checking printed output, the
 * config file on disk, the static Config fields and where entities end up. Each server test calls
 * start first, which builds a new server over the temporary plugins folder; run then clears the
 * shared out list, feeds its lines in order and returns what they printed. The last tests call
 * LocationUtil.getSafePlayerTPLoc and YamlHelper directly, setting Config.tpDistance and
 * Config.debug themselves because those fields are static and carry over from earlier tests.
 */
package online.zalnonex.lethalsendermentp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import online.zalnonex.lethalsendermentp.smc.v0_4.YamlHelper;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

class LethalsEndermenTPTest {
	/**
	 * JUnit gives each test its own empty directory, so config.yml never exists before a test's
	 * first start.
	 */
	@TempDir
	File plugins;
	/**
	 * Receives every line the server prints; run and the first test clear it so each check sees
	 * only the lines of its own step.
	 */
	private final List<String> out = new ArrayList<>();
	private StandInServer server;

	/** Starts the stand-in server with the plug-in, as the README's start does. */
	private void start() throws ReflectiveOperationException {
		server = new StandInServer(plugins, out::add);
		server.start();
	}

	/** Runs console lines and returns what they printed. */
	private List<String> run(String... lines) {
		out.clear();
		for (String line : lines) {
			server.console(line);
		}
		// A copy, so the next run's clear leaves a returned list unchanged.
		return List.copyOf(out);
	}

	private Path config() {
		return new File(plugins, "LethalsEndermenTP/config.yml").toPath();
	}

	@Test
	void firstStartCreatesConfigAndLoadsIt() throws Exception {
		start();
		// The empty folder makes the first start write config.yml before loading it; the second
		// start on the same folder only loads, showing the file is kept.
		assertEquals(List.of("[LETP] created config.yml.", "-= LETP Config Loaded =-"), out);
		assertTrue(Files.isRegularFile(config()));
		out.clear();
		start();
		assertEquals(List.of("-= LETP Config Loaded =-"), out);
	}

	@Test
	void helpOnlyForAdmins() throws Exception {
		start();
		List<String> help = run("letp");
		assertEquals(10, help.size());
		assertEquals("---== Lethal's EnderTP ==---", help.get(0));
		// An unknown subcommand under the other label prints the same ten help lines.
		assertEquals(help, run("lethalsendermentp nonsense"));
		// A player lacking admin rights gets no output at all, help included.
		assertEquals(List.of(), run("player Alex 0 64 0 0", "as Alex letp"));
	}

	@Test
	void reloadReadsChangedConfig() throws Exception {
		start();
		Files.writeString(config(), "debug: true\nthreshold: 0\ndelay: 40\n");
		// Threshold 0 is raised to 1 and the absent tpDistance key falls back to 5 and is listed,
		// while delay 40 is taken as written.
		assertEquals(List.of("[LETP] Threshold was less than or equal to 0! Setting to 1(default)",
				"[LETP] TpDistance was less than or equal to 0! Setting to 5(default)",
				"[LETP] The following keys not loaded: [tpDistance]"), run("letp reload"));
		assertTrue(Config.debug);
		assertEquals(1, Config.threshold);
		assertEquals(40, Config.delay);
		assertEquals(5.0, Config.tpDistance);
	}

	@Test
	void debugIsSavedInConfig() throws Exception {
		start();
		assertEquals(List.of("[LETP] Display debug ON"), run("letp debug on"));
		assertTrue(Config.debug);
		assertTrue(Files.readString(config()).contains("debug: true"));
		// Any argument other than on turns debug off.
		assertEquals(List.of("[LETP] Display debug OFF"), run("letp debug maybe"));
		assertFalse(Config.debug);
		assertTrue(Files.readString(config()).contains("debug: false"));
	}

	@Test
	void hitsCountAndDropAfterDelay() throws Exception {
		start();
		// Each hit prints its count to the player and the console; after 200 ticks the count falls
		// back by one, so the second hit counts from 0 again and the enderman stays put.
		List<String> printed = run("letp debug on", "player Steve 0 64 0 0", "enderman E1 10 64 0",
				"hit Steve E1", "tick 200", "hit Steve E1", "where E1");
		assertEquals(List.of("[LETP] Display debug ON",
				"Steve> [LETP] 0 hits +1", "[LethalsETP] Steve 0 hits +1",
				"Steve> [LETP] 1 hits -1", "[LethalsETP] Steve 1 hits -1",
				"Steve> [LETP] 0 hits +1", "[LethalsETP] Steve 0 hits +1",
				"E1 is at 10.0 64.0 0.0 yaw 0.0"), printed);
	}

	@Test
	void bypassIsNeverCounted() throws Exception {
		start();
		// With the bypass permission no hit is counted or printed, and three hits leave the
		// enderman where he was.
		assertEquals(List.of("[LETP] Display debug ON", "E1 is at 10.0 64.0 0.0 yaw 0.0"),
				run("letp debug on", "player Steve 0 64 0 0", "perm Steve lethals.endermentp.bypass", "enderman E1 10 64 0",
						"hit Steve E1", "hit Steve E1", "hit Steve E1", "where E1"));
	}

	@Test
	void quickHitsInTheOpenPullTheEnderman() throws Exception {
		start();
		// The second quick hit, with nothing overhead, pulls the enderman to the player's spot.
		assertEquals(List.of("E1 is at 10.0 64.0 0.0 yaw 0.0", "E1 is at 0.0 64.0 0.0 yaw 0.0"),
				run("player Steve 0 64 0 0", "enderman E1 10 64 0", "hit Steve E1", "where E1", "hit Steve E1", "where E1"));
	}

	@Test
	void quickHitsUnderACeilingMoveThePlayerNextTick() throws Exception {
		start();
		// Stone two blocks above the player's feet turns the pull into a player move that waits
		// one tick: yaw -90 faces +x, so the spot is 10 + 5 = 15, centred to 15.5, z 0.5, turned
		// round to yaw 90.
		assertEquals(List.of("Steve is at 0.0 64.0 0.0 yaw -90.0", "Steve is at 15.5 64.0 0.5 yaw 90.0"),
				run("player Steve 0 64 0 -90", "setblock 0 66 0 STONE", "enderman E1 10 64 0",
						"hit Steve E1", "hit Steve E1", "where Steve", "tick 1", "where Steve"));
		// high in the air there is nothing to stand on near the enderman: he stays
		assertEquals(List.of("Steve is at 0.0 300.0 0.0 yaw -90.0"),
				run("player Steve 0 300 0 -90", "setblock 0 302 0 STONE", "hit Steve E1", "tick 1", "where Steve"));
	}

	@Test
	void safeSpotLiesPastTheEndermanTheWayThePlayerFaces() {
		Config.tpDistance = 5;
		Config.debug = false;
		World world = new World();
		// player's yaw, then the spot's x, z and yaw
		float[][] facings = { { 0, 10.5f, 5.5f, 180 }, { 90, 5.5f, 0.5f, -90 }, { 180, 10.5f, -4.5f, 0 }, { -90, 15.5f, 0.5f, 90 } };
		for (float[] facing : facings) {
			assertEquals(new Location(world, facing[1], 64, facing[2], facing[3]),
					LocationUtil.getSafePlayerTPLoc(new Location(world, 0, 64, 0, facing[0]), new Location(world, 10, 64, 0, 0)));
		}
	}

	@Test
	void blockedSpotOrSpotOnGlassGivesWayToTheNearestSafeOne() {
		Config.tpDistance = 5;
		Config.debug = false;
		World blocked = new World();
		// The spot at x 15 is filled, so the nearest free spot one block back, x 14.5, is chosen.
		blocked.setType(15, 64, 0, Material.STONE);
		World onGlass = new World();
		// Glass counts as solid but not occluding, and standing on it is refused just like the
		// filled spot.
		onGlass.setType(15, 63, 0, Material.GLASS);
		for (World world : List.of(blocked, onGlass)) {
			assertEquals(new Location(world, 14.5, 64, 0.5, 90),
					LocationUtil.getSafePlayerTPLoc(new Location(world, 0, 64, 0, -90), new Location(world, 10, 64, 0, 0)));
		}
	}

	@Test
	void yamlNumbersOutOfBoundsOrMissingAreListed() {
		// low 1 is raised to the minimum 2, high 9.5 cut to the maximum 8, missing none gets the
		// default 7, and non-numeric word gives -1 without being listed; clamped and missing keys
		// are added to notSet in call order.
		YamlConfiguration yaml = YamlConfiguration.loadConfiguration(new StringReader("low: 1\nhigh: 9.5\nword: abc\n"));
		List<String> notSet = new ArrayList<>();
		assertEquals(2, YamlHelper.getInt(yaml, "", "low", notSet, 0, 2, 8));
		assertEquals(8, YamlHelper.getInt(yaml, "", "high", notSet, 0, 2, 8));
		assertEquals(7, YamlHelper.getInt(yaml, "", "none", notSet, 7, 2, 8));
		assertEquals(-1, YamlHelper.getInt(yaml, "", "word", notSet, 7, null, null));
		assertEquals(2.0, YamlHelper.getDouble(yaml, "", "low", notSet, 0, 2.0, 8.0));
		assertEquals(8.0, YamlHelper.getDouble(yaml, "", "high", notSet, 0, 2.0, 8.0));
		assertEquals(7.0, YamlHelper.getDouble(yaml, "", "none", notSet, 7, 2.0, 8.0));
		assertEquals(-1.0, YamlHelper.getDouble(yaml, "", "word", notSet, 7, null, null));
		assertEquals(List.of("low", "high", "none", "low", "high", "none"), notSet);
	}

	@Test
	void colorCodeKeepsDoubledAmpersands() {
		// A single ampersand before a code becomes the section sign, a doubled one is left as one
		// literal ampersand, and null passes through.
		assertEquals("\u00A7cRed &c plain", YamlHelper.colorCode("&cRed &&c plain"));
		assertNull(YamlHelper.colorCode(null));
	}
}
