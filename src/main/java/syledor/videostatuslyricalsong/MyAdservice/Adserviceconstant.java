package syledor.videostatuslyricalsong.MyAdservice;

import pixel.tool.mixer.romanticvideostatus.R;

public class Adserviceconstant {
    /** The picked theme colour; 0 until one is picked. */
    public static int color;
    /** The theme style for color; the manifest's app theme until Methods.setColorTheme sets it. */
    public static int theme = R.style.AppTheme;
    /** How often the player has been opened. */
    public static int playerOpenings;
}
