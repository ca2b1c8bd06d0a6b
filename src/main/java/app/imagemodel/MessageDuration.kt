/*
 * The display lengths a message can be sent with, such as LONG.
 */
package app.imagemodel

/**
 * How long a message stays on screen.
 */
enum class MessageDuration {
    SHORT,
    LONG,
    INDEFINITE,
}
