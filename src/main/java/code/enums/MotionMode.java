/*
 * Seven named motion states; their ordinals follow declaration order from zero.
 */
package code.enums;

public enum MotionMode {
	Nothing,
	SquidFire,
	Spew,
	Lift,
	GettingWater,
	Transporting,
	ExplodingAttack
}
