/*
 * Four squid kinds; their ordinals follow declaration order from zero.
 */
package code.enums;

public enum SquidType {
	spewer,
	transporter,
	derpy,
	exploder,
}
