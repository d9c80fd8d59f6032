/*
 * Lists known AM2 builds, each with a dotted version string, and checks a given version string
 * against a build's version.
 */
package obdadex.am2playground.utils;

public enum EnumAM2 {

    Undefined(null), Mithion("1.4.0.009"), ToCraft("1.4.1.001"), kutschkem("1.4.1.002"), TCLProject("1.6.7");

    private final String version;

    EnumAM2(String version) {
        this.version = version;
    }


    public boolean equalsOrHigher(String version) {
        if (version == null || version.equals(""))
            return false;
        // Undefined has a null version, and returning here keeps the split below from running on
        // null.
        if (this == Undefined) {
            return true;
        }
        String[] check = version.split("\\.");
        String[] those = this.version.split("\\.");
        try {
            for (int i = 0; i < Math.min(check.length, those.length); i++) {
                int checkPart = Integer.parseInt(check[i]);
                int thosePart = Integer.parseInt(those[i]);
                if (checkPart < thosePart)
                    return false;
                if (checkPart > thosePart)
                    return true;
            }
            return true;
        } catch (Exception i_dont_care) {
            return false;
        }
    }

    public String version(){
        return version;
    }
}
