// Stand-in for Bukkit's scheduler, run on the server's ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	
	private final List<Runnable> tasks = new ArrayList<>();
	private long tick;
	
	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		long first = tick + delay;
		tasks.add(() -> {
			// A period of 0 throws here; Bukkit treats it as 1.
			if(tick >= first && (tick - first) % period == 0) task.run();
		});
		return tasks.size();
	}
	
	public void tick() {
		tick++;
		for(Runnable task : new ArrayList<>(tasks)) task.run();
	}

}
