package com.example;

/**
 * How a spoken prompt is queued: HIGH interrupts whatever is being said, the others wait their
 * turn.
 */
public enum VoicePriority {
    HIGH, MIDDLE, LOW
}
