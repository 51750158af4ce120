/*
 * Holds the package's custom C2D_MESSAGE permission name as a string constant.
 */
package torvebex.gtasaradio;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="torvebex.gtasaradio.permission.C2D_MESSAGE";
    }
}
