/*
 * Holds the key strings under which settings are written to and read from SettingsStore. Each
 * constant's value equals its own name, so the stored preference keys read the same as the
 * constants.
 */
package app.quarirel.prefs;

/**
 * Names of the values kept in SettingsStore.
 */
public final class SettingKeys {
    /**
     * Stored as "1" when on; the service test stops the service after it is set to "0".
     */
    public static final String ENABLED = "ENABLED";
    public static final String MIN_BATTERY_LEVEL = "MIN_BATTERY_LEVEL";
    /**
     * The three SHOW_ modes hold "1" or "0", and the service test sets exactly one of them to "1".
     */
    public static final String SHOW_ALWAYS = "SHOW_ALWAYS";
    public static final String SHOW_WHILE_CHARGING = "SHOW_WHILE_CHARGING";
    public static final String SHOW_ON_BATTERY = "SHOW_ON_BATTERY";
    /**
     * A decimal string; SelectAmoltdAnalog parses it with Integer.parseInt, and EditThemeAnalog
     * stores a drawable id here.
     */
    public static final String SELECTED_POSITION = "SELECTED_POSITION";
    /**
     * Picks the screen the service opens, e.g. "2" for EditThemeAnalog and "3" for the face clock;
     * in the service test "8" opens none.
     */
    public static final String CLOCK_TYPE = "CLOCK_TYPE";
    public static final String SETUP_COMPLETE = "SETUP_COMPLETE";
    public static final String NOTIFICATION = "NOTIFICATION";
    public static final String BRIGHTNESS = "BRIGHTNESS";
    public static final String SINGLE_TAP = "SINGLE_TAP";
    public static final String DOUBLE_TAP = "DOUBLE_TAP";
    /**
     * Parsed as an int and used as SelectedFragment when SelectAmoltdAnalog loads saved colours.
     */
    public static final String FACE_TYPE = "FACE_TYPE";
    public static final String SETTINGS_APPLIED = "SETTINGS_APPLIED";
    public static final String CLOCK_ENABLED = "CLOCK_ENABLED";
    public static final String PRO_CLOCK = "PRO_CLOCK";
    public static final String FACE_CLOCK_ENABLED = "FACE_CLOCK_ENABLED";
    public static final String FACE_IMAGE_URI = "FACE_IMAGE_URI";
    public static final String BRIGHTNESS_LEVEL = "BRIGHTNESS_LEVEL";
    public static final String RATING_STATE = "RATING_STATE";
    public static final String MORNING_MODE = "MORNING_MODE";
    public static final String RATING_PROMPT = "RATING_PROMPT";
    public static final String DEFAULTS_APPLIED = "DEFAULTS_APPLIED";
}
