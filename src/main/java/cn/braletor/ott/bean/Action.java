/*
 * Lists the special item actions and looks them up by name.
 */
package cn.braletor.ott.bean;

/** Item action names that the module treats specially. */
public enum Action {

    OPEN_THIRD_NEWS_PAGE;

    /**
     * Exact, case-sensitive name match; unknown or null input returns null instead of throwing.
     */
    public static Action createAction(String action) {
        for (Action value : values()) {
            if (value.name().equals(action)) {
                return value;
            }
        }
        return null;
    }
}
