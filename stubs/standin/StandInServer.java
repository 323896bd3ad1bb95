/* Stand-in for the Minecraft server (not its code): loads the plug-in that plugin.yml names, keeps one
 * flat world with its players and endermen, runs scheduled tasks tick by tick and reads console lines. */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Enderman;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, BukkitScheduler, PluginManager {
	private final File pluginsFolder;
	private final Consumer<String> out;
	private final World world = new World();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final Map<String, Mob> mobs = new HashMap<>();
	private final List<Handler> handlers = new ArrayList<>();
	private final TreeMap<Long, List<Runnable>> tasks = new TreeMap<>();
	private long tick;
	private int lastTaskId;
	private JavaPlugin plugin;
	private final CommandSender console = new CommandSender() {
		@Override
		public void sendMessage(String message) {
			out.accept(plain(message));
		}

		@Override
		public boolean hasPermission(String name) {
			return true;
		}
	};

	private record Handler(Listener listener, Method method) {
	}

	/** The plug-in's data folder is made in pluginsFolder; every line printed goes to out. */
	public StandInServer(File pluginsFolder, Consumer<String> out) {
		this.pluginsFolder = pluginsFolder;
		this.out = out;
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new File("plugins"), System.out::println);
		server.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			try {
				server.console(line);
			} catch (RuntimeException e) {
				System.out.println("Error: " + e);
			}
		}
		server.stop();
	}

	/** Loads the plug-in as a server does: plugin.yml, its main class, its commands, then onEnable. */
	public void start() throws ReflectiveOperationException {
		Bukkit.setServer(this);
		Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
			commands.put((String) name, new PluginCommand());
		}
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
		plugin.init(new File(pluginsFolder, (String) description.get("name")));
		plugin.onEnable();
	}

	public void stop() {
		plugin.onDisable();
	}

	/** Runs one console line; README.md lists them. */
	public void console(String line) {
		String[] words = line.trim().split("\\s+");
		switch (words[0]) {
		case "player" -> mobs.computeIfAbsent(words[1], Human::new).teleport(location(words, Float.parseFloat(words[5])));
		case "perm" -> ((Human) mobs.get(words[1])).permissions.add(words[2]);
		case "as" -> dispatch((Human) mobs.get(words[1]), words, 2);
		case "enderman" -> mobs.computeIfAbsent(words[1], name -> new EndermanMob()).teleport(location(words, 0));
		case "setblock" -> world.setType(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]),
				Material.valueOf(words[4].toUpperCase()));
		case "hit" -> callEvent(new EntityDamageByEntityEvent(mobs.get(words[1]), mobs.get(words[2])));
		case "tick" -> runTicks(Long.parseLong(words[1]));
		case "where" -> {
			Location at = mobs.get(words[1]).getLocation();
			out.accept(words[1] + " is at " + at.getX() + " " + at.getY() + " " + at.getZ() + " yaw " + at.getYaw());
		}
		default -> dispatch(console, words, 0);
		}
	}

	private Location location(String[] words, float yaw) {
		return new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), yaw);
	}

	private void dispatch(CommandSender sender, String[] words, int label) {
		PluginCommand command = commands.get(words[label]);
		if (command == null) {
			sender.sendMessage("Unknown command");
		} else {
			command.execute(sender, words[label], Arrays.copyOfRange(words, label + 1, words.length));
		}
	}

	private void callEvent(Object event) {
		for (Handler handler : handlers) {
			if (handler.method().getParameterTypes()[0].isInstance(event)) {
				try {
					handler.method().invoke(handler.listener(), event);
				} catch (ReflectiveOperationException e) {
					// Bukkit logs an exception from a handler and goes on to the remaining
					// handlers; this stub stops at the first failure and throws.
					throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName() + " to " + handler.method(), e);
				}
			}
		}
	}

	private void runTicks(long count) {
		for (long end = tick + count; tick < end;) {
			List<Runnable> due = tasks.remove(++tick);
			if (due != null) {
				due.forEach(Runnable::run);
			}
		}
	}

	private static String plain(String message) {
		return message.replaceAll("\u00A7.", "");
	}

	@Override
	public CommandSender getConsoleSender() {
		return console;
	}

	@Override
	public BukkitScheduler getScheduler() {
		return this;
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	@Override
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			// Only public methods are found here, and any single parameter type is accepted;
			// Bukkit also registers non-public handler methods declared on the class and requires
			// the parameter to be an Event.
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				handlers.add(new Handler(listener, method));
			}
		}
		handlers.sort(Comparator.comparing(handler -> handler.method().getAnnotation(EventHandler.class).priority()));
	}

	@Override
	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		// The plugin argument is ignored; Bukkit throws when the plugin is not enabled.
		tasks.computeIfAbsent(tick + Math.max(delay, 1), due -> new ArrayList<>()).add(task);
		return ++lastTaskId;
	}

	private static class Mob implements Entity {
		private final EntityType type;
		private Location location;

		Mob(EntityType type) {
			this.type = type;
		}

		@Override
		public EntityType getType() {
			return type;
		}

		@Override
		public Location getLocation() {
			return location.clone();
		}

		@Override
		public boolean teleport(Location location) {
			// Teleporting always succeeds here; Bukkit returns false for an entity that is dead or
			// carries passengers, and fires a teleport event for players.
			this.location = location.clone();
			return true;
		}

		@Override
		public boolean teleport(Entity destination) {
			return teleport(destination.getLocation());
		}
	}

	private static class EndermanMob extends Mob implements Enderman {
		EndermanMob() {
			super(EntityType.ENDERMAN);
		}
	}

	/** A player; what is sent to him is printed with his name in front. */
	private class Human extends Mob implements Player {
		private final String name;
		private final UUID uniqueId = UUID.randomUUID();
		private final Set<String> permissions = new HashSet<>();

		Human(String name) {
			super(EntityType.PLAYER);
			this.name = name;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public UUID getUniqueId() {
			return uniqueId;
		}

		@Override
		public boolean hasPermission(String name) {
			// Only permissions added with the perm line count; Bukkit also grants the defaults
			// declared in plugin.yml, such as those given to every player or to operators.
			return permissions.contains(name);
		}

		@Override
		public void sendMessage(String message) {
			out.accept(name + "> " + plain(message));
		}
	}
}
