package obdadex.am2playground.utils;

/**
 * A copy of the AM2 mark of a player: its position and dimension.
 */
public class AM2Mark {

    /**
     * All fields are final; a changed mark needs a new AM2Mark.
     */
    public final double x;
    public final double y;
    public final double z;
    public final int dimension;

    public AM2Mark(double x, double y, double z, int dimension) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.dimension = dimension;
    }
}
