/*
 * Declares an empty class with no fields or methods.
 */
package com.dornemex.eas.eclite.openaccess;

public class OpenAccessPlaceholder {
}
