/*
 * An empty class with no fields, constructors or methods.
 */
package com.lanvelin;

public class LanvelinArray {
}
