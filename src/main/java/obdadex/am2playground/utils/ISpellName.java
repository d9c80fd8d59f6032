/*
 * Supplies a spell's name as a string to whatever asks for it.
 */
package obdadex.am2playground.utils;

public interface ISpellName {

    String getSpellName();

}
