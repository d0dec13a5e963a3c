// Stand-in for the server API's MaterialData: an item's data byte.
package org.bukkit.material;

public class MaterialData {

    private final byte data;

    public MaterialData(byte data) {
        this.data = data;
    }

    public byte getData() {
        return data;
    }
}
