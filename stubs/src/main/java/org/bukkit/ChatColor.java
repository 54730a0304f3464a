// Stand-in for the Bukkit API, not the real one.
package org.bukkit;

public enum ChatColor
{
	AQUA;

	@Override
	public String toString()
	{
		return "\u00a7b";
	}
}
