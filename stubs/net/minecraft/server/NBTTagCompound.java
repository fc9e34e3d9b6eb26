// Stand-in for the game server's NBTTagCompound: named values, nested compounds included.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;

public class NBTTagCompound {
    private final Map<String, Object> map = new LinkedHashMap<>();

    public java.util.Set<String> keys() {
        return map.keySet();
    }

    public boolean hasKey(String key) {
        return map.containsKey(key);
    }

    public void setInt(String key, int v) { map.put(key, v); }
    public void setShort(String key, short v) { map.put(key, v); }
    public void setByte(String key, byte v) { map.put(key, v); }
    public void setFloat(String key, float v) { map.put(key, v); }
    public void setDouble(String key, double v) { map.put(key, v); }
    /**
     * Booleans are kept as Boolean here, while the game stores them as a byte, so getByte and
     * getBoolean read each other's keys there but throw ClassCastException here.
     */
    public void setBoolean(String key, boolean v) { map.put(key, v); }
    public void setString(String key, String v) { map.put(key, v); }
    public void setCompound(String key, NBTTagCompound v) { map.put(key, v); }

    public int getInt(String key) { return map.containsKey(key) ? (Integer) map.get(key) : 0; }
    public short getShort(String key) { return map.containsKey(key) ? (Short) map.get(key) : 0; }
    public byte getByte(String key) { return map.containsKey(key) ? (Byte) map.get(key) : 0; }
    public float getFloat(String key) { return map.containsKey(key) ? (Float) map.get(key) : 0F; }
    public double getDouble(String key) { return map.containsKey(key) ? (Double) map.get(key) : 0D; }
    public boolean getBoolean(String key) { return map.containsKey(key) && (Boolean) map.get(key); }
    public String getString(String key) { return map.containsKey(key) ? (String) map.get(key) : ""; }
    public NBTTagCompound getCompound(String key) { return map.containsKey(key) ? (NBTTagCompound) map.get(key) : new NBTTagCompound(); }
}
