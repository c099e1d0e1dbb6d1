/*
 * An empty result type with no fields or methods.
 */
package com.eltator.game.sdk;

public class TWInitResult {
}
