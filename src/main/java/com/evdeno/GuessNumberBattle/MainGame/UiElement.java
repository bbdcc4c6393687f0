/*
 * Names the UI elements; the keypad entries repeat KeypadKey's names and order, three ordinals
 * later.
 */
package com.evdeno.GuessNumberBattle.MainGame;

public enum UiElement {

    Background,

    Return,

    WinClose,

    N0, N1, N2, N3, N4, N5, N6, N7, N8, N9, Enter, Delete, Clear,

    SafeBox, OpenSafeBox,

    SmallNote,
    Note, Block01, InputBox, List, Button, SplitLine,

    Clock,

    LastPage, NextPage,

}
