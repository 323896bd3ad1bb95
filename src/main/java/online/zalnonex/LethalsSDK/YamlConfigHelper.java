package online.zalnonex.LethalsSDK;

import java.io.File;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Reads typed values from plugin YAML files, falling back to defaults and recording each missing
 * or clamped key as "path.child" in an optional errors list.
 */
public class YamlConfigHelper {

	JavaPlugin plugin;
    CommandSender console;
    
    public YamlConfigHelper(JavaPlugin instance){
    	
    	plugin = instance;
        console = plugin.getServer().getConsoleSender();
        
    }
	
	public void sendMessage(CommandSender sender, String text){
	
    	//also logs the message to console when the sender is not the console
    	
		if(sender != console){
			
			console.sendMessage(text);
			
    	}
		
		sender.sendMessage(text);
		
    }
    
    @SuppressWarnings("deprecation")
	public String colorCode(String text){
    	
    	// For example, "&&a" stays a literal "&a", while "&a" becomes a colour code. Any literal
    	// <ampersand> already in the text also turns into &.
    	if(text != null){
    	
    		//protects && so that it is not treated as a color code and
    		//can be turned back into a literal &
    		
    		text = text.replaceAll("&&", "<ampersand>");
        	
        	//converts the color code
        	
        	text = ChatColor.translateAlternateColorCodes('&', text);
        	
        	//converts <ampersand> to & for those that use &&
        	
        	text = text.replaceAll("<ampersand>", "&");
    		
    		return text;
    		
    	} else {
    		
    		return null;
    		
    	}
    	
    }
	
    public YamlConfiguration getYaml(CommandSender sender, String fileName, String logo){
    	
    	//gets the yaml file
    	
    	File file = new File(plugin.getDataFolder(),fileName);
    	
    	//checks to see if the yaml file exists
    	
    	if(!file.exists()){
    		
    		//copies the bundled resource and notes it to the sender
    		//and the console
    		
    		plugin.saveResource(fileName, true);
    		sendMessage(sender,logo + "created " + fileName + ".");
    		
    	}
    	
    	//loads the file
    	
    	return YamlConfiguration.loadConfiguration(file);
    	
    }
    
    /**
     * Missing paths are created before they are read, so callers always get back a section for an
     * unset path.
     */
    public ConfigurationSection getPath(YamlConfiguration config, String structurePath){
    	
    	//checks if the path is set
    	
    	if(!config.isSet(structurePath)){
    		
    		//creates the path
    		
    		config.createSection(structurePath);
    		
    	}
    	
    	//returns the section
    	
    	return config.getConfigurationSection(structurePath);
    	
    }
    
    /**
     * A null pathname means the root. When a child is given, getPath creates the parent section if
     * it is missing, so even this check can add an empty section to the in-memory config.
     */
    public boolean isPathSet(YamlConfiguration config, String pathname, String child){
    	
    	if(pathname == null){
    		
    		pathname = "";
    		
    	}
    	
    	if(child == null || child.equals("")){
    	
    		return config.isSet(pathname);
    		
    	} else {
    		
    		return getPath(config, pathname).isSet(child);
    		
    	}
    	
    }
    
    public boolean getBoolean(YamlConfiguration config, String path, String child, List<String> errors, boolean default_){
    	
    	if(isPathSet(config, path, child)){
			
			return getPath(config, path).getBoolean(child);
			
		} else {
			
			if(errors != null){
			
				errors.add(path + "." + child);
				
			}
			
			return default_;
			
		}
    	
    }
    
    public int getInt(YamlConfiguration config, String path, String child, List<String> errors, int default_, Integer min, Integer max){
    	
    	//sets the int to return
    	
    	Integer ret = null;
    	
    	//reads the value if the path is set
    	
    	if(isPathSet(config, path, child)){
    		
    		// ret is only null when the key is unset. A value Bukkit cannot read as a number comes
    		// back as -1, which then goes through the min and max checks like any other value.
    		ret = getPath(config, path).getInt(child, -1);
    		
    	}
    	
    	//sets the return to default if ret is null
    	
    	if(ret == null){
    		
    		if(errors != null){
    		
    			errors.add(path + "." + child);
    			
    		}
    		
    		return default_;
    		
    	}
    	
    	//checks if ret is less then the min value
    	
    	if(min != null && ret < min){
    		
    		if(errors != null){
    		
    			errors.add(path + "." + child);
    			
    		}
    		
    		return min;
    		
    	}
    	
    	//checks if ret is more then the max value
    	
    	if(max != null && ret > max){
    		
    		if(errors != null){
    		
    			errors.add(path + "." + child);
    			
    		}
    		
    		return max;
    		
    	}
    	
    	//return the int
    	
    	return ret;
    	
    }
    
    public double getDouble(YamlConfiguration config, String path, String child, List<String> errors, double default_, Double min, Double max){
    	
    	//sets the double to return
    	
    	Double ret = null;
    	
    	//sets the ret if the path is set
    	
    	if(isPathSet(config, path, child)){
    		
    		ret = getPath(config, path).getDouble(child, -1);
    		
    	}
    	
    	//set the return to default if ret is null
    	
    	if(ret == null){
    		
    		if(errors != null){
    		
    			errors.add(path + "." + child);
    			
    		}
    		
    		return default_;
    		
    	}
    	
    	//checks if ret is less then the min value
    	
    	if(min != null && ret < min){
    		
    		if(errors != null){
    		
    			errors.add(path + "." + child);
    			
    		}
    		
    		return min;
    		
    	}
    	
    	//checks if ret is more then the max value
    	
    	if(max != null && ret > max){
    		
    		if(errors != null){
    		
    			errors.add(path + "." + child);
    			
    		}
    		
    		return max;
    		
    	}
    	
    	//return the double
    	
    	return ret;
    	
    }
    
    public String getString(YamlConfiguration config, String path, String child, List<String> errors, String default_){
    	
    	if(isPathSet(config, path, child)){
    		
    		return getPath(config, path).getString(child);
    		
    	} else {
    		
    		if(errors != null){
    		
    			errors.add(path + "." + child);
    			
    		}
    		
    		return default_;
    		
    	}
    	
    }
    
    public String getStringWithColor(YamlConfiguration config, String path, String child, List<String> errors, String default_){
    	
    	String ret = getString(config, path, child, errors, default_);
    	
    	// The default is colour coded too, so a default with & codes is translated as well.
    	if(ret != null){
    		
    		ret = colorCode(ret);
    		
    	}
    	
    	return ret;
    	
    }
	
    public List<String> getStringList(YamlConfiguration config, String path, String child, List<String> errors, List<String> default_){
    	
    	if(isPathSet(config, path, child)){
    		
    		return getPath(config, path).getStringList(child);
    		
    	} else {
    		
    		if(errors != null){
    		
    			errors.add(path + "." + child);
    			
    		}
    		
    		return default_;
    		
    	}
    	
    }
    
}
