// Stand-in for the Bukkit API, which no registry here serves: only what CommandStalker and the stand-in server call.
package org.bukkit;

public enum ChatColor {
	;

	private static final String CODES = "0123456789abcdefklmnor";

	/** Turns each altColorChar that stands before a colour or format code into the section sign. */
	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		char[] text = textToTranslate.toCharArray();
		for (int i = 0; i < text.length - 1; i++) {
			if (text[i] == altColorChar && CODES.indexOf(Character.toLowerCase(text[i + 1])) >= 0) {
				text[i] = '\u00a7';
				text[i + 1] = Character.toLowerCase(text[i + 1]);
			}
		}
		return new String(text);
	}

	public static String stripColor(String input) {
		return input == null ? null : input.replaceAll("(?i)\u00a7[" + CODES + "]", "");
	}
}
