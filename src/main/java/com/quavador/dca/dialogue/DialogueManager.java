/*
 * An empty class with no fields, constructors or methods.
 */
package com.quavador.dca.dialogue;

public class DialogueManager {
}
