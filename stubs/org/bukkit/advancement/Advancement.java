// Stand-in for Bukkit.
package org.bukkit.advancement;

import org.bukkit.NamespacedKey;

public interface Advancement {

    NamespacedKey getKey();
}
