package com.example;

/**
 * How a spoken prompt is queued: HIGH interrupts whatever is being said, MIDDLE waits its turn.
 */
public enum VoicePriority {
    HIGH, MIDDLE
}
