/*
 * Adds "grimoire" to Bibliocraft's allowed books when it is missing, updating the config string,
 * the saved config entry and the parsed books array in turn.
 */
package obdadex.am2playground.compat.bibliocraft;

import obdadex.am2playground.AM2PG;

import jds.bibliocraft.Config;

import org.apache.commons.lang3.ArrayUtils;

public class BibliocraftCompat
{
    public static void bibliocraft()
    {
        if (ArrayUtils.contains(Config.books, "grimoire"))
            AM2PG.LOG.info("Bibliocraft already respects AM2PlayGround books? NICE!");
        else
        {
            AM2PG.LOG.info("Adjusting some book names to Bibliocraft config");
            // The leading space lands on the earlier entry after the split, so "a,b" becomes "a,b
            // ,grimoire" and then ["a", "b ", "grimoire"].
            Config.allowedBooks = (Config.allowedBooks + " ,grimoire");
            Config.bConfig.get("general", "AllowedBooks", false).set(Config.allowedBooks);
            Config.bConfig.save();
            // The array is rebuilt last, so the contains check on a later call sees "grimoire".
            Config.books = Config.allowedBooks.split(",");
        }
    }

}
