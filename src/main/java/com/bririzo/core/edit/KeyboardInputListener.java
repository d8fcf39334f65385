package com.bririzo.core.edit;

/**
 * Marks a view that takes keyboard input, so keyboard height tracking is set up for its screen.
 */
public interface KeyboardInputListener {
}
