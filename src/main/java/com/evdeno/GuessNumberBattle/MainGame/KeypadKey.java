package com.evdeno.GuessNumberBattle.MainGame;

/**
 * Defines the possible keypad key events.
 */
public enum KeypadKey {
    /**
     * Digit keys come first so N0 to N9 have ordinals 0 to 9, and GameConnection passes the
     * ordinal as the picked digit.
     */
    N0, N1, N2, N3, N4, N5, N6, N7, N8, N9, Enter, Delete, Clear;

    /**
     * Get the key represented by the given ordinal.
     *
     * @param ordinal Ordinal of the key.
     * @return Key.
     */
    public static KeypadKey fromOrdinal(int ordinal) {
        KeypadKey[] values = values();
        for (int i = 0; i < values.length; i++) {
            if (values[i].ordinal() == ordinal) {
                return values[i];
            }
        }

        // Any ordinal outside 0 to 12 gives null, so callers must handle a missing key.
        return null;
    }
}
