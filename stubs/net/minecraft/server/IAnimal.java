// Stand-in for the game server's IAnimal: marks a creature.
package net.minecraft.server;

public interface IAnimal {
}
