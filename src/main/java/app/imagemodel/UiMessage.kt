/*
 * Text to show the user, paired with its MessageDuration.
 */
package app.imagemodel

class UiMessage(val message: String, val duration: MessageDuration)
