// Stand-in for BiblioCraft's Config: the allowed-books setting, backed by a real config file.
package jds.bibliocraft;

import java.io.File;

import net.minecraftforge.common.config.Configuration;

public class Config
{
	public static Configuration bConfig = new Configuration(new File("config", "BiblioCraft.cfg"));
	public static String allowedBooks = bConfig.get("general", "AllowedBooks", "book, journal, notebook, manual, library, atlas, map").getString();
	public static String[] books = allowedBooks.split(",");
}
