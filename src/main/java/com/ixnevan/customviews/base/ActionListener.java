package com.ixnevan.customviews.base;

import java.util.HashMap;

/**
 * Receives what the player does on a game's action controls. Each control sends an action code,
 * with a chip amount where the action carries one.
 */
public interface ActionListener {
    /**
     * An action button was pressed.
     *
     * @param action the game's action code
     * @param data   the amount that goes with it, 0 when it has none
     * @return true when the action was handled
     */
    boolean onAction(int action, long data);

    /**
     * A choice changed on the controls (a chip level, a mode) without sending anything yet.
     *
     * @param value the code of the new choice
     */
    void onSelect(int value);

    /**
     * An action that carries more than one value.
     *
     * @param data the values by name
     * @return true when the action was handled
     */
    boolean onData(HashMap<String, Object> data);
}
