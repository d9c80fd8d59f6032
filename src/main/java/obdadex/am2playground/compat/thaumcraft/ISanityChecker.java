/*
 * Declares an empty interface with no methods or constants of its own.
 */
package obdadex.am2playground.compat.thaumcraft;

public interface ISanityChecker {}
