// Stand-in of Bukkit's MetadataValue: one value stored on an entity.
package org.bukkit.metadata;

public class MetadataValue {
	private final Object value;

	public MetadataValue(Object value) {
		this.value = value;
	}

	public int asInt() {
		return ((Number) value).intValue();
	}
}
