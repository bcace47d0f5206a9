/*
 * Names five treasure kinds as plain constants with no fields or behaviour.
 */
package com.melrinor.TreasureChest;

public enum TreasureType {
	Hell,
	Diamond,
	Reverse,
	Coal,
	End;
}
