/*
 * Holds the mode integer that the mode query returns as data.
 */
package com.quavador.dca.entity.music;

public class PlayerMode {
    private int mode;
}
