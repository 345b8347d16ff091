// Stand-in of Bukkit's Entity, with the metadata that Bukkit keeps on it.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.metadata.MetadataValue;

public interface Entity {
	/** The values stored under the key, an empty list when there are none. */
	List<MetadataValue> getMetadata(String key);

	void setMetadata(String key, MetadataValue value);

	/** False once the entity is gone from the world. */
	boolean isValid();
}
